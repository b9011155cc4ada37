/*
 * Holds one group row: the constructor inflates the row layout, and init finds the icon and name
 * views and tags the row with this holder. setData binds a group and sets click listeners that
 * pass it to the delegate: the icon goes to onClickHeadIcon and the rest of the row to
 * onClickItem.
 */
package com.pririvan.Group.GroupMyGroup;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pririvan.R;
import com.pririvan.model.Group;
import com.pririvan.util.UIutils;

/*
* 群组：我加入的群Item视图
*/
public class ItemGroupMyGroupViewHolder {

	private Activity activity;
	private View view;

	private ItemGroupMyGroupDelegate delegate;

	private Group group;
	
	private ImageView iv_icon;
	private TextView tv_group_name;
	
	
	public ItemGroupMyGroupViewHolder(Activity activity,ItemGroupMyGroupDelegate delegate) {
		this.activity=activity;
		this.delegate=delegate;
		view=View.inflate(activity, R.layout.item_group_list, null);
		init();
	}

	private void init(){
		iv_icon=(ImageView) view.findViewById(R.id.iv_icon);
		tv_group_name=(TextView) view.findViewById(R.id.tv_group_name);
		view.setTag(this);
	}
	
	public void setData(Group g){
		if (g!=null) {
			group=g;
			// A null image or name leaves whatever the view already shows, and a null group
			// changes nothing.
			if (group.getBG_IMG()!=null) {
				UIutils.setIcon(iv_icon, group.getBG_IMG());//群头像
			}
			if (group.getNAME()!=null) {
				tv_group_name.setText(group.getNAME());
			}
			iv_icon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (delegate!=null&&group!=null) {
						delegate.onClickHeadIcon(group);
					}
				}
			});
			this.view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (delegate!=null&&group!=null) {
						delegate.onClickItem(group);
					}
				}
			});
		}
	}
	
	public View getView() {
		return view;
	}
}
