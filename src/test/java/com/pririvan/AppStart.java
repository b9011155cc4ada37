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
        // The native graphics library looks up its Java classes on first use: make that happen on this thread.
        Bitmap probe = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        probe.compress(Bitmap.CompressFormat.PNG, 100, png);
        BitmapFactory.decodeByteArray(png.toByteArray(), 0, png.size());
        Activity splash = AppHost.launch(SplashController.class, new Intent(Intent.ACTION_MAIN));
        show(splash, "1-splash");
        AppHost.waitFor("the splash to move on", () -> splash.isFinishing(), 10000);
        Activity login = AppHost.follow();
        show(login, "2-login");
        if (login instanceof LoginActivity) {
            ((EditText) login.findViewById(R.id.et_account)).setText("13800000000");
            ((EditText) login.findViewById(R.id.et_psw)).setText("123456");
            login.findViewById(R.id.tv_login).performClick();
            AppHost.waitFor("login", () -> login.isFinishing(), 10000);
            Activity main = AppHost.follow();
            AppHost.settle(1500);
            show(main, "3-main");
        }
    }

    private static void show(Activity activity, String name) throws Exception {
        System.out.println("SCREEN " + activity.getClass().getSimpleName() + ": " + AppHost.texts(activity)
                + "\n  -> " + AppHost.screenshot(activity, name));
    }
}
