/*
 * Wraps one inflated notice row. The constructor looks up the title and time text views; setModel
 * fills them from a message and installs click and long-click listeners that pass the bound
 * message to the delegate. The adapter creates one of these per new row and calls setModel again
 * whenever the row is reused.
 */
package com.pririvan.Notice.QuanNotice;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pririvan.R;
import com.pririvan.model.JMessage;
import com.pririvan.tools.StringUtils;
import com.pririvan.util.TimeStampParser;

public class QuanNoticeItemView {

    private View view;
    private TextView timeTv, titleTv;
    private JMessage message;
    private QuanNoticeItemDelegate delegate_src;

    public QuanNoticeItemView(Context context, QuanNoticeItemDelegate delegate) {
        view = View.inflate(context, R.layout.item_quan_notice, null);
        titleTv = (TextView) view.findViewById(R.id.title_tv);
        timeTv = (TextView) view.findViewById(R.id.time_tv);
        delegate_src = delegate;
    }

    public void setModel(JMessage msg) {
        if (msg != null) {
            message = msg;
            final String title = message.getTitle();
            final long time = message.getTime();
            // An empty title leaves the old text, so a reused row can still show the title of an
            // earlier message.
            if (!StringUtils.isEmpty(title)) {
                titleTv.setText(title);
            }
            String strTime = TimeStampParser.timeStampToDateNorTime2(time);
            timeTv.setText(strTime);

            // The listeners read the message field when they fire, so after a rebind they report
            // the newly bound message.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (delegate_src != null && message != null) {
                        delegate_src.onClickItem(message);
                    }
                }
            });

            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (delegate_src != null && message != null) {
                        delegate_src.onLongClickItem(message);
                    }
                    // Returning false leaves the long press unconsumed, so a normal click can also
                    // fire when the finger lifts.
                    return false;
                }
            });
        }

    }

    public View getView() {
        return view;
    }

}
