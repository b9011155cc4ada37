/*
 * Builds a chat input bar from an inflated layout and keeps at most one panel open at a time: the
 * expression panel, the voice panel, or neither, as tracked in btnType. Each panel button's
 * listener first closes whatever panel btnType names through setBtnStateed, then opens its own;
 * tapping the open panel's button again closes it. Send, camera, picture and place taps are
 * forwarded to the delegate when one is set. A separate marker toggle keeps its own hasMarker
 * flag. resetChatKeyboard and showKeyboard both return every icon, panel and flag to the idle
 * state.
 */
package com.pririvan.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pririvan.R;
import com.pririvan.delegate.view.ChatKeyboardViewDelegate;

/**
 * 单聊键盘自定义控件
 */
public class ChatKeyboardView extends LinearLayout {
    private ChatKeyboardViewDelegate delegate;
    private ViewPager viewPager;
    private TextView recordHintTv;
    private ImageView faceIv;
    private ImageView markeIv;
    private ImageView voiceIv;
    private ImageView placeIv;
    private EditText contentEt;
    private Chronometer chronometer;
    private ImageView cameraIv;
    private ImageView pictureIv;
    private ImageView micIv;

    private RelativeLayout rlMarker;
    private LinearLayout llMic;

    private LinearLayout llExpression;
    private InputMethodManager manager;
    /**
     * -1 means no panel is open, 1 the expression panel and 3 the voice panel; these are the only
     * values assigned.
     */
    private int btnType = -1;
    /**
     * True while the marker button shows its selected image. Only the marker listener,
     * setMarkerFlag, setBtnStateed(true) and the resets change it.
     */
    private boolean hasMarker = false;

    public ChatKeyboardView(Context context) {
        this(context, null);
    }

