/*
 * Styles the radio buttons of a group as one joined segmented control. After inflation and on
 * every colour change, updateChildren walks the children, gives the first, middle and last ones
 * their own shaped backgrounds, and makes neighbours overlap by one stroke width. Every child must
 * be a Button with RadioGroup layout params, and the drawable resources must be GradientDrawable
 * shapes, because the code casts to both.
 */
package com.velteza.android.ghin.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import com.velteza.android.ncga.R;

public class SegmentedGroup extends RadioGroup {
    private int checkedTextColor = Color.WHITE;

    private Resources resources = getResources();

    private int tintColor = resources.getColor(R.color.radio_button_selected_color);
    /**
     * One dip in pixels, truncated: 2 px at density 2.0 and 1 px at density 1.5.
     */
    private int strokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, resources.getDisplayMetrics());

    public SegmentedGroup(Context context) {
        super(context);
    }

    public SegmentedGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Builds fresh params from width, height and weight only, so any gravity or margins the child
     * had are dropped before new margins are set.
     */
    private LayoutParams copyLayoutParams(View child) {
        LayoutParams params = (LayoutParams) child.getLayoutParams();
        return new LayoutParams(params.width, params.height, params.weight);
    }

    private void styleButton(View view, int checkedBackground, int uncheckedBackground) {
        // The first matching row wins. A pressed button is grey whatever its checked state;
        // otherwise unchecked text uses the tint and checked text uses checkedTextColor.
        ColorStateList textColors = new ColorStateList(
                new int[][]{
                        { android.R.attr.state_pressed },
                        { -android.R.attr.state_pressed, -android.R.attr.state_checked },
                        { -android.R.attr.state_pressed, android.R.attr.state_checked },
                },
                new int[]{
                        Color.GRAY,
                        tintColor,
                        checkedTextColor
                }
        );

        Button childButton = (Button) view;
        childButton.setTextColor(textColors);

        // mutate() keeps the colour changes below from altering other users of the same drawable
        // resource.
        Drawable backgroundCheckedDrawable = resources.getDrawable(checkedBackground).mutate();
        Drawable backgroundUncheckedDrawable = resources.getDrawable(uncheckedBackground).mutate();

        ((GradientDrawable) backgroundCheckedDrawable).setColor(tintColor);
        ((GradientDrawable) backgroundUncheckedDrawable).setStroke(strokeWidth, tintColor);

        // Checked segments are filled with the tint, and unchecked ones are outlined with a stroke
        // in the tint.
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{-android.R.attr.state_checked}, backgroundUncheckedDrawable);
        drawable.addState(new int[]{android.R.attr.state_checked}, backgroundCheckedDrawable);

        // setBackground exists only from API 16, so older devices use the earlier method.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            childButton.setBackground(drawable);
        } else {
            childButton.setBackgroundDrawable(drawable);
        }
    }

    private void applyButtonLayout(View view, int marginRight, int checkedBackground, int uncheckedBackground) {
        LayoutParams params = copyLayoutParams(view);
        params.setMargins(0, 0, marginRight, 0);

        view.setLayoutParams(params);
        styleButton(view, checkedBackground, uncheckedBackground);
    }

    public void updateChildren() {
        int childCount = super.getChildCount();

        // With three children: child 0 gets left shapes, child 1 middle, child 2 right. With two,
        // the loop is skipped and only left and right are used. With none, nothing is styled.
        if (childCount > 1) {
            View checkedChild;

            // Negative right margin makes adjacent button strokes overlap
            checkedChild = getChildAt(0);
            applyButtonLayout(checkedChild, -strokeWidth, R.drawable.radio_checked_left, R.drawable.radio_unchecked_left);

            for (int i = 1; i < childCount - 1; i++) {
                checkedChild = getChildAt(i);
                applyButtonLayout(checkedChild, -strokeWidth, R.drawable.radio_checked_middle, R.drawable.radio_unchecked_middle);
            }

            checkedChild = getChildAt(childCount - 1);
            // The last child keeps a zero margin, so the group does not end with an overlap.
            applyButtonLayout(checkedChild, 0, R.drawable.radio_checked_right, R.drawable.radio_unchecked_right);
        } else if (childCount == 1) {
            View singleView = getChildAt(0);
            applyButtonLayout(singleView, 0, R.drawable.radio_checked_default, R.drawable.radio_unchecked_default);
        }
    }

    public void setColors(int tintColor, int textColor) {
        this.tintColor = tintColor;
        this.checkedTextColor = textColor;

        // Restyles right away because the colours are only built into the drawables and text
        // colours inside styleButton.
        updateChildren();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // XML children exist only once inflation finishes, so this is the first point at which
        // they can be styled.
        updateChildren();
    }

    public void setTintColor(int tintColor) {
        this.tintColor = tintColor;

        updateChildren();
    }

}
