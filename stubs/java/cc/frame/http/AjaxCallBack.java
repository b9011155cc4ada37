// Stand-in for the afinal-style callback base of the cc.frame library (not served anywhere).
package cc.frame.http;

public abstract class AjaxCallBack<T> {
    public void onSuccess(T t) {
    }

    public void onFailure(Throwable t, int errorNo, String strMsg) {
    }
}
