/*
 * Builds and drives a user profile screen inside an Android activity. The constructor reads the
 * intent to decide between another user's page (type 0) and the signed-in user's own page (type
 * 1), and init wires the header, the buttons and the popup menu for that mode. The delegate loads
 * the profile when initData is called and is expected to return it through showData, which stores
 * the User that every click handler reads. Friend actions (add, chat, alias, delete) first check
 * the chat helper's friend map before acting, and alias and delete results go back through the
 * delegate. setDelegate must run before initData and before the delete confirmation, which use the
 * delegate without a null check.
 */
package com.pririvan.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pririvan.R;
import com.pririvan.activity.ChatActivity;
import com.pririvan.activity.PhotoPreviewActivity;
import com.pririvan.activity.UserDataEditActivity;
import com.pririvan.app.MyApp;
import com.pririvan.chat.tools.HxChatHelper;
import com.pririvan.db.AppliedMessageDao;
import com.pririvan.delegate.view.UserDataViewDelegate;
import com.pririvan.dialog.FirstLoadingDialog;
import com.pririvan.dialog.FriendAddDialog;
import com.pririvan.dialog.SimpleTipsDialog;
import com.pririvan.doucument.UserDataModel;
import com.pririvan.interfaces.ReadChenMsgListener;
import com.pririvan.model.AppliedMessage;
import com.pririvan.model.PhotoModel;
import com.pririvan.model.User;
import com.pririvan.tools.StringUtils;
import com.pririvan.tools.T;
import com.pririvan.util.OssFileUrlParser;
import com.pririvan.util.UIutils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Screen content is built once per instance; showData is the BaseView hook through which loaded
 * profile data reaches it.
 */
public class UserDataView extends BaseView{

    private View view;
    private Activity activity;
    private ImageView ivBg;
    private ImageView ivHeadicon,ivSex,ivStar;
    private TextView tvName,tvCompany,tvAddress,tvWork,tvEmail,tvSign,tvAccount,tvLevel;
    /**
     * Read only by the add-friend flow, which calls it without a null check, so the owner of this
     * view must set it before that button can be used.
     */
    public UserDataModel model;
    private UserDataViewDelegate delegate;
    private RelativeLayout rlAddFriend;
    private RelativeLayout rlChat;

    /**
     * The constructor also forces this to 1 when the target id equals the signed-in user's id,
     * whatever the intent passed.
     */
    private int type;//0:他人的个人资料页面 1:我的个人资料页面
    private String target_user_id;

    private View popView;
    private PopupWindow popWin;

    private SimpleTipsDialog tipsDialog;
    /**
     * Null until showData receives a profile; click handlers check it before use, so taps made
     * before loading finishes do nothing.
     */
    private User user;

    /**
     * Holds only the current header URL and is rebuilt by showData, so the preview always opens on
     * one picture.
     */
    private List<String> paths=new ArrayList<>();
    private FriendAddDialog friendAddDialog;
    private FirstLoadingDialog loadingDialog;
    private RelativeLayout rootView;

    /**
     * Everything that depends on type is decided here, so type must be final before init runs.
     */
    public UserDataView(final Activity activity){
        this.activity=activity;
        this.view=View.inflate(activity,R.layout.activity_user_data,null);
        type=activity.getIntent().getIntExtra("type",0);
        target_user_id=activity.getIntent().getStringExtra("target_user_id");
        // equals is called on the signed-in id, so a missing target id simply leaves the intent's
        // type. Example: intent type 0 with the user's own id gives type 1, which shows the edit
        // button and hides add and chat.
        if (MyApp.getInstance().getUserId_2().equals(target_user_id)){
            type=1;
        }
        this.init();
    }

