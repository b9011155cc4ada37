/*
 * Builds a contact-customer-service screen with three selectable rows for QQ, phone and email.
 * typeClick records which row is highlighted. Clicking a different row restyles all three, so that
 * only the chosen row uses the orange background, white text and alternate icon. The QQ and email
 * rows also put a fixed text on the system clipboard when they become selected. The phone row
 * opens a confirmation dialog on every click, and the dialog's right button opens the dialer with
 * a fixed number.
 */
package com.pririvan.view;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pririvan.R;
import com.pririvan.delegate.view.ContactCustomerServiceDelegate;
import com.pririvan.dialog.SimpleTipsDialog;
import com.pririvan.tools.T;

public class ContactCustomerServiceView {
    private View view;
    private Activity act;
    private ContactCustomerServiceDelegate delegate;

    private RelativeLayout rlQQ;
    private RelativeLayout rlPhone;
    private RelativeLayout rlEmail;

    private ImageView ivQQ;
    private ImageView ivPhone;
    private ImageView ivEmail;

    private TextView tvQQ;
    private TextView tvPhone;
    private TextView tvEmail;

    private SimpleTipsDialog tipsDialog;
    /**
     * Row index: 0 for QQ, 1 for phone and 2 for email, starting at 0. Each handler restyles and
     * copies only when its own index differs from this value, so clicking the row that is already
     * selected repeats none of that work.
     */
    private int typeClick = 0;

    public ContactCustomerServiceView(Activity act) {
        this.act = act;
        view = View.inflate(act, R.layout.activity_contact_customer_service, null);
        init();
    }

