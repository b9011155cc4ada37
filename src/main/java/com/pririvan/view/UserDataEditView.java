/*
 * Builds the profile edit screen from values passed as intent extras, fills the form through
 * setData, and collects the edits for the delegate on save. Sex is kept in the field sex and shown
 * as a pair of radio icons. The area text is filled from a two-part city picker. The avatar can be
 * previewed, retaken by camera, or picked from the album, and each choice starts an activity with
 * request code 1. The host activity later passes the chosen file path back through setIvHeadicon.
 * saveEvent reads the current field texts, checks the email if one is given, and sends everything
 * with the new local path and the original headicon to vSaveClick.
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

import com.pririvan.R;
import com.pririvan.activity.LoaderImgActivity;
import com.pririvan.activity.PhotoPreviewActivity;
import com.pririvan.activity.TakeCameraActivity;
import com.pririvan.delegate.view.UserDataEditDelegate;
import com.pririvan.dialog.PicChooseDialog;
import com.pririvan.dialog.SelectCityDialog;
import com.pririvan.interfaces.ReadChenMsgListener;
import com.pririvan.model.PhotoModel;
import com.pririvan.tools.T;
import com.pririvan.util.LoadImgsUtils;
import com.pririvan.util.UIutils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 修改个人资料
 */
public class UserDataEditView {
    private Activity activity;
    private View view;
    private UserDataEditDelegate delegate;
    private ImageView ivHeadicon, ivNv, ivNan;
    private EditText etName, etSign, etWork, etCompany, etEmail;
    private LinearLayout llArea;
    private LinearLayout llNv, llNan;
    private TextView tvArea;
    /**
     * 0 selects the llNan/ivNan option and 1 selects the llNv/ivNv option; it is sent unchanged on
     * save.
     */
    private int sex = 0;
    /**
     * Holds the avatar value from the intent; it is never replaced here, so save sends it
     * alongside localPath.
     */
    private String headicon;
    private String nickname;
    private String address;
    private String phone, position, company, email, desc;
    private SelectCityDialog selectCityDialog;
    private PicChooseDialog picChooseDialog;
    /**
     * The decoded avatar is kept so that GCBitmap can recycle it later.
     */
    private Bitmap bitmap = null;
    /**
     * Null until setIvHeadicon runs, so saving without a new avatar passes null as the local path.
     */
    private String localPath = null;

    //用来存放本地图片列表(只有一张)
    private List<String> localpaths = new ArrayList<String>();
    /**
     * Holds the intent avatar as a one-item list, used for preview only when no local picture has
     * been chosen.
     */
    private List<String> netPaths = new ArrayList<String>();

    public UserDataEditView(Activity activity) {
        this.activity = activity;
        view = View.inflate(activity, R.layout.activity_user_data_edit, null);
        this.headicon = activity.getIntent().getStringExtra("headicon");
        this.nickname = activity.getIntent().getStringExtra("nickname");
        this.address = activity.getIntent().getStringExtra("address");
        this.position = activity.getIntent().getStringExtra("position");
        this.company = activity.getIntent().getStringExtra("company");
        this.phone = activity.getIntent().getStringExtra("phone");
        this.email = activity.getIntent().getStringExtra("email");
        this.desc = activity.getIntent().getStringExtra("desc");
        // Defaults to 0 when the extra is missing.
        this.sex = activity.getIntent().getIntExtra("sex", 0);
        // Both dialogs are created before init, because the click listeners set up there use them.
        selectCityDialog = new SelectCityDialog(activity);
        picChooseDialog = new PicChooseDialog(activity);
        init();
    }

