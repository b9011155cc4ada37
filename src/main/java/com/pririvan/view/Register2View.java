/*
 * Drives the second step: creating a password (type 0) or setting a new one in recovery (type 1),
 * using the phone and identify_code passed in the launching intent. For type 1 it hides the three
 * description texts and relabels the submit button. An eye icon toggles whether the password is
 * masked. On submit the trimmed password must be non-empty and at least 6 characters long, and an
 * identify code must be present. Only then is the password hashed with MD5Util.get32MD5 and passed
 * to the delegate together with phone, code and type.
 */
package com.pririvan.view;

import android.app.Activity;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pririvan.R;
import com.pririvan.delegate.view.Register2Delegate;
import com.pririvan.tools.MD5Util;
import com.pririvan.util.UIutils;

/**
 * 注册第二个界面
 */
public class Register2View {
    private Activity act;
    private Register2Delegate delegate;
    private ImageView ivHint;
    private EditText etPsw;
    private TextView tvRegister;
    private View view;
    /**
     * Tracks whether the password is visible; it starts false, so the first tap on the icon
     * reveals the text.
     */
    private boolean isShow = false;
    private String identifyCode, phone;
    private int type;
    private TextView desc1, desc2, desc3;

    public Register2View(Activity activity) {
        this.act = activity;
        view = View.inflate(activity, R.layout.activity_register2, null);
        this.type = activity.getIntent().getIntExtra("type", 0);
        // Null when the extra is missing, in which case the submit click does nothing at all.
        identifyCode = activity.getIntent().getStringExtra("identify_code");
        phone = activity.getIntent().getStringExtra("phone");
        init();
    }

    private void init() {
        View topView = view.findViewById(R.id.head_top);
        topView.findViewById(R.id.rl_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                act.finish();
            }
        });
        TextView title = (TextView) topView.findViewById(R.id.tv_title);
        if (type == 0) {
            title.setText("创建密码");
        } else if (type == 1) {
            title.setText("找回密码");
        }
        etPsw = (EditText) view.findViewById(R.id.et_psw);
        ivHint = (ImageView) view.findViewById(R.id.iv_hint);
        tvRegister = (TextView) view.findViewById(R.id.tv_register);
        desc1 = (TextView) view.findViewById(R.id.desc1);
        desc2 = (TextView) view.findViewById(R.id.desc2);
        desc3 = (TextView) view.findViewById(R.id.desc3);
        // Recovery mode shows no description texts and uses a completion label in place of the
        // register label.
        if (type == 1) {
            desc1.setVisibility(View.GONE);
            desc2.setVisibility(View.GONE);
            desc3.setVisibility(View.GONE);
            tvRegister.setText("完成");
        }
        UIutils.LimitWordNum(etPsw, 16);
        ivHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isShow) {
                    // setInputType replaces the whole input type, so the text class and the
                    // password variation must be combined in one value.
                    etPsw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    isShow = false;
                    ivHint.setImageResource(R.mipmap.eye_close);
                } else {
                    etPsw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    isShow = true;
                    ivHint.setImageResource(R.mipmap.eye);
                }
            }
        });
        tvRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming means surrounding spaces do not count: " abc12 " becomes "abc12",
                // length 5, and is rejected by the 6-character rule.
                String psw = etPsw.getText().toString().trim();
                if (psw.equals("")) {
                    Toast.makeText(act, "请输入密码", Toast.LENGTH_SHORT).show();
                } else if (psw.length() < 6) {
                    Toast.makeText(act, "密码至少为6位", Toast.LENGTH_SHORT).show();
                } else if (identifyCode != null) {
                    // Only the hash is passed on; the delegate never receives the typed password.
                    String MD5psw = MD5Util.get32MD5(psw);
                    delegate.pswCallBack(MD5psw, phone, identifyCode, type);
                }
            }
        });
    }

    public void setDelegate(Register2Delegate delegate) {
        this.delegate = delegate;
    }

    public View getView() {
        return view;
    }
}
