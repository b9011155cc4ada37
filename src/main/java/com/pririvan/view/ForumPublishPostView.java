/*
 * Builds the post-writing screen from an inflated layout and passes user actions to a
 * ForumPublishPostViewDelegate set through setDelegate. Two pairs of selectable rows hold
 * publishType and supplyType, and the supply/demand rows are visible only while publishType is 1.
 * Each attached image becomes an ItemViewHolder whose row is added to llItems and whose holder is
 * added to holders, in the same order. The getters rebuild paths, descriptions or JSON strings
 * from holders each time, so a row removed through its cancel icon is missing from every later
 * result. The back action runs through a confirm dialog, and the publish dialog's listener also
 * leads to the delegate's return call.
 */
package com.pririvan.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pririvan.R;
import com.pririvan.activity.PhotoPreviewActivity;
import com.pririvan.delegate.view.ForumPublishPostViewDelegate;
import com.pririvan.dialog.PostPublishDialog;
import com.pririvan.dialog.SimpleTipsDialog;
import com.pririvan.dialog.TipsDialog;
import com.pririvan.interfaces.ReadChenMsgListener;
import com.pririvan.util.LoadImgsUtils;
import com.pririvan.util.UIutils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ForumPublishPostView {

    private View view;
    private Activity act;
    /**
     * Set by showDialog from publishType just before it is passed to publishDialog.
     */
    private String publishText = null;
    /**
     * 0 or 1, changed only by the chooseLeft and chooseRight handlers; 1 also reveals llChooseSD.
     */
    private int publishType = 0;
    private RelativeLayout chooseLeft;
    private RelativeLayout chooseRight;
    private LinearLayout llChooseSD;
    private RelativeLayout chooseSupply;
    private RelativeLayout chooseDemand;
    /**
     * Changed only by the chooseSupply and chooseDemand handlers; switching publishType back to 0
     * hides the rows but keeps this value.
     */
    private int supplyType = 0; //0:供应类型   1：需求类型
    /**
     * May be null; every call site checks it, so clicks before setDelegate do nothing.
     */
    private ForumPublishPostViewDelegate delegate;

    private EditText etTitle;
    private EditText etContent;
    private LinearLayout llItems;
    /**
     * One holder per image row, kept in the same order as the rows in llItems; rows are added and
     * removed from both together.
     */
    private List<ItemViewHolder> holders = new ArrayList<ItemViewHolder>();
    private LinearLayout llCamera;
    private LinearLayout llPicture;
    /**
     * ivClick1 and ivClick2 mark the publish type choice, ivClick3 and ivClick4 mark the supply
     * type choice; the selected one shows quan_a and the other shows quan.
     */
    private ImageView ivClick1, ivClick2, ivClick3, ivClick4;
    private TipsDialog tipsDialog;
    private PostPublishDialog publishDialog;
    /**
     * Buffer reused by getImgsObj: cleared and refilled on every call.
     */
    private List<String> jsonImgsStr = new ArrayList<String>();

    //for当点击返回时的提示信息
    private SimpleTipsDialog dialog;

    /**
     * Appends one row per path, in list order, after any rows already present rather than
     * replacing them; paths must be non-null because size() is called on it directly.
     */
    public void showData(List<String> paths) {
        for (int i = 0; i < paths.size(); i++) {
            ItemViewHolder holder = new ItemViewHolder(paths.get(i));
            llItems.addView(holder.getItemView());
            holders.add(holder);
        }
    }

    public void setImagePath(String path) {
        ItemViewHolder holder = new ItemViewHolder(path);
        llItems.addView(holder.getItemView());
        holders.add(holder);
    }

    /**
     * The SimpleTipsDialog must exist before init runs, because init registers its click listener
     * on it.
     */
    public ForumPublishPostView(Activity act) {
        this.act = act;
        view = View.inflate(act, R.layout.activity_forum_publish_post, null);
        dialog = new SimpleTipsDialog(act);
        init();
    }

    private void init() {
        //1.head
        View headView = view.findViewById(R.id.head_top);
        View rlReturn = headView.findViewById(R.id.rl_return);
        rlReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button does not leave the screen itself; leaving happens only when the
                // dialog's right button is pressed.
                dialog.show("提示", "您是否要取消编辑", "取消", "确定");
            }
        });
        TextView tvTitle = (TextView) headView.findViewById(R.id.tv_title);
        tvTitle.setText("写帖子");
        RelativeLayout rlRight = (RelativeLayout) headView.findViewById(R.id.rl_right);
        rlRight.setVisibility(View.VISIBLE);
        TextView tvRight = (TextView) headView.findViewById(R.id.tv_right);
        tvRight.setText("发表");
        // This handler only notifies the delegate; it neither reads nor checks the title, content
        // or images.
        rlRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(delegate != null) {
                    delegate.onClickPublishPost();
                }
            }
        });

        chooseLeft = (RelativeLayout) view.findViewById(R.id.rl_choose1);
        chooseRight = (RelativeLayout) view.findViewById(R.id.rl_choose2);
        llChooseSD = (LinearLayout) view.findViewById(R.id.ll_supply_demand);
        chooseSupply = (RelativeLayout) view.findViewById(R.id.rl_supply);
        chooseDemand = (RelativeLayout) view.findViewById(R.id.rl_demand);
        etTitle = (EditText) view.findViewById(R.id.et_title);
        llItems = (LinearLayout) view.findViewById(R.id.ll_items);
        etContent = (EditText) view.findViewById(R.id.et_content);
        llCamera = (LinearLayout) view.findViewById(R.id.ll_camera);
        llPicture = (LinearLayout) view.findViewById(R.id.ll_picture);
        ivClick1 = (ImageView) view.findViewById(R.id.iv_click1);
        ivClick2 = (ImageView) view.findViewById(R.id.iv_click2);
        ivClick3 = (ImageView) view.findViewById(R.id.iv_click3);
        ivClick4 = (ImageView) view.findViewById(R.id.iv_click4);
        tipsDialog = new TipsDialog(act);
        publishDialog = new PostPublishDialog(act);
        // Only the supply/demand marks are set here, matching supplyType's starting value of 0.
        ivClick3.setImageResource(R.mipmap.quan_a);
        ivClick4.setImageResource(R.mipmap.quan);
        // Must run after the findViewById calls above, since clickEvent attaches listeners to
        // those views.
        clickEvent();

        // The delegate's return call runs only when publishDialog reports no error; on error the
        // screen stays open.
        publishDialog.setListener(new ReadChenMsgListener() {
            @Override
            public void retuenResult(Object obj, boolean isError) {
                if(!isError) {
                    if(delegate != null) {
                        delegate.onClickReturn();
                    }
                }
            }
        });

        dialog.setOnItemClickListener(new SimpleTipsDialog.OnItemClickListener() {

            @Override
            public void LeftClick(int resultCode) {
                // The left button only closes the dialog, so the user keeps editing.
                dialog.dismiss();

            }

            @Override
            public void RightClick(int requestCode) {
                // The right button confirms leaving; this handler does not dismiss the dialog.
                if(delegate != null) {
                    delegate.onClickReturn();
                }

            }
        });

    }

    /**
     * Each handler changes state only when the other option is picked, so tapping the current
     * choice again does nothing. For example, with publishType 0, tapping chooseRight shows
     * llChooseSD, sets publishType to 1 and swaps the icons on ivClick1 and ivClick2.
     */
    private void clickEvent() {
        chooseLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (publishType != 0) {
                    llChooseSD.setVisibility(View.GONE);
                    publishType = 0;
                    ivClick1.setImageResource(R.mipmap.quan_a);
                    ivClick2.setImageResource(R.mipmap.quan);
                }
            }
        });
        chooseRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (publishType != 1) {
                    llChooseSD.setVisibility(View.VISIBLE);
                    publishType = 1;
                    ivClick2.setImageResource(R.mipmap.quan_a);
                    ivClick1.setImageResource(R.mipmap.quan);
                }
            }
        });
        chooseSupply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (supplyType != 0) {
                    supplyType = 0;
                    ivClick3.setImageResource(R.mipmap.quan_a);
                    ivClick4.setImageResource(R.mipmap.quan);
                }
            }
        });
        chooseDemand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (supplyType != 1) {
                    supplyType = 1;
                    ivClick3.setImageResource(R.mipmap.quan);
                    ivClick4.setImageResource(R.mipmap.quan_a);
                }
            }
        });
        // The camera and gallery rows only forward the tap to the delegate; new images are added
        // to the view through setImagePath, showData or addedFilePath.
        llCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(delegate != null) {
                    delegate.onClickTakeCameraEvent();
                }

            }
        });
        llPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(delegate != null) {
                    delegate.onClickTakePictureEvent();
                }
            }
        });
    }

    /**
     * Reused by getLocalImgsPath: each call clears and refills this same list, so a list returned
     * earlier changes with it.
     */
    private List<String> paths = new ArrayList<String>();

    /**
     * Paths come back in row order, so index i matches index i of getDescList and getImgsObj.
     */
    public List<String> getLocalImgsPath() {
        paths.clear();
        for (int i = 0; i < holders.size(); i++) {
            paths.add(holders.get(i).getPath());
        }
        return paths;
    }

    private List<String> descList = new ArrayList<String>();

    /**
     * Each entry is a row's trimmed description, or an empty string if nothing was typed.
     */
    public List<String> getDescList() {
        descList.clear();
        for (int i = 0; i < holders.size(); i++) {
            descList.add(holders.get(i).getEtdesc());
        }
        return descList;
    }


    public View getView() {
        return view;
    }

    public void setDelegate(ForumPublishPostViewDelegate delegate) {
        this.delegate = delegate;
    }


    public int getPublishType() {
        return publishType;
    }

    public int getSupplyType() {
        return supplyType;
    }

    /**
     * The message text depends on publishType, and the dialog is shown only if it is not already
     * open, so repeated publish taps do not show it twice.
     */
    public void showDialog() {
        if (publishType == 0) {
            publishText = "帖子将会发布在互动交流";
        } else if (publishType == 1) {
            publishText = "帖子将会发布在供需专区";
        }
        if (!publishDialog.isShowing()) {
            publishDialog.show(publishText);
        }
    }

    public void showTipDialog(String text) {
        tipsDialog.show(text);
    }

    /**
     * Returned untrimmed, unlike row descriptions.
     */
    public String getPostTitle() {
        String str = etTitle.getText().toString();
        return str;
    }

    public String getPostContent() {
        String str = etContent.getText().toString();
        return str;
    }

    /**
     * One JSON string per row, with the local file path as imgUrl and the untrimmed description as
     * desc; for example, a row for a.jpg with the text hi gives {"imgUrl":"a.jpg","desc":"hi"}.
     */
    public List<String> getImgsObj() {
        jsonImgsStr.clear();
        for (int i = 0; i < holders.size(); i++) {
            jsonImgsStr.add(holders.get(i).getImgs());
        }
        return jsonImgsStr;
    }

    /**
     * Same as showData, except that a null list adds nothing instead of throwing.
     */
    public void addedFilePath(List<String> filePaths) {
        if (filePaths != null) {
            for (int i = 0; i < filePaths.size(); i++) {
                ItemViewHolder holder = new ItemViewHolder(filePaths.get(i));
                llItems.addView(holder.getItemView());
                holders.add(holder);
            }

        }
    }
    /**
     * Shows the same cancel-editing confirmation as the back button, for callers outside the
     * header.
     */
    public void DialogShow() {
        if(dialog!=null){
            dialog.show("提示", "您是否要取消编辑", "取消", "确定");

        }
    }

    /**
     * One image row: a thumbnail that opens a preview, a description field and a cancel icon that
     * removes the row.
     */
    private class ItemViewHolder {

        private View itemView;
        private ImageView ivCancel, ivImage;
        private EditText etdesc;
        private String path;
        /**
         * Holds only this row's path; it is the list handed to the preview screen.
         */
        private List<String> paths = new ArrayList<>();
        private Bitmap bitmap;

        public ItemViewHolder(String path) {
            this.path = path;
            itemView = View.inflate(act, R.layout.item_post_content, null);
            ivImage = (ImageView) itemView.findViewById(R.id.iv_image);
            etdesc = (EditText) itemView.findViewById(R.id.et_content);
            ivCancel = (ImageView) itemView.findViewById(R.id.iv_cancel);
            // The cancel icon removes the row from llItems and from holders, then recycles the
            // thumbnail; the null check keeps it from being recycled twice.
            ivCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    llItems.removeView(itemView);
                    holders.remove(ItemViewHolder.this);
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                        bitmap = null;
                    }
                }
            });

            // The thumbnail is requested at 200 by 200 and kept in a field so the cancel handler
            // can recycle it; the rotated result from getPicRotated is what is displayed.
            bitmap = LoadImgsUtils.getSmallBitmap(path, 200, 200);
            ivImage.setImageBitmap(UIutils.getPicRotated(bitmap, path));
            paths.add(path);
            ivImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The preview opens at page 0 with only this row's path, and its result comes
                    // back to the activity with request code 1.
                    Intent intent = new Intent();
                    intent.setClass(act, PhotoPreviewActivity.class);
                    intent.putExtra("pagenum", 0);
                    intent.putExtra("photoType", 1);
                    intent.putExtra("localpic", (Serializable) paths);
                    act.startActivityForResult(intent, 1);
                }
            });


        }

        public View getItemView() {
            return itemView;
        }

        public String getPath() {
            return path;
        }

        public String getEtdesc() {
            // Trimmed here, while getImgs uses the untrimmed text.
            String etStr = etdesc.getText().toString().trim();
            return etStr;
        }

        public String getImgs() {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("imgUrl", path);
            jsonObject.put("desc", etdesc.getText().toString());
            String jsonStr = jsonObject.toJSONString();
            return jsonStr;
        }
    }
}
