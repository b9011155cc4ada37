/*
 * Abstract contract for a screen that receives data tagged with an int flag.
 */
package com.pririvan.view;

public abstract class BaseView {

    /**
     * 数据回调
     */
    public abstract void showData(Object data, int flag);
}
