/*
 * Builds a chat screen with these parts: a header with title and return button, a message list
 * backed by MessageAdapter, pull-to-refresh paging of older messages, and a bottom keyboard
 * holding an emoji pager and a press-and-hold voice recorder. User actions (return, load more,
 * send voice) go out through ChatViewDelegate, and the owner feeds results back through
 * setLoadEMMessageDatas and the refresh methods. onListViewCreation must run before paging or
 * setLoadEMMessageDatas, which use messageAdapter without a null check. The adapter receives
 * whatever item delegate is set when it is created.
 */
package com.pririvan.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.PowerManager;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.util.VoiceRecorder;
import com.pririvan.R;
import com.pririvan.activity.EmBaseActivity;
import com.pririvan.adapter.RCFragmentPageAdapter;
import com.pririvan.chat.VoicePlayClickListener;
import com.pririvan.chat.adapter.MessageAdapter;
import com.pririvan.delegate.items.ChatMessageItemDelegate;
import com.pririvan.delegate.view.ChatKeyboardViewDelegate;
import com.pririvan.delegate.view.ChatViewDelegate;
import com.pririvan.fragment.ExpressionFirstClassifyFragment;
import com.pririvan.tools.BaseTools;
import com.pririvan.widgets.ChatKeyboardView;

import java.util.ArrayList;
import java.util.List;

public class ChatView {
    private View view;
    private ChatViewDelegate delegate;
    private ChatKeyboardView chatKeyboardView;
    private TextView titleTv;
    private MessageAdapter messageAdapter;
    private ListView listView;
    private String toChatUsername;
    private EmBaseActivity act;
    private ChatMessageItemDelegate chatMessageItemDelegate;
    private ChatKeyboardViewDelegate chatKeyboardViewDelegate;

    private Chronometer recordTimeTv;
    private TextView recordHintTv;
    private ImageView micImage;
    private VoiceRecorder voiceRecorder;
    private PowerManager.WakeLock wakeLock;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Page size for loading older messages; a returned page of any other size marks the history as
     * exhausted.
     */
    private final int pagesize = 20;
    /**
     * Only ever set to false in this class, so after that every pull-to-refresh shows the
     * no-more-messages toast.
     */
    private boolean haveMoreData = true;
    private boolean isloading;

