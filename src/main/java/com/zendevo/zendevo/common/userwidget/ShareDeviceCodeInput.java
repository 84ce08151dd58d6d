/*
 * Shows a fixed-length code as a row of boxes while the text actually lives in one nearly
 * invisible EditText. Tapping the row focuses that field and opens the keyboard. Each edit then
 * refills every box from the field's text and calls the listener, which can read the code back
 * through getText.
 */
package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A code entry of LENGTH boxes, one character each, typed through one hidden field. Every change
 * of the code tells the listener.
 */
public class ShareDeviceCodeInput extends LinearLayout {

    private static final int LENGTH = 6;

    public interface EditExpandFuncListener {
        void onTextChanged();
    }

    private final EditText input;
    private final TextView[] boxes = new TextView[LENGTH];
    private EditExpandFuncListener listener;

    public ShareDeviceCodeInput(Context context) {
        this(context, null);
    }

    public ShareDeviceCodeInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        float density = getResources().getDisplayMetrics().density;
        input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        // Caps the field at LENGTH characters, so there is never more text than there are boxes.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        // The field stays in the layout, 1 px wide, with transparent text, no cursor and no
        // background. It can therefore hold focus and take typing while only the boxes show the
        // characters.
        input.setCursorVisible(false);
        input.setBackground(null);
        input.setTextColor(Color.TRANSPARENT);
        addView(input, new LayoutParams(1, LayoutParams.WRAP_CONTENT));
        for (int i = 0; i < LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(20);
            GradientDrawable bg = new GradientDrawable();
            // Keeps the border at least 1 px wide even on screens whose density is below 1.
            bg.setStroke((int) Math.max(1, density), Color.GRAY);
            bg.setCornerRadius(4 * density);
            box.setBackground(bg);
            // Zero width with weight 1 shares the row's width equally among the boxes; each box is
            // 44 dp high with 4 dp on either side.
            LayoutParams lp = new LayoutParams(0, (int) (44 * density), 1f);
            lp.setMargins((int) (4 * density), 0, (int) (4 * density), 0);
            addView(box, lp);
            boxes[i] = box;
        }
        // The keyboard is requested only after the field asks for focus; if the input manager is
        // null, only the focus moves.
        setOnClickListener(v -> {
            input.requestFocus();
            android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager)
                    getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(input, 0);
            }
        });
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Rewrites every box, not just the changed one, so deletions clear boxes too: the
                // text "A3" fills boxes 0 and 1 and empties boxes 2 to 5.
                for (int i = 0; i < LENGTH; i++) {
                    boxes[i].setText(i < s.length() ? String.valueOf(s.charAt(i)) : "");
                }
                // Fires for every change, including deletions and a cleared field.
                if (listener != null) {
                    listener.onTextChanged();
                }
            }
        });
    }

    public void setEditExpandFuncListener(EditExpandFuncListener listener) {
        this.listener = listener;
    }

    /** The code typed so far. */
    public String getText() {
        return input.getText().toString();
    }
}