    private void init(){

        View topView=view.findViewById(R.id.head_top);
        topView.findViewById(R.id.rl_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (delegate != null) {
                    delegate.onClickReturn();
                }
            }
        });
        TextView title=(TextView) topView.findViewById(R.id.tv_title);
        tipsDialog = new SimpleTipsDialog(activity);


        final RelativeLayout rlEdit=(RelativeLayout) topView.findViewById(R.id.rl_edit);
        final RelativeLayout rlMore=(RelativeLayout) topView.findViewById(R.id.rl_more);
        // The popup menu is created near the end of init, before any click can reach this
        // listener. Each tap toggles it open or closed.
        if (type == 0) {
            rlEdit.setVisibility(View.GONE);
            rlMore.setVisibility(View.VISIBLE);
            rlMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popWin != null && popWin.isShowing()) {
                        popWin.dismiss();
                    } else {
                        popWin.showAsDropDown(rlMore, 0, 0);
                    }
                }
            });
        }else if(type==1){
            title.setText("我的资料");
            rlEdit.setVisibility(View.VISIBLE);
            rlMore.setVisibility(View.GONE);
            // Passes the loaded profile fields so the edit screen starts filled in. If showData
            // has not run yet, the screen opens with no extras. Request code 1 is the same for
            // every screen this view starts.
            rlEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(activity, UserDataEditActivity.class);
                    if (user!=null) {
                        intent.putExtra("headicon", user.getM_HEADER());
                        intent.putExtra("nickname", user.getM_NICKNAME());
                        intent.putExtra("address", user.getM_ADDR());
                        intent.putExtra("position", user.getM_POSITION());
                        intent.putExtra("company", user.getM_ENTNAME());
                        intent.putExtra("phone", user.getM_TEL());
                        intent.putExtra("email", user.getM_EMAIL());
                        intent.putExtra("desc", user.getM_DESC());
                        intent.putExtra("sex", user.getM_SEX());
                    }
                    activity.startActivityForResult(intent,1);
                }
            });
        }

        ivHeadicon=(ImageView) view.findViewById(R.id.iv_headicon);
        ivSex=(ImageView) view.findViewById(R.id.iv_sex);
        ivStar=(ImageView) view.findViewById(R.id.iv_star);
        tvName=(TextView) view.findViewById(R.id.tv_name);
        tvCompany=(TextView) view.findViewById(R.id.tv_company);
        tvAddress=(TextView) view.findViewById(R.id.tv_address);
        tvWork=(TextView) view.findViewById(R.id.tv_work);
        tvLevel=(TextView) view.findViewById(R.id.tv_level);
        tvEmail=(TextView) view.findViewById(R.id.tv_email);
        tvSign=(TextView) view.findViewById(R.id.tv_sign);
        tvAccount=(TextView) view.findViewById(R.id.tv_account);
        ivBg=(ImageView) view.findViewById(R.id.iv_bg);

        rlAddFriend=(RelativeLayout) view.findViewById(R.id.rl_add_friend);
        rlChat=(RelativeLayout) view.findViewById(R.id.chat_id);

        rootView=(RelativeLayout) view.findViewById(R.id.rootView);
        friendAddDialog=new FriendAddDialog(activity);

        // The loading overlay is attached to the root layout rather than shown as a separate
        // window.
        loadingDialog=new FirstLoadingDialog(activity,rootView);

        if (type==0) {

            // Dialog mode 0 returns the typed request reason in obj. The request is sent only for
            // a non-empty account that is not already a key in the friend map.
            rlAddFriend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    friendAddDialog.show(0, new ReadChenMsgListener() {
                        @Override
                        public void retuenResult(Object obj, boolean isError) {

                            if (user!=null) {
                                final String userName = user.getM_ACCOUNT();
                                if (StringUtils.isEmpty(userName)) {
                                    return;
                                }else {

                                    Map<String, User> contactList = HxChatHelper.getInstance().getModel().getFriends();
                                    if (contactList != null && contactList.containsKey(userName)) {
                                        T.ShortToast("已是好友");
                                    } else {

                                        String reason=(String)obj;
                                        final String headIcon=MyApp.getInstance().getHeadIcon();
                                        final String nickName=MyApp.getInstance().getNickName();
                                        // Read once, so the request's creatTime and the locally
                                        // stored message carry the same timestamp.
                                        final long time=System.currentTimeMillis();//当前时间戳
                                        // Example payload: {"nickname":own name,"icon":own
                                        // icon,"requestMeg":reason,"creatTime":time}, sent as a
                                        // single JSON string.
                                        final JSONObject jsObj = new JSONObject();//主要拓展字段
                                        jsObj.put("nickname", nickName);
                                        jsObj.put("icon", headIcon);
                                        jsObj.put("requestMeg", reason);
                                        jsObj.put("creatTime", time);
                                        final String strReason=JSON.toJSONString(jsObj);
                                        model.applyAddedFriend(userName, strReason, new ReadChenMsgListener() {
                                            @Override
                                            public void retuenResult(final Object obj, final boolean isError) {

                                                // The model's callback may arrive off the main
                                                // thread, so toasts and the database write are moved
                                                // onto the UI thread. On failure, obj holds the
                                                // message text to show.
                                                activity.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (!isError){
                                                            // On success the request is recorded locally as an
                                                            // AppliedMessage with op 1, taking the other user's
                                                            // icon and id along with the shared timestamp.
                                                            AppliedMessage msg = new AppliedMessage();
                                                            msg.setHeadIcon(user.getHeadIcon());//対方頭像
                                                            msg.setNickName(user.getHeader());//対方ニック
                                                            msg.setTime(time);//当前
                                                            msg.setFromId(userName);//対方id
                                                            msg.setOp(1);//操作
                                                            AppliedMessageDao msgDao = new AppliedMessageDao(activity);
                                                            msgDao.addedMessage(msg);

                                                            T.ShortToast("申请成功");
                                                        }else {
                                                            String msg=(String)obj;
                                                            T.ShortToast(msg);
                                                        }
                                                    }
                                                });
                                            }
                                        });
                                    }
                                }
                            }
                        }
                    });
                }
            });
            // This check uses getUserName, while the add flow uses getM_ACCOUNT. A null friend map
            // skips the warning, so the chat opens.
            rlChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (user!=null) {
                        Map<String, User> contactList = HxChatHelper.getInstance().getModel().getFriends();
                        String userName = user.getUserName();
                        if (StringUtils.isEmpty(userName)) {
                            return;
                        }else {
                            if (contactList != null && !contactList.containsKey(userName)) {
                                T.ShortToast("还不是好友，赶紧添加TA吧");
                            }else {
                                Intent intent = new Intent();
                                intent.setClass(activity, ChatActivity.class);
                                intent.putExtra("chatType", 1);
                                intent.putExtra("toChatUsername", user.getUserName());
                                intent.putExtra("toChatHeadIcon", user.getHeadIcon());
                                intent.putExtra("toChatNickName", user.getNickName());
                                activity.startActivityForResult(intent, 1);
                            }
                        }

                    }
                }
            });
        }else if (type==1){
            // Friend actions make no sense on one's own page, so both buttons are hidden and no
            // listeners are set.
            rlAddFriend.setVisibility(View.GONE);
            rlChat.setVisibility(View.GONE);
        }

        popView=createPop();
        // Wrap-content size fits the menu layout. Because the window is not focusable, the more
        // button stays clickable and closes it on the next tap.
        popWin=new PopupWindow(popView,ViewGroup.LayoutParams.WRAP_CONTENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        popWin.setFocusable(false);

        // Only the right (confirm) button acts. It hands the current user to the delegate for
        // deletion, after the friend check done in the menu.
        tipsDialog.setOnItemClickListener(new SimpleTipsDialog.OnItemClickListener() {
            @Override
            public void LeftClick(int Type) {
                tipsDialog.dismiss();
            }

            @Override
            public void RightClick(int Type) {
                tipsDialog.dismiss();
                delegate.rubbish(user);
            }
        });
    }

    /**
     * Passes the resolved type and target id. The delegate answers later through showData.
     */
    public void initData(){
        delegate.initData(type,target_user_id);
    }

    /**
     * Inflates the more-menu content. Each item checks friendship in its own way before acting.
     */
    private View createPop(){

        View view=View.inflate(activity,R.layout.item_pop4,null);
        view.findViewById(R.id.ll_mark).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (user!=null){
                    // Friendship here is asked of MyApp by account, not of the chat helper's map.
                    boolean flag= MyApp.getInstance().hasFriend(user.getM_ACCOUNT());
                    if (flag) {
                        // Dialog mode 1 returns the entered alias. A null alias means nothing to
                        // apply, and the popup is dismissed on every path.
                        friendAddDialog.show(1, new ReadChenMsgListener() {
                            @Override
                            public void retuenResult(Object obj, boolean isError) {
                                String alias=(String)obj;
                                if (alias !=null){
                                    if (delegate!=null){
                                        delegate.mark(user,alias);
                                    }
                                }
                            }
                        });
                    }else {
                        T.ShortToast("还不是好友，赶紧添加TA吧");
                    }
                }
                popWin.dismiss();
            }
        });
        view.findViewById(R.id.ll_rubbish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (user!=null){
                    Map<String, User> contactList = HxChatHelper.getInstance().getModel().getFriends();
                    String userName=user.getUserName();
                    if (!StringUtils.isEmpty(userName)) {
                        // A non-friend returns before the dismiss below, so the menu stays open
                        // after the toast. A null friend map goes straight to the confirmation.
                        if (contactList != null && !contactList.containsKey(userName)) {
                            T.ShortToast("非好友,不能删除");
                            return;
                        }
                        showTipDialog();
                    }
                }
                popWin.dismiss();
            }
        });

        return view;
    }

    public View getView() {
        return view;
    }

    public void setDelegate(UserDataViewDelegate delegate) {
        this.delegate = delegate;
    }

    public PopupWindow getPopWin() {
        return popWin;
    }

    /**
     * tag is not read. obj is cast to User, so the delegate must pass a User, or null, which is
     * ignored.
     */
    @Override
    public void showData(Object obj,int tag) {
        if (obj!=null) {
            this.user = (User) obj;
            if (user.getM_HEADER() != null) {
                UIutils.setIcon(ivHeadicon, user.getM_HEADER());
                // The background uses the same header URL requested at 800x800 through the OSS
                // parser, while the avatar goes through UIutils.
                String bg=OssFileUrlParser.parseOssFileUrl(user.getM_HEADER(),800,800);
                MyApp.getCCBmp().display(ivBg,bg);
                // Cleared before adding so repeated showData calls never stack old headers into
                // the preview.
                paths.clear();
                paths.add(user.getM_HEADER());
                ivHeadicon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(activity, PhotoPreviewActivity.class);
                        intent.putExtra("pagenum", 0);
                        intent.putExtra("photoType", 2);
                        // Opens on page 0 with photoType 2; the single header is wrapped as
                        // 200x200 picture models.
                        intent.putExtra("pics", (Serializable) PhotoModel.getPicModels(paths,200,200));
                        activity.startActivityForResult(intent, 1);
                    }
                });
            }

            // Only 0 maps to the male icon; any other value, including unknown ones, shows female.
            if (user.getM_SEX() == 0) {
                ivSex.setImageResource(R.mipmap.male);
            } else {
                ivSex.setImageResource(R.mipmap.female);
            }

            // Null fields leave whatever text the view already held, so a reload with missing
            // values keeps the old ones.
            if (user.getM_NICKNAME() != null) {
                tvName.setText(user.getM_NICKNAME());
            }
            if (user.getM_ENTNAME() != null) {
                tvCompany.setText(user.getM_ENTNAME());
            }

            if (user.getM_ADDR() != null) {
                tvAddress.setText(user.getM_ADDR());
            }

            if (user.getM_POSITION() != null) {
                tvWork.setText(user.getM_POSITION());
            }

            if (user.getM_EMAIL() != null) {
                tvEmail.setText(user.getM_EMAIL());
            }

            if (user.getM_DESC() != null) {
                tvSign.setText(user.getM_DESC());
            }

            // The button is hidden for friends and shown only on another user's page. INVISIBLE
            // keeps the layout space, unlike GONE. Example: type 1 with a non-friend account
            // leaves the button as init set it.
            Map<String, User> contactList = HxChatHelper.getInstance().getModel().getFriends();
            if (user.getM_ACCOUNT() != null) {
                tvAccount.setText(user.getM_ACCOUNT());
                if (contactList != null && contactList.containsKey(user.getM_ACCOUNT())) {
                    rlAddFriend.setVisibility(View.INVISIBLE);
                } else {
                    if (this.type == 0) {
                        rlAddFriend.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                rlAddFriend.setVisibility(View.INVISIBLE);
                rlChat.setVisibility(View.INVISIBLE);
            }

            // Levels 0, 1 and 2 map to three member labels and the rank2 to rank4 icons. Any other
            // level keeps the previous label and icon.
            if (user.getM_LEVEL() == 0) {
                tvLevel.setText("初级会员");
                ivStar.setImageResource(R.mipmap.rank2);
            } else if (user.getM_LEVEL() == 1) {
                tvLevel.setText("中级会员");
                ivStar.setImageResource(R.mipmap.rank3);
            } else if (user.getM_LEVEL() == 2) {
                tvLevel.setText("高级会员");
                ivStar.setImageResource(R.mipmap.rank4);
            }
        }
    }

    /**
     * Null means no change. An empty alias restores the nickname, which needs user to be loaded;
     * any other alias replaces the shown name.
     */
    public void setName(String alias){
        if (alias!=null) {
            if (alias.equals("")) {
                tvName.setText(user.getM_NICKNAME());
            } else {
                tvName.setText(alias);
            }
        }
    }

    /**
     * Labels are title, message, cancel and confirm. The confirm action is the RightClick handler
     * set in init.
     */
    public void showTipDialog(){
        if (tipsDialog!=null){
            tipsDialog.show("提示","是否删除该好友?","取消","确定");
        }
    }

    /**
     * Makes the button visible regardless of type or friendship, for callers that know the
     * relation changed.
     */
    public void showAddFriend(){
        this.rlAddFriend.setVisibility(View.VISIBLE);
    }

    /**
     * Both loading methods do nothing if the overlay was not created.
     */
    public void showLoading(){
        if (loadingDialog!=null){
            loadingDialog.show();
        }
    }

    public void dismissLoading(){
        if (loadingDialog!=null){
            loadingDialog.dismiss();
        }
    }
}
