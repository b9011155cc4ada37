/*
 * One row of the subscribe-notice list. It inflates the row layout once. On each bind it shows the
 * message title and its formatted time, then installs tap and long-press listeners that report the
 * bound message to the delegate. The adapter reuses rows, so every bind overwrites the stored
 * message and listeners.
 */
package com.pririvan.Notice.SubscribeNotice;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pririvan.R;
import com.pririvan.model.JMessage;
import com.pririvan.tools.StringUtils;
import com.pririvan.util.TimeStampParser;

public class SubscribeNoticeItemView {

    private TextView timeTv;
    private TextView titleTv;
    private SubscribeNoticeItemDelegate delegate;
    private JMessage message;
    private View view;

    public SubscribeNoticeItemView(Context context, SubscribeNoticeItemDelegate delegate) {
        view = View.inflate(context, R.layout.item_subscribe_notify, null);
        timeTv = (TextView) view.findViewById(R.id.time_tv);
        titleTv = (TextView) view.findViewById(R.id.title_tv);
        this.delegate = delegate;
    }

    public void setModel(JMessage msg) {
        // A null message leaves the row exactly as it was.
        if (msg != null) {
            this.message = msg;
            long time = message.getTime();
            String title = message.getTitle();
            // An empty title leaves the title text view unchanged.
            if (!StringUtils.isEmpty(title)) {
                titleTv.setText(title);
            }
            String strTime = TimeStampParser.timeStampToDateNorTime2(time);
            timeTv.setText(strTime);
            setClickEvent();
        }
    }

    private void setClickEvent() {
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override public boolean onLongClick(View view) {
                // The listeners read the message field when they fire, so they report whichever
                // message was bound last.
                if (delegate != null && message != null) {
                    delegate.onLongClickItem(message);
                }
                // Returning false leaves the long press unconsumed, so the click callback can
                // still follow when the finger lifts.
                return false;
            }
        });

        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                if (delegate != null && message != null) {
                    delegate.onClickItem(message);
                }
            }
        });
    }

    public View getView() {
        return view;
    }

}
