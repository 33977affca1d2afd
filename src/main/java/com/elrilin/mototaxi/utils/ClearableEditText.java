/*
 * Keeps a clear icon in the right compound-drawable slot only while the field holds text. A tap
 * that is released over that icon empties the field; any other touch goes to the normal EditText
 * handling.
 */
package com.elrilin.mototaxi.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * EditText with a clear icon on the right while it holds text; tapping the icon empties it.
 */
public class ClearableEditText extends AppCompatEditText {

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Index 2 of the left, top, right, bottom array is the right drawable, and whether it is
        // set is the only record of whether the icon is shown.
        boolean shown = getCompoundDrawables()[2] != null;
        // Drawables are swapped only when the shown state disagrees with the text, so typing a
        // second character does not reload the icon.
        if (shown != (text.length() > 0)) {
            Drawable clear = shown ? null : ContextCompat.getDrawable(getContext(), android.R.drawable.ic_menu_close_clear_cancel);
            setCompoundDrawablesWithIntrinsicBounds(null, null, clear, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable clear = getCompoundDrawables()[2];
        // The hit area is a strip as wide as the icon, inside the right padding. For example, a
        // width of 300, padding of 16 and an icon of 48 make any x >= 236 count.
        if (clear != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - clear.getIntrinsicWidth()) {
            // Setting empty text runs onTextChanged, which removes the icon again.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
