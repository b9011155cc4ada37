/*
 * Shows four membership ranks as accordion rows, each rank having a collapsed row and an expanded
 * row, with at most one rank expanded at a time. Clicking a collapsed row shows that rank's
 * expanded row, hides its own collapsed row, and collapses every other rank; clicking an expanded
 * row collapses all four. Each listener sets all eight rows explicitly, so the result does not
 * depend on what was shown before, and adding a rank means updating every listener. The whole
 * title bar, not only its return button, closes the activity.
 */
package com.pririvan.view;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pririvan.R;

public class QueryMemberLevelView {
    private Activity activity;
    private View view;
    /**
     * rlRankN is rank N's collapsed row and rlRankNClick its expanded row; after any click exactly
     * one row of each pair is visible.
     */
    private RelativeLayout rlRank1,rlRank1Click,rlRank2,rlRank2Click,
                            rlRank3, rlRank3Click,rlRank4,rlRank4Click;

    public QueryMemberLevelView(Activity activity) {
        this.activity = activity;
        view = View.inflate(activity, R.layout.activity_query_member_level, null);
        init();
    }

    private void init() {
        //设置头部
        View topView = view.findViewById(R.id.head_top);
        TextView headTitleTv = (TextView)topView.findViewById(R.id.tv_title);
        // The listener sits on the whole header view, so a tap on the header that none of its own
        // clickable children takes finishes the activity.
        topView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        headTitleTv.setText("等级优惠");
        rlRank1 = (RelativeLayout) view.findViewById(R.id.rl_rank1);
        rlRank1Click = (RelativeLayout) view.findViewById(R.id.rl_rank1_click);
        rlRank2 = (RelativeLayout) view.findViewById(R.id.rl_rank2);
        rlRank2Click = (RelativeLayout) view.findViewById(R.id.rl_rank2_click);
        rlRank3 = (RelativeLayout) view.findViewById(R.id.rl_rank3);
        rlRank3Click = (RelativeLayout) view.findViewById(R.id.rl_rank3_click);
        rlRank4 = (RelativeLayout) view.findViewById(R.id.rl_rank4);
        rlRank4Click = (RelativeLayout) view.findViewById(R.id.rl_rank4_click);

        clickEvent();
    }

    private void clickEvent() {
        // Expands rank 1. Example: with rank 3 open, this hides rlRank3Click and shows rlRank3
        // again, so rank 3 collapses as rank 1 opens.
        rlRank1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlRank1Click.setVisibility(View.VISIBLE);
                rlRank2Click.setVisibility(View.GONE);
                rlRank3Click.setVisibility(View.GONE);
                rlRank4Click.setVisibility(View.GONE);
                rlRank1.setVisibility(View.GONE);
                rlRank2.setVisibility(View.VISIBLE);
                rlRank3.setVisibility(View.VISIBLE);
                rlRank4.setVisibility(View.VISIBLE);
            }
        });
        // Collapsing needs no record of which rank was open: all expanded rows are hidden and all
        // collapsed rows return.
        rlRank1Click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlRank1Click.setVisibility(View.GONE);
                rlRank2Click.setVisibility(View.GONE);
                rlRank3Click.setVisibility(View.GONE);
                rlRank4Click.setVisibility(View.GONE);
                rlRank1.setVisibility(View.VISIBLE);
                rlRank2.setVisibility(View.VISIBLE);
                rlRank3.setVisibility(View.VISIBLE);
                rlRank4.setVisibility(View.VISIBLE);
            }
        });
        // Same pattern for rank 2: only its expanded row and the other three collapsed rows end up
        // visible.
        rlRank2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlRank1Click.setVisibility(View.GONE);
                rlRank2Click.setVisibility(View.VISIBLE);
                rlRank3Click.setVisibility(View.GONE);
                rlRank4Click.setVisibility(View.GONE);
                rlRank1.setVisibility(View.VISIBLE);
                rlRank2.setVisibility(View.GONE);
                rlRank3.setVisibility(View.VISIBLE);
                rlRank4.setVisibility(View.VISIBLE);
            }
        });
        // Identical to the other expanded-row listeners; any expanded row resets the whole list to
        // collapsed.
        rlRank2Click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlRank1Click.setVisibility(View.GONE);
                rlRank2Click.setVisibility(View.GONE);
                rlRank3Click.setVisibility(View.GONE);
                rlRank4Click.setVisibility(View.GONE);
                rlRank1.setVisibility(View.VISIBLE);
                rlRank2.setVisibility(View.VISIBLE);
                rlRank3.setVisibility(View.VISIBLE);
                rlRank4.setVisibility(View.VISIBLE);
            }
        });
        // Leaves rank 3 expanded with its collapsed row hidden, and ranks 1, 2 and 4 collapsed.
        rlRank3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlRank1Click.setVisibility(View.GONE);
                rlRank2Click.setVisibility(View.GONE);
                rlRank3Click.setVisibility(View.VISIBLE);
                rlRank4Click.setVisibility(View.GONE);
                rlRank1.setVisibility(View.VISIBLE);
                rlRank2.setVisibility(View.VISIBLE);
                rlRank3.setVisibility(View.GONE);
                rlRank4.setVisibility(View.VISIBLE);
            }
        });
        rlRank3Click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlRank1Click.setVisibility(View.GONE);
                rlRank2Click.setVisibility(View.GONE);
                rlRank3Click.setVisibility(View.GONE);
                rlRank4Click.setVisibility(View.GONE);
                rlRank1.setVisibility(View.VISIBLE);
                rlRank2.setVisibility(View.VISIBLE);
                rlRank3.setVisibility(View.VISIBLE);
                rlRank4.setVisibility(View.VISIBLE);
            }
        });
        // Rank 4 follows the same rule; a fifth rank would need its two rows set in all eight
        // listeners and its own pair of listeners.
        rlRank4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlRank1Click.setVisibility(View.GONE);
                rlRank2Click.setVisibility(View.GONE);
                rlRank3Click.setVisibility(View.GONE);
                rlRank4Click.setVisibility(View.VISIBLE);
                rlRank1.setVisibility(View.VISIBLE);
                rlRank2.setVisibility(View.VISIBLE);
                rlRank3.setVisibility(View.VISIBLE);
                rlRank4.setVisibility(View.GONE);
            }
        });
        // Closing rank 4 returns all four ranks to their collapsed rows.
        rlRank4Click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlRank1Click.setVisibility(View.GONE);
                rlRank2Click.setVisibility(View.GONE);
                rlRank3Click.setVisibility(View.GONE);
                rlRank4Click.setVisibility(View.GONE);
                rlRank1.setVisibility(View.VISIBLE);
                rlRank2.setVisibility(View.VISIBLE);
                rlRank3.setVisibility(View.VISIBLE);
                rlRank4.setVisibility(View.VISIBLE);
            }
        });
    }

    public View getView() {
        return view;
    }
}
