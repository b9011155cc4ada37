/*
 * Builds the cooperation-intention screen that ends the export (type 0) and import (type 1)
 * application flows. It shows two options and tracks the picked one in chooseType. On confirm it
 * repacks the fields passed in the launching Intent's extras into one of four delegate calls, with
 * order_id choosing between a first submission and a resubmission. ShowTipDialog shows the success
 * dialog, and the dialog's choice is posted through mHandler. mHandler then opens My Orders or
 * customer service and closes the activities of the finished flow via AppManager.
 */
package com.pririvan.More.CooperationMode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pririvan.More.MoreExport.MoreExportController;
import com.pririvan.More.MoreExport1.MoreExport1Activity;
import com.pririvan.More.MoreExport2.MoreExport2Activity;
import com.pririvan.More.MoreExport3.MoreExport3Activity;
import com.pririvan.More.MoreExport4.MoreExport4Activity;
import com.pririvan.More.MoreImport.MoreImportController;
import com.pririvan.More.MoreImport1Activity;
import com.pririvan.More.MoreImport2.MoreImport2Activity;
import com.pririvan.More.MoreImport3Activity;
import com.pririvan.Order.OrderMyOrder.OrderMyOrderActivity;
import com.pririvan.R;
import com.pririvan.activity.ContactCustomerServiceActivity;
import com.pririvan.app.AppManager;
import com.pririvan.dialog.FirstLoadingDialog;
import com.pririvan.dialog.SuccessTipsDialog;
import com.pririvan.interfaces.ReadChenMsgListener;

/**
 * 合作意向
 * 
 */
public class CooperationModeView {
	private View view;
	private Activity act;
	private TextView  tvChoose1, tvChoose2;
	private RelativeLayout rootView;

	private FirstLoadingDialog loadingDialog;
	/**
	 * Receives the submit calls; it must be set through setDelegate before confirm is tapped,
	 * because submit calls it without a null check.
	 */
	private CooperationModeViewDelegate delegate;
	/**
	 * Extras of the launching Intent; every submitted form value comes from here, not from widgets
	 * on this screen.
	 */
	private Bundle mBundle;
	/**
	 * 0 for the export flow, 1 for the import flow, defaulting to 0 when the extra is absent.
	 */
	private int type;
	/**
	 * Selected option, sent as the cooperation value: 0 for the first text, 1 for the second.
	 */
	private int chooseType = 0;
	
	private SuccessTipsDialog tipsDialog;

	// chooseType：0以本公司为经营单位和收货单位,1以本公司为经营单位，实际收货人为收货单位
	public CooperationModeView(Activity activity) {
		this.act = activity;
		this.view = View.inflate(activity, R.layout.activity_more_export5,
				null);
		// getExtras must return non-null here, because type and all submitted fields are read from
		// it.
		mBundle = activity.getIntent().getExtras();
		type = mBundle.getInt("type", 0);
		init();
	}

