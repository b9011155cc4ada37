/*
 * Drives the app's service-application screens end to end under Robolectric against a local stub
 * server that is reset before every test and signed out after it. Each test logs in, reaches a
 * form either from a tile on the main screen or from a seeded order's row in the order list, fills
 * it, and checks toasts, the next started screen and the stored order rows. Screens are never
 * started by the framework: the helpers wait for the app to ask for a screen, take that Intent and
 * launch it themselves, so every navigation step goes through expect, open or tap. Orders are read
 * back as JSON from the server's "orders" table, and seeded orders are matched to list rows by
 * ORDER_SN.
 */
package com.pririvan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pririvan.More.CooperationMode.CooperationModeViewActivity;
import com.pririvan.More.LawText.LawTextController;
import com.pririvan.More.MoreClassifyActivity;
import com.pririvan.More.MoreClassifyApply.MoreClassifyApplyController;
import com.pririvan.More.MoreClassifyApply1Activity;
import com.pririvan.More.MoreClassifyApply2.MoreClassifyApply2Activity;
import com.pririvan.More.MoreConfirmCooperation.MoreConfirmCooperationActivity;
import com.pririvan.More.MoreConsultComfirm.MoreConsultComfirmActivity;
import com.pririvan.More.MoreCount.MoreCountActivity;
import com.pririvan.More.MoreCustoms.MoreCustomsActivity;
import com.pririvan.More.MoreExport.MoreExportController;
import com.pririvan.More.MoreExport1.MoreExport1Activity;
import com.pririvan.More.MoreExport2.MoreExport2Activity;
import com.pririvan.More.MoreExport3.MoreExport3Activity;
import com.pririvan.More.MoreExport4.MoreExport4Activity;
import com.pririvan.More.MoreImport.MoreImportController;
import com.pririvan.More.MoreImport1Activity;
import com.pririvan.More.MoreImport2.MoreImport2Activity;
import com.pririvan.More.MoreImport3Activity;
import com.pririvan.More.MoreIssuingActivity;
import com.pririvan.More.MoreLawActivity;
import com.pririvan.More.MoreShippingOrder.MoreShippingOrderActivity;
import com.pririvan.Order.OrderMyOrder.OrderMyOrderActivity;
import com.pririvan.activity.ContactCustomerServiceActivity;
import com.pririvan.activity.LoaderImgActivity;
import com.pririvan.activity.MainActivity;
import com.pririvan.activity.PayActivity;
import com.pririvan.dialog.SuccessTipsDialog;
import com.pririvan.model.Order;
import com.pririvan.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** Service applications from the "more" tab and the order rows that reopen them. */
@RunWith(AppTestRunner.class)
public class ServiceApplyTest {
    @Before
    public void setUp() {
        // Resetting the stub server first means order counts and "last order" checks see only what
        // the current test created or seeded.
        StubServer.start().reset();
    }

    @After
    public void tearDown() {
        // Signing out after each test keeps one test's session from carrying into the next one's
        // login.
        AppHost.signOut();
    }

    // ------------------------------------------------------------ helpers

    /** Logs in as the seed user; gives the main screen's Intent. */
    static Intent login() {
        // The login screen finishing is taken as the sign that the server accepted the
        // credentials; the main screen's Intent is then taken from the queue of started screens.
        Activity login = StartTest.typeLogin("13800000000", "123456");
        AppHost.waitFor("login", login::isFinishing, 8000);
        return expect(MainActivity.class);
    }

    /** Logs in and opens the main screen, whose second tab is the "more" tab. */
    static Activity main() {
        // Every tile test starts here, so each gets a fresh login and a freshly launched main
        // screen built from the Intent the login produced.
        return AppHost.launch(MainActivity.class, login());
    }

    /** The Intent of the screen the app asks for next, which must be of that class. */
    static Intent expect(Class<?> cls) {
        // Waits up to five seconds for the app to have asked for that class, then pops the next
        // started Intent, which callers may read extras from or launch.
        AppHost.waitFor(cls.getSimpleName(), () -> AppHost.started(cls), 5000);
        return AppHost.nextStarted();
    }

    /**
     * Combines expect and launch, so the new screen gets exactly the extras the app put in its
     * Intent, for example the order_id a rejected order's row passes on.
     */
    static <T extends Activity> T open(Class<T> cls) {
        return AppHost.launch(cls, expect(cls));
    }

