// Stand-in for the Hyphenate chat SDK (native, vendor server): in-process IM store.
package com.hyphenate.util;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;

import com.hyphenate.EMError;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Records AMR voice clips into the app's files dir ("voice/"). */
public class VoiceRecorder {
    private MediaRecorder recorder;
    private File file;
    private long startTime;

    /** The caller's handler takes no amplitude updates, so none are sent. */
    public VoiceRecorder(Handler handler) {
    }

    public void startRecording(String appKey, String toChatUsername, Context context) throws IOException {
        stop();
        startTime = System.currentTimeMillis();
        File dir = new File(context.getFilesDir(), "voice");
        dir.mkdirs();
        file = new File(dir, getVoiceFileName(toChatUsername));
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(file.getAbsolutePath());
        recorder.prepare();
        recorder.start();
    }

    private void stop() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // stopped before any data was written
            }
            recorder.release();
            recorder = null;
        }
    }

    public boolean isRecording() {
        return recorder != null;
    }

    public void discardRecording() {
        if (recorder != null) {
            stop();
            file.delete();
        }
    }

    /** Seconds recorded, or EMError.FILE_INVALID when no sound was written. */
    public int stopRecoding() {
        if (recorder == null) {
            return 0;
        }
        stop();
        if (file.length() == 0) {
            file.delete();
            return EMError.FILE_INVALID;
        }
        return (int) ((System.currentTimeMillis() - startTime) / 1000);
    }

    public String getVoiceFilePath() {
        return file.getAbsolutePath();
    }

    public String getVoiceFileName(String toChatUsername) {
        return toChatUsername + new SimpleDateFormat("yyyyMMdd'T'HHmmss", Locale.US).format(new Date(startTime)) + ".amr";
    }
}
