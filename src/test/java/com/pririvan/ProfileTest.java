/*
 * Drives the profile, profile-edit, image-picker, camera and photo-preview screens under
 * Robolectric against the stub server, checking what each screen shows, what it writes to the
 * server and local stores, and what result it returns. Every test starts from a reset stub with
 * mounted external storage and ends signed out. A started screen is only recorded, so a test takes
 * its intent with AppHost.nextStarted, launches it itself, and hands its result back with
 * returnResult. Pictures are recognised by size and centre colour, not by file.
 */
package com.pririvan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pririvan.activity.ChatActivity;
import com.pririvan.activity.LoaderImgActivity;
import com.pririvan.activity.LoginActivity;
import com.pririvan.activity.MainActivity;
import com.pririvan.activity.PhotoPreviewActivity;
import com.pririvan.activity.TakeCameraActivity;
import com.pririvan.activity.UserDataActivity;
import com.pririvan.activity.UserDataEditActivity;
import com.pririvan.app.MyApp;
import com.pririvan.chat.tools.HxChatHelper;
import com.pririvan.db.AppliedMessageDao;
import com.pririvan.model.AppliedMessage;
import com.pririvan.model.User;
import com.pririvan.server.StubServer;
import com.pririvan.widgets.uk.photoview.PhotoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

