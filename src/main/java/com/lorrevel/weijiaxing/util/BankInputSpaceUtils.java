/*
 * Attaches a TextWatcher that regroups an EditText's text into blocks of four separated by spaces
 * after each edit, then restores the cursor.
 */
package com.lorrevel.weijiaxing.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 功能介绍：银行卡号输入时每4位加一个空格，如 6222021234567890 → 6222 0212 3456 7890
 */
public class BankInputSpaceUtils {

    public static void bankCardNumAddSpace(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            // Set while the watcher rewrites the text, since s.replace fires afterTextChanged
            // again and the nested call must do nothing.
            private boolean formatting;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting) {
                    return;
                }
                String text = s.toString();
                // Only spaces are removed, so any other characters are kept and counted like
                // digits.
                String digits = text.replace(" ", "");
                StringBuilder grouped = new StringBuilder();
                for (int i = 0; i < digits.length(); i++) {
                    if (i > 0 && i % 4 == 0) {
                        grouped.append(' ');
                    }
                    grouped.append(digits.charAt(i));
                }
                // Text that is already grouped returns here, leaving the cursor alone.
                if (grouped.toString().equals(text)) {
                    return;
                }
                // Keeps the cursor behind the same digit it followed before regrouping.
                int cursor = Math.max(editText.getSelectionEnd(), 0);
                int digitsBefore = text.substring(0, Math.min(cursor, text.length())).replace(" ", "").length();
                formatting = true;
                s.replace(0, s.length(), grouped);
                formatting = false;
                // Adds one space for each full block before the cursor. Typing 0 after "6222"
                // gives 5 digits, so the position is 5 + 1 = 6, right after the 0 in "6222 0".
                int position = digitsBefore + (digitsBefore > 0 ? (digitsBefore - 1) / 4 : 0);
                editText.setSelection(Math.min(position, s.length()));
            }
        });
    }
}
