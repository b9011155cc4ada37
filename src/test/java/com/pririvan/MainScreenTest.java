package com.pririvan;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import com.pririvan.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenTest {
    static void dump(View v, String ind) {
        System.out.println(ind + v.getClass().getSimpleName() + " id=" + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "") + " " + v.getLeft() + "," + v.getTop() + " " + v.getWidth() + "x" + v.getHeight() + " vis=" + v.getVisibility() + " tx=" + v.getTranslationX() + " sx=" + v.getScrollX());
        if (v instanceof android.view.ViewGroup && ind.length() < 14) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i), ind + "  ");
    }
    @Test
    public void dbg() throws Exception {
        StubServer.start().reset();
        System.out.println("DBG0");
        android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888);
        System.out.println("DBG1");
        Activity login = StartTest.typeLogin("13800000000", "123456");
        AppHost.waitFor("login", login::isFinishing, 8000);
        Activity main = AppHost.follow();
        View fl = main.findViewById(R.id.left_menu_id), root = main.findViewById(R.id.rl_menu_root);
        System.out.println("DBG t=" + SystemClock.uptimeMillis() + " anim=" + fl.getAnimation() + " start=" + (fl.getAnimation() == null ? 0 : fl.getAnimation().getStartTime())
            + " ended=" + (fl.getAnimation() == null ? false : fl.getAnimation().hasEnded()) + " rootVis=" + root.getVisibility() + " drawingTime=" + fl.getDrawingTime());
        AppHost.settle(1500);
        System.out.println("DBG t=" + SystemClock.uptimeMillis() + " start=" + (fl.getAnimation() == null ? 0 : fl.getAnimation().getStartTime())
            + " ended=" + (fl.getAnimation() == null ? false : fl.getAnimation().hasEnded()) + " rootVis=" + root.getVisibility() + " drawingTime=" + fl.getDrawingTime());
        AppHost.screenshot(main, "dbg-main");
        android.view.animation.Transformation tr = new android.view.animation.Transformation();
        boolean more = fl.getAnimation().getTransformation(SystemClock.uptimeMillis(), tr);
        System.out.println("DBG tr=" + tr + " more=" + more + " dt=" + fl.getDrawingTime() + " hw=" + fl.isHardwareAccelerated());
        fl.setTranslationX(-320);
        AppHost.screenshot(main, "dbg-main2");
        fl.clearAnimation();
        fl.setVisibility(View.GONE);
        AppHost.screenshot(main, "dbg-main3");
        System.out.println("DBG after shot start=" + fl.getAnimation().getStartTime() + " ended=" + fl.getAnimation().hasEnded() + " rootVis=" + root.getVisibility());
    }
}
