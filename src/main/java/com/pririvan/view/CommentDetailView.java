/*
 * Builds the comment detail screen. The main comment is read from the launching Intent's extras
 * and shown as a list header, and its sub-comments are loaded page by page into an XListView below
 * it. Pull-to-refresh and load-more ask the delegate for pages of page_size items. The delegate
 * answers through showData or errorStop, which stop the spinner and move page_num forward. The
 * keyboard widget reports sends back to this object, which forwards the text to the delegate, and
 * addSubComment then appends that text locally under the current user's nickname.
 */
package com.pririvan.view;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pririvan.R;
import com.pririvan.adapter.SubCommentAdapter;
import com.pririvan.app.MyApp;
import com.pririvan.delegate.view.CommentDetailViewDelegate;
import com.pririvan.delegate.view.KeyboardViewDelegate;
import com.pririvan.model.SubComment;
import com.pririvan.util.UIutils;
import com.pririvan.widgets.KeyboardView;
import com.pririvan.widgets.pulltorefresh.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Registers itself as the KeyboardViewDelegate of its own keyboard, so send and picture clicks
 * from that widget arrive in the override methods below.
 */
public class CommentDetailView implements KeyboardViewDelegate {
    private CommentDetailViewDelegate delegate;
    private Activity activity;
    private View view;
    private View headView;
    private KeyboardView keyboardView;
    private XListView listView;

    private ImageView ivIcon;
    private TextView tvName;
    private TextView tvFloor;
    private TextView tvTime;
    private TextView tvConnect;
    private LinearLayout llImgs;
    private ImageView ivImg1;
    private ImageView ivImg2;
    private ImageView ivImg3;
    private ImageView ivImg4;

    /**
     * Index of the next page to request on load-more. It is 0 before any successful load and is
     * increased only when a full page arrives in showData.
     */
    private int page_num = 0;
    /**
     * A response with at least this many items counts as a full page, which means more may exist
     * and turns load-more on.
     */
    private int page_size = 15;

    private long TARGET_ID = 0; //被评论对象的ID
    private long PARENT_ID; //主评论的ID

    //主评论数据
    private String M_HEADER;
    private String M_NICKNAME;
    private long RN;
    private long TIME;
    private String CONTENT;
    /**
     * Forwarded unchanged to vSendComment. It stays null if the extra is absent.
     */
    private String TARGET_USER_ID;

    private SubCommentAdapter adapter;
    private List<SubComment> subCommentList = new ArrayList<>();
    /**
     * Holds the four header image views in display order, filled by setHeadView, so setContent can
     * address them by image position.
     */
    private List<ImageView> ivList = new ArrayList<>();

    /**
     * Read from the Intent with a default of 0 and passed through unchanged with every reply sent.
     */
    private int postType;

    public CommentDetailView(Activity activity, CommentDetailViewDelegate delegate) {
        this.delegate = delegate;
        this.activity = activity;
        view = View.inflate(activity, R.layout.activity_comment_detail, null);

        // Missing long extras fall back to 0, and missing string extras leave the fields null,
        // which setHeadViewData checks before use.
        TARGET_ID = activity.getIntent().getLongExtra("TARGET_ID", 0);
        PARENT_ID = activity.getIntent().getLongExtra("PARENT_ID", 0);
        //主评论数据
        M_HEADER = activity.getIntent().getStringExtra("M_HEADER");
        M_NICKNAME = activity.getIntent().getStringExtra("M_NICKNAME");
        RN = activity.getIntent().getLongExtra("RN", 0);
        TIME = activity.getIntent().getLongExtra("TIME", 0);
        CONTENT = activity.getIntent().getStringExtra("CONTENT");
        TARGET_USER_ID = activity.getIntent().getStringExtra("TARGET_USER_ID");

        postType = activity.getIntent().getIntExtra("postType", 0);
        // init reads activity, view and all the extras above, so it must run after they are
        // assigned.
        init();
    }

