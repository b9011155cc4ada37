/*
 * Holds the two text views of a reply line under a comment and fills them from a SubComment. It
 * tags the inflated view with this holder so the holder can be fetched back through getTag.
 */
package com.pririvan.view.item;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.pririvan.R;
import com.pririvan.model.SubComment;

public class SubCommentViewHolder {

    private TextView tvName;
    private TextView tvContent;

    private View view;

    private Activity activity;

    public SubCommentViewHolder(Activity activity) {
        this.activity = activity;
        view = View.inflate(activity, R.layout.item_sub_comment, null);
        init();
    }

    private void init() {
        tvName = (TextView) view.findViewById(R.id.tv_name);
        tvContent = (TextView) view.findViewById(R.id.tv_content);
        view.setTag(this);
    }

    public void setData(SubComment subComment) {
        if(subComment!=null) {
            if (subComment.getM_NICKNAME() != null) {
                // The nickname is shown with a colon appended. Null fields, or a null SubComment,
                // leave the views unchanged.
                tvName.setText(subComment.getM_NICKNAME()+":");
            }
            if(subComment.getCONTENT()!=null){
                tvContent.setText(subComment.getCONTENT());
            }
        }
    }
    public View getView() {
        return view;
    }
}
