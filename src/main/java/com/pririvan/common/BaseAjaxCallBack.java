/*
 * Routes the framework's success callback into onMySuccess, so subclasses write one success hook
 * plus their own onFailure.
 */
package com.pririvan.common;

import cc.frame.http.AjaxCallBack;

/**
 * Callback of every API call: the reply body goes to onMySuccess; onFailure is overridden by
 * each caller.
 */
public abstract class BaseAjaxCallBack<T> extends AjaxCallBack<T> {

    @Override
    public void onSuccess(T t) {
        onMySuccess(t);
    }

    protected abstract void onMySuccess(T t);
}