    public ChatView(final EmBaseActivity act) {
        view = View.inflate(act, R.layout.activity_chat, null);
        this.act = act;
        View headView = view.findViewById(R.id.head_top);
        titleTv = (TextView) headView.findViewById(R.id.tv_title);
        headView.findViewById(R.id.rl_return).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        if (delegate != null) {
                            delegate.onClickReturn();
                        }
                    }
                });
        chatKeyboardView = (ChatKeyboardView) view.findViewById(R.id.bar_bottom);
        recordTimeTv = chatKeyboardView.getChronometer();
        recordHintTv = chatKeyboardView.getRecordHintTv();
        micImage = chatKeyboardView.getMicIv();
        // micImageHandler is a field initializer, so it already exists when the constructor body
        // runs.
        voiceRecorder = new VoiceRecorder(micImageHandler);
        listView = (ListView) view.findViewById(R.id.list);
        swipeRefreshLayout = (SwipeRefreshLayout) view
                .findViewById(R.id.chat_swipe_layout);
        swipeRefreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The 1000 ms delay keeps the refresh spinner visible for a second before paging
                // starts or the toast appears.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Paging needs four things: the list scrolled to its first row, a first
                        // message in the adapter, no load in progress, and more data expected.
                        // That first message's id anchors the next page of pagesize messages, and
                        // the spinner keeps running until setLoadEMMessageDatas stops it.
                        if (listView.getFirstVisiblePosition() == 0
                                && messageAdapter.getItem(0) != null
                                && !isloading && haveMoreData) {

                            if (delegate != null) {
                                delegate.loadMOreMsg(messageAdapter.getItem(0).getMsgId(), pagesize);
                            }

                        } else {
                            // If any condition fails, the toast is shown and the spinner is
                            // stopped here right away.
                            Toast.makeText(
                                    act,
                                    act.getResources().getString(
                                            R.string.no_more_messages),
                                    Toast.LENGTH_SHORT).show();
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }, 1000);
            }
        });

        // A dim-screen wake lock keeps the device awake while a voice message is being recorded;
        // it is released on finger up, on a cancelled touch or when recording fails.
        wakeLock = ((PowerManager) act.getSystemService(Context.POWER_SERVICE))
                .newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "demo");

        // Touching the list collapses the chat keyboard; returning false lets the list still
        // scroll and handle its own touches.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                chatKeyboardView.resetChatKeyboard();
                return false;
            }
        });
        initChatBoardBottom();
    }

    /**
     * The emoji pager holds a single fragment that writes into the keyboard's content EditText.
     * The mic image gets the press-to-talk listener.
     */
    private void initChatBoardBottom() {
        ViewPager emojiView = chatKeyboardView.getViewPager();
        ArrayList<Fragment> fragments = new ArrayList<>();
        ExpressionFirstClassifyFragment expressionFirstClassifyFragment = new ExpressionFirstClassifyFragment();
        fragments.add(expressionFirstClassifyFragment);
        RCFragmentPageAdapter rcFragmentPageAdapter = new RCFragmentPageAdapter(act.getSupportFragmentManager(), fragments);
        emojiView.setAdapter(rcFragmentPageAdapter);
        expressionFirstClassifyFragment.setCurrentEditText(chatKeyboardView.getContentEt());
        micImage.setOnTouchListener(new PressToSpeakListen());
    }

    public View getView() {
        return view;
    }

    public ChatKeyboardView getChatKeyboardView() {
        return chatKeyboardView;
    }

    public void setToChatUsername(String toChatUsername) {
        this.toChatUsername = toChatUsername;
    }

    public void setTitleNameTv(String title) {
        titleTv.setText(title);
    }

    public void setChatMessageItemDelegate(
            ChatMessageItemDelegate chatMessageItemDelegate) {
        this.chatMessageItemDelegate = chatMessageItemDelegate;
    }

    public void setChatKeyboardViewDelegate(
            ChatKeyboardViewDelegate chatKeyboardViewDelegate) {
        this.chatKeyboardViewDelegate = chatKeyboardViewDelegate;
        chatKeyboardView.setDelegate(chatKeyboardViewDelegate);
    }

    public void setDelegate(ChatViewDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Creates the adapter for the given conversation and jumps to the last message; calling it
     * again replaces the adapter.
     */
    public void onListViewCreation(String toChatUsername, int chatType) {
        messageAdapter = new MessageAdapter(act, toChatUsername, chatType,
                listView, chatMessageItemDelegate);
        // 显示消息
        listView.setAdapter(messageAdapter);
        messageAdapter.refreshSelectLast();
    }

    public void refreshUIWithNewMessage() {
        if (messageAdapter != null) {
            messageAdapter.refreshSelectLast();
        }
    }

    public void refreshUI() {
        if (messageAdapter != null) {
            messageAdapter.refresh();
        }
    }

    public void refreshSelectLast() {
        if (messageAdapter != null) {
            messageAdapter.refreshSelectLast();
        }
    }

    /**
     * Always stops the spinner and clears the loading flag, even on error. An error leaves
     * haveMoreData unchanged, so the user can pull again. With pagesize 20, a page of 20 passes
     * index 19 to refreshSeekTo and keeps paging on, while a page of 7 turns paging off.
     */
    public void setLoadEMMessageDatas(List<EMMessage> messages, boolean isError) {
        swipeRefreshLayout.setRefreshing(false);
        isloading = false;
        if (!isError) {
            if (messages != null && messages.size() > 0) {
                messageAdapter.notifyDataSetChanged();

                messageAdapter.refreshSeekTo(messages.size() - 1);
                if (messages.size() != pagesize) {
                    haveMoreData = false;
                }
            } else {
                haveMoreData = false;
            }
        }
    }

    public void setRlMarker(boolean isVisual) {
        chatKeyboardView.setRlMarker(isVisual);
    }

    public void setMarkerFlag(boolean isMarker) {
        chatKeyboardView.setMarkerFlag(isMarker);
    }

    public String getChatContent() {
        return chatKeyboardView.getChatContent();
    }

    public boolean isHasMarker() {
        return chatKeyboardView.isHasMarker();
    }

    /**
     * Checks isHeld first because releasing a wake lock that is not held throws a
     * RuntimeException.
     */
    public void releaseWakeLock() {
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    /**
     * Discards a recording in progress; any exception from the recorder is swallowed.
     */
    public void stopVoiceRecorder() {
        try {
            if (voiceRecorder.isRecording()) {
                voiceRecorder.discardRecording();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Press-and-hold recording. Down starts recording, and moving above the mic's top edge arms
     * cancellation. Up then either discards the recording or stops it and sends it, and any other
     * action discards it.
     */
    class PressToSpeakListen implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    micImage.setImageResource(R.mipmap.yuyinanniu_s);

                    // Returning false on down means the rest of this gesture is not delivered to
                    // this listener, so neither the up nor the default branch runs for it.
                    if (!BaseTools.isExitsSdcard()) {
                        String st4 = act.getResources().getString(
                                R.string.Send_voice_need_sdcard_support);
                        Toast.makeText(act, st4, Toast.LENGTH_SHORT).show();
                        return false;
                    }

                    try {
                        v.setPressed(true);
                        wakeLock.acquire();
                        // Stops any voice message that is currently playing before recording
                        // begins.
                        if (VoicePlayClickListener.isPlaying)
                            VoicePlayClickListener.currentPlayListener
                                    .stopPlayVoice();

                        // Setting the base to now makes the chronometer count from zero.
                        recordTimeTv.setBase(SystemClock.elapsedRealtime());
                        recordTimeTv.start();
                        recordHintTv.setText(act
                                .getString(R.string.move_up_to_cancel));
                        recordHintTv.setBackgroundColor(Color.TRANSPARENT);
                        voiceRecorder.startRecording(null, toChatUsername, act.getApplicationContext());
                    } catch (Exception e) {
                        e.printStackTrace();
                        v.setPressed(false);
                        if (wakeLock.isHeld())
                            wakeLock.release();
                        if (voiceRecorder != null)
                            voiceRecorder.discardRecording();
                        Toast.makeText(act, R.string.recoding_fail,
                                Toast.LENGTH_SHORT).show();
                        return false;
                    }

                    return true;
                case MotionEvent.ACTION_MOVE: {
                    // Y is relative to the mic view, so a negative value means the finger is above
                    // its top edge.
                    if (event.getY() < 0) {
                        recordHintTv
                                .setText(act.getString(R.string.release_to_cancel));
                        recordHintTv
                                .setBackgroundResource(R.drawable.recording_text_hint_bg);
                    } else {
                        recordHintTv
                                .setText(act
                                        .getString(R.string.move_up_to_cancel));
                        recordHintTv.setBackgroundColor(Color.TRANSPARENT);
                    }
                    return true;
                }
                case MotionEvent.ACTION_UP:
                    v.setPressed(false);
                    recordTimeTv.stop();
                    recordTimeTv.setBase(SystemClock.elapsedRealtime());
                    micImage.setImageResource(R.mipmap.yuyinanniu);
                    recordHintTv.setText(act
                            .getString(R.string.move_up_to_cancel));
                    recordHintTv.setBackgroundColor(Color.TRANSPARENT);
                    if (wakeLock.isHeld())
                        wakeLock.release();
                    if (event.getY() < 0) {
                        // discard the recorded audio.
                        voiceRecorder.discardRecording();

                    } else {
                        // stop recording and send voice file
                        String st1 = act.getResources().getString(
                                R.string.Recording_without_permission);
                        String st2 = act.getResources().getString(
                                R.string.The_recording_time_is_too_short);
                        String st3 = act.getResources().getString(
                                R.string.send_failure_please);
                        try {
                            // 401 shows the recording-permission message, and zero or less shows
                            // the too-short message. Any other positive value is sent as the
                            // length in string form, so 5 reaches the delegate as "5" with false.
                            int length = voiceRecorder.stopRecoding();
                            if (length == 401) {
                                Toast.makeText(act.getApplicationContext(),
                                        st1, Toast.LENGTH_SHORT).show();
                            } else if (length > 0) {
                                if (delegate != null) {
                                    delegate.sendVoice(voiceRecorder.getVoiceFilePath()
                                            , voiceRecorder.getVoiceFileName(toChatUsername),
                                            Integer.toString(length), false);
                                }
                            } else {
                                Toast.makeText(act.getApplicationContext(),
                                        st2, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(act, st3, Toast.LENGTH_SHORT)
                                    .show();
                        }

                    }
                    return true;
                // Covers ACTION_CANCEL and every other unhandled action: resets the UI, releases
                // the wake lock, discards the recording, and returns false.
                default:
                    v.setPressed(false);
                    recordTimeTv.stop();
                    micImage.setImageResource(R.mipmap.yuyinanniu);
                    if (wakeLock.isHeld())
                        wakeLock.release();
                    if (voiceRecorder != null) {
                        voiceRecorder.discardRecording();

                    }
                    return false;
            }
        }
    }

    /**
     * Anonymous Handler with no handleMessage override, so messages sent to it do nothing in this
     * class. The annotation silences the lint warning about anonymous Handler subclasses.
     */
    @SuppressLint("HandlerLeak")
    private Handler micImageHandler = new Handler() {
    };
}
