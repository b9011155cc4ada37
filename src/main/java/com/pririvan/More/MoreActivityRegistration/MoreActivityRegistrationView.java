/*
 * Builds and drives the registration form. It inflates the layout, finds the header, activity
 * summary, four ticket cards and five input fields, and tracks which ticket card is selected. The
 * activity id comes from the launching Intent's "activity_id" extra at construction, and it is
 * sent back through the delegate both when details are requested and when the form is submitted.
 * setData fills the summary and the ticket cards from an MActivity, and submit checks that name
 * and phone are filled before passing every field, with the chosen ticket type, to the delegate.
 */
package com.pririvan.More.MoreActivityRegistration;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pririvan.R;
import com.pririvan.model.MActivity;
import com.pririvan.tools.T;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Description：活动报名
 */
public class MoreActivityRegistrationView {
    /**
     * The hosting screen, used to read the launch Intent and to close when the header's return
     * control is tapped.
     */
    private Activity activity;
    private View view;
    private TextView tvActivityName;//活动名称
    private TextView tvActivtyTime;//活动时间
    private TextView tvActivityAdress;//地点
    private TextView tvActivityJoinCount;//报名人数

    /**
     * Four included card layouts that share the same child ids, so each lookup in init goes
     * through its own card's root to find the right fee, multiplier and count text.
     */
    private View free;//免费票
    private View freeMore;//更多免费票
    private View ticket;//门票
    private View ticketMore;//更多门票

    private TextView freeMoney;//费用
    private TextView freeMul;//票倍数
    private TextView freeCount;//票数量

    private TextView freeMoreMoney;//费用
    private TextView freeMoreMul;//票倍数
    private TextView freeMoreCount;//票数量

    private TextView ticketMoney;//费用
    private TextView ticketMul;//票倍数
    private TextView ticketCount;//票数量

    private TextView ticketMoreMoney;//费用
    private TextView ticketMoreMul;//票倍数
    private TextView ticketMoreCount;//票数量

    private RelativeLayout freeRootView;
    private RelativeLayout freeMoreRootView;
    private RelativeLayout ticketRootView;
    private RelativeLayout ticketMoreRootView;

    private EditText etName;
    private EditText etPhone;
    private EditText etCompany;
    private EditText etEmail;
    private EditText etGoods;

    private TextView tvSubmit;

    private MoreActivityRegistrationViewDelegate delegate;
    /**
     * Read once in init; it is 0 when the Intent carries no "activity_id" extra.
     */
    private long activity_id;

    /**
     * initTicket starts it at 2, and each card's click listener sets the card's own value: ticket
     * 0, ticketMore 1, free 2, freeMore 3.
     */
    private int ticketType;//票的类型 0 为门票  1为多人门票 2为免费票 3为多人免费票

    public MoreActivityRegistrationView(Activity activity) {
        this.activity = activity;
        // Inflated with no parent; the activity attaches it through getView and setContentView.
        view = View.inflate(activity, R.layout.activity_more_activity_registration, null);
        init();
    }

