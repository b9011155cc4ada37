/*
 * Inflates a menu screen layout into a view that the host activity obtains through getView, and
 * wires each row to start another activity with request code 1. Four rows start their screens
 * directly; the other four first check MyApp's condition and show a tip dialog instead when it is
 * -1. One row toggles a drop-down popup anchored under tvWay, and top_view is shown as an overlay
 * while that popup is open. The popup, tvWay and the dialog are created at the end of init, and
 * the listeners read those fields only when they fire, after construction has finished.
 */
package com.pririvan.view;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pririvan.More.MoreActivity.MoreActivityController;
import com.pririvan.More.MoreClassifyActivity;
import com.pririvan.More.MoreCount.MoreCountActivity;
import com.pririvan.More.MoreCustoms.MoreCustomsActivity;
import com.pririvan.More.MoreExport1.MoreExport1Activity;
import com.pririvan.More.MoreImport1Activity;
import com.pririvan.More.MoreLawActivity;
import com.pririvan.More.MoreSubscribeService.MoreSubscribeServiceActivity;
import com.pririvan.R;
import com.pririvan.app.MyApp;
import com.pririvan.dialog.SimpleTipsDialog;

public class MoreHomeView {

	private View view;
	private FragmentActivity activity;
	private View top_view;
	private TextView tvWay;
	private SimpleTipsDialog tipsDialog;
	private View popView;
	private PopupWindow popWin;

	public MoreHomeView(FragmentActivity activity) {
		this.activity = activity;
		// The layout is inflated before init runs, because every findViewById call in init depends
		// on it.
		view = View.inflate(activity, R.layout.activity_more_home, null);
		init();
	}

	private void init() {
		top_view=view.findViewById(R.id.top_view);
		//需要登录才能使用
		view.findViewById(R.id.rl_classify).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A condition of -1 stops navigation and shows the tip dialog, whose right button
				// leads to the login screen.
				if (MyApp.getInstance().getCondition()==-1){
					showTipDialog();
				} else {
					Intent intent = new Intent(activity, MoreClassifyActivity.class);
					activity.startActivityForResult(intent, 1);
				}
			}
		});

		//无限制
		view.findViewById(R.id.rl_count).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, MoreCountActivity.class);
				activity.startActivityForResult(intent, 1);
			}
		});

		//需要登录才能使用
		view.findViewById(R.id.rl_import).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (MyApp.getInstance().getCondition()==-1){
					showTipDialog();
				} else {
					Intent intent = new Intent(activity, MoreImport1Activity.class);
					activity.startActivityForResult(intent, 1);
				}
			}
		});

		//途径，无限制
		view.findViewById(R.id.rl_way).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// On a click this toggles the popup: an open popup is closed, and a closed one is
				// opened together with the top_view overlay.
				if (popWin != null) {
					if (popWin.isShowing()) {
						popWin.dismiss();
					} else {
						top_view.setVisibility(View.VISIBLE);
						// The popup is placed 100 pixels left of and 20 pixels below tvWay's
						// bottom-left corner.
						popWin.showAsDropDown(tvWay,-100, 20);
					}
				}
			}
		});


		//b2b随便使用
		view.findViewById(R.id.rl_b2b).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, MoreActivityController.class);
				// The controller receives activity_id 0; the other rows pass no extras.
				intent.putExtra("activity_id", 0);
				activity.startActivityForResult(intent, 1);
			}
		});

		//需要登录才能使用
		view.findViewById(R.id.rl_export).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (MyApp.getInstance().getCondition()==-1){
					showTipDialog();
				} else {
					Intent intent = new Intent(activity, MoreExport1Activity.class);
					activity.startActivityForResult(intent, 1);
				}
			}
		});

		//无限制
		view.findViewById(R.id.rl_customs).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, MoreCustomsActivity.class);
				activity.startActivityForResult(intent, 1);
			}
		});

		//需要登录才能使用
		view.findViewById(R.id.rl_subscribe).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (MyApp.getInstance().getCondition()==-1){
					showTipDialog();
				} else {
					Intent intent = new Intent(activity, MoreSubscribeServiceActivity.class);
					activity.startActivityForResult(intent, 1);
				}
			}
		});

		//更多需要登录才能使用
		view.findViewById(R.id.rl_more).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (MyApp.getInstance().getCondition()==-1){
					showTipDialog();
				} else {
					Intent intent = new Intent(activity, MoreLawActivity.class);
					activity.startActivityForResult(intent, 1);
				}
			}
		});

		// Touching the overlay closes any open popup and hides the overlay again, so one tap
		// outside the popup dismisses both.
		top_view.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				if(popWin!=null&&popWin.isShowing()){
					popWin.dismiss();
				}

				top_view.setVisibility(View.GONE);
				// Returning false leaves the touch unconsumed, so it still reaches the views
				// underneath.
				return false;
			}
		});

		// Touches on the root view close an open popup without changing the overlay's visibility.
		view.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				if(popWin!=null&&popWin.isShowing()){
					popWin.dismiss();
				}
				return false;
			}
		});

		tvWay = (TextView) view.findViewById(R.id.tv_way);

		popView=createPop();
		popWin=new PopupWindow(popView,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		// The popup does not take focus, so taps outside it are caught by the touch listeners
		// above rather than by the popup.
		popWin.setFocusable(false);

		tipsDialog=new SimpleTipsDialog(activity);
		tipsDialog.setOnItemClickListener(new SimpleTipsDialog.OnItemClickListener() {
			@Override
			public void LeftClick(int type) {
				tipsDialog.dismiss();
			}

			@Override
			public void RightClick(int type) {
				// The dialog is not dismissed here before the login screen is opened.
				MyApp.getInstance().jumpToLogin(activity);
			}
		});
	}

	private View createPop(){
		return View.inflate(activity,R.layout.item_pop5,null);
	}

	public View getView() {
		return view;
	}

	/**
	 * The null check has no effect after construction, because init always creates the dialog.
	 */
	public void showTipDialog(){
		if (tipsDialog!=null){
			tipsDialog.show("提示","您还没有登录,暂不能操作","取消","登录");
		}
	}
}