	private void init() {
		View topView = view.findViewById(R.id.head_top);
		topView.findViewById(R.id.rl_return).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						act.finish();
					}
				});
		TextView tvTitle = (TextView) topView.findViewById(R.id.tv_title);
		tvTitle.setText("合作意向");
		tvChoose1 = (TextView) view.findViewById(R.id.tv_choose1);
		tvChoose2 = (TextView) view.findViewById(R.id.tv_choose2);
		rootView = (RelativeLayout) view.findViewById(R.id.rootView);
		tipsDialog = new SuccessTipsDialog(act);
		// The loading dialog is attached to rootView, so rootView has to be looked up before the
		// dialog is created.
		loadingDialog = new FirstLoadingDialog(act,rootView);
		
		// Only the label text differs between the flows; any other type keeps the layout's own
		// text.
		if (type == 0) {
			tvChoose1.setText("以恒远为经营单位和收货单位出口");
			tvChoose2.setText("以恒远为经营单位，实际收货人为收货单位出口");
		} else if (type == 1) {
			tvChoose1.setText("以恒远为经营单位和收货单位进口");
			tvChoose2.setText("以恒远为经营单位，实际收货人为收货单位进口");
		}

		tvChoose1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the option already chosen does nothing, and chooseEvent runs only on a
				// change, so the initial look of option 0 comes from the layout.
				if (chooseType != 0) {
					chooseType = 0;
					chooseEvent();
				}
			}
		});
		tvChoose2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (chooseType != 1) {
					chooseType = 1;
					chooseEvent();
				}
			}
		});

		view.findViewById(R.id.tv_comfirm).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						submit();
					}
				});

		view.findViewById(R.id.tv_contact).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(act,
								ContactCustomerServiceActivity.class);
						// Opens customer service with request code 1, the same code later used
						// when opening My Orders.
						act.startActivityForResult(intent, 1);

					}
				});
	}

	/**
	 * 提交
	 */
	private void submit() {
		// Export flow. Worked case: an absent order_id reads as 0, so vExportSubmit is used with
		// is_payout defaulting to 1; an order_id of 1234 calls vRebuildExportSubmit instead, which
		// takes no is_payout.
		if (type == 0) {
			String name = mBundle.getString("name");
			String phone = mBundle.getString("phone");
			String email = mBundle.getString("email");
			String address = mBundle.getString("address");
			String goods_name = mBundle.getString("goods_name");
			String goods_spec = mBundle.getString("goods_spec");
			String goods_sn = mBundle.getString("goods_sn");
			String goods_draw = mBundle.getString("goods_draw");
			String goods_compent = mBundle.getString("goods_compent");
			String goods_pack = mBundle.getString("goods_pack");
			String goods_brand = mBundle.getString("goods_brand");
			String goods_use = mBundle.getString("goods_use");
			String goods_price = mBundle.getString("goods_price");
			String rule = mBundle.getString("rule");
			String seaport = mBundle.getString("seaport");
			String transport_way = mBundle.getString("transport_way");
			String export_total = mBundle.getString("export_total");
			// Missing flags get defaults, is_invo 0 here and is_payout 1 below, while missing
			// strings come back as null.
			int is_invo = mBundle.getInt("is_invo", 0);
			String invo = mBundle.getString("invo");
			String service_way = mBundle.getString("service_way");
			String extend = mBundle.getString("extend");
			long order_id=mBundle.getLong("order_id", 0);
			int is_payout = mBundle.getInt("is_payout", 1);
			String goods_total = mBundle.getString("goods_total");
			if(order_id==0){//order_id为0的时候是第一次提交，为不是0的时候是再次提交
				delegate.vExportSubmit(name, phone, email, address, goods_name,
						goods_spec, goods_sn, goods_draw, goods_compent,
						goods_pack, goods_brand, goods_use, goods_price, rule,
						seaport, transport_way, export_total, is_invo, invo,
						service_way, extend, chooseType, is_payout, goods_total);
			}else{
				delegate.vRebuildExportSubmit(order_id, name, phone, email, address, goods_name,
						goods_spec, goods_sn, goods_draw, goods_compent,
						goods_pack, goods_brand, goods_use, goods_price, rule,
						seaport, transport_way, export_total, is_invo, invo,
						service_way, extend, chooseType, goods_total);
			}
		} else if (type == 1) {
			String company = mBundle.getString("company");
			String tel = mBundle.getString("tel");
			String mobile = mBundle.getString("mobile");
			String email = mBundle.getString("email");
			String deal_way = mBundle.getString("deal_way");
			String transport_way = mBundle.getString("transport_way");
			String seaport = mBundle.getString("seaport");
			int load_way = mBundle.getInt("load_way", 0);
			String service_way = mBundle.getString("service_way");
			String extend = mBundle.getString("extend");
			String goods = mBundle.getString("goods");
			long order_id=mBundle.getLong("order_id", 0);
			long order_subid = mBundle.getLong("order_subid", 0);
			if(order_id==0){//order_id为0的时候是第一次提交，为不是0的时候是再次提交
				delegate.vImportSubmit(company, tel, mobile, email, deal_way,
						transport_way, seaport, load_way, service_way, extend,
						chooseType, goods);
			}else{
				delegate.vRebuildImportSubmit(order_id,order_subid, company, tel, mobile, email, deal_way, transport_way, seaport, 
						load_way, service_way, extend, chooseType, goods);
			}
			
			
		}
	}

	/**
	 * 选择
	 */
	private void chooseEvent() {
		// Highlights the chosen option with white text on the orange shape and resets the other to
		// black text on the transparent frame.
		if (chooseType == 0) {
			tvChoose1.setTextColor(act.getResources().getColor(R.color.white));
			tvChoose1.setBackgroundResource(R.drawable.shape_rect_orange);
			// Padding is set again after setBackgroundResource, since a new background drawable
			// can replace the view's padding.
			tvChoose1.setPadding(0, act.getResources().getDimensionPixelSize(R.dimen.pading_cooperation), 0, act.getResources().getDimensionPixelSize(R.dimen.pading_cooperation));
			tvChoose2.setTextColor(act.getResources()
					.getColor(R.color.textBlack));
			tvChoose2.setBackgroundResource(R.drawable.layer_transparent_frame);
			tvChoose2.setPadding(0, act.getResources().getDimensionPixelSize(R.dimen.pading_cooperation), 0, act.getResources().getDimensionPixelSize(R.dimen.pading_cooperation));
		} else if (chooseType == 1) {
			tvChoose1.setTextColor(act.getResources()
					.getColor(R.color.textBlack));
			tvChoose1
					.setBackgroundResource(R.drawable.layer_transparent_frame);
			tvChoose1.setPadding(0, act.getResources().getDimensionPixelSize(R.dimen.pading_cooperation), 0, act.getResources().getDimensionPixelSize(R.dimen.pading_cooperation));
			tvChoose2.setTextColor(act.getResources().getColor(R.color.white));
			tvChoose2.setBackgroundResource(R.drawable.shape_rect_orange);
			tvChoose2.setPadding(0, act.getResources().getDimensionPixelSize(R.dimen.pading_cooperation), 0, act.getResources().getDimensionPixelSize(R.dimen.pading_cooperation));
		}
	}
	
	/**
	 * Bound to the looper of the thread that builds this view, so the dialog result is acted on
	 * there. msg.obj carries the Integer choice from the tips dialog: 0 opens My Orders with the
	 * same type, 1 opens customer service, and other values do nothing.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch ((Integer) msg.obj) {
			case 0://我的订单 
				Intent intent = new Intent(act, OrderMyOrderActivity.class);
				intent.putExtra("type", type);
				act.startActivityForResult(intent, 1);
				// The dialog is dismissed after the next screen is started and before the flow's
				// activities are finished.
				tipsDialog.dismiss();
				successAfterToSkip();//提交成功之后往我的订单跳转的时候所进行的结束所有当前的提交界面
				break;
			case 1://联系客服
				successAfterToSkip();//提交成功之后往联系客服跳转的时候所进行的结束所有当前的提交界面
				Intent intent1 = new Intent(act, ContactCustomerServiceActivity.class);
				act.startActivityForResult(intent1, 1);
				tipsDialog.dismiss();
				successAfterToSkip();//提交成功之后往联系客服跳转的时候所进行的结束所有当前的提交界面
				break;
			}
		}

	};
	/**
	 * 弹出提示框
	 */
	public void ShowTipDialog() {
		tipsDialog.show("提交成功",
				"我们会在1-2个工作日内进行审核\n" + "请在“我的订单”查看详情，并进行操作",new ReadChenMsgListener() {


					@Override
					public void retuenResult(Object v, boolean isError) {
						// Only a non-error result is forwarded, with v placed in msg.obj so that
						// mHandler can switch on it.
						if(!isError){
							Message msg = new Message();
						msg.obj = v;
						mHandler.sendMessage(msg);
						}
					}

				});
	}

	/**
	 * Returns the inflated activity_more_export5 layout for the hosting activity to set as its
	 * content.
	 */
	public View getView() {
		return view;
	}

	public void setDelegate(CooperationModeViewDelegate delegate) {
		this.delegate = delegate;
	}


	/**
	 * 提交成功之后跳转的时候所进行的结束所有当前的提交界面
	 */
	private void successAfterToSkip(){
		// Closes this screen and every earlier step of either path to it, so Back cannot return to a
		// submitted form: export comes from MoreExport1 and its controller or from steps 2-4, import
		// from MoreImport1 and its controller or from steps 2-3.
		if(type == 0){
			AppManager.getAppManager().finishActivity(CooperationModeViewActivity.class);
			AppManager.getAppManager().finishActivity(MoreExport4Activity.class);
			AppManager.getAppManager().finishActivity(MoreExport3Activity.class);
			AppManager.getAppManager().finishActivity(MoreExport2Activity.class);
			AppManager.getAppManager().finishActivity(MoreExportController.class);
			AppManager.getAppManager().finishActivity(MoreExport1Activity.class);
		}else{
			AppManager.getAppManager().finishActivity(CooperationModeViewActivity.class);
			AppManager.getAppManager().finishActivity(MoreImport3Activity.class);
			AppManager.getAppManager().finishActivity(MoreImport2Activity.class);
			AppManager.getAppManager().finishActivity(MoreImportController.class);
			AppManager.getAppManager().finishActivity(MoreImport1Activity.class);
		}
	}
	
	public void showLoading() {//显示加载动画
		// The null checks keep showing and dismissing harmless if called when no loading dialog
		// exists.
		if (loadingDialog != null) {
			loadingDialog.show();
		}
    }
    public void dismissLoading() {//取消加载动画
    	if (loadingDialog!=null) {
    		loadingDialog.dismiss();
    	}
    }
}
