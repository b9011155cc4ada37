/*
 * Builds a comment input bar with a text field, a hidden row of camera and picture buttons, and a
 * strip of picked-image previews. paths and the llImgs strip change together: setImgPreview adds
 * one preview and its path, each preview's delete mark removes both, and the more button's close
 * action and clearPathAndView empty both. rlTakePicture shows while no image is held; addPic shows
 * while some are held and more may be added. Button taps and image-count changes go to the
 * delegate when one is set.
 */
package com.pririvan.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pririvan.R;
import com.pririvan.delegate.view.KeyboardViewDelegate;
import com.pririvan.util.LoadImgsUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 键盘自定义控件
 */
public class KeyboardView extends LinearLayout {
    private KeyboardViewDelegate delegate;
    private LinearLayout llImgs;
    //图片路径集合
    private List<String> paths = new ArrayList<>();
    /**
     * Kept so createView can inflate preview items and read the preview size.
     */
    private Context context;
    private RelativeLayout rlTakePicture;
    private ImageView addPic;
    private LinearLayout llBtns;
    private ImageView moreIv;
    private EditText contentEt;
    /**
     * true while the more button has opened llBtns; the next tap then closes the row.
     */
    private boolean isAdd = false;

    public KeyboardView(Context context) {
        this(context, null);
    }

