/*
 * Declares the listener that PhotoView calls with itself and the tap coordinates on a confirmed
 * single tap.
 */
package com.pririvan.widgets.uk.photoview;

import android.view.View;

/**
 * Callbacks of PhotoView.
 */
public class PhotoViewAttacher {

    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }
}