    private void init() {
        View topView = view.findViewById(R.id.head_top);
        topView.findViewById(R.id.rl_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });
        TextView tvTitle = (TextView) topView.findViewById(R.id.tv_title);
        tvTitle.setText("编辑资料");
        RelativeLayout rlRight = (RelativeLayout) topView.findViewById(R.id.rl_right);
        // The header's right slot becomes the save button for this screen.
        rlRight.setVisibility(View.VISIBLE);
        TextView tvRight = (TextView) topView.findViewById(R.id.tv_right);
        tvRight.setText("保存");
        rlRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveEvent();
            }
        });

        ivHeadicon = (ImageView) view.findViewById(R.id.iv_headicon);
        etName = (EditText) view.findViewById(R.id.et_name);
        tvArea = (TextView) view.findViewById(R.id.tv_area);
        etWork = (EditText) view.findViewById(R.id.et_work);
        etCompany = (EditText) view.findViewById(R.id.et_company);
        etEmail = (EditText) view.findViewById(R.id.et_email);
        etSign = (EditText) view.findViewById(R.id.et_sign);
        llArea = (LinearLayout) view.findViewById(R.id.ll_area);
        llNv = (LinearLayout) view.findViewById(R.id.ll_nv);
        llNan = (LinearLayout) view.findViewById(R.id.ll_nan);
        ivNv = (ImageView) view.findViewById(R.id.iv_nv);
        ivNan = (ImageView) view.findViewById(R.id.iv_nan);

        llNv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skips the icon swap when this option is already selected.
                if (sex != 1) {
                    sex = 1;
                    ivNv.setImageResource(R.mipmap.quan_a);
                    ivNan.setImageResource(R.mipmap.quan);
                }
            }
        });
        llNan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sex != 0) {
                    sex = 0;
                    ivNv.setImageResource(R.mipmap.quan);
                    ivNan.setImageResource(R.mipmap.quan_a);
                }
            }
        });
        llArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The result counts only when isError is false and the array is non-null. The
                // first two entries are joined by a space, so {"A","B"} shows "A B".
                selectCityDialog.show(new ReadChenMsgListener() {
                    @Override
                    public void retuenResult(Object data, boolean isError) {
                        if (!isError) {
                            String[] city = (String[]) data;
                            if (city != null) {
                                tvArea.setText(city[0] + " " + city[1]);
                            }
                        }
                    }
                });
            }
        });
        ivHeadicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // data is cast to Integer without checking isError: 0 previews the avatar, 1 opens
                // the camera, 2 opens the album. All three launches use request code 1.
                picChooseDialog.show(new ReadChenMsgListener() {
                    @Override
                    public void retuenResult(Object data, boolean isError) {
                        Intent intent = new Intent();
                        switch ((Integer) data) {
                            case 0:
                                // A newly chosen local picture takes precedence over the network
                                // avatar. When both lists are empty, choice 0 opens nothing.
                                if (localpaths.size() != 0) {
                                    intent.setClass(activity, PhotoPreviewActivity.class);
                                    intent.putExtra("pagenum", 0);
                                    intent.putExtra("photoType", 1);
                                    // photoType 1 pairs with a list of local paths, while
                                    // photoType 2 below pairs with PhotoModel entries built for
                                    // 200x200.
                                    intent.putExtra("localpic", (Serializable) localpaths);
                                    activity.startActivityForResult(intent, 1);
                                } else if (netPaths.size() != 0) {
                                    intent.setClass(activity, PhotoPreviewActivity.class);
                                    intent.putExtra("pagenum", 0);
                                    intent.putExtra("photoType", 2);
                                    intent.putExtra("pics", (Serializable) PhotoModel.getPicModels(netPaths, 200, 200));
                                    activity.startActivityForResult(intent, 1);
                                }
                                break;
                            case 1:
                                intent.setClass(activity, TakeCameraActivity.class);
                                activity.startActivityForResult(intent, 1);
                                break;
                            case 2:
                                intent.setClass(activity, LoaderImgActivity.class);
                                // The album is limited to a single selection, matching the
                                // one-item avatar lists.
                                intent.putExtra("maxcount", 1);
                                activity.startActivityForResult(intent, 1);// 打开相册
                                break;
                        }
                    }
                });
            }
        });
        // Runs last, after every view has been found, because setData writes into those views.
        setData(headicon, nickname, address, position, company, phone, email, desc, sex);
    }

    //相册or相机传过来的修改后的头像
    public void setIvHeadicon(String path) {
        // Replaces the local list with this single path so that preview shows the newest pick, and
        // decodes a version requested at 200x200 for display.
        localPath= path;
        localpaths.clear();
        localpaths.add(localPath);
        bitmap = LoadImgsUtils.getSmallBitmap(path, 200, 200);
        ivHeadicon.setImageBitmap(bitmap);
    }

    public void GCBitmap() {
        // The isRecycled check and the reset to null mean that repeated calls do nothing after the
        // first.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            System.gc();
            bitmap = null;
        }
    }

    /**
     * A null argument leaves that view as the layout defines it, and a sex other than 0 or 1
     * leaves both icons untouched.
     */
    private void setData(String headicon, String nickname, String address, String position, String company, String phone, String email,
                         String desc, int sex) {
        if (headicon != null) {
            UIutils.setIcon(ivHeadicon, headicon);
            // Cleared first so that the list always holds exactly the current network avatar.
            netPaths.clear();
            netPaths.add(headicon);
        }
        if (nickname != null) {
            etName.setText(nickname);
        }
        if (address != null) {
            tvArea.setText(address);
        }
        if (position != null) {
            etWork.setText(position);
        }
        if (company != null) {
            etCompany.setText(company);
        }
        if (email != null) {
            etEmail.setText(email);
        }
        if (desc != null) {
            etSign.setText(desc);
        }
        if (sex == 0) {
            ivNan.setImageResource(R.mipmap.quan_a);
            ivNv.setImageResource(R.mipmap.quan);
        } else if (sex == 1) {
            ivNv.setImageResource(R.mipmap.quan_a);
            ivNan.setImageResource(R.mipmap.quan);
        }
    }

    private void saveEvent() {
        // The stored fields are overwritten with the trimmed text now on screen. address therefore
        // comes from tvArea, which is either the picked city or the original intent value.
        nickname = etName.getText().toString().trim();
        address = tvArea.getText().toString().trim();
        position = etWork.getText().toString().trim();
        company = etCompany.getText().toString().trim();
        email = etEmail.getText().toString().trim();
        desc = etSign.getText().toString().trim();
        // An empty email is allowed. A non-empty one must pass UIutils.judgeEmail, otherwise a
        // toast is shown and nothing is saved.
        if (!email.equals("")) {
            if (!UIutils.judgeEmail(email)) {
                T.ShortToast("请输入正确的邮箱地址");
                return;
            }
        }
        // phone has no edit field, so it is always the intent value. The delegate is called
        // without a null check, so setDelegate must come first.
        delegate.vSaveClick(localPath, headicon, nickname, address, position, company, phone, email, desc, sex);
    }

    public View getView() {
        return view;
    }

    public void setDelegate(UserDataEditDelegate delegate) {
        this.delegate = delegate;
    }
}