    /** Taps a view and opens the screen it asks for. */
    static <T extends Activity> T tap(Activity a, int id, Class<T> expected) {
        // The click must ask for the expected screen within expect's five seconds, or the wait
        // fails the test.
        a.findViewById(id).performClick();
        return open(expected);
    }

    /**
     * Casts the found view to EditText, so the id must name an edit field inside v; searching a
     * given view lets it fill one of several repeated goods rows that share ids.
     */
    static void type(View v, int id, String text) {
        ((EditText) v.findViewById(id)).setText(text);
    }

    static void type(Activity a, int id, String text) {
        // Searching from the decor view covers every view in the activity's window.
        type(a.getWindow().getDecorView(), id, text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String toast() {
        // Gives the text of the most recent toast in the whole test, which may still be an older
        // one if the last tap showed none.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps "add document" and answers as the image picker does (result 1, activityClass, imgs). */
    static void pick(Activity a) throws Exception {
        // The picker returns file paths, so a bundled image is first copied to a real temporary
        // file that the form can read and upload.
        File f = File.createTempFile("doc", ".png");
        try (InputStream in = ServiceApplyTest.class.getClassLoader().getResourceAsStream("data/img/goods1.png")) {
            Files.copy(in, f.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        a.findViewById(R.id.tv_send).performClick();
        Intent picker = AppHost.nextStarted();
        // The add-document button must open the image picker limited to one image before the fake
        // result is delivered.
        assertEquals(LoaderImgActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(1, picker.getIntExtra("maxcount", 0));
        Intent data = new Intent().putExtra("activityClass", "LoaderImgActivity").putExtra("imgs", new String[]{f.getPath()});
        // Delivers the picker's answer to the form as if the user had chosen the temporary file,
        // with result code 1 and the activityClass and imgs extras.
        shadowOf(a).receiveResult(picker, 1, data);
    }

    static Dialog success() {
        // Up to ten seconds, since the dialog appears only after the submission round trip
        // completes; any other dialog type or a dismissed one keeps the wait going.
        AppHost.waitFor("success dialog", () -> ShadowDialog.getLatestDialog() instanceof SuccessTipsDialog
                && ShadowDialog.getLatestDialog().isShowing(), 10000);
        return ShadowDialog.getLatestDialog();
    }

    static JSONArray orders() {
        // Reads the server's current orders table on every call, so results always reflect the
        // latest submissions.
        return JSON.parseArray(StubServer.start().rows("orders"));
    }

    static JSONObject lastOrder() {
        // The newest order is taken to be the last row of the table.
        return orders().getJSONObject(orders().size() - 1);
    }

    static JSONObject order(String id) {
        // Linear search by the ID column as text; null when no row has that ID.
        for (Object o : orders()) if (((JSONObject) o).getString("ID").equals(id)) return (JSONObject) o;
        return null;
    }

    /** An order of the seed user as the operator left it (TYPE, STATE ... in json). */
    static String seedOrder(String sn, String json) {
        // The row's ID returned by add is reused as ORDER_ID and ORDER_SUBID and written unquoted
        // into JSON, so it must be numeric text; ORDER_SN is what row() later searches for.
        String id = StubServer.start().add("orders", json);
        StubServer.start().update("orders", id, "{\"ORDER_ID\":" + id + ",\"ORDER_SUBID\":" + id
                + ",\"ORDER_SN\":\"" + sn + "\",\"HS_MEMBER_ID\":\"10001\",\"TIME\":" + System.currentTimeMillis() + "}");
        return id;
    }

    /** My orders on the tab of the given type, and the row showing that order. */
    static View row(int type, String sn) {
        // Launching the list with a type extra opens the tab for that order type, which the tests
        // use as 0 export, 1 import and 2 classification.
        Activity orders = AppHost.launch(OrderMyOrderActivity.class, new Intent().putExtra("type", type));
        ListView list = orders.findViewById(R.id.listView);
        // The list fills asynchronously from the server, so it waits up to eight seconds for the
        // adapter to hold the order.
        AppHost.waitFor("order " + sn, () -> find(list, sn) != null, 8000);
        return find(list, sn);
    }

    /**
     * Returns null until the adapter holds an Order whose ORDER_SN equals sn, skipping items that
     * are not Order objects.
     */
    static View find(ListView list, String sn) {
        Adapter a = list.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            // getView with a null convert view inflates a fresh row through the adapter, so clicks
            // on it run the adapter's listeners for that order.
            if (a.getItem(i) instanceof Order && sn.equals(((Order) a.getItem(i)).getORDER_SN())) return a.getView(i, null, list);
        }
        return null;
    }

    /** Picks the second cooperation mode, confirms, and waits for the success dialog. */
    static void cooperate() {
        // The application form must already have asked for the cooperation-mode screen before this
        // is called.
        Activity mode = open(CooperationModeViewActivity.class);
        mode.findViewById(R.id.tv_choose2).performClick();
        mode.findViewById(R.id.tv_comfirm).performClick();
        success();
    }

    // ------------------------------------------------------------ job 1: pre-classification

    @Test
    public void classificationFromTileUploadsDocumentCreatesOrderAndListsIt() throws Exception {
        // Reaches the pre-classification form from the tile: the intro screen's second choice is
        // made before starting, and the asserts below record CLASSIFY_TYPE 0 for it.
        Activity intro = tap(main(), R.id.rl_classify, MoreClassifyActivity.class);
        intro.findViewById(R.id.tv_choose2).performClick();
        Activity form = tap(intro, R.id.tv_start, MoreClassifyApplyController.class);
        type(form, R.id.et_company, "宁波进出口有限公司");
        type(form, R.id.et_customer_sn, "葡萄干");
        type(form, R.id.et_address, "食用");
        type(form, R.id.et_contactor, "王五");
        type(form, R.id.et_mobile, "13900000000");
        pick(form);
        form.findViewById(R.id.tv_next).performClick();
        // Choosing "my orders" in the success dialog must open the order list on the
        // classification tab (type 2) and finish both the intro and the form.
        success().findViewById(R.id.tv_order).performClick();
        JSONObject o = lastOrder();
        assertEquals(2, o.getIntValue("TYPE"));
        assertEquals(0, o.getIntValue("CLASSIFY_TYPE"));
        assertEquals("葡萄干", o.getString("NAME"));
        assertEquals("食用", o.getString("USAGE"));
        // The chosen document has been uploaded, so IMAGES holds an http URL rather than the local
        // temp path.
        assertTrue(o.getString("IMAGES").startsWith("http://"));
        assertEquals(2, expect(OrderMyOrderActivity.class).getIntExtra("type", -1));
        assertTrue(intro.isFinishing() && form.isFinishing());
        // The new order must also show up on the classification tab of the order list, found by
        // its ORDER_SN.
        row(2, o.getString("ORDER_SN"));
    }

    @Test
    public void classificationNeedsDocumentThenCompany() throws Exception {
        login();
        int before = orders().size();
        // Launched directly with type 1 and only the goods name filled, to check which missing
        // field is reported first.
        Activity form = AppHost.launch(MoreClassifyApplyController.class, new Intent().putExtra("type", 1));
        type(form, R.id.et_customer_sn, "葡萄干");
        form.findViewById(R.id.tv_next).performClick();
        // With no document attached the form stops locally: the add-document toast shows and no
        // success dialog is showing.
        assertEquals("请添加单证", toast());
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        pick(form);
        form.findViewById(R.id.tv_next).performClick();
        // The missing-company toast is waited for rather than read at once, so it comes after
        // asynchronous work once a document is attached; no dialog shows and no order is added.
        AppHost.waitFor("company check", () -> "请添加单位".equals(toast()), 8000);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(before, orders().size());
    }

    @Test
    public void rejectedClassificationIsResubmittedFromItsOrderRow() throws Exception {
        login();
        // A rejected classification order (STATE -1) with a stated reason; its row's click must
        // reopen the same form for this order.
        String id = seedOrder("GL1", "{\"TYPE\":2,\"STATE\":-1,\"NAME\":\"旧名称\",\"REASON\":\"资料不清\"}");
        int before = orders().size();
        row(2, "GL1").performClick();
        Activity form = open(MoreClassifyApplyController.class);
        // The form receives the seeded order's ID as a long order_id extra.
        assertEquals(Long.parseLong(id), form.getIntent().getLongExtra("order_id", 0));
        type(form, R.id.et_company, "宁波进出口有限公司");
        type(form, R.id.et_customer_sn, "鲜葡萄");
        type(form, R.id.et_address, "食用");
        type(form, R.id.et_contactor, "王五");
        type(form, R.id.et_mobile, "13900000000");
        pick(form);
        form.findViewById(R.id.tv_next).performClick();
        // The success dialog's contact button leads to the customer service screen instead of the
        // order list.
        success().findViewById(R.id.tv_contact).performClick();
        expect(ContactCustomerServiceActivity.class);
        // Resubmission updates the seeded row in place: STATE returns to 0, NAME takes the new
        // value and no order is added.
        assertEquals(0, order(id).getIntValue("STATE"));
        assertEquals("鲜葡萄", order(id).getString("NAME"));
        assertEquals(before, orders().size());
    }

    @Test
    public void twoStepClassificationChecksFieldsThenPostsChemicalForm() throws Exception {
        login();
        int before = orders().size();
        // Step one is launched with type 1; the asserts below find APPLY_TYPE "1" on the stored
        // order.
        Activity step1 = AppHost.launch(MoreClassifyApply1Activity.class, new Intent().putExtra("type", 1));
        type(step1, R.id.et_company, "宁波进出口有限公司");
        type(step1, R.id.et_address, "宁波市江北区");
        type(step1, R.id.et_contactor, "王五");
        type(step1, R.id.et_mobile, "13900000000");
        step1.findViewById(R.id.tv_next).performClick();
        // The customs registration number is checked locally before moving on, so the toast is
        // immediate and no screen is started.
        assertEquals("请添加海关注册编号", toast());
        assertNull(AppHost.nextStarted());
        // Once the number is filled the next tap opens step two, which carries it through to the
        // stored CUSTOMER_SN.
        type(step1, R.id.et_customer_sn, "3302960001");
        Activity step2 = tap(step1, R.id.tv_next, MoreClassifyApply2Activity.class);
        step2.findViewById(R.id.tv_chemical).performClick();
        int[] ids = {R.id.et_goods_name, R.id.et_grands, R.id.et_component, R.id.et_usage, R.id.et_else_desc, R.id.et_inherit_hscode};
        // Fills the first five chemical-form fields with 值0 to 值4, leaving the inherited HS code
        // field (ids[5]) empty.
        for (int i = 0; i < ids.length - 1; i++) type(step2, ids[i], "值" + i);
        pick(step2);
        step2.findViewById(R.id.tv_next).performClick();
        // An incomplete table is reported after the document step, without a success dialog or a
        // new order.
        AppHost.waitFor("form check", () -> "请将表格添加完整".equals(toast()), 8000);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(before, orders().size());
        // Filling the last field lets the submission go through; NAME comes from the goods name
        // field (值0).
        type(step2, ids[5], "值5");
        step2.findViewById(R.id.tv_next).performClick();
        success().findViewById(R.id.tv_order).performClick();
        expect(OrderMyOrderActivity.class);
        JSONObject o = lastOrder();
        assertEquals("1", o.getString("APPLY_TYPE"));
        assertEquals("3302960001", o.getString("CUSTOMER_SN"));
        assertEquals("值0", o.getString("NAME"));
        assertEquals("值5", o.getString("INHERIT_HSCODE"));
        // Both steps finish once the order list is opened from the success dialog.
        assertTrue(step1.isFinishing() && step2.isFinishing());
    }

    // ------------------------------------------------------------ job 2: import agency

    @Test
    public void importFromTileSendsGoodsRowsAndCooperationMode() {
        // Reaches the import form through the rules screen, then fills the contact block and the
        // first goods row.
        Activity rules = tap(main(), R.id.rl_import, MoreImport1Activity.class);
        Activity form = tap(rules, R.id.tv_start, MoreImportController.class);
        type(form, R.id.et_company, "宁波进出口有限公司");
        type(form, R.id.et_tel, "057487000000");
        type(form, R.id.et_emial, "wang@example.com");
        type(form, R.id.et_mobile, "13900000000");
        type(form, R.id.et_goods_name, "红酒");
        type(form, R.id.et_goods_count, "10");
        type(form, R.id.et_goods_price, "2.5");
        // Typing a lone "." into the count and then 10 again checks that an unparsable count does
        // not break the total: 10 × 2.5 gives the asserted sum of 25.
        type(form, R.id.et_goods_count, ".");
        type(form, R.id.et_goods_count, "10");
        assertEquals("25", text(form, R.id.et_sum_price));
        // Adding a goods row leaves it empty, and the next tap is refused with the
        // empty-goods-name toast before any screen opens.
        form.findViewById(R.id.iv_add_item).performClick();
        form.findViewById(R.id.tv_next).performClick();
        assertEquals("商品名称不能为空", toast());
        assertNull(AppHost.nextStarted());
        // The added row is the first child of ll_extra_goods and reuses the goods field ids, so it
        // is filled through its own view.
        View extra = ((ViewGroup) form.findViewById(R.id.ll_extra_goods)).getChildAt(0);
        type(extra, R.id.et_goods_name, "葡萄干");
        type(extra, R.id.et_goods_count, "4");
        type(extra, R.id.et_goods_price, "3");
        // In the added row the total is typed as 12 (4 × 3), matching the second stored
        // goods_total.
        type(extra, R.id.et_sum_price, "12");
        form.findViewById(R.id.tv_next).performClick();
        cooperate();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_order).performClick();
        // The order list opens on the import tab (type 1).
        assertEquals(1, expect(OrderMyOrderActivity.class).getIntExtra("type", -1));
        JSONObject o = lastOrder();
        assertEquals(1, o.getIntValue("TYPE"));
        // Picking the second cooperation mode is stored as COOPRATION_WAY "1".
        assertEquals("1", o.getString("COOPRATION_WAY"));
        JSONArray goods = JSON.parseArray(o.getString("GOODS"));
        // Each goods row is stored with its total suffixed by the currency, as in "25:USD".
        assertEquals("25:USD", goods.getJSONObject(0).getString("goods_total"));
        assertEquals("12:USD", goods.getJSONObject(1).getString("goods_total"));
        // NAME is built from the first goods name and the number of goods rows, two here.
        assertEquals("红酒等2种商品", o.getString("NAME"));
        assertTrue(rules.isFinishing() && form.isFinishing());
    }

    @Test
    public void rejectedImportIsResubmittedThroughTermsAndMode() {
        login();
        // A rejected import order (STATE -1) whose row reopens the import form for resubmission.
        String id = seedOrder("JK1", "{\"TYPE\":1,\"STATE\":-1,\"NAME\":\"旧商品\"}");
        row(1, "JK1").performClick();
        Activity form = open(MoreImport2Activity.class);
        type(form, R.id.et_company, "宁波进出口有限公司");
        type(form, R.id.et_tel, "057487000000");
        type(form, R.id.et_emial, "wang@example.com");
        type(form, R.id.et_mobile, "13900000000");
        type(form, R.id.et_goods_name, "橄榄油");
        type(form, R.id.et_goods_count, "5");
        type(form, R.id.et_goods_price, "8");
        Activity terms = tap(form, R.id.tv_next, MoreImport3Activity.class);
        // After one tap on the first service type none is selected, so the next tap is refused
        // with the choose-a-service toast.
        terms.findViewById(R.id.ll_service_type1).performClick();
        terms.findViewById(R.id.tv_next).performClick();
        assertEquals("请选择至少一种服务类型", toast());
        terms.findViewById(R.id.ll_service_type2).performClick();
        terms.findViewById(R.id.ll_deal_item4).performClick();
        type(terms, R.id.et_other_deal_way, "DAP");
        // Choosing the fourth ("other") transport option without filling its text is refused with
        // the fill-other-transport toast.
        terms.findViewById(R.id.ll_transport_item4).performClick();
        terms.findViewById(R.id.tv_next).performClick();
        assertEquals("请填写其他运输方式", toast());
        // The other-trade-term field is typed again, and the stored DEAL_WAY takes this last
        // value.
        type(terms, R.id.et_other_deal_way, "DDP");
        type(terms, R.id.et_other_transport_way, "铁路");
        type(terms, R.id.et_seaport, "鹿特丹");
        terms.findViewById(R.id.tv_next).performClick();
        cooperate();
        // Resubmission updates the seeded order: STATE 0, the typed terms and port, the single
        // selected service and the new goods name.
        JSONObject o = order(id);
        assertEquals(0, o.getIntValue("STATE"));
        assertEquals("DDP", o.getString("DEAL_WAY"));
        assertEquals("铁路", o.getString("TRANSPORT_WAY"));
        assertEquals("国内运输", o.getString("SERVICE_WAY"));
        assertEquals("鹿特丹", o.getString("SEAPORT"));
        assertEquals("橄榄油", o.getString("NAME"));
    }

    // ------------------------------------------------------------ job 3: export agency

    @Test
    public void exportWithoutRefundKeepsTheChoiceToTheSubmit() {
        // Export through the refund screen; its second choice is stored as IS_PAYOUT "0" on
        // submit.
        Activity refund = tap(main(), R.id.rl_export, MoreExport1Activity.class);
        refund.findViewById(R.id.tv_choose2).performClick();
        Activity form = tap(refund, R.id.tv_start, MoreExportController.class);
        type(form, R.id.et_name, "王五");
        type(form, R.id.et_phone, "13900000000");
        type(form, R.id.et_good_name, "茶叶");
        form.findViewById(R.id.tv_next).performClick();
        // Goods composition is required: the first tap only shows its toast and starts nothing.
        assertEquals("商品成分及含量不能为空", toast());
        assertNull(AppHost.nextStarted());
        type(form, R.id.et_good_composition, "绿茶100%");
        form.findViewById(R.id.tv_next).performClick();
        cooperate();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_order).performClick();
        // The order list opens on the export tab (type 0), and the stored order keeps the contact
        // and goods name typed on the form.
        assertEquals(0, expect(OrderMyOrderActivity.class).getIntExtra("type", -1));
        JSONObject o = lastOrder();
        assertEquals(0, o.getIntValue("TYPE"));
        assertEquals("0", o.getString("IS_PAYOUT"));
        assertEquals("王五", o.getString("CONTACT"));
        assertEquals("茶叶", o.getString("NAME"));
        assertEquals("1", o.getString("COOPRATION_WAY"));
        assertTrue(refund.isFinishing() && form.isFinishing());
    }

    @Test
    public void rejectedExportIsResubmittedThroughFourSteps() {
        login();
        // A seeded export order in STATE 2 also reopens the export form from its row, not only
        // STATE -1.
        String id = seedOrder("CK1", "{\"TYPE\":0,\"STATE\":2,\"NAME\":\"旧商品\"}");
        row(0, "CK1").performClick();
        Activity form = open(MoreExport2Activity.class);
        type(form, R.id.et_name, "王五");
        type(form, R.id.et_phone, "13900000000");
        type(form, R.id.et_good_name, "茶叶");
        type(form, R.id.et_good_composition, "绿茶100%");
        Activity terms = tap(form, R.id.tv_next, MoreExport3Activity.class);
        type(terms, R.id.et_price, "12");
        type(terms, R.id.et_seaport, "宁波");
        terms.findViewById(R.id.tv_next).performClick();
        // Unit price and port alone are not enough: the terms step needs the total price before
        // going on.
        assertEquals("商品总价不能为空", toast());
        type(terms, R.id.et_sum_price, "1200");
        // The third price term is stored as RULE "CIF" and the second transport option as air
        // transport.
        terms.findViewById(R.id.ll_price_item3).performClick();
        terms.findViewById(R.id.ll_transport_item2).performClick();
        // The terms step opens a third step for services; one tap on the second service row yields
        // two comma-joined services in SERVICE_WAY.
        Activity services = tap(terms, R.id.tv_next, MoreExport4Activity.class);
        services.findViewById(R.id.ll_service_item2).performClick();
        services.findViewById(R.id.tv_next).performClick();
        cooperate();
        JSONObject o = order(id);
        assertEquals(0, o.getIntValue("STATE"));
        assertEquals("CIF", o.getString("RULE"));
        assertEquals("航空运输", o.getString("TRANSPORT_WAY"));
        // The unit price is stored with the currency suffix, "12:USD", like the import goods
        // totals.
        assertEquals("12:USD", o.getString("GOODS_PRICE"));
        assertEquals("报关,物流", o.getString("SERVICE_WAY"));
    }

    // ------------------------------------------------------------ job 4: consult fee and tiers

    @Test
    public void classificationFeesAreConfirmedThenPaymentOpens() {
        login();
        // Two approved classification orders (STATE 1): IS_PAYOUT 0 leads to the consulting-fee
        // screen, IS_PAYOUT 1 to the tier screen.
        String consult = seedOrder("GL2", "{\"TYPE\":2,\"STATE\":1,\"IS_PAYOUT\":0,\"NAME\":\"葡萄干\"}");
        String tier = seedOrder("GL3", "{\"TYPE\":2,\"STATE\":1,\"IS_PAYOUT\":1,\"NAME\":\"鲜葡萄\"}");
        row(2, "GL2").findViewById(R.id.tv_order_my_state).performClick();
        Activity fee;
        // Opening the screen and tapping confirm both happen while the server's monitor is held,
        // so that tap lands before any fee has loaded.
        synchronized (StubServer.start()) { // the server answers nothing until confirm was tapped
            fee = open(MoreConsultComfirmActivity.class);
            fee.findViewById(R.id.tv_comfirm).performClick();
        }
        // Once the fee shows, a short settle confirms the early confirm tap started no payment and
        // wrote no AMOUNT.
        AppHost.waitFor("fee", () -> text(fee, R.id.tv_pay).contains("200"), 5000);
        AppHost.settle(300);
        assertNull(AppHost.nextStarted());
        assertNull(order(consult).get("AMOUNT"));
        // A confirm tap after the fee has loaded opens payment with the order SN, 200, type 2 and
        // the service name, and stores AMOUNT 200 on the order.
        fee.findViewById(R.id.tv_comfirm).performClick();
        Intent pay = expect(PayActivity.class);
        assertEquals("GL2", pay.getStringExtra("ORDER_SN"));
        assertEquals(200.0, pay.getDoubleExtra("PAY", 0), 0);
        assertEquals(2, pay.getIntExtra("TYPE", 0));
        assertEquals("预归类咨询服务", pay.getStringExtra("NAME"));
        assertEquals(200.0, order(consult).getDoubleValue("AMOUNT"), 0);

        row(2, "GL3").findViewById(R.id.tv_order_my_state).performClick();
        Activity tiers;
        synchronized (StubServer.start()) {
            tiers = open(MoreConfirmCooperationActivity.class);
            tiers.findViewById(R.id.tv_comfirm).performClick();
        }
        // The tier screen is handled the same way: the early confirm tap does nothing until the
        // prices have loaded.
        AppHost.waitFor("tiers", () -> text(tiers, R.id.tv_urgent).contains("800"), 5000);
        AppHost.settle(300);
        assertNull(AppHost.nextStarted());
        assertNull(order(tier).get("AMOUNT"));
        // The second row is chosen before confirm; the third row is tapped only afterwards, and
        // the payment must still carry the second row's 800 and the urgent three-day name.
        tiers.findViewById(R.id.ll_content2).performClick();
        tiers.findViewById(R.id.tv_comfirm).performClick();
        tiers.findViewById(R.id.ll_content3).performClick();
        pay = expect(PayActivity.class);
        assertEquals(800.0, pay.getDoubleExtra("PAY", 0), 0);
        assertEquals("加急预归类(3个工作日)", pay.getStringExtra("NAME"));
        assertEquals(2, pay.getIntExtra("TYPE", 0));
        assertEquals(800.0, order(tier).getDoubleValue("AMOUNT"), 0);
    }

    // ------------------------------------------------------------ job 5: tariff sheet

    @Test
    public void tariffSheetShowsEveryFieldAndExplainsCodes() {
        login();
        // A classification order in STATE 3 with a goods code opens the tariff sheet from its
        // state label.
        seedOrder("GL4", "{\"TYPE\":2,\"STATE\":3,\"NAME\":\"葡萄汁\",\"GOODS_CODE\":\"2009610000\"}");
        row(2, "GL4").findViewById(R.id.tv_order_my_state).performClick();
        Activity sheet = open(MoreShippingOrderActivity.class);
        // The sheet fills asynchronously, so it waits for the goods code before checking the name,
        // unit and regulatory codes.
        AppHost.waitFor("sheet", () -> text(sheet, R.id.tv_goods_code).equals("2009610000"), 5000);
        assertEquals("葡萄汁", text(sheet, R.id.tv_goods_name));
        assertTrue(text(sheet, R.id.tv_hs_name).contains("葡萄汁"));
        assertEquals("千克", text(sheet, R.id.tv_tf_tjdw1));
        assertEquals("A", text(sheet, R.id.tv_tf_zj_hg));
        assertEquals("R", text(sheet, R.id.tv_tf_zj_sj));
        // Tapping a regulatory code shows a popup explaining it; each tap is checked through the
        // latest popup.
        sheet.findViewById(R.id.tv_tf_zj_hg).performClick();
        assertEquals("入境货物通关单", popupText());
        sheet.findViewById(R.id.tv_tf_zj_sj).performClick();
        assertEquals("进口食品卫生监督检验", popupText());
    }

    static String popupText() {
        // Reads the latest popup window the application has shown and requires it to be showing.
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(p.isShowing());
        return ((TextView) p.getContentView().findViewById(R.id.tv_desc)).getText().toString();
    }

    // ------------------------------------------------------------ job 6: tax calculator

    @Test
    public void taxCalculatorComputesImportTaxesAndExportRebate() {
        Activity calc = tap(main(), R.id.rl_count, MoreCountActivity.class);
        type(calc, R.id.et_cif, "1000");
        // A five-digit tariff number is refused locally with the 8-or-10-digits toast.
        type(calc, R.id.et_import_tax_num, "08061");
        calc.findViewById(R.id.iv_import_search).performClick();
        assertEquals("税号为8位或10位", toast());
        type(calc, R.id.et_import_tax_num, "0806100000");
        calc.findViewById(R.id.iv_import_search).performClick();
        // Taxes arrive asynchronously, so it waits for the tariff field to fill before checking
        // the two-decimal amounts and the excise message.
        AppHost.waitFor("import taxes", () -> !text(calc, R.id.tv_tariff).isEmpty(), 5000);
        assertEquals("130.00", text(calc, R.id.tv_tariff));
        assertEquals("101.70", text(calc, R.id.tv_added_value_tax));
        assertEquals(" 数据不全，暂无法计算", text(calc, R.id.tv_excise));
        type(calc, R.id.et_export_tax, "1170");
        type(calc, R.id.et_export_tax_num, "22042100");
        calc.findViewById(R.id.iv_export_search).performClick();
        AppHost.waitFor("rebate", () -> !text(calc, R.id.tv_drawback_tax).isEmpty(), 5000);
        assertEquals("出口退税率:13.0%", text(calc, R.id.tv_export_tax));
        // The rebate is expected to be value × rate / 100 / 1.17: 1170 × 13.0 / 100 / 1.17 =
        // 130.0.
        assertEquals(1170 * 13.0 / 100 / 1.17, Double.parseDouble(text(calc, R.id.tv_drawback_tax)), 1e-9);
        // An unknown code comes back from the server as a not-found toast.
        type(calc, R.id.et_export_tax_num, "9999999999");
        calc.findViewById(R.id.iv_export_search).performClick();
        AppHost.waitFor("server answer", () -> "未查询到该商品编码".equals(toast()), 5000);
    }

    // ------------------------------------------------------------ job 7: customs clearance query

    @Test
    public void customsQueryShowsStatusForCaptchaAndNumber() {
        Activity q = tap(main(), R.id.rl_customs, MoreCustomsActivity.class);
        ImageView captcha = q.findViewById(R.id.iv_code);
        // Waits until the captcha image is drawn and the server has recorded at least one captcha,
        // so code() has a row to read.
        AppHost.waitFor("captcha", () -> captcha.getDrawable() != null && !StubServer.start().rows("captchas").equals("[]"), 5000);
        type(q, R.id.et_num, "2220202400012");
        type(q, R.id.et_code, code());
        q.findViewById(R.id.rl_search).performClick();
        // A 13-character number is refused locally for being shorter than 18 characters.
        assertEquals("查询单号不足18位", toast());
        type(q, R.id.et_num, "222020240001234567");
        // An 18-character number with a deliberately wrong code is sent and refused by the server.
        type(q, R.id.et_code, "x" + code());
        q.findViewById(R.id.rl_search).performClick();
        AppHost.waitFor("wrong code", () -> "验证码错误".equals(toast()), 5000);
        // Refresh asks for a new captcha, so code() is read again afterwards to get the latest one
        // before querying.
        q.findViewById(R.id.tv_refresh).performClick();
        type(q, R.id.et_code, code());
        q.findViewById(R.id.rl_search).performClick();
        AppHost.waitFor("status", () -> text(q, R.id.tv_state).contains("海关已放行"), 5000);
    }

    /** The code the captcha image shows (read from the stand-in's store, as a user reads the image). */
    static String code() {
        // Takes the newest captcha row, since each refresh adds one.
        JSONArray c = JSON.parseArray(StubServer.start().rows("captchas"));
        return c.getJSONObject(c.size() - 1).getString("CODE");
    }

    // ------------------------------------------------------------ job 8: legal text and issuing flow

    @Test
    public void moreServicesShowsLegalTextAndIssuingPageOffersService() {
        // The more-services tile leads to a list whose law row opens the legal text screen, loaded
        // asynchronously.
        Activity more = tap(main(), R.id.rl_more, MoreLawActivity.class);
        Activity law = tap(more, R.id.rl_law, LawTextController.class);
        AppHost.waitFor("legal text", () -> text(law, R.id.tv_content).startsWith("用户服务协议"), 5000);
        // Launched with an empty Intent, the issuing page shows its rl_no block instead of rl_ok
        // and offers the contact button.
        Activity issuing = AppHost.launch(MoreIssuingActivity.class, new Intent());
        assertTrue(issuing.findViewById(R.id.rl_no).isShown());
        assertFalse(issuing.findViewById(R.id.rl_ok).isShown());
        tap(issuing, R.id.tv_contact, ContactCustomerServiceActivity.class);
    }
}
