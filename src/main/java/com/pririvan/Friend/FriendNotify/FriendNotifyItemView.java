/*
 * Builds and fills one row of the friend-notification list. The constructor inflates the row
 * layout and looks up its widgets once. setModel then binds an applied message: it sets the
 * avatar, text and time, uses the message's op to choose between the action buttons and a status
 * label, and finally attaches click listeners. Each listener reads the message field at click
 * time, so after a recycled row is rebound, clicks report the newly bound message.
 */
package com.pririvan.Friend.FriendNotify;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pririvan.R;
import com.pririvan.app.MyApp;
import com.pririvan.model.AppliedMessage;
import com.pririvan.tools.StringUtils;
import com.pririvan.util.OssFileUrlParser;
import com.pririvan.util.TimeStampParser;

public class FriendNotifyItemView {
    private View view;//view
    private ImageView headIv;
    private TextView nickNameTv,desvTv,opDescTv,TimeTv;
    private LinearLayout llBtns;
    private RelativeLayout rlRefuse,rlAggree;
    private FriendNotifyItemDelegate itemDelegate;
    /**
     * Message currently shown. It is null until setModel is first called with a non-null message,
     * and the listeners do nothing while it is null.
     */
    private AppliedMessage message;
    public FriendNotifyItemView(Context context,FriendNotifyItemDelegate delegate){
        view = View.inflate(context, R.layout.item_friend_notify,null);
        headIv = (ImageView) view.findViewById(R.id.headicon_id);
        TimeTv = (TextView) view.findViewById(R.id.time_tv);
        llBtns = (LinearLayout) view.findViewById(R.id.ll_btns);
        rlRefuse = (RelativeLayout) view.findViewById(R.id.rl_refuse);
        rlAggree = (RelativeLayout) view.findViewById(R.id.rl_agree);
        opDescTv = (TextView) view.findViewById(R.id.desc_op);
        nickNameTv = (TextView) view.findViewById(R.id.nick_name);
        desvTv = (TextView) view.findViewById(R.id.desc_id);
        itemDelegate = delegate;
    }

    /**
     * Listeners are attached again on each bind. Each one forwards the current message only when
     * both the delegate and the message are set.
     */
    private  void setClick(){
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(itemDelegate != null && message != null)
                    itemDelegate.onClickItem(message);
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returning false reports the long press as not consumed.
                if(itemDelegate != null && message != null)
                    itemDelegate.onLongClickItem(message);
                return false;
            }
        });
        headIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(itemDelegate != null && message != null)
                    itemDelegate.onClickHeadIcon(message);
            }
        });
        rlRefuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(itemDelegate != null && message != null)
                    itemDelegate.onClickRefuse(message);
            }
        });
        rlAggree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(itemDelegate != null && message != null)
                    itemDelegate.onClickAgree(message);
            }
        });
    }

    /**
     * A null message is ignored, leaving the row with whatever it last displayed.
     */
    public void setModel(AppliedMessage msg){
        if(msg != null){
            message = msg;
            String headIcon = message.getHeadIcon();
            String nickName = message.getNickName();
            long time = message.getTime();
            int op = message.getOp();//0表示未处理,2表示已拒绝,3表示已添加
            String desc = message.getDesc();
            String reason = message.getReason();
            if(!StringUtils.isEmpty(headIcon)){
                // The avatar URL is rewritten to request a 160 by 160 image before loading; an
                // empty icon falls back to the default drawable.
                headIcon = OssFileUrlParser.parseOssFileUrl(headIcon,160,160);
                MyApp.getCCBmp().display(headIv, headIcon);
            }else{
                headIv.setImageResource(R.mipmap.touxiang);
            }
            if(!StringUtils.isEmpty(nickName)){
                nickNameTv.setText(nickName);
            }
            // Reason takes priority: a non-empty reason is shown after the extra-info prefix,
            // otherwise desc is shown, otherwise the line is cleared so a recycled row keeps no
            // old text.
            if(!StringUtils.isEmpty(reason)){
                desvTv.setText("附加信息:" + reason);
            }else if(!StringUtils.isEmpty(desc)){
                desvTv.setText(desc);
            }else{
                desvTv.setText("");
            }
            // op 0 shows the agree and refuse buttons; 2 and 3 hide the buttons and show a status
            // label; 5 and 6 hide both. Any other value leaves both widgets as they were.
            if(op == 0){
                llBtns.setVisibility(View.VISIBLE);
                opDescTv.setVisibility(View.GONE);
            }else if(op == 2){
                llBtns.setVisibility(View.GONE);
                opDescTv.setVisibility(View.VISIBLE);
                opDescTv.setText("已拒绝");
            }else if(op == 3){
                llBtns.setVisibility(View.GONE);
                opDescTv.setVisibility(View.VISIBLE);
                opDescTv.setText("已添加");
            }else if(op == 5){
                llBtns.setVisibility(View.GONE);
                opDescTv.setVisibility(View.GONE);
            }else if(op == 6){
                llBtns.setVisibility(View.GONE);
                opDescTv.setVisibility(View.GONE);
                opDescTv.setText("已添加");
            }
            String strTime = TimeStampParser.timeStampToDateNorTime2(time);
            TimeTv.setText(strTime);
            setClick();
        }
    }

    public View getView(){
        return view;
    }
}
