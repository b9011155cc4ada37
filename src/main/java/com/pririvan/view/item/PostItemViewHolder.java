/*
 * Shows one forum post row and opens the post's detail screen on tap. showData casts the object to
 * Post and fills the views through setData. The click handler reads the stored post, and board_id,
 * set beforehand through setBoard_id, decides whether the 供/需 tag appears. Taps before any data do
 * nothing, and taps while the app condition is -1 show a login prompt instead of opening the
 * screen.
 */
package com.pririvan.view.item;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pririvan.R;
import com.pririvan.activity.ForumPostDetailActivity;
import com.pririvan.app.MyApp;
import com.pririvan.model.Post;
import com.pririvan.tools.T;
import com.pririvan.util.UIutils;
import com.pririvan.view.BaseView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PostItemViewHolder extends BaseView {

    private ImageView ivHeadIcon;
    private TextView tvTitle;
    private TextView tvRecommened;
    private TextView tvContent;
    private TextView tvViewcount;
    private TextView tvCommentCount;
    private TextView tvTime;
    private TextView tvName;
    private TextView tvDemand;
    private RelativeLayout rlDemand;
    private Post post;
    private int board_id = 0 ;
    private int type = -1 ;

    private View view;

    private Activity activity;

    public PostItemViewHolder(Activity activity) {
        this.activity = activity;
        view = View.inflate(activity, R.layout.item_forum_post, null);
        init();
    }

    private void init () {
        ivHeadIcon = (ImageView) view.findViewById(R.id.iv_headIcon);
        tvName = (TextView) view.findViewById(R.id.tv_name);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvRecommened = (TextView)view.findViewById(R.id.tv_recommened);
        tvContent = (TextView) view.findViewById(R.id.tv_content);
        tvViewcount= (TextView) view.findViewById(R.id.tv_viewcount);
        tvCommentCount = (TextView) view.findViewById(R.id.tv_comment_count);
        tvTime = (TextView) view.findViewById(R.id.tv_time);
        rlDemand= (RelativeLayout)view.findViewById(R.id.rl_demand);
        tvDemand=(TextView)view.findViewById(R.id.tv_demand);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (post!=null) {

                    // A condition of -1 is treated as not logged in: a short toast asks the user
                    // to log in and no screen opens. Otherwise the post ID is sent with request
                    // code 1.
                    if(MyApp.getInstance().getCondition() == -1){
                            T.ShortToast("请先登录");
                    } else {
                        Intent intent = new Intent(activity, ForumPostDetailActivity.class);
                        intent.putExtra("post_id", post.getID());
                        activity.startActivityForResult(intent,1);
                    }
                }
            }
        });
        view.setTag(this);
    }

    @Override
    public void showData(Object obj, int type) {
        if (obj != null) {
            // The cast assumes obj is a Post. A null obj leaves the previous post and its views in
            // place.
            post = (Post) obj;
            setData(post);

        }
    }

    public void setBoard_id(int board_id){
        this.board_id = board_id;
    }

    public void setType(int type){ this.type = type; }

    private void setData (Post post) {
        if (post.getM_HEADER() != null) {
            UIutils.setIcon(ivHeadIcon,post.getM_HEADER());
        }else {
            ivHeadIcon.setImageResource(R.mipmap.touxiang);
        }

        if (post.getM_NICKNAME() != null) {
            tvName.setText(post.getM_NICKNAME());
        }else {
            tvName.setText("NAME");
        }

        if (post.getTITLE() != null) {
            tvTitle.setText(post.getTITLE());
        }

        // With board_id 0 the tag is hidden. Otherwise TYPE 0 shows 供 and any other TYPE shows 需,
        // so board_id must be set before showData to take effect.
        if(board_id==0){
            rlDemand.setVisibility(View.GONE);
        }else {

                rlDemand.setVisibility(View.VISIBLE);

            if(post.getTYPE()==0){
                tvDemand.setText("供");
            }else{
                tvDemand.setText("需");
            }
        }
// A RECOMMAND value of 0 hides the recommended label, and any nonzero value shows it.
if(post.getRECOMMAND()==0){
    tvRecommened.setVisibility(View.GONE);
}else{
    tvRecommened.setVisibility(View.VISIBLE);
}
        if (post.getCONTENT() != null) {
            // CONTENT holds a JSON object whose "data" string is the displayed text. A missing key
            // leaves the previous text, and malformed JSON makes fastjson throw.
            String content = JSON.parseObject(post.getCONTENT()).getString("data");
            if(content!=null){
                tvContent.setText(content);
            }
        }

        tvViewcount.setText(String.valueOf(post.getVIEW_COUNT()));

        tvCommentCount.setText(String.valueOf(post.getREPLY_COUNT()));

        // TIME is treated as epoch milliseconds and formatted with the pattern MM-dd HH:mm in the
        // device's default time zone and locale.
        Date date = new Date(post.getTIME());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm");
        tvTime.setText(simpleDateFormat.format(date));

    }

    public View getView() {
        return view;
    }
}