    private void init() {
        View headTop = view.findViewById(R.id.head_top);
        headTop.findViewById(R.id.rl_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                act.finish();
            }
        });
        TextView tvTitle = (TextView) headTop.findViewById(R.id.tv_title);
        tvTitle.setText("联系客服");

        rlQQ = (RelativeLayout) view.findViewById(R.id.rl_qq);
        rlPhone = (RelativeLayout) view.findViewById(R.id.rl_phone);
        rlEmail = (RelativeLayout) view.findViewById(R.id.rl_email);
        ivQQ = (ImageView) view.findViewById(R.id.iv_qq);
        ivPhone = (ImageView) view.findViewById(R.id.iv_phone);
        ivEmail = (ImageView) view.findViewById(R.id.iv_email);
        tvQQ = (TextView) view.findViewById(R.id.tv_qq);
        tvPhone = (TextView) view.findViewById(R.id.tv_phone);
        tvEmail = (TextView) view.findViewById(R.id.tv_email);
        // Created once and reused for every phone click. Its button listener is attached at the
        // end of init.
        tipsDialog = new SimpleTipsDialog(act);

        //得到剪贴板管理器
        final ClipboardManager cmb = (ClipboardManager) act.getSystemService(Context.CLIPBOARD_SERVICE);
        rlQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This branch runs only while another row is selected, because typeClick starts at
                // 0.
                if (typeClick != 0) {
                    typeClick = 0;
                    rlQQ.setBackgroundResource(R.drawable.shape_rect_orange);
                    rlPhone.setBackgroundResource(R.drawable.layer_frame);
                    rlEmail.setBackgroundResource(R.drawable.layer_frame);
                    ivQQ.setImageResource(R.mipmap.qq2);
                    ivPhone.setImageResource(R.mipmap.phone);
                    ivEmail.setImageResource(R.mipmap.email);
                    tvQQ.setTextColor(act.getResources().getColor(R.color.white));
                    tvPhone.setTextColor(act.getResources().getColor(R.color.textGray));
                    tvEmail.setTextColor(act.getResources().getColor(R.color.textGray));

                    // Padding is set again on all three rows after the background changes, because
                    // setBackgroundResource can replace a view's padding with the padding of the
                    // new drawable.
                    rlQQ.setPadding(0, act.getResources().getDimensionPixelSize(R.dimen.pading_contact), 0, act.getResources().getDimensionPixelSize(R.dimen.pading_contact));
                    rlPhone.setPadding(0, act.getResources().getDimensionPixelSize(R.dimen.pading_contact), 0, act.getResources().getDimensionPixelSize(R.dimen.pading_contact));
                    rlEmail.setPadding(0, act.getResources().getDimensionPixelSize(R.dimen.pading_contact), 0, act.getResources().getDimensionPixelSize(R.dimen.pading_contact));

                    // Places a fixed plain-text value labelled "data" on the system clipboard as
                    // the primary clip.
                    cmb.setPrimaryClip(ClipData.newPlainText("data", "100000001"));
                    T.ShortToast("已复制到黏贴板，100000001");
                }

            }
        });
        rlPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same restyling as the QQ handler, with the phone row highlighted instead; this
                // branch copies nothing to the clipboard.
                if (typeClick != 1) {
                    typeClick = 1;
                    rlQQ.setBackgroundResource(R.drawable.layer_frame);
                    rlPhone.setBackgroundResource(R.drawable.shape_rect_orange);
                    rlEmail.setBackgroundResource(R.drawable.layer_frame);
                    ivQQ.setImageResource(R.mipmap.qq);
                    ivPhone.setImageResource(R.mipmap.phone2);
                    ivEmail.setImageResource(R.mipmap.email);
                    tvQQ.setTextColor(act.getResources().getColor(R.color.textGray));
                    tvPhone.setTextColor(act.getResources().getColor(R.color.white));
                    tvEmail.setTextColor(act.getResources().getColor(R.color.textGray));

                    rlQQ.setPadding(0, act.getResources().getDimensionPixelSize(R.dimen.pading_contact), 0, act.getResources().getDimensionPixelSize(R.dimen.pading_contact));
                    rlPhone.setPadding(0, act.getResources().getDimensionPixelSize(R.dimen.pading_contact), 0, act.getResources().getDimensionPixelSize(R.dimen.pading_contact));
                    rlEmail.setPadding(0, act.getResources().getDimensionPixelSize(R.dimen.pading_contact), 0, act.getResources().getDimensionPixelSize(R.dimen.pading_contact));
                }
                // The dialog is shown outside the if, so it appears even when the phone row is
                // already selected.
                tipsDialog.show("提示", "是否拨打该电话号码", "取消", "确定");
            }
        });
        rlEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (typeClick != 2) {
                    typeClick = 2;
                    rlQQ.setBackgroundResource(R.drawable.layer_frame);
                    rlPhone.setBackgroundResource(R.drawable.layer_frame);
                    rlEmail.setBackgroundResource(R.drawable.shape_rect_orange);
                    ivQQ.setImageResource(R.mipmap.qq);
                    ivPhone.setImageResource(R.mipmap.phone);
                    ivEmail.setImageResource(R.mipmap.email2);
                    tvQQ.setTextColor(act.getResources().getColor(R.color.textGray));
                    tvPhone.setTextColor(act.getResources().getColor(R.color.textGray));
                    tvEmail.setTextColor(act.getResources().getColor(R.color.white));

                    rlQQ.setPadding(0, act.getResources().getDimensionPixelSize(R.dimen.pading_contact), 0, act.getResources().getDimensionPixelSize(R.dimen.pading_contact));
                    rlPhone.setPadding(0, act.getResources().getDimensionPixelSize(R.dimen.pading_contact), 0, act.getResources().getDimensionPixelSize(R.dimen.pading_contact));
                    rlEmail.setPadding(0, act.getResources().getDimensionPixelSize(R.dimen.pading_contact), 0, act.getResources().getDimensionPixelSize(R.dimen.pading_contact));

                    cmb.setPrimaryClip(ClipData.newPlainText("data", "service@support.example"));
                    T.ShortToast("已复制到黏贴板，service@support.example");
                }

            }
        });

        // Both buttons dismiss the dialog, and neither uses the position argument.
        tipsDialog.setOnItemClickListener(new SimpleTipsDialog.OnItemClickListener() {
            @Override
            public void LeftClick(int postion) {
                tipsDialog.dismiss();
            }

            @Override
            public void RightClick(int postion) {
                tipsDialog.dismiss();
                //打开拨号界面
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4001234567"));
                // Starts the dialer activity in a new task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                act.startActivity(intent);
            }
        });
    }

    public void setDelegate(ContactCustomerServiceDelegate delegate) {
        this.delegate = delegate;
    }

    public View getView() {
        return view;
    }
}
