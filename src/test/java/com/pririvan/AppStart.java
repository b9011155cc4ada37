/*
 * Runs the app's start-up path as one test. It launches the splash screen from a launcher intent,
 * waits for it to finish and follows it to the login screen. It then fills in the seeded account,
 * submits, and follows to the main screen. Each screen's visible text is printed and its picture
 * is saved through AppHost.
 */
package com.pririvan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.EditText;

import com.pririvan.Splash.SplashController;
import com.pririvan.activity.LoginActivity;
import com.pririvan.activity.MainActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start on its host (README: mvn -B test -Dtest=AppStart): launcher, splash, login with
 * the seeded user, main screen. Prints each screen and writes its picture to target/screens/.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        // The native graphics library looks up its Java classes on first use (the first file decode looks up
        // java.nio's buffers); the app's image threads racing to do it first abort the JVM: do it on this thread.
        Bitmap probe = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        // Encodes and decodes a 1x1 PNG both from memory and from a temp file, so that both decode
        // paths do their first-use lookup here.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        probe.compress(Bitmap.CompressFormat.PNG, 100, png);
        BitmapFactory.decodeByteArray(png.toByteArray(), 0, png.size());
        File file = File.createTempFile("probe", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(png.toByteArray());
        }
        BitmapFactory.decodeFile(file.getPath());
        file.delete();
        Activity splash = AppHost.launch(SplashController.class, new Intent(Intent.ACTION_MAIN));
        show(splash, "1-splash");
        // The splash moving on is detected by it finishing, within 10 seconds.
        AppHost.waitFor("the splash to move on", () -> splash.isFinishing(), 10000);
        Activity login = AppHost.follow();
        show(login, "2-login");
        assertTrue("the login screen, not " + login.getClass().getSimpleName(), login instanceof LoginActivity);
        ((EditText) login.findViewById(R.id.et_account)).setText("13800000000");
        ((EditText) login.findViewById(R.id.et_psw)).setText("123456");
        login.findViewById(R.id.tv_login).performClick();
        // A successful login is read from the login activity finishing; the main activity it
        // started is then followed.
        AppHost.waitFor("login", () -> login.isFinishing(), 10000);
        Activity main = AppHost.follow();
        // Gives the main screen's background loading time before the screen is captured.
        AppHost.settle(1500);
        assertTrue("the main screen", main instanceof MainActivity);
        show(main, "3-main");
    }

    private static void show(Activity activity, String name) throws Exception {
        // Prints "SCREEN <class>: <texts>" followed by the path of the saved picture.
        System.out.println("SCREEN " + activity.getClass().getSimpleName() + ": " + AppHost.texts(activity)
                + "\n  -> " + AppHost.screenshot(activity, name));
    }
}
