/*
 * Activity that joins a CooperationModeView to a CooperationModeModel. The view reports the import
 * and export forms, plain or rebuilt, through the view delegate. This class passes each one to the
 * matching model submit call while a loading indicator is shown. The model answers through
 * mSuccess or mError. One flag shared by all four submit paths refuses further submissions once
 * any of them has succeeded.
 */
package com.pririvan.More.CooperationMode;

import android.os.Bundle;
import android.widget.Toast;

import com.pririvan.activity.BaseActivity;

public class CooperationModeViewActivity extends BaseActivity implements CooperationModeViewDelegate, CooperationModeModelDelegate {

	private CooperationModeView mView;
	private CooperationModeModel mModel;
	/**
	 * Only mSuccess sets this, and nothing clears it. After one successful submission of any form,
	 * every submit method shows the duplicate-submission toast instead of calling the model.
	 */
	private boolean isSumbit = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mView = new CooperationModeView(this);
		mView.setDelegate(this);
		mModel = new CooperationModeModel();
		// Results reach mSuccess and mError only through this delegate reference.
		mModel.delegate_c = this;
		setContentView(mView.getView());
	}
	
	@Override
	public void vImportSubmit(String company, String tel, String mobile,
			String email, String deal_way, String transport_way, String seaport, int load_way, String service_way, String extend, int coopration_way, String goods) {
		// The guard only reads the flag, which turns true in mSuccess. It therefore blocks calls
		// made after a success, not calls made while a request is still pending.
		if (!isSumbit) {
			// The indicator stays up until mSuccess or mError dismisses it.
			mView.showLoading();
			mModel.submitImport(company, tel, mobile, email, deal_way, transport_way, seaport, load_way, service_way, extend, coopration_way, goods);
		}else {
			Toast.makeText(this, "请勿重复提交", Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void vRebuildImportSubmit(long order_id ,long order_subid, String company, String tel,
			String mobile, String email, String deal_way, String transport_way,
			String seaport, int load_way, String service_way, String extend, int coopration_way, String goods) {
		// Same guard as the plain import, but the order_id and order_subid pair goes to the model
		// ahead of the form fields.
		if (!isSumbit) {
			mView.showLoading();
			mModel.submitRebuildImport(order_id, order_subid, company, tel, mobile, email, deal_way,
					transport_way, seaport, load_way, service_way, extend, coopration_way, goods);
		}else {
			Toast.makeText(this, "请勿重复提交", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void vExportSubmit(String name, String phone, String email,
			String address, String goods_name, String goods_spec,
			String goods_sn, String goods_draw, String goods_compent,
			String goods_pack, String goods_brand, String goods_use,
			String goods_price, String rule, String seaport,
			String transport_way, String export_total,int is_invo, String invo, String service_way, String extend, int coopration, int is_payout,
			String goods_total) {
		// Export form path. It carries the invoice flag, the payout flag and the goods total along
		// with the goods details.
		if (!isSumbit) {
			mView.showLoading();
			mModel.submitExport(name, phone, email, address, goods_name, 
					goods_spec, goods_sn, goods_draw, goods_compent, goods_pack, 
					goods_brand, goods_use, goods_price, rule, seaport, 
					transport_way, export_total, is_invo, invo, service_way, extend, coopration, is_payout, goods_total);
		}else {
			Toast.makeText(this, "请勿重复提交", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void vRebuildExportSubmit(long order_id ,String name, String phone,
			String email, String address, String goods_name, String goods_spec,
			String goods_sn, String goods_draw, String goods_compent,
			String goods_pack, String goods_brand, String goods_use,
			String goods_price, String rule, String seaport,
			String transport_way, String export_total, int is_invo,
			String invo, String service_way, String extend, int coopration, String goods_total) {
		// Rebuilt export takes a single order_id and, unlike vExportSubmit, passes no is_payout
		// value.
		if (!isSumbit) {
			mView.showLoading();
			mModel.submitRebuildExport(order_id, name, phone, email, address, goods_name, goods_spec,
					goods_sn, goods_draw, goods_compent, goods_pack, goods_brand, 
					goods_use, goods_price, rule, seaport, transport_way, export_total,
					 is_invo, invo, service_way, extend, coopration, goods_total);
		}else {
			Toast.makeText(this, "请勿重复提交", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void mSuccess() {
		// Set first, so from here on every submit method is refused.
		isSumbit = true;
		mView.dismissLoading();
		mView.ShowTipDialog();
	}

	@Override
	public void mError(String msg) {
		mView.dismissLoading();
		// A null or empty message dismisses the indicator without any toast.
		if (msg != null && !msg.equals("")) {
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		}
	}
}
