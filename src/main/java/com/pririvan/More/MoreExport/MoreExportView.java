/*
 * Collects an application form and forwards it to the next screen. setup inflates the layout,
 * wires the back and next buttons, and reads order_id and is_payout from the launching intent.
 * nextClick validates the fields and packs them into a Bundle with those two values and a set of
 * empty placeholders. That Bundle goes to CooperationModeViewActivity, started for result with
 * request code 1. Name, phone, goods name and composition are required; email is optional but must
 * pass UIutils.judgeEmail when given.
 */
package com.pririvan.More.MoreExport;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pririvan.More.CooperationMode.CooperationModeViewActivity;
import com.pririvan.R;
import com.pririvan.activity.BaseActivity;
import com.pririvan.base.ViewBase;
import com.pririvan.util.UIutils;

//在线申请
public class MoreExportView extends ViewBase {
	// 代理
	public MoreExportViewDelegate delegate_rc;
	private MoreExportModel model;
	// 控件
	private EditText etName;
	private EditText etPhone;
	private EditText etEmail;
	private EditText etAddress;
	private EditText etGoodName;
	private EditText etGoodSize;
	private EditText etGoodNum;
	private EditText etExportTax;
	private EditText etGoodCompent;

	private long order_id;
	private int is_payout;

	public MoreExportView(BaseActivity context) {
		super(context);
	}

	@Override
	public void setup() {
		View.inflate(controller, R.layout.activity_more_export, this);
		// 头部
		View topView = this.findViewById(R.id.head_top);
		topView.findViewById(R.id.rl_return)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						controller.finish();
					}
				});
		((TextView) topView.findViewById(R.id.tv_title)).setText("在线申请");

		// When the launching intent lacks these extras, is_payout defaults to 1 and order_id to 0.
		is_payout = controller.getIntent().getIntExtra("is_payout", 1);
		order_id = controller.getIntent().getLongExtra("order_id", 0);

		findViewById(R.id.tv_next).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						nextClick();
					}
				});
		etName = (EditText) findViewById(R.id.et_name);
		etPhone = (EditText) findViewById(R.id.et_phone);
		etEmail = (EditText) findViewById(R.id.et_email);
		etAddress = (EditText) findViewById(R.id.et_address);
		etGoodName = (EditText) findViewById(R.id.et_good_name);
		etGoodSize = (EditText) findViewById(R.id.et_good_size);
		etGoodNum = (EditText) findViewById(R.id.et_good_num);
		etExportTax = (EditText) findViewById(R.id.et_export_tax);
		etGoodCompent = (EditText) findViewById(R.id.et_good_composition);
	}

	private void nextClick() {
		String nameStr = etName.getText().toString().trim();
		// Checks run in field order and stop at the first failure, so one tap shows one toast; for
		// example, an empty name hides an empty-phone error.
		if (nameStr.equals("")) {
			Toast.makeText(controller, "姓名不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		String phoneStr = etPhone.getText().toString().trim();
		if (phoneStr.equals("")) {
			Toast.makeText(controller, "电话不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		String emailStr = etEmail.getText().toString().trim();
		String addressStr = etAddress.getText().toString().trim();
		String goodNameStr = etGoodName.getText().toString().trim();
		if (goodNameStr.equals("")) {
			Toast.makeText(controller, "商品名称不能为空", Toast.LENGTH_SHORT).show();
			return;
		}

		// 更多信息
		String goodSizeStr = etGoodSize.getText().toString().trim();
		String goodNumStr = etGoodNum.getText().toString().trim();
		String exportTaxStr = etExportTax.getText().toString().trim();
		String goodCompentStr = etGoodCompent.getText().toString().trim();
		if (goodCompentStr.equals("")) {
			Toast.makeText(controller, "商品成分及含量不能为空", Toast.LENGTH_SHORT).show();
			return;
		}

		// Email is validated last, so a bad email is only reported once all required fields are
		// filled.
		if (!emailStr.equals("")) {
			if (!UIutils.judgeEmail(emailStr)) {
				Toast.makeText(controller, "请输入正确的邮箱格式", Toast.LENGTH_SHORT)
						.show();
				return;
			}
		}
		Intent intent = new Intent(controller, CooperationModeViewActivity.class);
		Bundle bundle = new Bundle();
		// Keys do not match widget names one to one: size goes to goods_spec, number to goods_sn
		// and export tax to goods_draw.
		bundle.putInt("type", 0);
		bundle.putString("name", nameStr);
		bundle.putString("phone", phoneStr);
		bundle.putString("email", emailStr);
		bundle.putString("address", addressStr);
		bundle.putString("goods_name", goodNameStr);

		// 更多信息
		bundle.putString("goods_spec", goodSizeStr);
		bundle.putString("goods_sn", goodNumStr);
		bundle.putString("goods_draw", exportTaxStr);
		bundle.putString("goods_compent", goodCompentStr);

		bundle.putLong("order_id", order_id);
		bundle.putInt("is_payout", is_payout);
		// Keys with no form field are still sent, as empty strings plus is_invo 0, so the Bundle
		// always carries every key.
		bundle.putString("goods_pack", "");
		bundle.putString("goods_brand", "");
		bundle.putString("goods_use", "");
		bundle.putString("goods_price", "");
		bundle.putString("rule", "");
		bundle.putString("seaport", "");

		bundle.putString("transport_way", "");
		bundle.putString("export_total", "");
		bundle.putInt("is_invo", 0);
		bundle.putString("invo", "");
		bundle.putString("service_way", "");
		bundle.putString("extend", "");
		bundle.putString("goods_total", "");
		intent.putExtras(bundle);
		controller.startActivityForResult(intent, 1);
	}

	public void setModel(MoreExportModel cmodel) {
		model = cmodel;
	}
}
