/*
 * Shows a titled text dialog with a cancel label. show(title, content) fills and shows it
 * directly; show(code) instead looks the code up through SearchMsgManager and, when the JSON reply
 * has status 1, shows its result field under a fixed title. A failed request, any other status or
 * a parse error leaves the dialog unshown.
 */
package com.pririvan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pririvan.R;
import com.pririvan.interfaces.NetStringListener;
import com.pririvan.msgs.SearchMsgManager;

/**
 * 说明 Dialog
 */
public class DescDialog extends Dialog {

    private TextView tvTitle,tvContent;
    public DescDialog(Context context) {
        super(context, R.style.dialogStyle3);
        setContentView(R.layout.dialog_desc);
        tvTitle=(TextView)findViewById(R.id.tv_title);
        tvContent=(TextView)findViewById(R.id.tv_content);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Shows nothing itself; display waits for the lookup callback.
     */
    public void show(String p_code){
        searchByCode(p_code);
    }

    public void show(String title,String content){
        tvTitle.setText(title);
        tvContent.setText(content);
        super.show();
    }

    /**
     * 按编号查询，成功后显示结果
     */
    public void searchByCode(String number){
        SearchMsgManager.searchByCode(number, new NetStringListener() {
            public void retuenResult(String data, boolean isfail) {
                try {
                    if (!isfail) {
                        // The reply is read as a JSON object with an integer status and a string
                        // result; getIntValue gives 0 for a missing status, which then counts as a
                        // failure.
                        JSONObject jsonObject = JSON.parseObject(data);
                        int status = jsonObject.getIntValue("status");
                        if (status == 1) {
                            String resultStr = jsonObject.getString("result");
                            show("子目注释明细", resultStr);
                        }
                    }
                }catch (Exception ex){}
            }
        });
    }
}