    private void init() {
        activity_id = activity.getIntent().getLongExtra("activity_id", 0);

        View topView = view.findViewById(R.id.head_top);
        View rl_return = topView.findViewById(R.id.rl_return);
        rl_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });
        TextView tv_title = (TextView) topView.findViewById(R.id.tv_title);
        tv_title.setText("活动报名");

        tvActivityName = (TextView) view.findViewById(R.id.tv_activity_name);
        tvActivtyTime = (TextView) view.findViewById(R.id.tv_activty_time);
        tvActivityAdress = (TextView) view.findViewById(R.id.tv_activity_adress);
        tvActivityJoinCount = (TextView) view.findViewById(R.id.tv_activity_join_count);

        free = view.findViewById(R.id.free);
        freeMore = view.findViewById(R.id.free_more);
        ticket = view.findViewById(R.id.ticket);
        ticketMore = view.findViewById(R.id.ticket_more);

        freeMoney = (TextView) free.findViewById(R.id.tv_ticket_fee);
        freeMoreMoney = (TextView) freeMore.findViewById(R.id.tv_ticket_fee);
        ticketMoney = (TextView) ticket.findViewById(R.id.tv_ticket_fee);
        ticketMoreMoney = (TextView) ticketMore.findViewById(R.id.tv_ticket_fee);

        freeMul = (TextView) free.findViewById(R.id.tv_ticket_num);
        freeMoreMul = (TextView) freeMore.findViewById(R.id.tv_ticket_num);
        ticketMul = (TextView) ticket.findViewById(R.id.tv_ticket_num);
        ticketMoreMul = (TextView) ticketMore.findViewById(R.id.tv_ticket_num);

        freeCount = (TextView) free.findViewById(R.id.tv_num);
        freeMoreCount = (TextView) freeMore.findViewById(R.id.tv_num);
        ticketCount = (TextView) ticket.findViewById(R.id.tv_num);
        ticketMoreCount = (TextView) ticketMore.findViewById(R.id.tv_num);

        freeRootView = (RelativeLayout) free.findViewById(R.id.rootView);
        freeMoreRootView = (RelativeLayout) freeMore.findViewById(R.id.rootView);
        ticketRootView = (RelativeLayout) ticket.findViewById(R.id.rootView);
        ticketMoreRootView = (RelativeLayout) ticketMore.findViewById(R.id.rootView);

        etName = (EditText) view.findViewById(R.id.et_name);
        etPhone = (EditText) view.findViewById(R.id.et_phone);
        etCompany = (EditText) view.findViewById(R.id.et_company);
        etEmail = (EditText) view.findViewById(R.id.et_email);
        etGoods = (EditText) view.findViewById(R.id.et_goods);

        tvSubmit = (TextView) view.findViewById(R.id.tv_submit);

        // The selection and the card backgrounds are set before the submit listener exists, so a
        // submission always carries one of the four ticket types.
        initTicket();

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });
    }

    /**
     * 提交
     */
    private void submit() {
        // Name and phone are required after trimming, so input of only spaces counts as empty, and
        // the check stops at the first missing field with one message; company, email and goods
        // may be sent as empty strings.
        String name = etName.getText().toString().trim();
        if (name.equals("")) {
            T.ShortToast("请输入名字");
            return;
        }
        String phone = etPhone.getText().toString().trim();
        if (phone.equals("")) {
            T.ShortToast("请输入电话号码");
            return;
        }
        String company = etCompany.getText().toString().trim();
        String email = etEmail.getText().toString().trim();
        String goods = etGoods.getText().toString().trim();

        // With no delegate set, a valid form is dropped without any message.
        if (delegate != null) {
            delegate.vEnter(activity_id, name, phone, company, email, goods, ticketType);
        }
    }

    /**
     * 设置数据
     */
    public void setData(MActivity mActivity) {
        // A null result leaves whatever was shown before unchanged.
        if (mActivity == null) {
            return;
        }
        String activityName = mActivity.getNAME();
        if (activityName != null) {
            tvActivityName.setText(activityName);
        }

        // The dates are millisecond timestamps, formatted in the device's default locale and time
        // zone. The start and end use "yyyy-MM-dd(E) HH:mm " and are joined by "至". The join
        // deadline goes on a second line in the shorter "MM-dd HH:mm " form.
        String startTime = formatTime(mActivity.getBEGIN_DATE());
        String endTime = formatTime(mActivity.getEND_DATE());
        String joinData = formatTime2(mActivity.getJOIN_DATE());
        tvActivtyTime.setText(startTime + "至" + endTime + "\n" + joinData + "报名截止");

        String activityAddress = mActivity.getADDR();
        if (activityAddress != null) {
            tvActivityAdress.setText(activityAddress);
        }

        // Plain concatenation: 12 joined with a limit of 50 gives "已有12人报名限50人报名".
        tvActivityJoinCount.setText("已有" + mActivity.getJOIN_COUNT() + "人报名限"
                + String.valueOf(mActivity.getJOIN_LIMIT()) + "人报名");


        // Each card's count shows the matching MActivity field as delivered, and fee text below is
        // set only on the two paid cards.
        freeCount.setText(String.valueOf(mActivity.getFREE_TICKET()));
        freeMoreCount.setText(String.valueOf(mActivity.getFREE_TICKET_MUL()));
        ticketCount.setText(String.valueOf(mActivity.getTICKET()));
        ticketMoreCount.setText(String.valueOf(mActivity.getTICKET_MUL()));

        // Both multi-person cards show the same NUM_OF_MUL value; for example, 5 shows "/5人" on
        // each.
        freeMoreMul.setText("/" + String.valueOf(mActivity.getNUM_OF_MUL()) + "人");
        ticketMoreMul.setText("/" + String.valueOf(mActivity.getNUM_OF_MUL()) + "人");

        double singleTicket = mActivity.getPRICE_SINGLE();
        // A price of exactly 0.0 shows "免费". Any other price gets the "￥" prefix and keeps the
        // double's default text, so 30 shows as "￥30.0".
        if (singleTicket == 0.0) {
            ticketMoney.setText("免费");
        } else {
            ticketMoney.setText("￥" + singleTicket);
        }
        double complexTicket = mActivity.getPRICE_MUL();
        if (complexTicket == 0.0) {
            ticketMoreMoney.setText("免费");
        } else {
            ticketMoreMoney.setText("￥" + complexTicket);
        }
    }

    /**
     * The selection lives in ticketType and is shown by background: the chosen card gets menpiao_c
     * and the other three get menpiao, and the single free card starts out selected. Each listener
     * first compares ticketType with its own value, so tapping the card that is already selected
     * does nothing; otherwise it resets all four backgrounds and stores its type.
     */
    private void initTicket() {
        freeRootView.setBackgroundResource(R.mipmap.menpiao_c);
        ticketType = 2;

        freeRootView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (ticketType != 2) {
                    freeRootView.setBackgroundResource(R.mipmap.menpiao_c);
                    freeMoreRootView.setBackgroundResource(R.mipmap.menpiao);
                    ticketRootView.setBackgroundResource(R.mipmap.menpiao);
                    ticketMoreRootView.setBackgroundResource(R.mipmap.menpiao);

                    ticketType = 2;
                }

            }
        });
        freeMoreRootView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (ticketType != 3) {
                    freeRootView.setBackgroundResource(R.mipmap.menpiao);
                    freeMoreRootView.setBackgroundResource(R.mipmap.menpiao_c);
                    ticketRootView.setBackgroundResource(R.mipmap.menpiao);
                    ticketMoreRootView.setBackgroundResource(R.mipmap.menpiao);

                    ticketType = 3;
                }

            }
        });

        ticketRootView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                if (ticketType != 0) {
                    freeRootView.setBackgroundResource(R.mipmap.menpiao);
                    freeMoreRootView.setBackgroundResource(R.mipmap.menpiao);
                    ticketRootView.setBackgroundResource(R.mipmap.menpiao_c);
                    ticketMoreRootView.setBackgroundResource(R.mipmap.menpiao);

                    ticketType = 0;
                }
            }
        });
        ticketMoreRootView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (ticketType != 1) {
                    freeRootView.setBackgroundResource(R.mipmap.menpiao);
                    freeMoreRootView.setBackgroundResource(R.mipmap.menpiao);
                    ticketRootView.setBackgroundResource(R.mipmap.menpiao);
                    ticketMoreRootView.setBackgroundResource(R.mipmap.menpiao_c);

                    ticketType = 1;
                }

            }
        });
    }

    private String formatTime(long timeStamp) {
        Date date = new Date(timeStamp);
        // "(E)" adds the short weekday name in the default locale, and the pattern's trailing
        // space is part of every result.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd(E) HH:mm ");
        return simpleDateFormat.format(date);
    }

    private String formatTime2(long timeStamp) {
        Date date = new Date(timeStamp);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm ");
        return simpleDateFormat.format(date);
    }

    /**
     * This delegate receives both the detail requests and the submissions; the activity sets it
     * right after construction.
     */
    public void setDelegate(MoreActivityRegistrationViewDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * 获取活动详情
     */
    public void getActivityDetail() {
        if (delegate != null) {
            delegate.vGetActivityDetail(activity_id);
        }
    }

    public View getView() {
        return view;
    }
}
