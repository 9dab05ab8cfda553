/*
 * Draws a drawable behind a scroll view's content and shifts it by a fraction of the scroll
 * offset, so it moves more slowly than the content. The image, target size, gravity and margins
 * are set through setters that mark the bounds dirty and request a redraw. draw then recomputes
 * the bounds lazily, and a size change recomputes them directly. setParallaxImageMargins must be
 * given a Rect before an image is drawn or sized, since the margins are read without a null check.
 */
package com.velteza.android.ghin.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ScrollView;

public class ParallaxScrollView extends ScrollView {

    private Drawable parallaxImage;

    private Rect parallaxMargins;
    private int parallaxGravity;
    private float targetWidth;
    private float targetHeight;

    /**
     * Set by each setter that changes geometry and cleared once updateImageBounds has run, so
     * bounds are not recalculated on every frame.
     */
    private boolean boundsDirty;

    /**
     * Multiplier applied to the vertical scroll offset in draw; 0 leaves the image fixed on the
     * canvas.
     */
    private float parallaxDistance;
    private int scrollY;

    public ParallaxScrollView(Context context) {
        super(context);
    }

    public ParallaxScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Fits the image to whichever target dimension is larger while keeping its ratio, then caps it
     * so it fits inside the view minus margins. When both targets are equal, the intrinsic size is
     * used unchanged.
     */
    private void updateImageBounds () {
        if (null == parallaxImage)
            return;

        int viewWidth = getWidth();
        int viewHeight = getHeight();

        float imageWidth = parallaxImage.getIntrinsicWidth();
        float imageHeight = parallaxImage.getIntrinsicHeight();
        float imageRatio = imageWidth / imageHeight;

        if (targetWidth > targetHeight) {
            imageWidth = this.targetWidth;
            imageHeight = imageWidth / imageRatio;

            float maxHeight = viewHeight - parallaxMargins.height();

            // Example: target 400 by 200 with an 800 by 400 image gives 400 by 200. In a 150 px
            // tall view with no margins, the height is capped to 150 and the width becomes 300.
            if (imageHeight > maxHeight) {
                imageHeight = maxHeight;
                imageWidth = imageHeight * imageRatio;
            }
        } else if (targetHeight > targetWidth) {
            imageHeight = this.targetHeight;
            imageWidth = imageHeight * imageRatio;

            float maxWidth = viewWidth - parallaxMargins.width();

            if (imageWidth > maxWidth) {
                imageWidth = maxWidth;
                imageHeight = imageWidth / imageRatio;
            }
        }

        int left = parallaxMargins.left;
        int top = parallaxMargins.top;

        // Gravity is compared by exact value, so combined flags such as RIGHT|BOTTOM match neither
        // case and fall back to the left and top margins.
        switch (parallaxGravity) {
            case (Gravity.CENTER):
            case (Gravity.CENTER_HORIZONTAL): {
                left = Math.round(((float) viewWidth) / 2 - imageWidth / 2);
                break;
            }
            case (Gravity.RIGHT): {
                left = Math.round(((float) viewWidth) - imageWidth) - parallaxMargins.right;
                break;
            }
        }
        switch (parallaxGravity) {
            case (Gravity.CENTER):
            case (Gravity.CENTER_VERTICAL): {
                top = Math.round(((float) viewHeight) / 2 - imageHeight / 2);
                break;
            }
            case (Gravity.BOTTOM): {
                top = Math.round(((float) viewHeight) - imageHeight) - parallaxMargins.bottom;
                break;
            }
        }

        int right = left + Math.round(imageWidth);
        int bottom = top + Math.round(imageHeight);

        parallaxImage.setBounds(left, top, right, bottom);

        boundsDirty = false;
    }

    public void setParallaxImage (Drawable image, float targetWidth, float targetHeight) {
        this.parallaxImage = image;
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;

        boundsDirty = true;

        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        // The image is drawn before super.draw, so the scroll content paints over it.
        if (null != parallaxImage) {
            if (boundsDirty)
                updateImageBounds();

            // Shift the background image by a fraction of the scroll offset
            canvas.save();
            // With distance 0.5 and a scroll offset of 200, the image is moved down 100 px, half
            // the scroll, against the content.
            canvas.translate(0, (scrollY * parallaxDistance));
            parallaxImage.draw(canvas);
            canvas.restore();
        }

        super.draw(canvas);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // Only stored here; the new offset is applied the next time draw runs.
        scrollY = t;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The view size feeds the height and width caps and the gravity offsets, so bounds are
        // recomputed immediately.
        updateImageBounds();
    }

    /**
     * Unlike the other setters, this does not invalidate, so the new value shows on the next
     * redraw.
     */
    public void setParallaxImageDistance (float distance) {
        this.parallaxDistance = distance;
    }

    public void setParallaxImageGravity (int gravity) {
        this.parallaxGravity = gravity;

        boundsDirty = true;

        invalidate();
    }

    public void setParallaxImageMargins (Rect margins) {
        this.parallaxMargins = margins;

        boundsDirty = true;

        invalidate();
    }
}
