/*
 * Builds one row for the notice list from item_declaration_list and fills it from a Notice. The
 * constructor inflates the row and finds its three text views. The holder is stored as the row's
 * tag, so code holding only the view can get it back with getTag. setData can run again on a
 * reused row and replaces the click listener each time.
 */
package com.pririvan.Group.GroupDeclarationList;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.pririvan.R;
import com.pririvan.model.Notice;
import com.pririvan.util.TimeStampParser;

public class ItemGroupDeclarationViewHolder {

    private Activity activity;
    private View view;

    private TextView title, time, content;

    public ItemGroupDeclarationViewHolder(Activity activity){
        this.activity = activity;
        view = View.inflate(activity, R.layout.item_declaration_list, null);
        init();
    }

    private void init(){
        title = (TextView) view.findViewById(R.id.tv_title);
        time = (TextView) view.findViewById(R.id.tv_time);
        content = (TextView) view.findViewById(R.id.tv_content);
        view.setTag(this);
    }

    public void setData(final Notice notice, final ItemGroupDeclarationViewHolder.OnItemClickListener listener){

        // A null notice leaves the row's text and its earlier click listener unchanged.
        if(notice != null){
            // A null title or content leaves that text view as it was, which on a reused row is
            // the previous notice's text.
            if (null != notice.getTITLE()){
                title.setText(notice.getTITLE());
            }

            if(null != notice.getCONTENT()){
                content.setText(notice.getCONTENT());
            }

            time.setText(TimeStampParser.timeStampToDateNorTime(notice.getTIME()));

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        // The listener gets the notice's separate fields, not the Notice itself.
                        listener.OnItemClickListener(notice.getTITLE(), notice.getTIME(), notice.getCONTENT());
                    }
                }
            });

        }

    }

    public View getView(){
        return view;
    }

    public interface OnItemClickListener{
        public void OnItemClickListener(String title, long time, String content);
    }

}
