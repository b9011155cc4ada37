/*
 * Drives the first page of an online application form. The constructor reads type (default 1) and
 * order_id (default 0) from the activity's launching intent, then wires the back button to finish
 * the activity and the next button to nextClick. nextClick checks the fields in a fixed order, and
 * when all pass it starts MoreClassifyApply2Activity for a result with request code 1, carrying
 * every field plus type and order_id.
 */
package com.pririvan.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pririvan.More.MoreClassifyApply2.MoreClassifyApply2Activity;
import com.pririvan.R;
import com.pririvan.tools.T;
import com.pririvan.util.UIutils;

public class MoreClassifyApply1View {
	private View view;
	private Activity activity;
	private EditText etCompany;
	private EditText etCustomerSn;
	private EditText etAddress;
	private EditText etContactor;
	private EditText etTel;
	private EditText etMobile;
	private EditText etEmail;
	private int type = 1;
	private long order_id;
	public MoreClassifyApply1View(Activity activity) {
		super();
		this.activity = activity;
		view = View.inflate(activity, R.layout.activity_more_classify_apply1, null);
		// Both extras must be read here, before init, because nextClick forwards them unchanged.
		type = activity.getIntent().getIntExtra("type", 1);
		order_id = activity.getIntent().getLongExtra("order_id",0);
		init();
	}
	private void init() {
		View v = view.findViewById(R.id.head_top);
		v.findViewById(R.id.rl_return).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_title.setText("在线申请");
		view.findViewById(R.id.tv_next).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				nextClick();
			}
		});
		etCompany = (EditText) view.findViewById(R.id.et_company);
		etCustomerSn = (EditText) view.findViewById(R.id.et_customer_sn);
		etAddress = (EditText) view.findViewById(R.id.et_address);
		etContactor = (EditText) view.findViewById(R.id.et_contactor);
		etTel = (EditText) view.findViewById(R.id.et_tel);
		etMobile = (EditText) view.findViewById(R.id.et_mobile);
		etEmail = (EditText) view.findViewById(R.id.et_email);
		
		UIutils.LimitPhoneNum(etMobile);
	}
	public View getView() {
		return view;
	}
	/**
	 * Values are trimmed first, so whitespace-only input counts as empty. Company, customs number,
	 * address, contact and mobile are required and checked in that order, and only the first
	 * missing one is reported before returning. The landline is never checked.
	 */
	public void nextClick(){
		String company = etCompany.getText().toString().trim();
		if(company.equals("")){
			Toast.makeText(activity, "请添加单位", Toast.LENGTH_SHORT).show();
			return;
		}
		String customerSn = etCustomerSn.getText().toString().trim();
		if(customerSn.equals("")){
			Toast.makeText(activity, "请添加海关注册编号", Toast.LENGTH_SHORT).show();
			return;
		}
		String address = etAddress.getText().toString().trim();
		if(address.equals("")){
			Toast.makeText(activity, "请添加地址", Toast.LENGTH_SHORT).show();
			return;
		}
		String contactor = etContactor.getText().toString().trim();
		if(contactor.equals("")){
			Toast.makeText(activity, "请添加联系人", Toast.LENGTH_SHORT).show();
			return;
		}
		String tel = etTel.getText().toString().trim();
		String mobile = etMobile.getText().toString().trim();
		if(mobile.equals("")){
			Toast.makeText(activity, "请添加手机号", Toast.LENGTH_SHORT).show();
			return;
		}
		String email = etEmail.getText().toString().trim();
		// Email is optional: an empty value passes, while any non-empty value must pass
		// UIutils.judgeEmail.
		if(!email.equals("") && !UIutils.judgeEmail(email)){
			T.ShortToast("请输入正确的邮箱地址");
			return;
		}
		Intent intent = new Intent(activity, MoreClassifyApply2Activity.class);
		Bundle mBundle = new Bundle();
		// These key names are what the next activity receives in its extras.
		mBundle.putString("company", company);
		mBundle.putString("customer_sn", customerSn);
		mBundle.putString("address", address);
		mBundle.putString("contactor", contactor);
		mBundle.putString("tel", tel);
		mBundle.putString("mobile", mobile);
		mBundle.putString("email", email);
		mBundle.putInt("type", type);
		mBundle.putLong("order_id", order_id);
		intent.putExtras(mBundle);
		// Request code 1 lets the activity hosting this view match the result returned by the next
		// step.
		activity.startActivityForResult(intent, 1);
	}
	
}
