/*
 * Registration screen for one activity, wiring a view object and a model object through two
 * delegate interfaces, with itself in the middle. The view reports user intents (load details,
 * submit an entry) and the activity forwards them to the model. The model's network callbacks come
 * back here to update the view, show a message or move on to payment. The view must get its
 * delegate before onResume, because its requests are dropped while no delegate is set.
 */
package com.pririvan.More.MoreActivityRegistration;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.pririvan.activity.BaseActivity;
import com.pririvan.activity.PayActivity;
import com.pririvan.model.MActivity;

/**
 * Description：活动报名
 */
public class MoreActivityRegistrationActivity extends BaseActivity
        implements MoreActivityRegistrationViewDelegate, MoreActivityRegistrationModelDelegate {
    private MoreActivityRegistrationView mView;
    private MoreActivityRegistrationModel mModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new MoreActivityRegistrationView(this);
        mView.setDelegate(this);

        mModel = new MoreActivityRegistrationModel();
        mModel.setDelegate(this);

        setContentView(mView.getView());
    }

    @Override
    protected void onResume() {
        // Details are fetched on every resume, not only on creation, so coming back to this screen
        // reloads counts and prices.
        mView.getActivityDetail();
        super.onResume();
    }

    /**
     * 获取活动详情
     *
     * @param activity_id
     */
    @Override
    public void vGetActivityDetail(long activity_id) {
        mModel.getActivityDetail(activity_id);
    }

    /**
     * 报名
     *
     * @param activity_id
     * @param name
     * @param phone
     * @param company
     * @param email
     * @param goods_desc
     * @param ticket_type
     */
    @Override
    public void vEnter(long activity_id, String name, String phone, String company, String email, String goods_desc, int ticket_type) {
        mModel.enter(activity_id, name, phone, company, email, goods_desc, ticket_type);
    }

    @Override
    public void mSuccess(MActivity mActivity) {
        mView.setData(mActivity);
    }

    /**
     * 报名成功
     *
     * @param ORDER_SN
     */
    @Override
    public void mSuccessEnter(String ORDER_SN) {
        Toast.makeText(this, "报名成功", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(this, PayActivity.class);
        intent.putExtra("ORDER_SN", ORDER_SN);
        // The order number goes to the payment screen under the key "ORDER_SN", and this screen
        // then finishes, so the filled form is not left behind it.
        startActivityForResult(intent, 1);
        finish();
    }

    @Override
    public void mError(String msg) {
        // Null or empty messages are ignored, which covers an error envelope that has no "msg"
        // field.
        if (msg != null && !msg.equals("")) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
