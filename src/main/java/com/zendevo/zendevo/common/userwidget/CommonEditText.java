/*
 * Wraps an EditText and a small action button in a FrameLayout whose rounded outline turns red in
 * the error state. The constructor, text changes and focus changes all run refreshView. A click on
 * the button runs the expand listener's onExpandAction when one is set, and otherwise clears the
 * field. Text changes reach the same listener after refreshView. Error styling is kept in
 * errorState and drawn by updateStroke.
 */
package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * An input field with a trailing action button (clear by default). It tells its listener whether
 * the field holds text, the new text, and when the action button is pressed.
 */
public class CommonEditText extends FrameLayout {

    private static final int NORMAL_STROKE = Color.parseColor("#CCCCCC");
    private static final int ERROR_STROKE = Color.parseColor("#FF4040");

    public EditText editText;
    private final TextView expandButton;
    private final GradientDrawable background = new GradientDrawable();
    private EditExpandFuncListener expandFuncListener;
    private EditActionDownListener actionDownListener;
    private boolean errorState;

    public CommonEditText(Context context) {
        this(context, null);
    }

    public CommonEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The inner field is built from the same attributes, so XML settings such as hint or input
        // type reach it. Its id is then cleared, because View also reads the id from those
        // attributes and two views would otherwise share it.
        editText = new EditText(context, attrs);
        editText.setId(View.NO_ID);
        // Removes the field's own background, so this layout's rounded outline is the only frame.
        editText.setBackground(null);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
        expandButton = new TextView(context);
        expandButton.setText("\u2715");
        expandButton.setGravity(Gravity.CENTER);
        int size = (int) (32 * getResources().getDisplayMetrics().density);
        addView(expandButton, new LayoutParams(size, size, Gravity.END | Gravity.CENTER_VERTICAL));
        // A set listener replaces clearing entirely, so the field keeps its text unless the
        // listener clears it.
        expandButton.setOnClickListener(v -> {
            if (expandFuncListener != null) {
                expandFuncListener.onExpandAction();
            } else {
                editText.setText("");
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // refreshView runs first, so the button already matches the new text when the
                // listener hears of it. Text set from code lands here too.
                refreshView();
                if (expandFuncListener != null) {
                    expandFuncListener.onFocusChanged(s.length() > 0);
                    expandFuncListener.onTextChanged(s.toString());
                }
            }
        });
        editText.setOnFocusChangeListener((v, hasFocus) -> refreshView());
        // Returns false so the field still handles the touch itself, for focus and cursor; the
        // listener only hears the press.
        editText.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN && actionDownListener != null) {
                actionDownListener.onActionDown();
            }
            return false;
        });
        background.setCornerRadius(4 * getResources().getDisplayMetrics().density);
        background.setColor(Color.TRANSPARENT);
        setBackground(background);
        // Starts in the normal outline with the button hidden, since the new field is empty.
        updateStroke();
        refreshView();
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public EditText getEditText() {
        return editText;
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    public void setEditExpandFuncListener(EditExpandFuncListener listener) {
        this.expandFuncListener = listener;
    }

    public void setEditActionDownListener(EditActionDownListener listener) {
        this.actionDownListener = listener;
    }

    /** Shows the action button only while the field has focus and holds text. */
    public void refreshView() {
        boolean show = editText.hasFocus() && !TextUtils.isEmpty(editText.getText());
        expandButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void requestInputFocus() {
        editText.requestFocus();
        // Puts the cursor after the last character before asking for the keyboard. The request is
        // implicit, so the input method may decline it.
        editText.setSelection(editText.getText().length());
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void showErrorState() {
        // Only the outline turns red; any error text already on the field stays.
        errorState = true;
        updateStroke();
    }

    public void clearErrorState() {
        errorState = false;
        // Also drops the field's error message, which showErrorState leaves alone.
        editText.setError(null);
        updateStroke();
    }

    /** 0 is the normal style; any other value is the id of the message shown in the error style. */
    public void setInputErrorEditStyle(int style) {
        // style is a string resource id. A non-zero id shows that message on the field with the
        // red outline; 0 removes both.
        errorState = style != 0;
        editText.setError(errorState ? getContext().getString(style) : null);
        updateStroke();
    }

    private void updateStroke() {
        // The stroke is as many pixels as the density, never under 1, e.g. 3 px at density 3 and 1
        // px at density 0.75.
        background.setStroke((int) Math.max(1, getResources().getDisplayMetrics().density),
                errorState ? ERROR_STROKE : NORMAL_STROKE);
    }

    public interface EditExpandFuncListener {
        /** Called with true while the field holds text. */
        default void onFocusChanged(boolean hasText) {
        }

        default void onTextChanged(String text) {
        }

        /** The action button was pressed. */
        default void onExpandAction() {
        }
    }

    public interface EditActionDownListener {
        void onActionDown();
    }
}
