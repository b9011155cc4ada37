/*
 * Renders one row of a conversation list that holds two alternative layouts: one for chat
 * conversations (message types 1 and 2) and one for notifications (types 3 to 7 each get a title
 * and an icon). setData stores the conversation and switches which layout is visible. The click,
 * long-click and avatar listeners set up in the constructor read that stored conversation when the
 * event fires and forward it to the delegate. Until setData runs, taps do nothing, while long
 * presses still reach the delegate with a null conversation.
 */
package com.pririvan.view.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pririvan.R;
import com.pririvan.app.MyApp;
import com.pririvan.delegate.view.MessageItemViewDelegate;
import com.pririvan.model.Contactor;
import com.pririvan.model.RcConversation;
import com.pririvan.tools.StringUtils;
import com.pririvan.util.OssFileUrlParser;
import com.pririvan.util.TimeStampParser;

public class MsgItemView {

    private View view;

    private MessageItemViewDelegate delegate;

    private RelativeLayout rlMsgContactor;

    private ImageView iconIv;

    private TextView jMsgTimeTv;

    private TextView jMsgCountTv;

    private TextView jMsgTitle;

    private TextView jMsgDesc;

    private RelativeLayout rlChatContactor;

    private ImageView headIv;

    private TextView msgTimeTv;

    private TextView msgCountTv;

    private TextView msgTitle;

    private TextView msgDesc;

    private RcConversation conversation;

