/*
 * Drives the first step of two flows, registration (type 0) or password recovery (type 1), with
 * type read from the launching intent. The send-code button hands the trimmed phone number to the
 * delegate's sendCode and then starts a once-a-second countdown that blocks resending until it
 * ends. The Timer thread only posts messages, and the Handler applies the label changes on the
 * thread that built this view. The next button checks that the phone and code are not empty and
 * then forwards both, with type, to nextClick.
 */
package com.pririvan.view;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pririvan.R;
import com.pririvan.delegate.view.Register1Delegate;
import com.pririvan.util.UIutils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 注册第一个界面
 */
public class Register1View {
    private Activity act;
    private View view;
    private TextView tvNext;
    private TextView tvSendCode;
    private EditText etPhoneNum, etCode;
    private Register1Delegate delegate;
    /**
     * Gates send-code clicks: it goes false when a countdown starts and true again only when the
     * countdown reaches 0.
     */
    private boolean isClick = true;
    private int countdown = 60;
    private int type;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object, so
     * ticks posted from the Timer thread update tvSendCode there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // Example: verificationCodeSuccess sets 59, so the first tick shows 58S, the 58th
                // tick shows 1S, and the 59th tick reaches 0 and restores the label.
                countdown--;
                if (countdown == 0) {
                    isClick = true;
                    tvSendCode.setText("获取验证码");
                    // Stops further ticks for this Timer; the next send creates a new Timer and
                    // TimerTask.
                    timer.cancel();
                } else {
                    tvSendCode.setText(countdown + "S后重新发送");
                }
            }
            super.handleMessage(msg);
        }
    };
    private Timer timer = null;
    private TimerTask task = null;

    public Register1View(Activity activity) {
        this.act = activity;
        view = View.inflate(activity, R.layout.activity_register1, null);
        // Defaults to 0 when the extra is missing, so the screen then behaves as registration.
        this.type = activity.getIntent().getIntExtra("type", 0);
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
        // Any type other than 0 or 1 leaves the title from the layout unchanged.
        if (type == 0) {
            title.setText("会员注册");
        } else if (type == 1) {
            title.setText("找回密码");
        }
        etPhoneNum = (EditText) view.findViewById(R.id.et_phoneNum);
        etCode = (EditText) view.findViewById(R.id.et_code);
        tvSendCode = (TextView) view.findViewById(R.id.tv_sendCode);
        tvNext = (TextView) view.findViewById(R.id.tv_next);
        UIutils.LimitPhoneNum(etPhoneNum);
        tvSendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While the countdown runs, taps are ignored with no message.
                if (isClick) {
                    String phoneNub = etPhoneNum.getText().toString().trim();
                    if (phoneNub.equals("")) {
                        Toast.makeText(act, "请输入手机号码", Toast.LENGTH_SHORT).show();
                    } else {
                        delegate.sendCode(phoneNub, type);
                        // The countdown starts as soon as sendCode returns; no result from it is
                        // examined here.
                        verificationCodeSuccess();
                    }
                }
            }
        });
        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nextEvent();
            }
        });
    }

    /**
     * The code is only checked for being non-empty, and checking it against the sent value is left
     * to the delegate.
     */
    private void nextEvent() {
        String phoneNum = etPhoneNum.getText().toString().trim();
        if (phoneNum.equals("")) {
            Toast.makeText(act, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }

        String code = etCode.getText().toString().trim();
        if (code.equals("")) {
            Toast.makeText(act, "请先获取验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        delegate.nextClick(phoneNum, code, type);
    }

    /**
     * Each call builds a new Timer and TimerTask, because a cancelled Timer cannot schedule again.
     */
    private void verificationCodeSuccess() {
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                handler.obtainMessage(1).sendToTarget();
            }
        };
        isClick = false;
        countdown = 59;
        // First tick after 1000 ms, then every 1000 ms, until the handler cancels the timer at 0.
        timer.schedule(task, 1000, 1000);
    }

    /**
     * Both click paths call the delegate without a null check, so this must be set before the user
     * can tap.
     */
    public void setDelegate(Register1Delegate delegate) {
        this.delegate = delegate;
    }

    public View getView() {
        return view;
    }
}
