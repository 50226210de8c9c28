/*
 * Six-cell password entry. A one-pixel-wide, transparent EditText holds the real text and takes
 * the keys, while six bordered TextViews mirror it. Each change to the EditText runs
 * afterTextChanged, which redraws the cells and then notifies the listener. The listener also gets
 * a finish call when six characters are present. Tapping the view focuses the hidden field and
 * asks for the soft keyboard. The public setters all work through the EditText, so text set from
 * code redraws the cells and reaches the listener the same way typing does.
 */
package com.lorrevel.weijiaxing.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 六格支付密码输入框：一个透明的输入框接收按键，六个格子显示圆点(或明文)
 */
public class GridPasswordView extends LinearLayout implements PasswordView {
    private static final int LENGTH = 6;
    private final EditText input;
    private final TextView[] cells = new TextView[LENGTH];
    private boolean visible;
    private OnPasswordChangedListener listener;

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        input = new EditText(context);
        // The length filter also applies to text set through setPassword, so a longer string is
        // cut to its first six characters.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        input.setCursorVisible(false);
        input.setBackgroundColor(Color.TRANSPARENT);
        // Transparent text, background and cursor keep the real field invisible, while its 1-pixel
        // width keeps it in the layout to receive focus and input.
        input.setTextColor(Color.TRANSPARENT);
        addView(input, new LayoutParams(1, LayoutParams.MATCH_PARENT));
        for (int i = 0; i < LENGTH; i++) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextColor(Color.DKGRAY);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.WHITE);
            // The border is 1 raw pixel, not 1dp, so it looks thinner on denser screens.
            border.setStroke(1, Color.LTGRAY);
            cell.setBackgroundDrawable(border);
            cells[i] = cell;
            addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // The default is a numeric password keyboard; callers switch it with setPasswordType.
        setPasswordType(PasswordType.NUMBER);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The cells are refreshed before the listener runs, so a listener that reads the
                // cells sees the new text already drawn.
                showCells();
                String psw = s.toString();
                if (listener != null) {
                    listener.onTextChanged(psw);
                    // The finish call fires on every change that leaves exactly six characters,
                    // including a six-character setPassword from code. It fires again each time
                    // the text is set again while six characters remain.
                    if (psw.length() == LENGTH) {
                        listener.onInputFinish(psw);
                    }
                }
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                input.requestFocus();
                // SHOW_IMPLICIT is only a request, which the system may decline.
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    private void showCells() {
        String psw = getPassWord();
        for (int i = 0; i < LENGTH; i++) {
            // Cells past the text length are blank. The others show the character when visible is
            // true and a dot otherwise, so hidden text "12" reads as two dots followed by four
            // blanks.
            cells[i].setText(i >= psw.length() ? "" : visible ? String.valueOf(psw.charAt(i)) : "●");
        }
    }

    @Override
    public void setPassword(String password) {
        input.setText(password == null ? "" : password);
        // Moving the cursor to the end makes further typing append after the set text.
        input.setSelection(input.length());
    }

    @Override
    public String getPassWord() {
        return input.getText().toString();
    }

    @Override
    public void clearPassword() {
        // Setting empty text goes through the watcher, so the cells clear and the listener
        // receives an empty string.
        input.setText("");
    }

    @Override
    public void setPasswordType(PasswordType type) {
        // Only TEXT, TEXTVISIBLE and TEXTWEB choose text types; NUMBER and any other value fall
        // through to the numeric password type. Whether the cells show characters is decided
        // separately by visible.
        switch (type) {
            case TEXT:
                input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
            case TEXTVISIBLE:
                input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                break;
            case TEXTWEB:
                input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD);
                break;
            default:
                input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        }
    }

    @Override
    public void setPasswordVisibility(boolean visible) {
        // Only the cells change; the hidden field's input type stays as it was set.
        this.visible = visible;
        showCells();
    }

    @Override
    public void togglePasswordVisibility() {
        setPasswordVisibility(!visible);
    }

    @Override
    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        this.listener = listener;
    }

    public interface OnPasswordChangedListener {
        void onTextChanged(String psw);

        void onInputFinish(String psw);
    }
}
