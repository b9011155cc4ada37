/*
 * Builds the group home layout, reads the group id from the launching intent and fills its widgets
 * from the model once the controller reports a load. The notice, goods and member areas start
 * other screens for a result through the hosting activity. The receive toggle and the quit row go
 * to delegate_rc instead. The cached group field is set only in setDara, and member navigation,
 * quitting and toggling all read it. The quit and receive rows stay hidden until a load shows the
 * user has joined, so their handlers only run once a group is loaded.
 */
package com.pririvan.Group.GroupHome;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pririvan.Group.GroupDeclarationList.GroupDeclarationListController;
import com.pririvan.Group.GroupGoodsList.GroupGoodsListController;
import com.pririvan.Group.GroupMembers.GroupMemberController;
import com.pririvan.R;
import com.pririvan.activity.BaseActivity;
import com.pririvan.app.MyApp;
import com.pririvan.base.ViewBase;
import com.pririvan.model.Group;
import com.pririvan.util.OssFileUrlParser;
import com.pririvan.util.UIutils;
import com.zcw.togglebutton.ToggleButton;

import java.util.ArrayList;
import java.util.List;

public class GroupHomeView extends ViewBase {
    private TextView groupName;
    private ImageView ivGtoupBac ;
    private LinearLayout tvGroupNotice ,tvGoods;
    private TextView tvGroupNum,tvGroupDesc,tvGroupSumMember;
    private ImageView ivHeadicon1,ivHeadicon2,ivHeadicon3,ivHeadicon4,ivHeadicon5;
    private LinearLayout llMemberIcons;
    private List<ImageView> imageViewList;
    private Group group;
    private long group_id;
    private ToggleButton tbReceiveMsg;
    private RelativeLayout rlQuitGroup ,rlReceive;
    private boolean isFirst;
    public GroupHomeViewDelegate delegate_rc;
    private GroupHomeModel model;
    public GroupHomeView(BaseActivity context) {
        super(context);
    }
    @Override
    public void setup() {
        inflate(controller, R.layout.activity_message_group_home,this);
        // A missing extra gives 0, and that value is still passed to the load request by
        // setInitData.
        group_id = controller.getIntent().getLongExtra("group_id",0);
        View topView = findViewById(R.id.head_top);
        topView.findViewById(R.id.rl_return).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                controller.finish();
            }
        });
        groupName = topView.findViewById(R.id.tv_title);
        ivGtoupBac = findViewById(R.id.iv_gtoup_bac);
        tvGroupNotice = findViewById(R.id.tv_group_notice);
        tvGoods = findViewById(R.id.tv_goods);
        tvGroupNum = findViewById(R.id.tv_group_num);
        tvGroupDesc = findViewById(R.id.tv_group_desc);
        tvGroupSumMember = findViewById(R.id.tv_group_sum_member);
        llMemberIcons = findViewById(R.id.ll_member_icons);
        ivHeadicon1 = findViewById(R.id.iv_headicon1);
        ivHeadicon2 = findViewById(R.id.iv_headicon2);
        ivHeadicon3 = findViewById(R.id.iv_headicon3);
        ivHeadicon4 = findViewById(R.id.iv_headicon4);
        ivHeadicon5 = findViewById(R.id.iv_headicon5);
        tbReceiveMsg = findViewById(R.id.tb_receive_msg);
        rlQuitGroup = findViewById(R.id.rl_quit_group);
        rlReceive = findViewById(R.id.rl_receive);
        // Shown by setDara once the group is loaded and the user is a member.
        rlQuitGroup.setVisibility(GONE);
        rlReceive.setVisibility(GONE);
        // Head icons in display order; setDara fills them by index from SHOW_HEAD.
        imageViewList = new ArrayList<>();
        imageViewList.add(ivHeadicon1);
        imageViewList.add(ivHeadicon2);
        imageViewList.add(ivHeadicon3);
        imageViewList.add(ivHeadicon4);
        imageViewList.add(ivHeadicon5);
        isFirst = true;
        tvGroupNotice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(controller, GroupDeclarationListController.class);
                intent.putExtra("group_id",group_id);
                // Request code 1; the controller ignores request codes and reloads only when the
                // member screen answers.
                controller.startActivityForResult(intent,1);
            }
        });
        tvGoods.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(controller, GroupGoodsListController.class);
                intent.putExtra("group_id",group_id);
                controller.startActivityForResult(intent,1);
            }
        });
        llMemberIcons.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // group is null until the first successful load, so taps before that are ignored.
                if(group == null){
                    return;
                }
                Intent intent = new Intent(controller, GroupMemberController.class);
                intent.putExtra("group_id",group_id);
                intent.putExtra("OWNER_HEADER",group.getOWNER_HEADER());
                intent.putExtra("OWNER_NAME",group.getOWNER_NAME());
                intent.putExtra("OWNER_ID",group.getOWNER_ID());
                controller.startActivityForResult(intent,1);
            }
        });
        tbReceiveMsg.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                // the first toggle comes from setButtonState, not from the user
                if(isFirst){
                    isFirst = false;
                }else{
                    if(delegate_rc != null){
                        // The HX_ID, not the numeric group id, is what the model uses to block or
                        // unblock messages.
                        delegate_rc.vNoReceiveGroupMsg(on,group.getHX_ID());
                    }
                }
            }
        });
        rlQuitGroup.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(delegate_rc != null){
                    // The quit request is sent only when the current user has an account;
                    // otherwise the tap does nothing.
                    String m_account = MyApp.getInstance().getUser_2().getM_ACCOUNT();
                    if(m_account != null){
                        delegate_rc.vQuitGroup(group_id,group.getNAME(),m_account);
                    }
                }
            }
        });
    }
    public void setInitData(){
        // Needs delegate_rc set; the controller answers by loading the group, and setDara runs
        // once that succeeds.
        delegate_rc.vGetData(group_id);
    }
    public void setModel(GroupHomeModel cmodel){
        model = cmodel;
    }
    /**
     * Reads the group back from the model rather than receiving it, so setModel must come first;
     * with no model or no group the screen is left as it is.
     */
    public void setDara(){
        if(model != null){
            group = model.getGroup();
            if(group != null){
                if(group.getNAME() != null){
                    groupName.setText(group.getNAME());
                }
                if(group.getBG_IMG() != null){
                    // The background URL is built for 600 by 600 before display.
                    String cover = OssFileUrlParser.parseOssFileUrl(group.getBG_IMG(), 600, 600);
                    MyApp.getCCBmp().display(ivGtoupBac,cover);
                }
                tvGroupNum.setText(String.valueOf(group.getID()));
                if(group.getGROUP_DESC() != null){
                    tvGroupDesc.setText(group.getGROUP_DESC());
                }
                tvGroupSumMember.setText("(" + group.getMEMBER_COUNT() + "人)");
                // All five icons are reset to the blank image first, so a reload with fewer heads
                // leaves no old faces. For example, SHOW_HEAD "a,b" fills icons 1 and 2 and leaves
                // 3 to 5 blank.
                ivHeadicon1.setImageResource(R.mipmap.white);
                ivHeadicon2.setImageResource(R.mipmap.white);
                ivHeadicon3.setImageResource(R.mipmap.white);
                ivHeadicon4.setImageResource(R.mipmap.white);
                ivHeadicon5.setImageResource(R.mipmap.white);
                if(group.getSHOW_HEAD() != null){
                    String[] showHead = group.getSHOW_HEAD().split(",");
                    for(int i = 0; i < showHead.length; i++){
                        UIutils.setIcon(imageViewList.get(i),showHead[i]);
                    }
                }
                // IS_JOINED 1 marks a member. The receive row shows for every member, and the quit
                // row shows for all except the owner, whose OWNER_ID equals the current user id.
                if(group.getIS_JOINED() == 1){
                    if(group.getOWNER_ID().equals(MyApp.getInstance().getUserId_2())){
                        rlQuitGroup.setVisibility(GONE);
                    }else{
                        rlQuitGroup.setVisibility(VISIBLE);
                    }
                    rlReceive.setVisibility(VISIBLE);
                }else{
                    rlQuitGroup.setVisibility(GONE);
                    rlReceive.setVisibility(GONE);
                }
            }
        }
    }
    public void setButtonState(boolean on){
        // Meant for start-up only; a later call would reach the model as if the user had toggled,
        // because isFirst is set just once in setup.
        tbReceiveMsg.toggle(on);
    }
}
