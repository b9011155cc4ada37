/*
 * Builds and binds one notification row. The constructor inflates the layout and caches its child
 * views. setModel fills them from an AppliedMessage and picks which controls show by its op value,
 * and setClick routes touches to the delegate. The adapter reuses one object for other messages,
 * so each bind sets again what it may change.
 */
package com.pririvan.Group.GroupNotify;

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

public class GroupNotifyItemView {
	
	private GroupNotifyItemDelegate delegate_src; 
	private View view;
	/**
	 * The message last bound; handlers read it when they fire, so they act on the row's current
	 * message.
	 */
	private AppliedMessage message;
	private ImageView headIv;
	private TextView opDescTv,nickNameTv,desvTv,reasonTv,TimeTv;
	private RelativeLayout rlRefuse,rlAggree;
	private LinearLayout llBtns;


	public GroupNotifyItemView(Context context,GroupNotifyItemDelegate delegate) {
		// Inflated with no parent; the adapter returns this view as the list row.
		view = View.inflate(context, R.layout.item_group_notify, null);
		headIv = (ImageView) view.findViewById(R.id.headicon_id);
		TimeTv = (TextView) view.findViewById(R.id.time_tv);
		llBtns = (LinearLayout) view.findViewById(R.id.ll_btns);
		rlRefuse = (RelativeLayout) view.findViewById(R.id.rl_refuse);
		rlAggree = (RelativeLayout) view.findViewById(R.id.rl_agree);
		opDescTv = (TextView) view.findViewById(R.id.desc_op);
		nickNameTv = (TextView) view.findViewById(R.id.nick_name);
		desvTv = (TextView) view.findViewById(R.id.desc_id);
		reasonTv = (TextView) view.findViewById(R.id.reason_id);
		this.delegate_src = delegate;
	}
	
	/**
	 * Runs on every bind and replaces the earlier listeners. Each handler does nothing unless both
	 * a delegate and a message exist.
	 */
	private void setClick(){
		view.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {
       		if(delegate_src != null&&message!=null){
       			delegate_src.onClickItem(message);
       		}  
        }
    });
		view.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				if(delegate_src != null&&message!=null){
	       			delegate_src.onLongClickItem(message);
	       		}  
				// Returning false leaves the long press unconsumed.
				return false;
			}
		});
		headIv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(delegate_src != null&&message!=null){
	       			delegate_src.onClickHeadIcon(message);
	       		} 
			}
		});
		rlRefuse.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(delegate_src != null&&message!=null){
	       			delegate_src.onClickRefuse(message);
	       		} 
			}
		});
		rlAggree.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(delegate_src != null&&message!=null){
	       			delegate_src.onClickAgree(message);
	       		} 
			}
		});
	}
	
	public void setModel(AppliedMessage msg){   
		// A null message is ignored, keeping whatever the row showed before.
		if (msg != null) {
			message = msg;
			String headIcon = message.getHeadIcon();
			String nickName = message.getNickName();
			long time = message.getTime();
			int op = message.getOp();
			String desc = message.getDesc();
			String reason = message.getReason();
			String applerName = message.getApplierNick();
			if (!StringUtils.isEmpty(headIcon)) {
				// The avatar URL is rewritten for a 160 by 160 image. An empty one sets the
				// placeholder instead, so a reused row never keeps an earlier avatar.
				headIcon = OssFileUrlParser.parseOssFileUrl(headIcon, 160,160);
				MyApp.getCCBmp().display(headIv, headIcon);
			} else {
				headIv.setImageResource(R.mipmap.mini_avatar_shadow);
			}
			// For op 0, the state with agree and refuse buttons, the applier's nick is shown; any
			// other op shows the message's nick name. An empty name clears the text.
			if(op == 0){
				if (!StringUtils.isEmpty(applerName)) {
					nickNameTv.setText(applerName);
				} else {
					nickNameTv.setText("");
				}
			}else{
				if (!StringUtils.isEmpty(nickName)) {
					nickNameTv.setText(nickName);
				} else {
					nickNameTv.setText("");
				}
			}
			
			desvTv.setVisibility(View.VISIBLE);
			if (!StringUtils.isEmpty(desc)) {
				desvTv.setText(desc);
			} else {
				desvTv.setText("");
			}
			// The reason shows only when non-empty; ops 5 and 6 below replace it with fixed text.
			if (!StringUtils.isEmpty(reason)) {
				reasonTv.setVisibility(View.VISIBLE);
				reasonTv.setText(reason);
			} else {
				reasonTv.setVisibility(View.GONE);
			}
			
			// op 0 shows the buttons, while 2 and 3 show a status label. refuseApplied and
			// aggreeApplied set those two values after success. 5 and 6 hide buttons, label and
			// description and show fixed text. Other op values change neither llBtns nor opDescTv.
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
				opDescTv.setText("已同意"); 
			}else if(op == 5){
				llBtns.setVisibility(View.GONE);
				opDescTv.setVisibility(View.GONE);
				// desvTv is hidden here; every bind makes it visible again before this branch.
				desvTv.setVisibility(View.GONE);
				reasonTv.setVisibility(View.VISIBLE);
				reasonTv.setText("已拒绝您的群申请");
			}else if(op == 6){
				llBtns.setVisibility(View.GONE);
				opDescTv.setVisibility(View.GONE);
				desvTv.setVisibility(View.GONE);
				reasonTv.setVisibility(View.VISIBLE);
				reasonTv.setText("已通过您的群申请，您可在群进行交流");
			}
			
			String strTime = TimeStampParser.timeStampToDateNorTime2(time);
			TimeTv.setText(strTime);
			// Listeners are attached only after message is set.
			setClick();
		} 
	}
	
	public View getView(){
		return view;
	}
}