    public MsgItemView(Context context,MessageItemViewDelegate itemViewDelegate){

        view = View.inflate(context, R.layout.item_contact_message_adapter,null);
        // The delegate may be null; each listener below checks it before calling.
        delegate = itemViewDelegate;

        rlMsgContactor = (RelativeLayout) view.findViewById(R.id.rl_jmsg_contactor);
        iconIv = (ImageView) view.findViewById(R.id.icon_iv);
        jMsgTimeTv = (TextView) view.findViewById(R.id.jmsg_time_id);
        jMsgCountTv = (TextView) view.findViewById(R.id.jmsg_count_id);
        jMsgTitle = (TextView) view.findViewById(R.id.jmsg_title);
        jMsgDesc = (TextView) view.findViewById(R.id.jmsg_content);


        rlChatContactor = (RelativeLayout) view.findViewById(R.id.rl_chat_contactor);
        headIv = (ImageView) view.findViewById(R.id.head_id);
        msgTimeTv = (TextView) view.findViewById(R.id.msg_time_id);
        msgCountTv = (TextView) view.findViewById(R.id.msg_count_id);
        msgTitle = (TextView) view.findViewById(R.id.msg_title);
        msgDesc = (TextView) view.findViewById(R.id.msg_content);

        // Both containers forward a tap the same way, and only the visible one can receive it.
        rlMsgContactor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(conversation!=null&&delegate!=null){
                    delegate.onClickItem(conversation);
                }
            }
        });

        rlChatContactor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(conversation!=null&&delegate!=null){
                    delegate.onClickItem(conversation);
                }
            }
        });

        headIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only chat types build a Contactor for an avatar tap. It copies the
                // conversation's ID, sender, name, icon, content and time, and uses the message
                // type as the chat type.
                if(conversation!=null){
                    int msgType = conversation.getMsgType();
                    if(msgType==1||msgType==2){
                        Contactor contactor = new Contactor();
                        contactor.setChatType(msgType);
                        contactor.setContactorId(conversation.getId());
                        contactor.setContent(conversation.getContent());
                        contactor.setFromId(conversation.getFromId());
                        contactor.setHeadIcon(conversation.getHeadIcon());
                        contactor.setName(conversation.getName());
                        contactor.setTime(conversation.getTime());
                        if(delegate!=null){
                            delegate.onClickHeadIcon(contactor);
                        }
                    }
                }
            }
        });

        // Returning true marks the long press as handled, so Android does not also fire the click
        // listener for it.
        rlMsgContactor.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if(delegate!=null){
                    delegate.onLongClickItem(conversation);
                }
                return true;
            }
        });

        rlChatContactor.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if(delegate!=null){
                    delegate.onLongClickItem(conversation);
                }
                return true;
            }
        });

    }

    /**
     * The conversation must be non-null here, because its type is read at once.
     */
    public void setData(RcConversation conversation){
        this.conversation = conversation;
        int msgType = conversation.getMsgType();
        // GONE takes the hidden layout out of measurement, so the row has only the visible
        // layout's height.
        if(msgType == 1 || msgType == 2){// 聊天会话
            rlMsgContactor.setVisibility(View.GONE);
            rlChatContactor.setVisibility(View.VISIBLE);
            setChatContactor(conversation);
        }else {
            rlMsgContactor.setVisibility(View.VISIBLE);
            rlChatContactor.setVisibility(View.GONE);
            setJMsgContactor(conversation,msgType);
        }
    }

    private void setJMsgContactor(RcConversation conversation, int msgType){
        int msgCount = conversation.getMsgCount();
        // Types outside 3 to 7 set neither the title nor the icon, so those views keep whatever
        // they showed before.
        if(msgType==3){// 好友通知
            jMsgTitle.setText("好友通知");
            iconIv.setImageResource(R.mipmap.pengyouxl);
        }else if(msgType==4){// 群通知
            jMsgTitle.setText("群通知");
            iconIv.setImageResource(R.mipmap.qunxl);
        }else if(msgType==5){// 订阅通知
            jMsgTitle.setText("订阅通知");
            iconIv.setImageResource(R.mipmap.dingyuexl);
        }else if(msgType==6){// 订单通知

            jMsgTitle.setText("订单审核通知");
            iconIv.setImageResource(R.mipmap.gouwuxl);
        }else if(msgType==7){// 公告
            jMsgTitle.setText("公告");
            iconIv.setImageResource(R.mipmap.labaxl);
        }

        String content = conversation.getContent();
        if(content!=null){
            jMsgDesc.setText(content);
        }

        // The badge shows the count capped at 99, so 150 displays "99". INVISIBLE for a count of
        // zero keeps the badge's space so the row does not shift.
        if(msgCount>0){
            jMsgCountTv.setVisibility(View.VISIBLE);
            if(msgCount>99){
                msgCount = 99;
            }
            jMsgCountTv.setText(String.valueOf(msgCount));
        }else {
            jMsgCountTv.setVisibility(View.INVISIBLE);
        }

        long time = conversation.getTime();
        String strTime = TimeStampParser.timeStampToDateNorTime2(time);
        jMsgTimeTv.setText(strTime);

    }

    private void setChatContactor(RcConversation conversation){
        String headIcon = conversation.getHeadIcon();
        String nickName = conversation.getName();
        String content = conversation.getContent();
        long time = conversation.getTime();
        String strTime = TimeStampParser.timeStampToDateNorTime2(time);

        int chatType = conversation.getMsgType();
        String fromId = conversation.getFromId();

        // Chat rows take their unread count from the app-wide session count, keyed by sender ID
        // and chat type. Notification rows use the conversation's own msgCount instead.
        int msgCount = MyApp.getInstance().getSeesionMsgCount(fromId,chatType);

        if(!StringUtils.isEmpty(headIcon)){
            // The stored icon path is rewritten to request a 160 by 160 image before loading. An
            // empty path falls back to the default avatar resource.
            headIcon = OssFileUrlParser.parseOssFileUrl(headIcon, 160, 160);
            MyApp.getCCBmp().display(headIv, headIcon);
        }else {
            headIv.setImageResource(R.mipmap.mini_avatar_shadow);
        }

        if(!StringUtils.isEmpty(nickName)){
            msgTitle.setText(nickName);
        }else {
            // Without a nickname, the sender ID is shown as the title.
            msgTitle.setText(fromId);
        }

        if(!StringUtils.isEmpty(content)){
            msgDesc.setText(content);
        }else {
            // Content is cleared explicitly, so a reused row does not keep the old text in this
            // view.
            msgDesc.setText("");
        }

        msgTimeTv.setText(strTime);

        if(msgCount>0){
            msgCountTv.setVisibility(View.VISIBLE);
            if(msgCount>99){
                msgCount = 99;
            }
            msgCountTv.setText(String.valueOf(msgCount));
        }else {
            msgCountTv.setVisibility(View.INVISIBLE);
        }

    }

    public View getView() {
        return view;
    }
}
