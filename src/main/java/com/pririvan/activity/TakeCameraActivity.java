/*
 * Hands photo capture to the system camera and passes the file path back to its caller. onCreate
 * picks a timestamped file in the external camera folder and starts the capture. The path is kept
 * in the saved state because the activity may be recreated while the camera runs. onActivityResult
 * returns the path only when the camera reports RESULT_OK.
 */
package com.pririvan.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * Takes one photo with the system camera into a file and returns its path as "imgPath" with
 * activityClass "TakeCameraActivity". Has no screen of its own.
 */
public class TakeCameraActivity extends BaseActivity {

    private String imgPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the capture is already running, so only the path is restored and no second
        // camera is started.
        if (savedInstanceState != null) {
            imgPath = savedInstanceState.getString("imgPath");
            return;
        }
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/pririvan/camera/");
        // mkdirs creates any missing parent folders and simply returns false if the folder already
        // exists.
        dir.mkdirs();
        File out = new File(dir, "camera_" + System.currentTimeMillis() + ".jpg");
        imgPath = out.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(out));
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("imgPath", imgPath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled capture finishes without calling setResult, so no imgPath reaches the
        // caller.
        if (resultCode == RESULT_OK) {
            Intent intent = new Intent();
            intent.putExtra("activityClass", "TakeCameraActivity");
            intent.putExtra("imgPath", imgPath);
            setResult(1, intent);
        }
        finish();
    }
}
