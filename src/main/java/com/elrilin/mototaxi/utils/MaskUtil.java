package com.elrilin.mototaxi.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Input masks: '#' takes the next digit, any other mask character is written as is.
 */
public class MaskUtil {

    public static TextWatcher insert(final String mask, final EditText editText) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String masked = apply(mask, s.toString());
                // The text set here comes back through this watcher unchanged, which ends the loop.
                if (!masked.equals(s.toString())) {
                    editText.setText(masked);
                    editText.setSelection(masked.length());
                }
            }
        };
    }

    /**
     * Takes the digits of text, minus the literal digits the mask puts before its first '#'
     * (the "0" of "(0##)"), and lays them out on the mask; stops at the last digit.
     */
    static String apply(String mask, String text) {
        String digits = text.replaceAll("[^0-9]", "");
        String prefix = mask.substring(0, Math.max(mask.indexOf('#'), 0)).replaceAll("[^0-9]", "");
        if (digits.startsWith(prefix)) {
            digits = digits.substring(prefix.length());
        }
        StringBuilder out = new StringBuilder();
        int i = 0;
        for (char m : mask.toCharArray()) {
            if (i >= digits.length()) {
                break;
            }
            out.append(m == '#' ? digits.charAt(i++) : m);
        }
        return out.toString();
    }
}
