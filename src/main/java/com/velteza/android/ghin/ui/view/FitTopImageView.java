/*
 * Scales a drawable to the view's full width at its own aspect ratio and pins it to the top edge.
 * It mirrors the bottom-pinned variant, but the frame keeps its top and its bottom is moved.
 */
package com.velteza.android.ghin.ui.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

public class FitTopImageView extends ImageView {

    public FitTopImageView(Context context) {
        super(context);
        initScaleType();
    }

    public FitTopImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScaleType();
    }

    public FitTopImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initScaleType();
    }

    protected void initScaleType () {
        // MATRIX scale type makes the view draw with the matrix that setFrame builds.
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        // Without a drawable no scale can be derived, so the requested frame is kept.
        if (getDrawable() == null)
            return super.setFrame(l, t, r, b);

        float imagew = getDrawable().getIntrinsicWidth();

        // Scale maps the drawable's intrinsic width onto the frame width; a 400 px frame over an
        // 800 px image gives 0.5.
        float scale = (r - l) / imagew;
        Matrix matrix = getImageMatrix();
        matrix.setScale(scale, scale);
        setImageMatrix(matrix);

        int targetHeight = Math.round(scale * getDrawable().getIntrinsicHeight());

        // The top edge is kept and the bottom is set to top plus the scaled height, so an 800 by
        // 600 image in a 400 px frame ends up 300 px tall.
        return super.setFrame(l, t, r, targetHeight + t);
    }

}
