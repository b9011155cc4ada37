/*
 * Renders one contact row with an optional alphabet section header, an avatar and a name. setModel
 * fills the row from a User and compares its initial letter with the previous row's user to decide
 * on the header. It then binds the click listeners, which read the stored user when tapped. A row
 * tap passes the user to the delegate, and an avatar tap passes only the user name.
 */
package com.pririvan.view.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pririvan.R;
import com.pririvan.app.MyApp;
import com.pririvan.delegate.items.RcContactorItemDelegate;
import com.pririvan.model.User;
import com.pririvan.tools.StringUtils;
import com.pririvan.util.OssFileUrlParser;

public class RcContactorItem {

    private View view;

    private LinearLayout llItem;

    private ImageView avatar;

    private TextView  headerView;

    private TextView nameView;

    private User user;

    private RcContactorItemDelegate delegate;

    public RcContactorItem(Context context,int res,RcContactorItemDelegate docDelegate){
        // A res of 0 selects the default contact row layout. The lookups below expect any other
        // layout to contain the ll_item, avatar, name and header IDs.
        if(res==0){
            view = View.inflate(context, R.layout.item_row_contact, null);
        }else {
            view = View.inflate(context, res, null);
        }

        llItem = (LinearLayout) view.findViewById(R.id.ll_item);
        avatar = (ImageView) view.findViewById(R.id.avatar);
        nameView = (TextView) view.findViewById(R.id.name);
        headerView = (TextView) view.findViewById(R.id.header);
        this.delegate = docDelegate;
    }

    public void setModel(User u,User preUser,int position) {

        user = u;
        String username = user.getNickName();

        // The nickname is preferred, and the user name is used only when the nickname is null.
        if(username == null){
            username = user.getUserName();
        }

        String header = user.getInitialLetter();

        // The header shows on the first row or when the letter differs from the previous user's,
        // so a letter-sorted list gets one header per group. With previous "A" and current "B",
        // "B" shows; with previous "A" and current "A", the header is hidden. An empty letter also
        // hides it.
        if (position == 0 || header != null && !header.equals(preUser.getInitialLetter())) {
            if (TextUtils.isEmpty(header)) {
                headerView.setVisibility(View.GONE);
            } else {
                headerView.setVisibility(View.VISIBLE);
                headerView.setText(header);
            }
        } else {
            headerView.setVisibility(View.GONE);
        }

        nameView.setText(username);
        String headIcon = user.getHeadIcon();
        if(!StringUtils.isEmpty(headIcon)){
            headIcon = OssFileUrlParser.parseOssFileUrl(headIcon, 100, 100);
            MyApp.getCCBmp().display(avatar, headIcon);
        }

        // Listeners are rebound on every setModel, replacing the earlier ones.
        setClickListener();
    }

    public void setClickListener(){
        llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(delegate!=null){
                    delegate.onClickItem(user);
                }
            }
        });

        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(delegate!=null){
                    delegate.OnClickHeadIcon(user.getUserName());
                }
            }
        });
    }

    public ImageView getAvatar() {
        return avatar;
    }

    public TextView getNameView() {
        return nameView;
    }

    public TextView getHeaderView() {
        return headerView;
    }

    public View getView() {
        return view;
    }
}
