// Stand-in for the Hyphenate chat SDK (native, vendor server): in-process IM store.
package com.hyphenate;

public interface EMValueCallBack<T> {
    void onSuccess(T value);

    void onError(int code, String error);
}
