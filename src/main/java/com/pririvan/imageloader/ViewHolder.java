/*
 * Gives each list row one holder stored in the row view's tag: get inflates a new row or recovers
 * the holder of a recycled one, and getView caches child views by id so findViewById runs once per
 * id per row.
 */
package com.pririvan.imageloader;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Row holder kept as the row view's tag, caching the child views looked up by id.
 */
public class ViewHolder {

    private final SparseArray<View> views = new SparseArray<View>();

    private final View convertView;

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        // attach false keeps the row out of parent while still using parent for its layout params.
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        convertView.setTag(this);
    }

    /**
     * A non-null convertView must come from this class, since its tag is cast back to ViewHolder;
     * any other tag throws.
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId);
        }
        return (ViewHolder) convertView.getTag();
    }

    public View getConvertView() {
        return convertView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }

    public void setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
    }

    public void setImageByUrl(int viewId, String localPath) {
        ImageLoader.getInstance().loadImage(localPath, (ImageView) getView(viewId));
    }
}
