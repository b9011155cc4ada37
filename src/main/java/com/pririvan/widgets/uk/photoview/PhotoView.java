/*
 * Shows an image that can be pinch-zoomed between 1x and 3x and dragged while zoomed. Each touch
 * goes to a scale detector first. It goes to a tap and scroll detector only while no pinch is in
 * progress. Both detectors add their changes to the shared zoom matrix and scale. apply() then
 * either puts zoom after the fitted matrix captured when the pinch began at 1x, or restores the
 * saved fit scale type once scale is back at 1.
 */
package com.pririvan.widgets.uk.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView with pinch zoom (1x to 3x), drag while zoomed, and single-tap callbacks
 * (view-tap listener and the click listener).
 */
public class PhotoView extends ImageView {

    /**
     * Image matrix produced by the fit scale type, captured when a pinch starts from 1x; zoom is
     * applied on top of it.
     */
    private final Matrix base = new Matrix();
    private final Matrix zoom = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private PhotoViewAttacher.OnViewTapListener tapListener;
    /**
     * Current total zoom, kept within 1..3; at 1 the zoom matrix is reset and the fit scale type
     * is back in use.
     */
    private float scale = 1;
    private ScaleType fitType;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                // Captures only at 1x, because mid-zoom the image matrix already contains zoom,
                // and capturing it again would apply that zoom twice.
                if (scale == 1) {
                    fitType = getScaleType();
                    base.set(getImageMatrix());
                }
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the new total to 1..3 and turns it back into a step factor. At scale 2.5
                // a factor of 1.5 gives min(3, 3.75)=3, so f=1.2. At scale 3 a factor of 0.2 gives
                // max(1, 0.6)=1, so f=1/3 and scale returns to 1.
                float f = Math.max(1, Math.min(3, scale * detector.getScaleFactor())) / scale;
                scale *= f;
                // Scaling about the focus point keeps the spot between the fingers fixed on
                // screen.
                zoom.postScale(f, f, detector.getFocusX(), detector.getFocusY());
                apply();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (tapListener != null) {
                    tapListener.onViewTap(PhotoView.this, e.getX(), e.getY());
                }
                performClick();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scale > 1) {
                    // Scroll distances are old minus new position, so negating them moves the
                    // image with the finger; dragging does nothing at 1x.
                    zoom.postTranslate(-distanceX, -distanceY);
                    apply();
                }
                return true;
            }
        });
    }

    public void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener listener) {
        tapListener = listener;
    }

    private void apply() {
        if (scale <= 1) {
            scale = 1;
            zoom.reset();
            setScaleType(fitType);
            return;
        }
        // Works on a copy so the captured fit matrix stays unchanged between gestures; the MATRIX
        // scale type is needed for setImageMatrix to take effect.
        Matrix m = new Matrix(base);
        m.postConcat(zoom);
        setScaleType(ScaleType.MATRIX);
        setImageMatrix(m);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Pinch events are kept from the gesture detector so that a two-finger zoom is not also
        // read as a scroll or a tap; returning true keeps the rest of each gesture coming here.
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        return true;
    }
}
