// Stand-in for the JPush push SDK (a push service; not reachable here): nothing to set up.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }
}