/** View a profile, edit the own profile with an avatar, pick and preview images. */
@RunWith(AppTestRunner.class)
public class ProfileTest {
    /**
     * Runs before every test so each one starts from the same stub data and storage state.
     */
    @Before
    public void setUp() {
        // Clears whatever earlier tests wrote, so only the stub's seed rows plus what this test
        // adds are present.
        StubServer.start().reset();
        // The image helpers and screens use external storage, so it is marked mounted for every
        // test, including those that never touch images.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /**
     * Runs after every test, including failed ones.
     */
    @After
    public void tearDown() {
        // Signing out keeps one test's logged-in user and chat state from leaking into the next.
        AppHost.signOut();
    }

    /** Logs the seed user in and opens the main screen, which loads the friend list. */
    static MainActivity loginToMain() {
        // Types the seed account's credentials through StartTest's login helper; the login counts
        // as done only once the login screen finishes.
        LoginActivity login = StartTest.typeLogin("13800000000", "123456");
        AppHost.waitFor("login", login::isFinishing, 8000);
        // The next started screen must be the main screen, or this cast fails.
        MainActivity main = (MainActivity) AppHost.follow();
        // Gives the main screen's friend-list load time to finish before tests read or click it.
        AppHost.settle(500);
        return main;
    }

    /**
     * One row per direction, with each member id once as HS_MEMBER_ID; removing the friend must
     * delete both for the table to read [] in friendAliasAndRemoval.
     */
    static void befriendService() {
        StubServer.start().add("friends", "{\"HS_MEMBER_ID\":\"10001\",\"FRIEND_ID\":\"10000\"}");
        StubServer.start().add("friends", "{\"HS_MEMBER_ID\":\"10000\",\"FRIEND_ID\":\"10001\"}");
    }

    /** Another user's profile, opened as FriendSearchController does. */
    static UserDataActivity openService() {
        // Type 0 with a target id opens another member's profile.
        Intent intent = new Intent().putExtra("type", 0).putExtra("target_user_id", "10000");
        UserDataActivity page = AppHost.launch(UserDataActivity.class, intent);
        // The name appears only after the server reply is bound, so it doubles as the readiness
        // signal.
        AppHost.waitFor("profile", () -> "普瑞客服".equals(text(page, R.id.tv_name)), 8000);
        return page;
    }

    /**
     * Fails with a ClassCastException if the id is not a TextView.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Opens the overflow menu and clicks one of its items.
     */
    static void more(UserDataActivity page, int item) {
        page.findViewById(R.id.rl_more).performClick();
        // The latest popup of the application is taken, so this must run right after the click,
        // before any other popup opens.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(item).performClick();
    }

    /**
     * Serves both the alias dialog and the friend-request dialog, which use the same field and
     * send-button ids.
     */
    static void typeInDialog(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_remark)).setText(text);
        d.findViewById(R.id.tv_send).performClick();
    }

    /** A picture file in external storage, listed in the media store. */
    static String addImage(String name, String mime, int color, long modified) throws Exception {
        // The name is relative to external storage, so a name such as DCIM/a.jpg lands in a DCIM
        // subfolder.
        File file = new File(Environment.getExternalStorageDirectory(), name);
        writeImage(file, color);
        // Path, MIME type and modification time are recorded; the picker lists newest first, so
        // with times 100, 200 and 300 the picture written last comes right after the camera tile.
        ContentValues v = new ContentValues();
        v.put(MediaStore.Images.Media.DATA, file.getPath());
        v.put(MediaStore.Images.Media.MIME_TYPE, mime);
        v.put(MediaStore.Images.Media.DATE_MODIFIED, modified);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
        // The absolute path is what the picker's results and preview extras carry, so tests
        // compare against this value.
        return file.getPath();
    }

    /**
     * Every test picture is 120x90 and a single colour, the marker that shows() looks for.
     */
    static void writeImage(File file, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // Creates missing parent folders so nested names can be written.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A .png name gets PNG bytes and any other name, .gif included, gets JPEG at quality
            // 90; JPEG loss is why shows() allows a tolerance.
            bitmap.compress(file.getName().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /**
     * Waits until the grid has an adapter and exactly the expected number of tiles, counting the
     * leading camera tile: no images gives one tile, one image gives two.
     */
    static LoaderImgActivity openPicker(Intent intent, int tiles) {
        LoaderImgActivity picker = AppHost.launch(LoaderImgActivity.class, intent);
        GridView grid = (GridView) picker.findViewById(R.id.id_gridView);
        AppHost.waitFor("images", () -> grid.getAdapter() != null && grid.getChildCount() == tiles, 8000);
        return picker;
    }

    /**
     * Clicks the image view inside tile i; index 0 is the camera tile.
     */
    static void tapTile(Activity picker, int i) {
        ((GridView) picker.findViewById(R.id.id_gridView)).getChildAt(i).findViewById(R.id.id_item_image).performClick();
    }

    /** Hands what the called screen set as its result back to the screen that asked for it. */
    static void returnResult(Activity caller, Intent request, Activity callee) {
        // The callee must already have set its result, usually by finishing; receiveResult then
        // delivers the caller's original request with that code and data to the caller's
        // onActivityResult.
        shadowOf(caller).receiveResult(request, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
    }

    /** Whether the view shows a 120x90 picture of about this colour (one a test wrote). */
    static boolean shows(ImageView v, int color) {
        // No drawable, or one that is not a bitmap, counts as not showing the picture.
        if (!(v.getDrawable() instanceof BitmapDrawable)) return false;
        Bitmap b = ((BitmapDrawable) v.getDrawable()).getBitmap();
        // Only the centre pixel is sampled, since the test pictures are a single colour.
        int p = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
        // Width 120 sets test pictures apart from others, such as the 160-wide network photo; each
        // channel may differ by up to 29, so red decoded from JPEG as 250,3,2 still matches
        // 255,0,0.
        return b.getWidth() == 120 && Math.abs(Color.red(p) - Color.red(color)) < 30
                && Math.abs(Color.green(p) - Color.green(color)) < 30 && Math.abs(Color.blue(p) - Color.blue(color)) < 30;
    }

    /**
     * Opening one's own profile from the side menu shows edit but not add-friend, and leaving
     * without changes returns code 1 with isChange false.
     */
    @Test
    public void ownProfileFromSideMenu() {
        MainActivity main = loginToMain();
        main.findViewById(R.id.rl_profile).performClick();
        UserDataActivity page = (UserDataActivity) AppHost.follow();
        AppHost.waitFor("profile", () -> "王小明".equals(text(page, R.id.tv_name)), 8000);
        assertEquals("我的资料", text(page, R.id.tv_title));
        assertEquals("上海明远贸易有限公司", text(page, R.id.tv_company));
        assertEquals("初级会员", text(page, R.id.tv_level));
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_edit).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.rl_add_friend).getVisibility());
        page.findViewById(R.id.rl_return).performClick();
        assertEquals(1, shadowOf(page).getResultCode());
        Intent result = shadowOf(page).getResultIntent();
        assertEquals("UserDataActivity", result.getStringExtra("activityClass"));
        // The default is true, so passing proves the extra is present and false.
        assertFalse(result.getBooleanExtra("isChange", true));
    }

    /**
     * A friend can be renamed and removed; both changes reach the stub server and the chat model.
     */
    @Test
    public void friendAliasAndRemoval() {
        befriendService();
        loginToMain();
        UserDataActivity page = openService();
        // On a friend's profile add-friend is INVISIBLE, while on the own profile it is GONE.
        assertEquals(View.INVISIBLE, page.findViewById(R.id.rl_add_friend).getVisibility());
        more(page, R.id.ll_mark);
        typeInDialog("小客");
        AppHost.waitFor("alias", () -> "小客".equals(text(page, R.id.tv_name)), 8000);
        assertTrue(StubServer.start().rows("friends").contains("\"ALIAS\":\"小客\""));
        // The chat model keys friends by chat username, here service, not by member id.
        assertEquals("小客", HxChatHelper.getInstance().getModel().getFriends().get("service").getAlias());

        more(page, R.id.ll_rubbish);
        // The right button of the confirmation dialog carries out the removal.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        AppHost.waitFor("removal", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()), 8000);
        assertEquals("[]", StubServer.start().rows("friends"));
        assertFalse(HxChatHelper.getInstance().getModel().getFriends().containsKey("service"));
        // After removal the page offers add-friend again without reloading.
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_add_friend).getVisibility());
    }

    /**
     * Chat from a friend's profile starts the chat screen with that friend's name, nickname and
     * head icon.
     */
    @Test
    public void friendOpensChat() {
        befriendService();
        loginToMain();
        UserDataActivity page = openService();
        page.findViewById(R.id.chat_id).performClick();
        // Only the intent is taken; the chat screen is never launched.
        Intent chat = AppHost.nextStarted();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The default is 0, so passing proves the chat type is set to 1.
        assertEquals(1, chat.getIntExtra("chatType", 0));
        assertEquals("service", chat.getStringExtra("toChatUsername"));
        assertEquals("普瑞客服", chat.getStringExtra("toChatNickName"));
        assertEquals("http://img.photohost.example/head0.png", chat.getStringExtra("toChatHeadIcon"));
    }

    /**
     * Without friendship, chat and alias are both refused with the same toast, and add-friend
     * sends a request.
     */
    @Test
    public void strangerGetsFriendRequest() {
        loginToMain();
        UserDataActivity page = openService();
        page.findViewById(R.id.chat_id).performClick();
        assertEquals("还不是好友，赶紧添加TA吧", ShadowToast.getTextOfLatestToast());
        more(page, R.id.ll_mark);
        assertEquals("还不是好友，赶紧添加TA吧", ShadowToast.getTextOfLatestToast());

        page.findViewById(R.id.rl_add_friend).performClick();
        typeInDialog("你好");
        AppHost.waitFor("request", () -> "申请成功".equals(ShadowToast.getTextOfLatestToast()), 8000);
        // The sent request is stored locally under the chat username, with op 1 and the target's
        // nickname.
        AppliedMessage row = new AppliedMessageDao(page).getmessage("service", 0);
        assertNotNull(row);
        assertEquals(1, row.getOp());
        assertEquals("普瑞客服", row.getNickName());
    }

    /**
     * A profile id the server does not know ends with the server's error text shown as a toast.
     */
    @Test
    public void unknownUserShowsServerMessage() {
        loginToMain();
        Intent intent = new Intent().putExtra("type", 0).putExtra("target_user_id", "99999");
        AppHost.launch(UserDataActivity.class, intent);
        AppHost.waitFor("reply", () -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()), 8000);
    }

    /**
     * Full round trip: pick an avatar, save the edits, then pass results back up through the
     * profile to the main screen.
     */
    @Test
    public void editOwnProfileWithPickedAvatar() throws Exception {
        // Every test that adds or reads media calls this before anything else.
        MediaStoreHost.install();
        addImage("DCIM/avatar.jpg", "image/jpeg", Color.RED, 100);
        MainActivity main = loginToMain();
        main.findViewById(R.id.rl_profile).performClick();
        // The intent is kept, not followed, because it is needed later as the request when the
        // profile's result goes back to the main screen.
        Intent profile = AppHost.nextStarted();
        UserDataActivity page = AppHost.launch(UserDataActivity.class, profile);
        AppHost.waitFor("profile", () -> "王小明".equals(text(page, R.id.tv_name)), 8000);
        page.findViewById(R.id.rl_edit).performClick();
        Intent editing = AppHost.nextStarted();
        UserDataEditActivity edit = AppHost.launch(UserDataEditActivity.class, editing);
        assertEquals("王小明", text(edit, R.id.et_name));
        assertEquals("wangxm@example.com", text(edit, R.id.et_email));

        edit.findViewById(R.id.iv_headicon).performClick();
        // This dialog entry starts the picker; chlickItem2 is the camera path in
        // avatarFromCameraOrCancelled.
        ShadowDialog.getLatestDialog().findViewById(R.id.chlickItem3).performClick();
        Intent picking = AppHost.nextStarted();
        // Two tiles: the camera tile plus the one picture, so tile 1 is the red avatar.
        LoaderImgActivity picker = openPicker(picking, 2);
        tapTile(picker, 1);
        picker.findViewById(R.id.btn_sure_id).performClick();
        returnResult(edit, picking, picker);
        // The picked avatar is shown before anything is saved.
        assertTrue(shows((ImageView) edit.findViewById(R.id.iv_headicon), Color.RED));

        ((EditText) edit.findViewById(R.id.et_name)).setText("王明");
        ((EditText) edit.findViewById(R.id.et_company)).setText("明远关务");
        // This choice is stored as sex 0 and shown with the male icon.
        edit.findViewById(R.id.ll_nan).performClick();
        edit.findViewById(R.id.rl_right).performClick();
        // The longest wait here, allowing for the save together with its avatar.
        AppHost.waitFor("save", edit::isFinishing, 15000);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        User cached = MyApp.getInstance().getUser_2();
        assertEquals("王明", cached.getM_NICKNAME());
        assertEquals(0, cached.getM_SEX());
        // After saving, the cached header is the photo host's URL for the uploaded picture, not
        // the local path.
        assertTrue(cached.getM_HEADER().startsWith("http://img.photohost.example/"));
        // The stub's users row holds the same URL, so cache and server agree.
        assertTrue(StubServer.start().rows("users").contains(cached.getM_HEADER()));

        // Feeds the editor's result back so the profile reloads and shows the new values.
        returnResult(page, editing, edit);
        AppHost.waitFor("new avatar", () -> shows((ImageView) page.findViewById(R.id.iv_headicon), Color.RED), 8000);
        assertEquals("王明", text(page, R.id.tv_name));
        assertEquals("明远关务", text(page, R.id.tv_company));
        assertEquals(R.mipmap.male, shadowOf(((ImageView) page.findViewById(R.id.iv_sex)).getDrawable()).getCreatedFromResId());
        page.findViewById(R.id.rl_return).performClick();
        // After a saved edit the profile reports isChange true, unlike the unchanged case in
        // ownProfileFromSideMenu.
        assertTrue(shadowOf(page).getResultIntent().getBooleanExtra("isChange", false));
        // The main screen refreshes its name and sex icon from the profile's result.
        returnResult(main, profile, page);
        assertEquals("王明", text(main, R.id.nickname_id));
        assertEquals(R.mipmap.male, shadowOf(((ImageView) main.findViewById(R.id.sex_iv)).getDrawable()).getCreatedFromResId());
    }

    /**
     * A malformed email is refused locally; the editor stays open and the server keeps the old
     * address.
     */
    @Test
    public void invalidEmailIsRefused() {
        loginToMain();
        // The editor is launched directly with only nickname and sex, without going through the
        // profile.
        Intent intent = new Intent().putExtra("nickname", "王小明").putExtra("sex", 1);
        UserDataEditActivity edit = AppHost.launch(UserDataEditActivity.class, intent);
        ((EditText) edit.findViewById(R.id.et_email)).setText("wangxm@");
        edit.findViewById(R.id.rl_right).performClick();
        // Gives any request a chance to run, so the final check proves none changed the row.
        AppHost.settle(300);
        assertEquals("请输入正确的邮箱地址", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        assertTrue(StubServer.start().rows("users").contains("wangxm@example.com"));
    }

    /**
     * Four images, one a GIF, give four tiles with maxcount 2: tile 0 is the camera, then blue
     * (300), green (200) and red (100), newest first; the GIF is not listed.
     */
    @Test
    public void pickImagesUpToMaxcountWithPreview() throws Exception {
        MediaStoreHost.install();
        addImage("DCIM/a.jpg", "image/jpeg", Color.RED, 100);
        String green = addImage("DCIM/b.png", "image/png", Color.GREEN, 200);
        String blue = addImage("DCIM/c.jpg", "image/jpeg", Color.BLUE, 300);
        addImage("DCIM/d.gif", "image/gif", Color.BLACK, 400);
        LoaderImgActivity picker = openPicker(new Intent().putExtra("maxcount", 2), 4);
        // Taps blue and then green, filling the limit of two.
        tapTile(picker, 1);
        tapTile(picker, 2);
        assertEquals("确定 (2)", text(picker, R.id.btn_sure_tv));
        // Red would be a third pick, so it is refused with the over-limit toast.
        tapTile(picker, 3);
        assertEquals("选择的图片超过了图片上限", ShadowToast.getTextOfLatestToast());

        picker.findViewById(R.id.btn_preview_id).performClick();
        Intent previewing = AppHost.nextStarted();
        // The preview gets the paths in the order they were picked: blue, then green.
        assertEquals(Arrays.asList(blue, green), previewing.getSerializableExtra("localpic"));
        PhotoPreviewActivity preview = AppHost.launch(PhotoPreviewActivity.class, previewing);
        assertEquals("1/2", text(preview, R.id.tv_title));
        AppHost.waitFor("picture", () -> shows((ImageView) preview.findViewById(R.id.big_img_id), Color.BLUE), 8000);
        // Unselects the picture on the current page, blue, so its button label changes.
        preview.findViewById(R.id.rl_right).performClick();
        assertEquals("重新选择", text(preview, R.id.tv_right));
        ((ViewPager) preview.findViewById(R.id.vp_photo)).setCurrentItem(1);
        // Page 2, green, is still selected, so its label differs from page 1's.
        assertEquals("2/2", text(preview, R.id.tv_title));
        assertEquals("取消选择", text(preview, R.id.tv_right));
        preview.findViewById(R.id.rl_return).performClick();
        returnResult(picker, previewing, preview);
        // Back in the picker, only green remains selected.
        assertEquals("确定 (1)", text(picker, R.id.btn_sure_tv));

        picker.findViewById(R.id.btn_sure_id).performClick();
        // Result code 1 and the activityClass tag mark a picker result, the same as
        // UserDataActivity's result code.
        assertEquals(1, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("LoaderImgActivity", result.getStringExtra("activityClass"));
        assertArrayEquals(new String[]{green}, result.getStringArrayExtra("imgs"));
    }

    /**
     * With no images the only tile is the camera; the taken picture becomes the picker's whole
     * result.
     */
    @Test
    public void cameraTileReturnsTakenPicture() throws Exception {
        MediaStoreHost.install();
        LoaderImgActivity picker = openPicker(new Intent().putExtra("maxcount", 1), 1);
        tapTile(picker, 0);
        Intent camera = AppHost.nextStarted();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Maps the capture intent's output Uri to a file path; the test writes the picture there
        // in place of a camera.
        String path = MediaStoreHost.file((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
        writeImage(new File(path), Color.RED);
        // RESULT_OK with null data: the picker relies on the output path it chose, and returns
        // that path as its only image.
        shadowOf(picker).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(1, shadowOf(picker).getResultCode());
        assertArrayEquals(new String[]{path}, shadowOf(picker).getResultIntent().getStringArrayExtra("imgs"));
    }

    /**
     * Taking a photo goes through TakeCameraActivity, which starts the capture itself; a cancelled
     * capture finishes it with RESULT_CANCELED.
     */
    @Test
    public void avatarFromCameraOrCancelled() throws Exception {
        MediaStoreHost.install();
        UserDataEditActivity edit = AppHost.launch(UserDataEditActivity.class, new Intent().putExtra("nickname", "王小明"));
        edit.findViewById(R.id.iv_headicon).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.chlickItem2).performClick();
        Intent taking = AppHost.nextStarted();
        // This launch itself starts the capture, which nextStarted returns next.
        TakeCameraActivity take = AppHost.launch(TakeCameraActivity.class, taking);
        Intent camera = AppHost.nextStarted();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        writeImage(MediaStoreHost.file((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)), Color.BLUE);
        shadowOf(take).receiveResult(camera, Activity.RESULT_OK, null);
        assertTrue(take.isFinishing());
        assertEquals("TakeCameraActivity", shadowOf(take).getResultIntent().getStringExtra("activityClass"));
        // The picture taken becomes the editor's avatar once the result is passed back.
        returnResult(edit, taking, take);
        assertTrue(shows((ImageView) edit.findViewById(R.id.iv_headicon), Color.BLUE));

        // A fresh instance with the same intent starts a new capture, which is then cancelled.
        TakeCameraActivity cancelled = AppHost.launch(TakeCameraActivity.class, taking);
        shadowOf(cancelled).receiveResult(AppHost.nextStarted(), Activity.RESULT_CANCELED, null);
        assertTrue(cancelled.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
    }

    /**
     * Tapping another user's avatar opens a one-page preview that downloads the photo and then
     * hides the progress bar.
     */
    @Test
    public void previewNetworkPhotoFromProfile() {
        loginToMain();
        UserDataActivity page = openService();
        page.findViewById(R.id.iv_headicon).performClick();
        Intent previewing = AppHost.nextStarted();
        // The default is 0, so passing proves photo type 2 was set.
        assertEquals(2, previewing.getIntExtra("photoType", 0));
        PhotoPreviewActivity preview = AppHost.launch(PhotoPreviewActivity.class, previewing);
        assertEquals("1/1", text(preview, R.id.tv_title));
        PhotoView photo = (PhotoView) preview.findViewById(R.id.big_img_id);
        // A 160-pixel width identifies the downloaded head picture rather than a placeholder.
        AppHost.waitFor("photo", () -> photo.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth() == 160, 8000);
        assertEquals(View.GONE, preview.findViewById(R.id.pb_progress).getVisibility());
    }
}
