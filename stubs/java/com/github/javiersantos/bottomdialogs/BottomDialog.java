// Stand-in for javiersantos' BottomDialogs: a dialog at the foot of the screen with a title, content or a custom view, and buttons.
package com.github.javiersantos.bottomdialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The positive button has the id android.R.id.button1 and the negative one android.R.id.button2. */
public class BottomDialog extends Dialog {

    public interface ButtonCallback {
        void onClick(BottomDialog dialog);
    }

    private BottomDialog(Builder b) {
        super(b.context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (24 * b.context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(b.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad / 2);
        if (b.title != null) root.addView(text(b.title, 20, Typeface.DEFAULT_BOLD, pad / 3));
        if (b.content != null) root.addView(text(b.content, 16, Typeface.DEFAULT, pad / 3));
        if (b.customView != null) root.addView(b.customView);
        LinearLayout buttons = new LinearLayout(b.context);
        buttons.setGravity(Gravity.END);
        buttons.setPadding(0, pad / 2, 0, 0);
        if (b.negativeText != null) {
            buttons.addView(button(android.R.id.button2, b.negativeText, b.negativeTextColor, Color.TRANSPARENT, b.onNegative));
        }
        if (b.positiveText != null) {
            // The label is always white here, while the library also lets setPositiveTextColor
            // choose it.
            buttons.addView(button(android.R.id.button1, b.positiveText, Color.WHITE, b.positiveBackgroundColor, b.onPositive));
        }
        root.addView(buttons);
        setContentView(root);
        setCancelable(b.cancelable);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private TextView text(CharSequence value, int sp, Typeface typeface, int bottom) {
        TextView view = new TextView(getContext());
        view.setText(value);
        view.setTextSize(sp);
        view.setTypeface(typeface);
        view.setTextColor(Color.DKGRAY);
        view.setPadding(0, 0, 0, bottom);
        return view;
    }

    /** A tap runs the callback, if any, then closes the dialog. */
    private Button button(int id, CharSequence label, int textColor, int background, final ButtonCallback callback) {
        Button button = new Button(getContext());
        button.setId(id);
        button.setText(label);
        button.setTextColor(textColor);
        button.setBackgroundColor(background);
        button.setOnClickListener(v -> {
            if (callback != null) callback.onClick(this);
            // Closes after every tap, while the library skips this once autoDismiss(false) is set.
            dismiss();
        });
        return button;
    }

    public static class Builder {
        private final Context context;
        private CharSequence title, content, positiveText, negativeText;
        private View customView;
        private boolean cancelable = true;
        private int positiveBackgroundColor = Color.DKGRAY;
        private int negativeTextColor = Color.DKGRAY;
        private ButtonCallback onPositive, onNegative;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setContent(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder setCustomView(View customView) {
            this.customView = customView;
            return this;
        }

        public Builder setPositiveText(CharSequence text) {
            positiveText = text;
            return this;
        }

        public Builder setNegativeText(CharSequence text) {
            negativeText = text;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setPositiveBackgroundColor(int color) {
            positiveBackgroundColor = color;
            return this;
        }

        public Builder setPositiveBackgroundColorResource(int colorRes) {
            return setPositiveBackgroundColor(ContextCompat.getColor(context, colorRes));
        }

        public Builder setNegativeTextColor(int color) {
            negativeTextColor = color;
            return this;
        }

        public Builder onPositive(ButtonCallback callback) {
            onPositive = callback;
            return this;
        }

        public Builder onNegative(ButtonCallback callback) {
            onNegative = callback;
            return this;
        }

        public BottomDialog build() {
            return new BottomDialog(this);
        }

        public BottomDialog show() {
            BottomDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
