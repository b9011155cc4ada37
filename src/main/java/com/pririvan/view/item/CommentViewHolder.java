/*
 * Binds one comment to an inflated item_comment_detail view, which callers get through getView and
 * can find again through its tag. setData fills the avatar, name, floor and month-day time. It
 * clears the text and images, parses the JSON content into text and up to four images, and
 * rebuilds up to three sub-comment rows. Image taps open a photo preview, the more link opens the
 * full thread screen, and the reply link passes the comment and the position from setPosition to
 * the delegate.
 */
package com.pririvan.view.item;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pririvan.R;
import com.pririvan.activity.CommentDetailActivity;
import com.pririvan.activity.PhotoPreviewActivity;
import com.pririvan.delegate.view.CommentViewHolderDelegate;
import com.pririvan.model.Comment;
import com.pririvan.model.PhotoModel;
import com.pririvan.model.SubComment;
import com.pririvan.util.OssFileUrlParser;
import com.pririvan.util.UIutils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * comment view holder
 *
 */
public class CommentViewHolder {

    private ImageView ivIcon;
    private TextView tvName;
    private TextView tvFloor;
    private TextView tvReply;
    private TextView tvTime;
    private TextView tvConnect;
    private LinearLayout llSubcomment;
    private TextView tvMore;
    private ImageView ivImg1;
    private ImageView ivImg2;
    private ImageView ivImg3;
    private ImageView ivImg4;
    /**
     * Holds the four image slots in order; slot i shows the i-th URL from the content.
     */
    private List<ImageView> ivList = new ArrayList<>();
    private LinearLayout ll_imgs;
    private List<SubComment> subComments = new ArrayList<>();
    private Comment comment;
    /**
     * Changes only through setPosition, and the reply listener reads it at click time, so
     * setPosition must be called on each reuse to report the right row.
     */
    private int position = 0;
    private CommentViewHolderDelegate delegate;
    private int subcommmentCount = 3;
    private Activity activity;
    private View view;

    public CommentViewHolder(Activity activity) {
        this.activity = activity;
        // Inflated with no parent, so the caller decides where the view is attached.
        view = View.inflate(activity, R.layout.item_comment_detail, null);
        init();
    }

    private void init() {
        ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
        tvName = (TextView) view.findViewById(R.id.tv_name);
        tvFloor = (TextView) view.findViewById(R.id.tv_floor);
        tvReply = (TextView) view.findViewById(R.id.tv_reply);
        tvTime = (TextView) view.findViewById(R.id.tv_time);
        tvConnect = (TextView) view.findViewById(R.id.tv_connect);
        llSubcomment = (LinearLayout) view.findViewById(R.id.ll_subcomment);
        tvMore = (TextView) view.findViewById(R.id.tv_more);
        ll_imgs = (LinearLayout) view.findViewById(R.id.ll_imgs);
        ivImg1 = (ImageView) view.findViewById(R.id.iv_img1);
        ivImg2 = (ImageView) view.findViewById(R.id.iv_img2);
        ivImg3 = (ImageView) view.findViewById(R.id.iv_img3);
        ivImg4 = (ImageView) view.findViewById(R.id.iv_img4);
        ivList.add(ivImg1);
        ivList.add(ivImg2);
        ivList.add(ivImg3);
        ivList.add(ivImg4);
        // The tag lets an adapter recover this holder from a recycled view.
        view.setTag(this);
    }

