/*
 * Abstract contract for list screens: stop the refresh or load-more indicators, toggle
 * pull-to-load, and receive data tagged with an int flag.
 */
package com.pririvan.view;

public abstract class BaseListView {
	public abstract void stopRefresh();

	public abstract void stopLoadMore();

	public abstract void setPullLoadEnable(boolean isEnable);

	public abstract void showData(Object data, int flag);

}