    public ChatKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        //导入本地布局文件布局
        View view = LayoutInflater.from(context).inflate(R.layout.layout_chat_key_board_view, null);
        //添加进父类控件
        addView(view);
        // The root was inflated with a null parent, so it carries no layout params from the XML
        // root; these make it fill the width and wrap its height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        recordHintTv = (TextView) view.findViewById(R.id.recording_hint);
        cameraIv = (ImageView) view.findViewById(R.id.take_camera_iv);
        faceIv = (ImageView) view.findViewById(R.id.face_iv);
        pictureIv = (ImageView) view.findViewById(R.id.take_picture_iv);
        markeIv = (ImageView) view.findViewById(R.id.marke_iv);
        voiceIv = (ImageView) view.findViewById(R.id.voice_iv);
        placeIv = (ImageView) view.findViewById(R.id.place_iv);
        llExpression = (LinearLayout) view.findViewById(R.id.ll_expression_id);
        llMic = (LinearLayout) view.findViewById(R.id.ll_mic);
        rlMarker = (RelativeLayout) view.findViewById(R.id.rl_marke);
        contentEt = (EditText) view.findViewById(R.id.et_content_id);
        chronometer = (Chronometer) view.findViewById(R.id.record_time_id);
        micIv = (ImageView) view.findViewById(R.id.mic_image);
        viewPager = (ViewPager) view.findViewById(R.id.vpager);
        // Used only by hideKeyboard, which passes it contentEt's window token.
        manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        //点击编辑输入框时弹起键盘
        contentEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // On touch down with a panel open, the panels, icons and marker are reset to
                    // idle before typing resumes; with no panel open nothing changes.
                    if (btnType != -1) {
                        showKeyboard();
                        btnType = -1;
                    }
                }
                // Returning false leaves the touch to the EditText's own handling, so focus and
                // cursor placement still happen.
                return false;
            }
        });
        //点击发送消息
        view.findViewById(R.id.rl_send).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The delegate is called before the text is cleared, so it can still read the
                // message through getChatContent.
                if (delegate != null) {
                    delegate.onClickSendMsg();
                }
                contentEt.setText("");
            }
        });
        //点击拍照
        view.findViewById(R.id.rl_take_camera).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (delegate != null) {
                    delegate.onClikeTakeCamera();
                }
            }
        });
        //点击表情
        view.findViewById(R.id.rl_face).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //如果已经选中表情，这次点击取消选中。收起。
                if (btnType == 1) {
                    llExpression.setVisibility(View.GONE);
                    faceIv.setImageResource(R.mipmap.c_facexl);
                    btnType = -1;
                } else {
                    // The face icon is marked active first; setBtnStateed(false) then touches only
                    // the voice panel, because btnType is not yet 1. Example: with voice open (3),
                    // tapping face hides llMic, resets the voice icon, shows llExpression and sets
                    // btnType to 1, leaving the marker as it was.
                    faceIv.setImageResource(R.mipmap.c_face_axl);
                    setBtnStateed(false);
                    llExpression.setVisibility(View.VISIBLE);
                    hideKeyboard();
                    btnType = 1;
                }
            }
        });
        view.findViewById(R.id.rl_take_picture).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (delegate != null) {
                    delegate.onClickTakePicture();
                }
            }
        });
        view.findViewById(R.id.rl_marke).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Toggles only the marker image and flag; btnType and the panels are not touched.
                if (hasMarker) {
                    markeIv.setImageResource(R.mipmap.c_markxl);
                    hasMarker = false;
                } else {
                    markeIv.setImageResource(R.mipmap.c_mark_axl);
                    hasMarker = true;
                }
            }
        });
        view.findViewById(R.id.rl_voice).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (btnType == 3) {
                    llMic.setVisibility(View.GONE);
                    voiceIv.setImageResource(R.mipmap.c_voicexl);
                    btnType = -1;
                } else {
                    // Mirrors the face branch: the soft keyboard is hidden, an open expression
                    // panel is closed by setBtnStateed(false), and btnType becomes 3.
                    hideKeyboard();
                    llMic.setVisibility(View.VISIBLE);
                    setBtnStateed(false);
                    voiceIv.setImageResource(R.mipmap.c_voice_axl);
                    btnType = 3;
                }
            }
        });
        view.findViewById(R.id.rl_place).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (delegate != null) {
                    delegate.onClickTakePlace();
                }
            }
        });
    }

    /**
     * 点击除输入框外的其他按钮时的UI显示
     */
    private void setBtnStateed(boolean isResetMarker) {
        // Closes only the panel that btnType currently names and restores its idle icon; btnType
        // itself is left for the caller to set. The marker is cleared only when isResetMarker is
        // true.
        if (btnType == 1) {
            faceIv.setImageResource(R.mipmap.c_facexl);
            llExpression.setVisibility(View.GONE);
        } else if (btnType == 3) {
            voiceIv.setImageResource(R.mipmap.c_voicexl);
            llMic.setVisibility(View.GONE);
        }
        if (isResetMarker) {
            markeIv.setImageResource(R.mipmap.c_markxl);
            hasMarker = false;
        }
    }


    public void setDelegate(ChatKeyboardViewDelegate delegate) {
        this.delegate = delegate;
    }

    public EditText getContentEt() {
        return contentEt;
    }

    public String getChatContent() {
        return contentEt.getText().toString();
    }

    /**
     * Shows or removes the marker container only; hasMarker is left unchanged, so a hidden marker
     * can still report true.
     */
    public void setRlMarker(boolean isVisual) {
        if (isVisual) {
            rlMarker.setVisibility(View.VISIBLE);
        } else {
            rlMarker.setVisibility(View.GONE);
        }
    }

    public boolean isHasMarker() {
        return hasMarker;
    }

    public void setMarkerFlag(boolean isHide) {
        // true shows the selected marker image and false the idle one, keeping hasMarker and the
        // image in step.
        hasMarker = isHide;
        if (!isHide) {
            markeIv.setImageResource(R.mipmap.c_markxl);
        } else {
            markeIv.setImageResource(R.mipmap.c_mark_axl);
        }
    }

    /**
     * 恢复初始状态图片和控制键盘收放状态
     */
    public void resetChatKeyboard() {
        // Clears the text and hides the soft keyboard, then returns every panel, the record time,
        // the mic image, the icons and the marker to idle, leaving btnType at -1.
        contentEt.setText("");
        hideKeyboard();
        llExpression.setVisibility(View.GONE);
        llMic.setVisibility(View.GONE);
        chronometer.setText("00:00");
        micIv.setImageResource(R.mipmap.yuyinanniu);
        faceIv.setImageResource(R.mipmap.c_facexl);
        markeIv.setImageResource(R.mipmap.c_markxl);
        hasMarker = false;
        voiceIv.setImageResource(R.mipmap.c_voicexl);
        btnType = -1;
    }

    public Chronometer getChronometer() {
        return chronometer;
    }

    public TextView getRecordHintTv() {
        return recordHintTv;
    }

    public ImageView getMicIv() {
        return micIv;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    private void hideKeyboard() {
        // Flag 0 asks the input method to hide with no extra conditions.
        manager.hideSoftInputFromWindow(contentEt.getWindowToken(), 0);
    }

    private void showKeyboard() {
        // Performs the same idle reset as resetChatKeyboard, but keeps the typed text and does not
        // call hideKeyboard; it is called from the input field's touch handler.
        llExpression.setVisibility(View.GONE);
        llMic.setVisibility(View.GONE);
        chronometer.setText("00:00");
        micIv.setImageResource(R.mipmap.yuyinanniu);
        faceIv.setImageResource(R.mipmap.c_facexl);
        markeIv.setImageResource(R.mipmap.c_markxl);
        hasMarker = false;
        voiceIv.setImageResource(R.mipmap.c_voicexl);
        btnType = -1;
    }
}
