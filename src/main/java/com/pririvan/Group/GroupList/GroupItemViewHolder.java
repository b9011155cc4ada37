/*
 * Builds and fills one row of the group list. The constructor inflates the row layout and wires
 * its clicks once, and setData binds a Group into it, so the same holder can be rebound to other
 * groups. Tapping the row opens the group's home screen with the group's ID. Tapping the join
 * label, only while the group is not joined, packs the current user's nickname, icon, an empty
 * request message and the current time into a JSON string and passes it, with the group, to the
 * listener given in setData. The holder stores itself as the row view's tag, so it can be fetched
 * back from that view.
 */
package com.pririvan.Group.GroupList;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pririvan.Group.GroupHome.GroupHomeController;
import com.pririvan.R;
import com.pririvan.app.MyApp;
import com.pririvan.model.Group;
import com.pririvan.util.UIutils;

public class GroupItemViewHolder {

    private View view;
    private TextView tvGroupName;
    private ImageView ivIcon;
    private TextView tvJoin;
    private Activity activity;
    /**
     * The group last bound by setData. The row and join click handlers read it when clicked, so a
     * rebound holder acts on its current group.
     */
    private Group group;
    private OnItemClickListener listener;

    public GroupItemViewHolder(Activity activity) {
        this.activity = activity;
        view = View.inflate(activity, R.layout.item_group_list, null);
        init();
    }

    private void init() {
        ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
        tvJoin = (TextView) view.findViewById(R.id.tv_join);
        tvGroupName = (TextView) view.findViewById(R.id.tv_group_name);
        tvJoin.setVisibility(View.VISIBLE);
        // The left and top dimensions are reused for the right and bottom padding, so the label is
        // padded the same on opposite sides.
        tvJoin.setPadding(activity.getResources().getDimensionPixelSize(R.dimen.padding_grouplist_left), activity.getResources().getDimensionPixelSize(R.dimen.padding_grouplist_top), activity.getResources().getDimensionPixelSize(R.dimen.padding_grouplist_left), activity.getResources().getDimensionPixelSize(R.dimen.padding_grouplist_top));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is started with request code 1, and its result returns to the
                // hosting activity's onActivityResult. The group field is read here, so a group
                // must have been bound by setData before the row is tapped.
                Intent intent = new Intent(activity, GroupHomeController.class);
                intent.putExtra("group_id", group.getID());
                activity.startActivityForResult(intent, 1);
            }
        });
        view.setTag(this);
    }

    public void setData(Group group, int position, OnItemClickListener listener) {
        // A null group changes nothing, so the row keeps showing its previous group and listener.
        if (group != null) {
            this.group = group;
            this.listener = listener;
            // With no background image the bundled group icon is set, so a rebound row does not
            // keep the previous group's picture.
            if (group.getBG_IMG() != null) {
                UIutils.setIcon(ivIcon, group.getBG_IMG());
            } else {
                ivIcon.setImageResource(R.mipmap.groups_icon);
            }
            if (group.getNAME() != null) {
                tvGroupName.setText(group.getNAME());
            } else {
                tvGroupName.setText("");
            }
            setTvJoin(group.getIS_JOINED());
        }
    }

    /**
     * A value of 1 shows the joined text in gray on the gray frame, and 0 shows the join prompt in
     * yellow on the normal frame; any other value keeps the previous style. The click handler
     * captures is_join at bind time, and each call replaces the earlier handler.
     */
    public void setTvJoin(final int is_join) {
        if (is_join == 1) {
            tvJoin.setText("已加入");
            tvJoin.setTextColor(activity.getResources().getColor(R.color.textGray));
            tvJoin.setBackgroundResource(R.drawable.layer_frame_gray);
        } else if (is_join == 0) {
            tvJoin.setText("加入");
            tvJoin.setTextColor(activity.getResources().getColor(R.color.yellow));
            tvJoin.setBackgroundResource(R.drawable.layer_frame);
        }

        tvJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a group that was not joined when the row was bound (is_join 0) sends a
                // request; taps on a joined label do nothing.
                if (group != null && is_join == 0) {
                    final String hx_id = group.getHX_ID();
                    String headIcon = MyApp.getInstance().getHeadIcon();
                    String nickName = MyApp.getInstance().getNickName();
                    long creatTime = System.currentTimeMillis();
                    // The message sent under requestMeg is always empty, and creatTime holds
                    // milliseconds since the epoch.
                    String requestMsg = "";
                    JSONObject obj = new JSONObject();
                    obj.put("nickname", nickName);
                    obj.put("icon", headIcon);
                    obj.put("requestMeg", requestMsg);
                    obj.put("creatTime", creatTime);
                    listener.OnItemClickListener(group, obj.toJSONString());
                }

            }
        });
    }

    public View getView() {
        return view;
    }

    /**
     * Called for a join tap. The info argument is the JSON string built in setTvJoin.
     */
    public interface OnItemClickListener {
        void OnItemClickListener(Group group, String info);
    }
}
