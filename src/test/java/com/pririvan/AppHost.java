/*
 * Drives the app under Robolectric: launches activities, tracks which activity the app asked to
 * start next, runs the main looper until conditions hold, and reads or draws a screen. Start
 * requests are drained from the shadow application into one pending slot. nextStarted takes that
 * slot and started only peeks at it, so tests see just the latest request. signOut clears login
 * state between tests, and screenshot briefly applies running view animations so the picture shows
 * them mid-movement.
 */
package com.pririvan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.pririvan.app.MyApp;
import com.pririvan.db.DbOpenHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

/** The host's part: launches screens the way Android would, waits on the app's threads, reads and draws screens. */
public final class AppHost {
    private AppHost() {
    }

    /**
     * Callback that ignores every outcome, for calls such as logout whose result the tests do not
     * check.
     */
    public static final EMCallBack NO_CALLBACK = new EMCallBack() {
        public void onSuccess() {
        }

        public void onError(int code, String error) {
        }

        public void onProgress(int progress, String status) {
        }
    };

    /** Leaves no session behind for the next test: the chat login and the cached user. */
    public static void signOut() {
        if (EMClient.getInstance().isLoggedInBefore()) EMClient.getInstance().logout(false, NO_CALLBACK);
        MyApp.getCache().put("login_user", "");
        DbOpenHelper.getInstance(RuntimeEnvironment.getApplication()).closeDB();
        // Also discards any pending start request, so the next test cannot follow a leftover one.
        nextStarted();
    }

    public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start and resume to its first layout, so the
        // returned screen is ready to read.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Starts the activity the app asked for last, as Android would. */
    @SuppressWarnings("unchecked")
    public static Activity follow() {
        Intent next = nextStarted();
        if (next == null) throw new AssertionError("no activity was started");
        try {
            // The class to launch is resolved by name from the intent's explicit component.
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            return launch(cls, next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Latest start request not yet taken; it is static, so it carries across tests until it is
     * taken or cleared by signOut.
     */
    private static Intent pending;

    /** The activity the app asked for last (taken: a second call gives null unless another was started). */
    public static Intent nextStarted() {
        drain();
        Intent i = pending;
        pending = null;
        return i;
    }

    /** Whether the activity the app asked for last is of that class (not taken). */
    public static boolean started(Class<?> cls) {
        drain();
        return pending != null && pending.getComponent().getClassName().equals(cls.getName());
    }

    /**
     * Empties Robolectric's queue of started activities and keeps only the last one, so earlier
     * requests are dropped.
     */
    private static void drain() {
        Intent i;
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) pending = i;
    }

    /** Runs the main looper until the condition holds, letting background threads work. */
    public static void waitFor(String what, BooleanSupplier cond, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            // Idling first runs the posted work each round, so a condition that already holds
            // returns without sleeping; the timeout is checked after the condition, which gives it
            // one last chance.
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            try {
                // Short sleeps let background threads make progress between looper runs.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the app's threads and the main looper run for a while. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        // The budget is one second longer than the wait itself, so reaching end comes before the
        // timeout.
        waitFor("time", () -> System.currentTimeMillis() >= end, millis + 1000);
    }

    public static String texts(Activity activity) {
        StringBuilder sb = new StringBuilder();
        collect(activity.getWindow().getDecorView(), sb);
        // Visible texts are joined with " | " in tree order; trim removes only the final space, so
        // the result ends in " |", e.g. "A | B |".
        return sb.toString().trim();
    }

    private static void collect(View v, StringBuilder sb) {
        // A view that is not visible hides its whole subtree, so its children are not visited.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) sb.append(t).append(" | ");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), sb);
        }
    }

    /**
     * Robolectric runs view animations on its clock (sized when they start, 0 before layout) but draws none of
     * their movement: lend each view its animation's current offset while drawing, as a device shows it.
     */
    private static void shiftAnimated(View v, int sign) {
        Animation a = v.getAnimation();
        if (a != null) {
            // Re-initialising with the current sizes makes the offset match the laid-out view
            // instead of the size the view had when the animation started.
            a.initialize(v.getWidth(), v.getHeight(), ((View) v.getParent()).getWidth(), ((View) v.getParent()).getHeight());
            Transformation t = new Transformation();
            // Reading the transformation at the current clock time gives the offset that a device
            // frame would show now.
            a.getTransformation(SystemClock.uptimeMillis(), t);
            float[] m = new float[9];
            t.getMatrix().getValues(m);
            // Sign 1 adds the offset before drawing and sign -1 removes it afterwards, which
            // leaves the view's own translation as it was.
            v.setTranslationX(v.getTranslationX() + sign * m[Matrix.MTRANS_X]);
            v.setTranslationY(v.getTranslationY() + sign * m[Matrix.MTRANS_Y]);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) shiftAnimated(((ViewGroup) v).getChildAt(i), sign);
        }
    }

    /** Draws the activity's window into target/screens/NAME.png. */
    public static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // A window that has not been laid out has zero size, so 480x800 is used for it.
        int w = root.getWidth() > 0 ? root.getWidth() : 480, h = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        shiftAnimated(root, 1);
        root.draw(new Canvas(bitmap));
        shiftAnimated(root, -1);
        File file = new File("target/screens/" + name + ".png");
        // Creates target/screens the first time it is needed.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
