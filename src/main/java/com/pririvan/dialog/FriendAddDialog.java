/*
 * Collects a free-text remark for a friend request or a friend note: show(int, listener) picks the
 * title by type and shows the dialog, and the send label passes the typed text to the listener
 * with false, then dismisses.
 */
package com.pririvan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pririvan.R;
import com.pririvan.interfaces.ReadChenMsgListener;

/**
 * 添加好友 Dialog
 */
public class FriendAddDialog extends Dialog {

    private EditText etRemark;
    private ReadChenMsgListener listener;
    private TextView tvSend,tvDialogTitle;
    public FriendAddDialog(Context context) {
        super(context, R.style.dialogStyle2);
        setContentView(R.layout.dialog_friend_add);
        etRemark=(EditText) findViewById(R.id.et_remark);
        tvSend=(TextView)findViewById(R.id.tv_send);
        tvDialogTitle=(TextView)findViewById(R.id.tv_dialog_title);
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is passed even when empty, and the field is not cleared, so it keeps
                // its text for the next show.
                String content=etRemark.getText().toString();
                listener.retuenResult(content,false);
                dismiss();
            }
        });
    }

    public void show(int type,ReadChenMsgListener msgListener){
        listener=msgListener;
        // Type 0 gives the request title; every other value gives the note title.
        if (type==0){
            tvDialogTitle.setText("好友申请");
        }
        else{
            tvDialogTitle.setText("好友备注");
        }
        super.show();
    }
}
