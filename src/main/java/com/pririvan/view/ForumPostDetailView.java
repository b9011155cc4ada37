/*
 * Builds a forum post detail screen: a header with the post's title, stats, author and
 * JSON-encoded body with inline images, above a pull-to-refresh comment list, plus a keyboard bar
 * for writing comments and replies. The constructor inflates the layout, reads post_id from the
 * launching intent and calls init, which wires the listeners and asks the delegate to load the
 * post and its comments. The delegate sends results back through showData, where pagetype chooses
 * between the post header, a new or appended comment page, and the reset after a comment is sent.
 * The fields type, parent_id, target_id, target_user_id and comment_user hold the reply and filter
 * state that onClickSend and the refresh calls pass back to the delegate.
 */
package com.pririvan.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pririvan.R;
import com.pririvan.activity.LoaderImgActivity;
import com.pririvan.activity.PhotoPreviewActivity;
import com.pririvan.adapter.CommentAdapter;
import com.pririvan.app.MyApp;
import com.pririvan.delegate.view.ForumPostDetailViewDelegate;
import com.pririvan.delegate.view.KeyboardViewDelegate;
import com.pririvan.dialog.FirstLoadingDialog;
import com.pririvan.model.Comment;
import com.pririvan.model.PhotoModel;
import com.pririvan.model.Post;
import com.pririvan.tools.T;
import com.pririvan.util.OssFileUrlParser;
import com.pririvan.util.TimeStampParser;
import com.pririvan.util.UIutils;
import com.pririvan.widgets.KeyboardView;
import com.pririvan.widgets.pulltorefresh.XListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ForumPostDetailView extends BaseView implements KeyboardViewDelegate {
    private RelativeLayout rootView;

    private FirstLoadingDialog loadingDialog;
    private XListView listView;
    private CommentAdapter commentAdapter;
    private View headView;
    private KeyboardView keyboardView;
    private ForumPostDetailViewDelegate delegate;
    private Activity activity;

    /**
     * Screen width in pixels, set in init; params built from it gives each post image the full
     * screen width with a wrap_content height, and createItem applies it to every image.
     */
    private int ImageWidth;
    private LinearLayout.LayoutParams params;

    private View view;

    private TextView tvPostTitle;
    private TextView tvTime;
    private TextView tvViewcount;
    private TextView tvCommentCount;

    private ImageView ivIcon;
    private TextView tvName;
    private TextView tvWork;

    private TextView tvContent;
    private LinearLayout llImgs;

    private TextView tvOnlysee;

    /**
     * Empty means all comments are listed; while the author-only filter is on it holds the post
     * author's member ID, and it is passed on every refresh and load-more.
     */
    private String comment_user = "";

    private Post post = null;

    private boolean onlySee = false;

    //评论集合放到list里
    private List<Comment> comments = new ArrayList<>();
    /**
     * 0 for a top-level comment on the post, 2 for a reply to a comment; always set together with
     * parent_id.
     */
    private int type = 0;
    /**
     * 0 means a top-level comment; otherwise the ID of the comment being replied to, set by the
     * adapter's reply listener.
     */
    private long parent_id = 0;
    private long post_id = 0;
    /**
     * Both targets come from the loaded post in showData case 0 and keep their defaults until the
     * post arrives.
     */
    private long target_id;
    private String target_user_id;
    /**
     * How many more images may be picked; starts at 4, and keyboardChangeImgSize resets it to 4
     * minus the number attached.
     */
    private int maxCount = 4;
    private List<String> pathList = new ArrayList<>();
    private String content;
    /**
     * Incremented for each image built, so every PhotoModel gets a distinct ID; it is never reset,
     * so IDs keep rising when the header is redrawn.
     */
    private long photoID = 0;
    /**
     * Blocks repeat sends: set true when a comment is handed to the delegate, cleared by showData
     * case 3 or setIsSending.
     */
    private boolean isSending = false;
    private String sendContent;

    public ForumPostDetailView(Activity act, ForumPostDetailViewDelegate deleg) {
        activity = act;
        delegate = deleg;
        view = View.inflate(activity, R.layout.activity_forum_post_detail, null);
        // Falls back to 0 when the intent carries no post_id extra.
        post_id = activity.getIntent().getLongExtra("post_id", 0);
        init();
    }

    @Override
    public void showData(Object obj, int pagetype) {
        if (obj != null) {
            switch (pagetype) {
                case 0:
                    //设置head中的内容
                    post = (Post) obj;
                    target_user_id = post.getHS_MEMBER_ID();
                    target_id = ((Post) obj).getID();
                    post_id = ((Post) obj).getID();
                    setHeadViewData((Post) obj);
                    break;
                case 1:
                    comments.clear();
                    comments.addAll((List<Comment>) obj);
                    commentAdapter.setData(comments);
                    break;
                case 2:
                    comments.addAll((List<Comment>) obj);
                    commentAdapter.setData(comments);
                    break;
                case 3:
                    isSending = false;
                    keyboardView.setHintText("写评论");
                    keyboardView.setContent("");
                    keyboardView.setSubCommentMode(false);
                    // parent_id is checked before it is reset below, so attached images are
                    // cleared only after a top-level comment; moving the reset above would clear
                    // them after every send.
                    if (parent_id == 0) {
                        keyboardView.clearPathAndView();
                    }
                    type = 0;
                    parent_id = 0;
                    comment_user = "";
                    // comment_user was just cleared, so this reloads all comments, not just the
                    // author's.
                    delegate.vOnRefresh(post_id, comment_user);
                    break;
            }
        }
    }


    private void init() {
        rootView = (RelativeLayout) view.findViewById(R.id.rootView);
        // The loading dialog is attached to the root layout, so the layout must be inflated before
        // init runs.
        loadingDialog = new FirstLoadingDialog(activity, rootView);

        View topView = view.findViewById(R.id.head_top);
        View llback = topView.findViewById(R.id.rl_return);
        llback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        TextView tvTitle = (TextView) topView.findViewById(R.id.tv_title);
        tvTitle.setText("帖子详情");

        RelativeLayout rl_collection = (RelativeLayout) topView.findViewById(R.id.rl_collection);
        rl_collection.setVisibility(View.VISIBLE);
        rl_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (post != null) {
                    // IS_FAVORITES 0 means not yet collected, so the tap collects; any other value
                    // cancels. changeLocalFavState keeps this flag current after the delegate
                    // acts.
                    if (post.getIS_FAVORITES() == 0) {
                        if (delegate != null) {
                            delegate.vCollectClick(post_id);
                        }
                    } else {
                        if (delegate != null) {
                            delegate.vCancelCollect(post_id);
                        }
                    }
                }
            }
        });

        RelativeLayout rlShare = (RelativeLayout) topView.findViewById(R.id.rl_share);
        rlShare.setVisibility(View.VISIBLE);
        rlShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (delegate != null) {
                    delegate.vShareClick();
                }
            }
        });
        keyboardView = (KeyboardView) view.findViewById(R.id.keyboard);
        keyboardView.setKeyboardViewDelegate(this);
        // The header is inflated and its views looked up before it is added to the list, because
        // setHeadViewData writes into those views.
        headView = View.inflate(activity, R.layout.head_post_detail, null);
        //设置头部布局内容
        setHeadView();

        //设置评论列表
        listView = (XListView) view.findViewById(R.id.listView);
        commentAdapter = new CommentAdapter(activity);
        listView.addHeaderView(headView);
        listView.setAdapter(commentAdapter);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                if (loadingDialog != null) {
                    loadingDialog.show();
                }
                // Reloads the first page with the current filter, so the author-only view survives
                // a pull-to-refresh.
                delegate.vOnRefresh(post_id, comment_user);
            }

            @Override
            public void onLoadMore() {
                // Pages by post_id, which showData pagetype 0 replaces with the loaded post's ID.
                delegate.vOnLoadMore(post_id, comment_user);
            }
        });
        listView.setPullRefreshEnable(true);
        // Load-more stays off until the delegate turns it on through setPullLoadEnable.
        listView.setPullLoadEnable(false);
        listView.autoRefresh();

        // Uses the ID read from the intent; showData case 0 later replaces it with the loaded
        // post's ID.
        delegate.vLoadPostDetail(post_id);

        // Tapping the header leaves reply mode and returns the keyboard to a top-level comment;
        // the author-only filter is not touched.
        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyboardView.setHintText("写评论");
                type = 0;
                parent_id = 0;
                keyboardView.setSubCommentMode(false);
            }
        });


        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        ImageWidth = dm.widthPixels;
        params = new LinearLayout.LayoutParams(ImageWidth, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Called last because the reply listener is attached to commentAdapter, which must already
        // exist.
        onClickRply();
    }

    //设置头部布局控件
    private void setHeadView() {
        tvPostTitle = (TextView) headView.findViewById(R.id.tv_post_title);
        tvTime = (TextView) headView.findViewById(R.id.tv_time);
        tvViewcount = (TextView) headView.findViewById(R.id.tv_viewcount);
        tvCommentCount = (TextView) headView.findViewById(R.id.tv_comment_count);

        ivIcon = (ImageView) headView.findViewById(R.id.iv_icon);
        tvName = (TextView) headView.findViewById(R.id.tv_name);
        tvWork = (TextView) headView.findViewById(R.id.tv_work);

        tvContent = (TextView) headView.findViewById(R.id.tv_content);
        llImgs = (LinearLayout) headView.findViewById(R.id.ll_imgs);

        tvOnlysee = (TextView) headView.findViewById(R.id.tv_onlysee);
        // Toggles between all comments and only the author's, then reloads from the first page; it
        // does nothing until the post has loaded, since the author ID comes from it.
        tvOnlysee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (post != null) {
                    if (onlySee) {
                        comment_user = "";
                        onlySee = false;
                        tvOnlysee.setText("只看楼主");
                    } else {
                        comment_user = post.getHS_MEMBER_ID();
                        onlySee = true;
                        tvOnlysee.setText("查看全部");
                    }
                    delegate.vOnRefresh(post_id, comment_user);
                }
            }
        });
    }

    //对帖子详情的content进行json解析，并向头部布局中放置图片(动态生成)
    private void setContent(String content) {
        // Expects JSON like {"data": text, "imgs": [{"imgUrl": ..., "desc": ...}]}. Any parse
        // failure, or a missing imgs array (its size call throws), ends quietly in the catch,
        // leaving whatever text was already set. removeAllViews runs first so reloading the post
        // does not duplicate images.
        if (content != null) {
            try {
                JSONObject jsonObject = JSON.parseObject(content);
                String data = jsonObject.getString("data");
                //设置文字内容
                if (data != null) {
                    tvContent.setText(data);
                }
                //设置图片
                JSONArray jsonArray = jsonObject.getJSONArray("imgs");
                llImgs.removeAllViews();
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONObject jObj = jsonArray.getJSONObject(i);
                    createItem(jObj.getString("imgUrl"), jObj.getString("desc"), llImgs);
                }
            } catch (Exception ignored) {

            }

        }
    }

    //动态生成帖子中的图片和图片中的描述
    private void createItem(String imgUrl, String desc, LinearLayout llImgs) {
        // Builds one image row: the picture at full screen width with its caption below, appended
        // to llImgs.
        View views = View.inflate(activity, R.layout.item_post_detail, null);
        ImageView mIv = (ImageView) views.findViewById(R.id.iv_pic);
        TextView mTv = (TextView) views.findViewById(R.id.tv_desc);

        mIv.setLayoutParams(params);
        if (imgUrl != null) {
            // The 800x800 URL is shown inline and used as the full preview image, while the
            // 200x200 URL is the small version.
            String cover = OssFileUrlParser.parseOssFileUrl(imgUrl, 800, 800);
            MyApp.getCCBmp().display(mIv, cover);
            final PhotoModel photoModel = new PhotoModel();
            photoModel.setPhotoId(photoID++);
            photoModel.setImgurl(cover);
            photoModel.setSmallimgurl(OssFileUrlParser.parseOssFileUrl(imgUrl, 200,
                    200));
            // A one-item list, so the preview opens on this image alone at page 0 rather than on
            // all of the post's images.
            final List<PhotoModel> photoModels = new ArrayList<>();
            photoModels.add(photoModel);
            mIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(activity, PhotoPreviewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("pagenum", 0);
                    bundle.putInt("photoType", 2);
                    bundle.putSerializable("pics", (Serializable) photoModels);
                    intent.putExtras(bundle);
                    // Uses request code 1, the same code onClickTakePicture uses for the image
                    // picker.
                    activity.startActivityForResult(intent, 1);
                }
            });
        }
        if (desc != null) {
            mTv.setText(desc);
        }
        llImgs.addView(views);
    }

    /**
     * Fields that are null are skipped, so their views keep earlier text; the time, view count and
     * reply count are always written.
     */
    public void setHeadViewData(Post post) {
        //设置头部帖子标题
        if (post.getTITLE() != null) {
            tvPostTitle.setText(post.getTITLE());
        }
        //设置头部帖子时间
        tvTime.setText(TimeStampParser.timeStampToDateParse(post.getTIME()));
        //设置头部帖子浏览量
        tvViewcount.setText(String.valueOf(post.getVIEW_COUNT()));
        //设置头部帖子总评论数
        tvCommentCount.setText(String.valueOf(post.getREPLY_COUNT()));

        //设置头像
        if (post.getM_HEADER() != null) {
            //用户头像
            UIutils.setIcon(ivIcon, post.getM_HEADER());
        }
        if (post.getM_NICKNAME() != null) {
            //用户名称
            tvName.setText(post.getM_NICKNAME());
        }
        //设置用户的职位
        if (post.getM_POSITION() != null) {
            tvWork.setText(post.getM_POSITION());
        }
        if (post.getCONTENT() != null) {
            //设置文字描述和图片描述
            setContent(post.getCONTENT());
        }

    }

    public void setSendContent(String content) {
        sendContent = content;
    }

    public void setKeyboardImgs(List<String> paths) {
        keyboardView.setPaths(paths);
    }

    public void stopLoadMore() {
        if (listView != null) {
            listView.stopLoadMore();
        }
    }

    public void stopRefresh() {
        if (listView != null) {
            listView.stopRefresh();
        }
    }

    public void setPullLoadEnable(boolean enable) {
        if (listView != null) {
            listView.setPullLoadEnable(enable);
        }
    }

    public View getView() {
        return view;
    }

    public void setMaxCount(int count) {
        // Subtracts from the current remaining count rather than from 4, so calls add up: from 4,
        // two calls with 1 leave 2.
        maxCount = maxCount - count;
    }

    @Override
    public void onClickTakePicture() {
        Intent intent2 = new Intent(activity, LoaderImgActivity.class);
        // The picker is limited to the images still allowed.
        intent2.putExtra("maxcount", maxCount);
        activity.startActivityForResult(intent2, 1);
    }

    @Override
    public void onClickTakeCamera() {

    }

    @Override
    public void onClickSend() {
        // Taps are ignored while a send is in flight. Both branches read the same text, and empty
        // text only shows a toast, so images alone are never sent.
        if(!isSending){
            if (parent_id == 0) {
                content = keyboardView.getContent();
            } else {
                content = keyboardView.getContent();
            }

            if (content.equals("")) {
                T.ShortToast("请添加文字");
            } else {
                pathList = keyboardView.getPaths();

                isSending = true;
                // Sends top-level comments as type 0 with parent_id 0, and replies as type 2 with
                // the replied comment's ID.
                delegate.vSendComment(target_user_id, target_id, type, content, pathList, parent_id);
            }
        }

    }

    @Override
    public void keyboardChangeImgSize(int size) {
        // For example, with 3 images attached, 1 more may be picked.
        maxCount = 4 - size;
    }

    //点击进行回复
    private void onClickRply() {
        commentAdapter.setOnReplyListener(new CommentAdapter.OnReplyListener() {
            @Override
            public void OnReplyListener(Comment item, int pos) {
                // A reply sets type 2 and the parent comment ID, and switches the keyboard into
                // sub-comment mode with the target's nickname as hint.
                type = 2;
                parent_id = item.getID();
                keyboardView.setHintText("回复:" + item.getM_NICKNAME());
                keyboardView.setSubCommentMode(true);
            }
        });
    }

    public void showLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void setIsSending(boolean sending) {
        isSending = sending;
    }

    public void changeLocalFavState(int is_fav) {
        if (post != null) {
            // Only the local flag changes, so the next tap on the collect button picks the
            // opposite action; no view is updated here.
            post.setIS_FAVORITES(is_fav);
        }
    }
}
