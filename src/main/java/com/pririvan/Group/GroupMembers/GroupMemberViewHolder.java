/*
 * One grid cell for a member. It inflates the item layout and shows the member's icon and
 * nickname. In selection mode a click toggles a choose mark and reports the member's id and
 * account to a delegate; outside that mode a click reports only the id.
 */
package com.pririvan.Group.GroupMembers;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pririvan.R;
import com.pririvan.model.User;
import com.pririvan.util.UIutils;

public class GroupMemberViewHolder {
	private Activity activity;
	private ImageView ivGroupMember, ivChoose;
	private TextView tvGroupMemberName;
	private View view;
	private boolean isChoose = false;
	private User user;

	public GroupMemberViewHolder(Activity activity) {
		this.activity = activity;
		view = View.inflate(activity, R.layout.item_group_member, null);
		init();
	}

	private void init() {
		ivGroupMember = (ImageView) view.findViewById(R.id.iv_group_member);
		tvGroupMemberName = (TextView) view
				.findViewById(R.id.tv_group_member_name);
		ivChoose = (ImageView) view.findViewById(R.id.iv_choose);
		// Stores the holder on its view, so code that holds only the view can get it back with
		// getTag.
		view.setTag(this);
	}

	public void setData(User user) {
		if (user != null) {
			this.user = user;
			// A null icon or nickname leaves whatever the cell showed before.
			if (user.getHeadIcon() != null) {
				UIutils.setIcon(ivGroupMember, user.getHeadIcon());
			}
			
			if (user.getNickName() != null) {
				tvGroupMemberName.setText(user.getNickName());
			}
		}
	}

	/**
	 * Every call shows the selection mark of chosen, so a redrawn cell keeps its member's mark.
	 */
	public void setMode(final boolean canChoose, boolean chosen,
			final GroupMemberViewHolderDelegate delegate) {
		isChoose = chosen;
		ivChoose.setImageResource(chosen ? R.mipmap.choose1 : R.mipmap.choose2);
		if (canChoose) {
			ivChoose.setVisibility(View.VISIBLE);
		} else {
			ivChoose.setVisibility(View.GONE);
		}
		// The listener is replaced on each call and captures this call's canChoose and delegate.
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (canChoose) {
					// The mark, the callback and isChoose change together, so the next click
					// reverses this one.
					if (isChoose) {
						ivChoose.setImageResource(R.mipmap.choose2);
						if (delegate != null) {
							delegate.ChooseCancel(user.getHS_MEMBER_ID(),user.getM_ACCOUNT());
						}
						isChoose = false;
					} else {
						ivChoose.setImageResource(R.mipmap.choose1);
						if (delegate != null) {
							delegate.Choose(user.getHS_MEMBER_ID(),user.getM_ACCOUNT());
						}
						isChoose = true;
					}
				} else {
					if (delegate != null) {
						delegate.clickEvent(user.getHS_MEMBER_ID());
					}
				}
			}
		});

	}

	public View getView() {
		return view;
	}
}
