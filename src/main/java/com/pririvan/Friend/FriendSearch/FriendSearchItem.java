/*
 * Holds one inflated search-result row. The constructor inflates the layout and looks up its child
 * views once, and setModel fills them from a User each time the row is bound to a position. Empty
 * text fields are set to an empty string, so text from an earlier bind does not stay. Taps on the
 * row container pass the bound user to the delegate.
 */
package com.pririvan.Friend.FriendSearch;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pririvan.R;
import com.pririvan.app.MyApp;
import com.pririvan.model.User;
import com.pririvan.tools.StringUtils;
import com.pririvan.util.OssFileUrlParser;

public class FriendSearchItem {
	/** 列表项布局实例 */
	private View view;
	private FriendSearchItemDelegate delegate;

	/** 容器控件 */
	private LinearLayout llItem;
	private RelativeLayout rlHead;
	private TextView nickNameTv;
	private TextView professionTv;
	private TextView addressTv;
	/** 头像 */
	private ImageView headIv;

	public FriendSearchItem(Context mContext, FriendSearchItemDelegate creDelegate) {
		view = View.inflate(mContext, R.layout.item_friend_search, null);
		llItem = (LinearLayout) view.findViewById(R.id.ll_item);
		rlHead = (RelativeLayout) view.findViewById(R.id.head_id);
		headIv = (ImageView) view.findViewById(R.id.head_iv_id);
		nickNameTv = (TextView) view.findViewById(R.id.nick_name);
		professionTv = (TextView) view.findViewById(R.id.profession_id);
		addressTv = (TextView) view.findViewById(R.id.address_id);
		this.delegate = creDelegate;
	}

	public void setModel(final User user, int pos) {
		// The head section is shown only at position 0; every other row uses GONE, so it takes no
		// space.
		if (pos == 0) {
			rlHead.setVisibility(View.VISIBLE);
		} else {
			rlHead.setVisibility(View.GONE);
		}
		// ##构造响应数据
		String headIcon = user.getHeadIcon();
		String nickName = user.getNickName();
		String profession = user.getM_POSITION();
		String address = user.getM_ADDR();

		// The icon is loaded only when a URL exists, after OssFileUrlParser rewrites it with 160
		// and 160 as arguments.
		if (!StringUtils.isEmpty(headIcon)) {
			headIcon = OssFileUrlParser.parseOssFileUrl(headIcon, 160, 160);
			MyApp.getCCBmp().display(headIv, headIcon);

		}

		if (!StringUtils.isEmpty(nickName)) {
			nickNameTv.setText(nickName);
		} else {// 昵称为空时，使用M_ACCOUNT
			// Example: an empty nickname with an account set shows the account, and with both
			// missing the row shows an empty string.
			if (user.getM_ACCOUNT() != null)
				nickNameTv.setText(user.getM_ACCOUNT());
			else
				nickNameTv.setText("");
		}

		if (!StringUtils.isEmpty(profession)) {
			professionTv.setText(profession);
		} else {
			professionTv.setText("");
		}

		if (!StringUtils.isEmpty(address)) {
			addressTv.setText(address);
		} else {
			addressTv.setText("");
		}

		// A new listener replaces the old one on each bind, so a click reports the user from the
		// latest setModel call; with a null delegate, clicks do nothing.
		llItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (delegate != null) {
					delegate.setOnClickItem(user);
				}
			}
		});
	}

	public View getView() {
		return view;
	}

}
