/*
 * Click handler attached to one voice message row. onClick stops whatever voice is playing,
 * through the static currentPlayListener, and then starts this message unless it was the one
 * already playing. playVoice sends audio to the speaker or the earpiece according to the settings
 * and records itself in the static fields. stopPlayVoice runs on completion or on the next click:
 * it releases the player, clears the fields and refreshes the adapter.
 */
package com.pririvan.chat;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.pririvan.R;
import com.pririvan.chat.tools.HxChatConfig;

import java.io.File;

/**
 * Plays a voice message on click; a second click on the playing message stops it. Only one voice
 * plays at a time, tracked by the static fields.
 */
public class VoicePlayClickListener implements View.OnClickListener {
    /**
     * Shared by every listener. isPlaying is true while some voice plays, currentPlayListener
     * points at the listener that owns it, and playMsgId holds that listener's message id.
     */
    public static boolean isPlaying = false;
    public static VoicePlayClickListener currentPlayListener = null;
    public static String playMsgId;

    private EMMessage message;
    private ImageView voiceIconView;
    private BaseAdapter adapter;
    private Activity activity;
    private MediaPlayer mediaPlayer;

    public VoicePlayClickListener(EMMessage message, ImageView voiceIconView, BaseAdapter adapter, Activity activity) {
        this.message = message;
        this.voiceIconView = voiceIconView;
        this.adapter = adapter;
        this.activity = activity;
    }

    public void stopPlayVoice() {
        // Restores the idle icon for the message's direction, replacing the playing icon set in
        // playVoice.
        voiceIconView.setImageResource(message.direct() == EMMessage.Direct.RECEIVE
                ? R.mipmap.chatfrom_voice_playing : R.mipmap.chatto_voice_playing);
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        isPlaying = false;
        playMsgId = null;
        currentPlayListener = null;
        // Refreshes the list so rebound rows show that nothing is playing.
        adapter.notifyDataSetChanged();
    }

    private void playVoice(String filePath) {
        // With no path or a missing file nothing happens and no player is created.
        if (filePath == null || !new File(filePath).exists()) {
            return;
        }
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        HxChatConfig.EaseSettingsProvider settings = HxChatConfig.getInstance().getSettingsProvider();
        // With no settings provider the speaker is on. The speaker uses the music stream, and the
        // earpiece uses the voice-call stream.
        boolean speaker = settings == null || settings.isSpeakerOpened();
        audioManager.setSpeakerphoneOn(speaker);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(speaker ? AudioManager.STREAM_MUSIC : AudioManager.STREAM_VOICE_CALL);
        try {
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.prepare();
            // Playing to the end runs the same cleanup as a manual stop.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopPlayVoice();
                }
            });
            // The static state is set before start, so a click during playback finds this
            // listener.
            isPlaying = true;
            currentPlayListener = this;
            playMsgId = message.getMsgId();
            mediaPlayer.start();
            voiceIconView.setImageResource(R.mipmap.voice_playing);
        } catch (Exception e) {
            e.printStackTrace();
            // A failed setDataSource or prepare releases the player and leaves none behind.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onClick(View v) {
        if (isPlaying) {
            // Compared before stopping, because stopPlayVoice clears playMsgId.
            boolean same = message.getMsgId().equals(playMsgId);
            currentPlayListener.stopPlayVoice();
            // A click on the playing message only stops it. A click on another message stops the
            // old one and falls through to play this one.
            if (same) {
                return;
            }
        }
        playVoice(((EMVoiceMessageBody) message.getBody()).getLocalUrl());
    }
}
