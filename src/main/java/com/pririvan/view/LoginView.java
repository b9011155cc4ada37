/*
 * Builds the member login screen from the activity_login layout, wires its buttons, and hands a
 * login attempt to a LoginViewDelegate. The constructor inflates the layout and runs init. init
 * hides the header's return control, sets the title, stores the widget references, attaches the
 * click handlers and pre-fills the account from the cached "user_phone" value. showData can later
 * replace the avatar and account with values from a User. The host activity displays
 * getLoginView() and receives the results of every screen started here under request code 1.
 */
package com.pririvan.view;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pririvan.R;
import com.pririvan.activity.MainActivity;
import com.pririvan.activity.Register1Activity;
import com.pririvan.app.MyApp;
import com.pririvan.delegate.view.LoginViewDelegate;
import com.pririvan.model.User;
import com.pririvan.tools.MD5Util;
import com.pririvan.util.UIutils;

/**
 * 登录界面view
 */

public class LoginView extends BaseView {
    private Activity act;
    private View loginView;
    private TextView tvForget; // 忘记密码
    private TextView tvLogin; // 登录
    private TextView tvLook; // 随便看看
    private TextView tvRegister;// 注册
    private ImageView ivHeadicon; // 用户头像
    private ImageView ivHint; // 密码显示与隐藏
    /**
     * True while the password is shown as plain text; it starts false to match the masked field,
     * and the eye handler flips it on each tap.
     */
    private boolean isShow = false;
    private EditText etAccount;// 用户账号(手机号)
    private EditText etPsw;// 用户密码
    private LoginViewDelegate delegate;

    public LoginView(Activity act) {
        this.act = act;
        loginView = View.inflate(act, R.layout.activity_login, null);
        init(loginView);
    }

    @Override
    public void showData(Object obj, int netflag) {
        // The cast expects obj to be a User, and netflag is not read. Null fields are skipped, so
        // the account pre-filled from the cache stays unless the User carries one.
        User user = (User) obj;
        if (user.getM_HEADER() != null) {
            UIutils.setIcon(ivHeadicon, user.getM_HEADER()); // 加载头像
        }
        if (user.getM_ACCOUNT() != null) {
            etAccount.setText(user.getM_ACCOUNT()); // 用户账号(手机号)
        }
    }

    private void init(View loginView) {
        View view = loginView.findViewById(R.id.head_top);
        view.findViewById(R.id.rl_return).setVisibility(View.GONE);
        TextView title = (TextView) view.findViewById(R.id.tv_title);
        title.setText("会员登录");
        ivHeadicon = (ImageView) loginView.findViewById(R.id.iv_headicon);
        etAccount = (EditText) loginView.findViewById(R.id.et_account);
        etPsw = (EditText) loginView.findViewById(R.id.et_psw);
        tvForget = (TextView) loginView.findViewById(R.id.tv_forget);
        tvLogin = (TextView) loginView.findViewById(R.id.tv_login);
        tvLook = (TextView) loginView.findViewById(R.id.tv_look);
        tvRegister = (TextView) loginView.findViewById(R.id.tv_register);
        ivHint = (ImageView) loginView.findViewById(R.id.iv_hint);
        // 忘记密码
        tvForget.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(act, Register1Activity.class);
                // Register1Activity serves two flows that differ only by this extra: type 1 for a
                // forgotten password here, and type 0 for registration below.
                intent.putExtra("type", 1);
                act.startActivityForResult(intent, 1);

            }
        });
        // 登录
        tvLogin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                login();
            }
        });
        // 随便看看
        tvLook.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 随便看看跳转到主界面

                Intent intent = new Intent(act, MainActivity.class);
                intent.putExtra("type", 1);
                // All three navigations use request code 1, so the host activity cannot tell their
                // results apart by the request code.
                act.startActivityForResult(intent, 1);

            }
        });
        // 注册
        tvRegister.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(act, Register1Activity.class);
                intent.putExtra("type", 0);
                act.startActivityForResult(intent, 1);
            }
        });
        // 从缓存中获取曾经登录过的账户并赋值给账户栏
        String phoneNum = MyApp.getCache().getAsString("user_phone");
        // An empty cached value is ignored, which leaves the account field as the layout defines
        // it.
        if (phoneNum != null && !phoneNum.equals("")) {
            etAccount.setText(phoneNum);
        }
        // 密码显示与隐藏
        ivHint.setOnClickListener(new View.OnClickListener() {  // 登录界面的眼睛

            @Override
            public void onClick(View arg0) {
                // The variation flags only take effect when they are combined with
                // TYPE_CLASS_TEXT. Switching between the PASSWORD and VISIBLE_PASSWORD variations
                // is what masks or reveals the text.
                if (isShow) {
                    // 隐藏密码
                    etPsw.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    isShow = false;
                    ivHint.setImageResource(R.mipmap.eye_close);
                } else {
                    // 显示密码
                    etPsw.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                            | InputType.TYPE_CLASS_TEXT);
                    isShow = true;
                    ivHint.setImageResource(R.mipmap.eye);
                }

            }
        });
    }

    /**
     * 登录
     */
    private void login() {
        // trim cannot return null, so the null checks never fail. A field holding only spaces
        // counts as empty. The account is checked first, so with both fields empty only the
        // account prompt appears.
        String account = etAccount.getText().toString().trim();
        if(account!=null && !account.equals("")){
            String password = etPsw.getText().toString().trim();
            if(password != null && !password.equals("")){
                // The delegate receives the MD5Util.get32MD5 digest of the trimmed password in
                // place of the typed text.
                String MD5password = MD5Util.get32MD5(password);
                delegate.loginClick(account, MD5password);
            }else{
                //请输入密码
                Toast.makeText(act,"请输入密码",Toast.LENGTH_SHORT).show();
            }
        }else{
            //请输入账号
            Toast.makeText(act,"请输入账号",Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Must be called before the login button is pressed, because login calls the delegate without
     * a null check and would throw NullPointerException.
     */
    public void setDelegate(LoginViewDelegate delegate) {
        this.delegate = delegate;
    }
    public View getLoginView() {
        return loginView;
    }
}
