/*
 * Collects customer and goods details for an online application and forwards them to
 * MoreExport3Activity. init wires the return and next buttons, reads is_payout and order_id from
 * the launching intent, and binds the input fields. nextClick then trims each field, checks the
 * required ones, and packs everything into a Bundle. The intent values are read once, at
 * construction, so they must already be on the intent that started the hosting activity.
 */
package com.pririvan.More.MoreExport2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pririvan.More.MoreExport3.MoreExport3Activity;
import com.pririvan.R;
import com.pririvan.util.UIutils;

public class MoreExport2View {
    private Activity activity;
    private View view;
    private EditText etName, etPhone,etEmail, etAddress;     //顾客基本信息
    private EditText etGoodName, etGoodSize, etGoodNum, etExportTax,etGoodCompent;       //商品信息
    private int is_payout;      //代理出口是否退税
    private long order_id;      //订单ID
    public MoreExport2View(Activity activity) {
        this.activity = activity;
        view = View.inflate(activity, R.layout.activity_more_export2, null);
        init();
    }

    private void init() {
        //顶部
        View topView = view.findViewById(R.id.head_top);
        topView.findViewById(R.id.rl_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });
        TextView title = (TextView) topView.findViewById(R.id.tv_title);
        title.setText("在线申请");
        //获取代理退税的类型
        is_payout = activity.getIntent().getIntExtra("is_payout", 1);
        order_id = activity.getIntent().getLongExtra("order_id", 0);
        //下一步事件
        view.findViewById(R.id.tv_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nextClick();
            }
        });
        //顾客基本信息
        etName = (EditText) view.findViewById(R.id.et_name);
        etPhone = (EditText) view.findViewById(R.id.et_phone);
        etEmail = (EditText) view.findViewById(R.id.et_email);
        etAddress = (EditText) view.findViewById(R.id.et_address);
        //商品信息
        etGoodName = (EditText) view.findViewById(R.id.et_good_name);
        etGoodSize = (EditText) view.findViewById(R.id.et_good_size);
        etGoodNum = (EditText) view.findViewById(R.id.et_good_num);
        etExportTax = (EditText) view.findViewById(R.id.et_export_tax);
        etGoodCompent= (EditText) view.findViewById(R.id.et_good_composition);
    }

    public View getView() {
        return view;
    }

    /**
     * 提交信息，中间做必填信息检查
     */
    private void nextClick() {
        //顾客信息
        String nameStr = etName.getText().toString().trim();
        // Checks run in order: name, phone, goods name, composition, then email. Only the first
        // failure shows a toast before the method returns, so a form with an empty name and a bad
        // email reports only the name.
        if (nameStr.equals("")) {
            Toast.makeText(activity, "姓名不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        String phoneStr = etPhone.getText().toString().trim();
        if (phoneStr.equals("")) {
            Toast.makeText(activity, "电话不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // Email and address are optional, as are size, number and export tax; they are forwarded
        // even when empty.
        String emailStr=etEmail.getText().toString().trim();
        String addressStr=etAddress.getText().toString().trim();
        //商品
        String goodNameStr=etGoodName.getText().toString().trim();
        if(goodNameStr.equals("")){
            Toast.makeText(activity,"商品名称不能为空",Toast.LENGTH_SHORT).show();
            return;
        }
        String goodSizeStr=etGoodSize.getText().toString().trim();
        String goodNumStr=etGoodNum.getText().toString().trim();
        String exportTaxStr=etExportTax.getText().toString().trim();
        String goodCompentStr=etGoodCompent.getText().toString().trim();
        if(goodCompentStr.equals("")){
            Toast.makeText(activity,"商品成分及含量不能为空",Toast.LENGTH_SHORT).show();
            return;
        }
        // An empty email skips UIutils.judgeEmail entirely, so a blank email never blocks the next
        // step.
        if(!emailStr.equals("")){
            //邮箱格式不正确给出提示
            if(!UIutils.judgeEmail(emailStr)){
                Toast.makeText(activity, "请输入正确的邮箱格式", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        Intent intent = new Intent(activity, MoreExport3Activity.class);
        Bundle bundle = new Bundle();
        // Keys sent to the next screen: each trimmed string, order_id, and is_payout. putLong
        // stores is_payout as a long, so a receiver must read it with a long getter.
        bundle.putString("name",nameStr);
        bundle.putString("phone",phoneStr);
        bundle.putString("email",emailStr);
        bundle.putString("address",addressStr);
        bundle.putString("goods_name",goodNameStr);
        bundle.putString("goods_spec",goodSizeStr);
        bundle.putString("goods_sn",goodNumStr);
        bundle.putString("goods_draw",exportTaxStr);
        bundle.putString("goods_compent",goodCompentStr);
        bundle.putLong("order_id",order_id);
        bundle.putLong("is_payout",is_payout);
        intent.putExtras(bundle);
        // Request code 1; the result returns to the hosting activity, not to this view.
        activity.startActivityForResult(intent, 1);
    }
}