    public void setData(final Comment comment) {
        this.comment = comment;
        // A missing header falls back to a bundled default avatar and a missing nickname to the
        // literal NAME.
        if (comment.getM_HEADER() != null) {
            UIutils.setIcon(ivIcon, comment.getM_HEADER());
        } else {
            ivIcon.setImageResource(R.mipmap.touxiang);
        }

        if (comment.getM_NICKNAME() != null) {
            tvName.setText(comment.getM_NICKNAME());
        } else {
            tvName.setText("NAME");
        }
        // RN is shown with a floor suffix, so RN 5 gives "5楼".
        tvFloor.setText(String.valueOf(comment.getRN()) + "楼");

        // TIME is read as epoch milliseconds and shown as month and day only, in the device's
        // default time zone.
        Date time = new Date(comment.getTIME());
        SimpleDateFormat dateformat = new SimpleDateFormat("MM-dd");

        tvTime.setText(dateformat.format(time));

        // The text and images are cleared first so a previous comment's content doesn't stay
        // bound to this view.
        tvConnect.setText("");
        ll_imgs.setVisibility(View.GONE);
        if (comment.getCONTENT() != null) {
            setContent(comment.getCONTENT());
        }

        // getSubCommentList must not return null, since createSubcomment calls size on it.
        createSubcomment(comment.getSubCommentList());

        tvReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setDelegate must run before the reply link can be tapped, since the delegate is
                // called directly.
                delegate.clickPos(comment, position);
            }
        });

    }

    private void setContent(String content) {
        if (content != null) {
            try {
                // CONTENT is a JSON object with a "comment" text and an "imgs" array of URLs; any
                // parse error is swallowed and leaves the text and images cleared.
                JSONObject jsonObject = JSON.parseObject(content);
                String comment = jsonObject.getString("comment");
                if (comment != null) {
                    tvConnect.setText(comment);
                }
                String imgsStr = jsonObject.getString("imgs");
                if (imgsStr != null) {
                    ArrayList<String> imgs = (ArrayList<String>) JSONArray.parseArray(imgsStr, String.class);
                    // An empty array hides the strip. A non-empty one first hides all four slots,
                    // so a recycled view keeps no slots from a previous comment; with two URLs,
                    // slots one and two are shown and three and four stay GONE.
                    if (imgs != null && imgs.size() != 0) {
                        ll_imgs.setVisibility(View.VISIBLE);

                        ivImg1.setVisibility(View.GONE);
                        ivImg2.setVisibility(View.GONE);
                        ivImg3.setVisibility(View.GONE);
                        ivImg4.setVisibility(View.GONE);
                        final List<PhotoModel> photoModels = new ArrayList<>();
                        for (int i = 0; i < imgs.size() && i < ivList.size(); i++) {
                            // Only four image views exist, so URLs beyond the fourth are not shown.
                            ivList.get(i).setVisibility(View.VISIBLE);
                            UIutils.setIcon(ivList.get(i), imgs.get(i));
                            PhotoModel photoModel = new PhotoModel();
                            photoModel.setPhotoId(i);
                            // Each URL gets two sizes from parseOssFileUrl, 800 by 800 for the
                            // full preview and 200 by 200 for the small one.
                            photoModel.setImgurl(OssFileUrlParser.parseOssFileUrl(imgs.get(i),800,800));
                            photoModel.setSmallimgurl(OssFileUrlParser.parseOssFileUrl(imgs.get(i),200,200));
                            photoModels.add(photoModel);
                        }

                        // The listener is replaced on each bind and captures this comment's photo
                        // list. A tap anywhere on the strip opens the preview at page 0 with
                        // request code 1.
                        ll_imgs.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent it = new Intent(); //显示对象和数据准备
                                it.setClass(activity, PhotoPreviewActivity.class);
                                Bundle bl = new Bundle();
                                bl.putInt("pagenum", 0);
                                bl.putInt("photoType",2);
                                // The list is an ArrayList, which implements Serializable, so it
                                // fits in the bundle as one extra.
                                bl.putSerializable("pics", (Serializable) photoModels);
                                it.putExtras(bl);
                                activity.startActivityForResult(it, 1);
                            }
                        });
                    } else {
                        ll_imgs.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    private void createSubcomment(final List<SubComment> subComments) {
        // Old rows are removed first because the holder is reused across comments.
        llSubcomment.removeAllViews();
        int subCommentCount = subComments.size();
        // At most three sub-comments are inflated; with five, three rows are added and the more
        // link is shown.
        if (subComments.size() > 3) {
            subCommentCount = 3;
        }

        for (int i = 0; i < subCommentCount; i++) {
            View subCommentView = View.inflate(activity, R.layout.item_sub_comment, null);
            TextView tv_name = (TextView) subCommentView.findViewById(R.id.tv_name);
            TextView tv_content = (TextView) subCommentView.findViewById(R.id.tv_content);
            // A null nickname or content leaves that TextView as inflated rather than writing
            // null.
            if (subComments.get(i).getM_NICKNAME() != null) {
                tv_name.setText(subComments.get(i).getM_NICKNAME());
            }
            if (subComments.get(i).getCONTENT() != null) {
                tv_content.setText(subComments.get(i).getCONTENT());
            }

            llSubcomment.addView(subCommentView);
        }

        if (subComments.size() > 3) {
            tvMore.setVisibility(View.VISIBLE);
            tvMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the parent comment's fields so the detail screen can draw it again,
                    // with request code 1 for the result.
                    Intent intent = new Intent(activity, CommentDetailActivity.class);
                    intent.putExtra("M_HEADER", comment.getM_HEADER());
                    intent.putExtra("M_NICKNAME", comment.getM_NICKNAME());
                    intent.putExtra("RN", comment.getRN());
                    intent.putExtra("TIME", comment.getTIME());
                    intent.putExtra("CONTENT", comment.getCONTENT());
                    // Index 0 exists because this listener is set only when there are more than
                    // three sub-comments; the target and parent ids come from that first
                    // sub-comment.
                    intent.putExtra("TARGET_ID", subComments.get(0).getTARGET_ID());
                    intent.putExtra("PARENT_ID", subComments.get(0).getPARENT_ID());
                    intent.putExtra("TARGET_USER_ID", comment.getHS_MEMBER_ID());
                    intent.putExtra("postType", 2);
                    activity.startActivityForResult(intent, 1);
                }
            });
        } else {
            // Hidden for three or fewer, so a reused view does not keep the link from a larger
            // thread.
            tvMore.setVisibility(View.GONE);
        }

    }

    public void setDelegate(CommentViewHolderDelegate delegate) {
        this.delegate = delegate;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public View getView() {
        return view;
    }

}
