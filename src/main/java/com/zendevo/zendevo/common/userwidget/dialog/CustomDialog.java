/*
 * Wraps one inflated layout in a title-less dialog with a transparent window. DialogBuilder
 * collects the layout id, size, cancelable flag, and per-id texts and check states, and build
 * applies them once. Afterwards the dialog's methods find views by id in that same layout,
 * skipping ids that are missing or of the wrong type.
 */
package com.zendevo.zendevo.common.userwidget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.TextView;

/**
 * A dialog showing one layout. DialogBuilder sets the layout, size, texts and check states; the
 * dialog then wires clicks, visibility and check states of the views in that layout by id.
 */
public class CustomDialog extends Dialog {

    private final View contentView;

    private CustomDialog(DialogBuilder builder) {
        super(builder.context);
        // Must come before setContentView, because window features cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // No parent is passed, so the root's own layout size attributes are not applied; the
        // window size comes from setLayout below.
        contentView = LayoutInflater.from(builder.context).inflate(builder.layoutId, null);
        setContentView(contentView);
        setCancelable(builder.cancelable);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The default of -2 for both dimensions is WRAP_CONTENT, so the window fits the layout
            // unless setSize says otherwise.
            window.setLayout(builder.width, builder.height);
        }
        for (int i = 0; i < builder.texts.size(); i++) {
            View v = contentView.findViewById(builder.texts.keyAt(i));
            // Ids that are not found, or that are not TextViews, are skipped silently.
            if (v instanceof TextView) {
                ((TextView) v).setText(builder.texts.valueAt(i));
            }
        }
        for (int i = 0; i < builder.checks.size(); i++) {
            setChecked(builder.checks.keyAt(i), builder.checks.valueAt(i));
        }
    }

    public void setViewClickListener(int viewId, View.OnClickListener listener) {
        View v = contentView.findViewById(viewId);
        if (v != null) {
            v.setOnClickListener(listener);
        }
    }

    public void setViewVisibility(int viewId, int visibility) {
        View v = contentView.findViewById(viewId);
        if (v != null) {
            v.setVisibility(visibility);
        }
    }

    public void setChecked(int viewId, boolean checked) {
        View v = contentView.findViewById(viewId);
        if (v instanceof CompoundButton) {
            ((CompoundButton) v).setChecked(checked);
        }
    }

    public boolean isChecked(int viewId) {
        View v = contentView.findViewById(viewId);
        // Returns false when the id is missing or is not a checkable button, as well as when the
        // button is unchecked.
        return v instanceof CompoundButton && ((CompoundButton) v).isChecked();
    }

    public static class DialogBuilder {
        private final Context context;
        /**
         * Must be set through setLayout before build, because the constructor inflates this id.
         */
        private int layoutId;
        private int width = -2;
        private int height = -2;
        private boolean cancelable = true;
        private final SparseArray<CharSequence> texts = new SparseArray<>();
        private final SparseBooleanArray checks = new SparseBooleanArray();

        public DialogBuilder(Context context) {
            this.context = context;
        }

        public DialogBuilder setLayout(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public DialogBuilder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public DialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public DialogBuilder setText(int viewId, CharSequence text) {
            // A later call for the same id replaces the earlier text; setChecked behaves the same
            // way.
            texts.put(viewId, text);
            return this;
        }

        public DialogBuilder setChecked(int viewId, boolean checked) {
            checks.put(viewId, checked);
            return this;
        }

        public CustomDialog build() {
            return new CustomDialog(this);
        }
    }
}