    private void init() {
        View headTop = view.findViewById(R.id.head_top);
        headTop.findViewById(R.id.rl_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        TextView tvTitle = (TextView) headTop.findViewById(R.id.tv_title);
        tvTitle.setText("评论详情");

        listView = (XListView) view.findViewById(R.id.listView);
        adapter = new SubCommentAdapter(activity);
        headView = View.inflate(activity, R.layout.item_comment_detail, null);
        keyboardView = (KeyboardView) view.findViewById(R.id.keyboard);
        keyboardView.setKeyboardViewDelegate(this);
        // Switches the shared keyboard widget into its sub-comment mode for replies on this
        // screen.
        keyboardView.setSubCommentMode(true);
        listView.setAdapter(adapter);
        // setHeadView must run before setHeadViewData at the end of init, because it assigns the
        // header widget fields that setHeadViewData writes into.
        setHeadView();
        listView.addHeaderView(headView);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // A refresh always asks for page 0 so the list is rebuilt from the first page;
                // page_num is reset only when the refresh succeeds.
                delegate.vOnRefresh(TARGET_ID, 0, page_size, PARENT_ID);
            }

            @Override
            public void onLoadMore() {
                // page_num already holds the next page at this point, because showData increases
                // it after each full page. For example, after a refresh returns 15 items page_num
                // is 1, so the first load-more asks for page 1.
                delegate.vOnLoadMore(TARGET_ID, page_num, page_size, PARENT_ID);
            }
        });
        listView.setPullRefreshEnable(true);
        // Load-more stays off until showData sees a full page.
        listView.setPullLoadEnable(false);
        // autoRefresh triggers onRefresh, so the first page is requested as soon as the screen is
        // built.
        listView.autoRefresh();

        setHeadViewData(M_HEADER, M_NICKNAME, RN, TIME, CONTENT);
    }

    /**
     * 设置顶部主评论View数据
     */
    private void setHeadViewData(String M_HEADER, String M_NICKNAME, long RN, long time, String CONTENT) {
        if (M_HEADER != null) {
            UIutils.setIcon(ivIcon, M_HEADER);
        }
        if (M_NICKNAME != null) tvName.setText(M_NICKNAME);
        tvFloor.setText(String.valueOf(RN) + "楼");
        // TIME is passed to Date and so is read as milliseconds since the epoch; a missing extra
        // gives 0, which formats as the epoch date. The pattern shows only month and day and uses
        // the default locale and time zone.
        Date date = new Date(time);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd");
        tvTime.setText(simpleDateFormat.format(date));

        if (CONTENT != null) setContent(CONTENT);
    }

    private void setContent(String content) {
        if (content != null) {
            // CONTENT must be a JSON object string with a "comment" text and an "imgs" field
            // holding a JSON array of image strings. Malformed JSON makes fastjson throw here.
            JSONObject jsonObject = JSON.parseObject(content);
            String comment = jsonObject.getString("comment");
            if (comment != null) tvConnect.setText(comment);
            String imgsStr = jsonObject.getString("imgs");
            if (imgsStr != null) {
                ArrayList<String> imgs = (ArrayList<String>) JSONArray.parseArray(imgsStr, String.class);
                // The image row is hidden for an empty or null list. If the "imgs" key is missing
                // altogether, this block is skipped and the row and image views keep their layout
                // visibility.
                if (imgs == null || imgs.size() == 0) {
                    llImgs.setVisibility(View.GONE);
                } else {
                    llImgs.setVisibility(View.VISIBLE);
                }
                // All four views are hidden first, so only those filled in the loop below end up
                // visible. For example, two images show views 1 and 2 and leave 3 and 4 hidden.
                ivImg1.setVisibility(View.GONE);
                ivImg2.setVisibility(View.GONE);
                ivImg3.setVisibility(View.GONE);
                ivImg4.setVisibility(View.GONE);
                if (imgs != null) {
                    // Only four image views exist, so entries in imgs beyond the fourth are not
                    // shown.
                    for (int j = 0; j < imgs.size() && j < ivList.size(); j++) {
                        ivList.get(j).setVisibility(View.VISIBLE);
                        UIutils.setIcon(ivList.get(j), imgs.get(j));
                    }
                }
            }
        }
    }

    /**
     * 设置顶部主评论View
     */
    private void setHeadView() {
        ivIcon = (ImageView) headView.findViewById(R.id.iv_icon);
        tvName = (TextView) headView.findViewById(R.id.tv_name);
        tvFloor = (TextView) headView.findViewById(R.id.tv_floor);
        tvTime = (TextView) headView.findViewById(R.id.tv_time);
        tvConnect = (TextView) headView.findViewById(R.id.tv_connect);
        llImgs = (LinearLayout) headView.findViewById(R.id.ll_imgs);
        ivImg1 = (ImageView) headView.findViewById(R.id.iv_img1);
        ivImg2 = (ImageView) headView.findViewById(R.id.iv_img2);
        ivImg3 = (ImageView) headView.findViewById(R.id.iv_img3);
        ivImg4 = (ImageView) headView.findViewById(R.id.iv_img4);
        // The header reuses the item layout, and its reply control is hidden on this screen.
        headView.findViewById(R.id.tv_reply).setVisibility(View.GONE);
        ivList.add(ivImg1);
        ivList.add(ivImg2);
        ivList.add(ivImg3);
        ivList.add(ivImg4);
    }

    /**
     * type 0 is a refresh result and type 1 is a load-more result. A null list or any other type
     * is ignored and changes nothing.
     */
    public void showData(List<SubComment> subCommentList, int type) {
        if (subCommentList != null) {
            if (type == 0) {
                listView.stopRefresh();
                // page_num is reset and then set to 1 only for a full page. For example, 15 items
                // give page_num 1 with load-more on, while 9 items leave it at 0 with load-more
                // off.
                page_num = 0;
                if (subCommentList.size() >= page_size) {
                    ++page_num;
                    listView.setPullLoadEnable(true);
                } else {
                    listView.setPullLoadEnable(false);
                }
                // The local list is cleared and refilled rather than replaced, so the adapter
                // keeps receiving the same list object.
                this.subCommentList.clear();
                this.subCommentList.addAll(subCommentList);
                adapter.setData(this.subCommentList);
            } else if (type == 1) {
                listView.stopLoadMore();
                // Load-more results advance page_num on top of its current value. For example,
                // page_num 1 followed by another 15 items becomes 2.
                if (subCommentList.size() >= page_size) {
                    ++page_num;
                    listView.setPullLoadEnable(true);
                } else {
                    listView.setPullLoadEnable(false);
                }
                this.subCommentList.addAll(subCommentList);
                adapter.setData(this.subCommentList);
            }
        }
    }

    /**
     * Only the matching indicator is stopped. page_num and the list are left as they were, so the
     * next attempt requests the same page again.
     */
    public void errorStop(int type) {
        if (type == 0) {
            listView.stopRefresh();
        } else if (type == 1) {
            listView.stopLoadMore();
        }
    }

    @Override
    public void onClickTakePicture() {
        //选择图片
    }

    @Override
    public void onClickTakeCamera() {
        //拍照
    }

    /**
     * Keeps the text of the most recent send so addSubComment can display it later, after the
     * keyboard content has been cleared.
     */
    private String sendComment;

    @Override
    public void onClickSend() {
        sendComment = keyboardView.getContent();
        delegate.vSendComment(TARGET_USER_ID, TARGET_ID, sendComment, PARENT_ID, postType);
    }

    @Override
    public void keyboardChangeImgSize(int imgSize) {

    }

    /**
     * Clears the keyboard and appends a local SubComment that has only a nickname and content set,
     * using the text captured by the latest onClickSend. The appended item does not change
     * page_num, so it does not affect which page load-more requests next.
     */
    public void addSubComment() {
        keyboardView.setContent("");
        SubComment subComment = new SubComment();
        subComment.setM_NICKNAME(MyApp.getInstance().getNickName());
        subComment.setCONTENT(sendComment);
        subCommentList.add(subComment);
        adapter.setData(subCommentList);
    }

    public View getView() {
        return view;
    }
}
