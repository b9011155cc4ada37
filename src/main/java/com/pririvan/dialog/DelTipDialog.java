/*
 * Asks the user to confirm a delete: the confirm label calls the registered OnConfirmListener, and
 * the cancel label dismisses. Confirm does not call dismiss() here.
 */
package com.pririvan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pririvan.R;

/**
 * 删除提示
 */
public class DelTipDialog extends Dialog {

    private TextView tvComfirm,tvCancel;

    /**
     * Callback run on each confirm tap; it can be replaced at any time through
     * setOnConfirmListener.
     */
    public interface OnConfirmListener{
        public void OnConfirm();
    }

    private OnConfirmListener listener;

    public DelTipDialog(Context context) {
        super(context, R.style.dialogStyle3);
        setContentView(R.layout.dialog_del_tip);
        tvComfirm=(TextView)findViewById(R.id.tv_comfirm);
        tvCancel=(TextView)findViewById(R.id.tv_cancel);
        tvComfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a confirm tap does nothing.
                if(listener!=null){
                    listener.OnConfirm();
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setOnConfirmListener(OnConfirmListener listener){
        this.listener=listener;
    }
}
