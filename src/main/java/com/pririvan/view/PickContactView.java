/*
 * Builds the contact picker screen: a title bar whose return and add-friend buttons call a
 * delegate, and a contact list widget fed from a list of users. setPickContactor builds an adapter
 * and initialises the list widget, and refreshContactors later pushes new data to the same widget.
 * The item delegate given to setContactorItemdelegate is captured by the adapter when it is built,
 * so it must be set before setPickContactor.
 */
package com.pririvan.view;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pririvan.R;
import com.pririvan.chat.adapter.RcContactAdapter;
import com.pririvan.delegate.items.RcContactorItemDelegate;
import com.pririvan.delegate.view.PickContactViewDelegate;
import com.pririvan.model.User;
import com.pririvan.widgets.RcContactList;

import java.util.ArrayList;
import java.util.List;

public class PickContactView {

    private Activity activity;
    private View view;
    private ListView listView;
    private RcContactList rcContactList;
    protected RcContactAdapter adapter;
    private PickContactViewDelegate delegate;
    private RcContactorItemDelegate contactorItemdelegate;

    public PickContactView(Activity act){
        this.activity = act;
        view = View.inflate(act, R.layout.activity_pick_contact, null);

        //设置头部
        View headView = view.findViewById(R.id.head_top);
        TextView headTitleTv = (TextView)headView.findViewById(R.id.tv_title);
        headTitleTv.setText("联系人");
        headView.findViewById(R.id.rl_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (delegate != null){
                    delegate.onClickReturn();
                }
            }
        });
        // Makes the right-hand icon slot of the title bar visible and uses it as the add-friend
        // button.
        headView.findViewById(R.id.rl_img1).setVisibility(View.VISIBLE);
        ImageView addFriendbtn = (ImageView) headView.findViewById(R.id.iv_img1);
        addFriendbtn.setImageResource(R.mipmap.addxl);
        addFriendbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (delegate != null){
                    delegate.onClickAddedFriend();
                }
            }
        });

        //设置联系人
        rcContactList = (RcContactList) view.findViewById(R.id.contactor_list);
        listView = rcContactList.getListView();
    }

    public View getView() {
        return view;
    }

    public void setPickContactor(List<User> contactList) {
        if (contactList != null) {
            // The adapter gets its own copy of the list while the widget gets the caller's list
            // itself; a null list is ignored, leaving any earlier contents in place.
            adapter = new RcContactAdapter(activity, 0, new ArrayList<>(contactList),contactorItemdelegate);
            rcContactList.init(contactList,adapter);
        }
    }

    public void refreshContactors(List<User> contactList){
        // A null list is ignored, so the list shown does not change.
        if (contactList != null){
            rcContactList.refresh(contactList);
        }
    }

    public void setContactorItemdelegate(RcContactorItemDelegate delegate){
        contactorItemdelegate = delegate;
    }

    public void setDelegate(PickContactViewDelegate delegate) {
        this.delegate = delegate;
    }
}