    public KeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        //导入布局
        View view = LayoutInflater.from(context).inflate(R.layout.layout_keyboard_view, null);
        //添加到父控件
        addView(view);
        //添加父容器关系 (宽占满 高自适应)
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        //将关系设置进容器
        view.setLayoutParams(params);
        //获取控件
        contentEt = (EditText) view.findViewById(R.id.et_content_id);
        llBtns = (LinearLayout) view.findViewById(R.id.ll_btns);
        //添加图片按钮
        addPic = (ImageView) view.findViewById(R.id.add_pic);
        //图片集合
        llImgs = (LinearLayout) view.findViewById(R.id.ll_imgs);
        //拍照控件
        rlTakePicture = (RelativeLayout) view.findViewById(R.id.rl_take_picture);
        moreIv = (ImageView) view.findViewById(R.id.more_iv);
        //相机
        view.findViewById(R.id.rl_take_camera).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (delegate != null) {
                    delegate.onClickTakeCamera();
                }
            }
        });
        //拍照
        rlTakePicture.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (delegate != null) {
                    delegate.onClickTakePicture();
                }
            }
        });
        //添加图片
        addPic.setOnClickListener(new OnClickListener() {
            // Calls the same delegate method as the rlTakePicture area.
            @Override
            public void onClick(View v) {
                if (delegate != null) {
                    delegate.onClickTakePicture();
                }
            }
        });
        //发送
        view.findViewById(R.id.rl_send).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (delegate != null) {
                    delegate.onClickSend();
                }
            }
        });
        //更多按钮
        moreIv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opening only shows the button row; closing also discards every picked image and
                // returns the two buttons to the no-image state, as clearPathAndView does.
                if (!isAdd) {
                    llBtns.setVisibility(View.VISIBLE);
                    isAdd = true;
                } else {
                    llBtns.setVisibility(View.GONE);
                    paths.clear();
                    llImgs.removeAllViews();
                    rlTakePicture.setVisibility(View.VISIBLE);
                    addPic.setVisibility(View.GONE);
                    isAdd = false;
                }

            }
        });
    }

    public void setKeyboardViewDelegate(KeyboardViewDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * 获取评论内容
     */
    public String getContent() {
        String comment = contentEt.getText().toString();
        return comment;
    }

    /**
     * 设置图片
     */
    public void setImgs(List<String> pathsList) {
        // Adds a preview for each path and ignores a null list. Unlike setPaths, it leaves
        // rlTakePicture and addPic visibility unchanged and passes null entries on to
        // setImgPreview.
        if (pathsList != null) {
            for (int i = 0; i < pathsList.size(); i++) {
                setImgPreview(pathsList.get(i));
            }
        }
    }

    /**
     * 设置编辑框内容
     */
    public void setContent(String content) {
        contentEt.setText(content);
    }

    /**
     * 设置提示语
     */
    public void setHintText(String hint) {
        contentEt.setHint(hint);
    }

    /**
     * 显示图片
     */
    public void setPaths(List<String> paths) {
        // Appends to the images already held. The loop returns at the first null entry, keeping
        // the previews added before it, and in that case the button visibility below is not
        // updated.
        for (int i = 0; i < paths.size(); i++) {
            if (paths.get(i) == null) {
                return;
            }
            setImgPreview(paths.get(i));
        }
        // The count is the total held after appending. Example: 2 held plus 1 new gives 3, so
        // addPic shows; 2 plus 2 gives 4, so both buttons are hidden and no more images can be
        // added from here.
        if (this.paths.size() < 4) {
            //当前布局隐藏
            rlTakePicture.setVisibility(View.GONE);
            //显示按钮
            addPic.setVisibility(View.VISIBLE);
        } else {
            rlTakePicture.setVisibility(View.GONE);
            addPic.setVisibility(View.GONE);
        }

    }

    /**
     * 获取图片集合
     */
    public List<String> getPaths() {
        // Returns the field itself, so a caller's changes act on the list the previews are tracked
        // in.
        return paths;
    }

    /**
     * 清除paths中内容和清楚图片展示的view
     */
    public void clearPathAndView() {
        // Leaves isAdd and llBtns as they are; only the images and the two buttons are reset.
        paths.clear();
        llImgs.removeAllViews();
        rlTakePicture.setVisibility(View.VISIBLE);
        addPic.setVisibility(View.GONE);
    }

    /**
     * 设置为子评论模式
     */
    public void setSubCommentMode(boolean isHint) {
        // In sub-comment mode the more button and row are hidden. isAdd is reset, so the
        // next tap on the more button opens the row.
        if (isHint) {
            //隐藏控件
            moreIv.setVisibility(View.GONE);
            //隐藏控件
            llBtns.setVisibility(View.GONE);
            isAdd = false;
        } else {
            moreIv.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 显示图片显示一个自身view
     */
    private void setImgPreview(String imgPath) {
        //首先获取一个view
        View item = createView(imgPath);
        //添加进父控件
        llImgs.addView(item);
        //图片集合
        paths.add(imgPath);
    }

    /**
     * 创建item
     */
    private View createView(final String imgPath) {
        // Inflated without a parent; setImgPreview attaches it to llImgs.
        final View itemView = View.inflate(context, R.layout.item_pic, null);
        ImageView ivPic = (ImageView) itemView.findViewById(R.id.iv_pic);
        ImageView ivCha = (ImageView) itemView.findViewById(R.id.iv_cha);
        //压缩图片
        Bitmap bitmap = LoadImgsUtils.getSmallBitmap(imgPath, context.getResources().getDimensionPixelSize(R.dimen.pic_size), context.getResources().getDimensionPixelSize(R.dimen.pic_size));
        //给图片设置bitmap
        ivPic.setImageBitmap(bitmap);
        //叉
        ivCha.setOnClickListener(new OnClickListener() {
            // itemView and imgPath are captured, so each delete mark removes its own view and the
            // first path equal to imgPath.
            @Override
            public void onClick(View v) {
                //就是集合大于0的时候可以删除
                if (llImgs.getChildCount() != 0) {
                    //移除view
                    llImgs.removeView(itemView);
                    //路径也移除
                    paths.remove(imgPath);
                    //如果路经没有图片了
                    if (paths.size() == 0) {
                        //显示拍照
                        rlTakePicture.setVisibility(View.VISIBLE);
                        //隐藏添加按钮
                        addPic.setVisibility(View.GONE);
                    } else {
                        //显示添加按钮
                        addPic.setVisibility(View.VISIBLE);
                    }
                    //调用方法告知大小改变
                    if (delegate != null) {
                        // The delegate gets the count after removal; for example, 3 held with one
                        // deleted reports 2.
                        delegate.keyboardChangeImgSize(paths.size());
                    }
                }
            }
        });
        return itemView;
    }
}
