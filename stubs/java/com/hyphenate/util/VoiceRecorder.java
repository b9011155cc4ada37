// Stand-in for the Hyphenate chat SDK's voice recorder. The microphone is a device: a recording writes a header-only
// AMR clip (no sound) into the app's files dir ("voice/"), or nothing at all without the RECORD_AUDIO permission.
package com.hyphenate.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.SystemClock;

import com.hyphenate.EMError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class VoiceRecorder {
    private File file;
    private long startTime;
    private boolean recording;

    /** The caller's handler takes no amplitude updates, so none are sent. */
    public VoiceRecorder(Handler handler) {
    }

    public void startRecording(String appKey, String toChatUsername, Context context) throws IOException {
        startTime = SystemClock.elapsedRealtime();
        File dir = new File(context.getFilesDir(), "voice");
        dir.mkdirs();
        file = new File(dir, getVoiceFileName(toChatUsername));
        recording = true;
        if (context.checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write("#!AMR\n".getBytes());
            }
        }
    }

    public boolean isRecording() {
        return recording;
    }

    public void discardRecording() {
        if (recording) {
            recording = false;
            file.delete();
        }
    }

    /** Seconds recorded, or EMError.FILE_INVALID when no sound was written. */
    public int stopRecoding() {
        if (!recording) {
            return 0;
        }
        recording = false;
        if (file.length() == 0) {
            return EMError.FILE_INVALID;
        }
        return (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
    }

    public String getVoiceFilePath() {
        return file.getAbsolutePath();
    }

    public String getVoiceFileName(String toChatUsername) {
        return toChatUsername + new SimpleDateFormat("yyyyMMdd'T'HHmmss", Locale.US).format(new Date()) + ".amr";
    }
}
