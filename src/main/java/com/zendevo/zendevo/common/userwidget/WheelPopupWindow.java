/*
 * Shows a full-width popup with a non-cyclic wheel over a string array and save and cancel
 * buttons. The two constructors do the same setup, and the second also fills the title view. Save
 * closes the popup and then reports the wheel's index to the listener, if one is set. Cancel only
 * closes it. Any dismissal resets the host activity's window alpha to 1.0.
 */
package com.zendevo.zendevo.common.userwidget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.common.userwidget.pickview.WheelArrayAdapter;
import com.zendevo.zendevo.common.userwidget.pickview.WheelView;

public class WheelPopupWindow extends PopupWindow {

    public TextView cancelButton;
    public TextView saveButton;
    private View contentView;
    // 选项 days的 选择器
    private WheelView wheelView;
    private WheelArrayAdapter wheelAdapter;
    /**
     * Optional. Save only calls it when it is not null.
     */
    private OnWheelSelectListener selectListener;

    public WheelPopupWindow(final Activity activity, String[] texts) {
        super(activity);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.conmon_wheel_popupwin, null);
        cancelButton = (TextView) contentView.findViewById(R.id.cancel);
        saveButton = (TextView) contentView.findViewById(R.id.save);

        wheelView = (WheelView) contentView.findViewById(R.id.wv_share_days);
        wheelAdapter = new WheelArrayAdapter(texts);
        // The wheel shows the given texts in order, so the index it reports is a position in that
        // array.
        wheelView.setAdapter(wheelAdapter);
        wheelView.setLabel("");
        wheelView.setCyclic(false);// 是否可循环滚动

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before the listener runs, so the window-alpha reset in
                // the dismiss handler has already happened when onSelect is called.
                dismiss();
                if(selectListener != null) {
                    selectListener.onSelect(getSelectedIndex());
                }
            }
        });
        // 取消按钮
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // 销毁弹出框
                dismiss();
            }
        });
        // 设置弹出窗体的View
        this.setContentView(contentView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.TraditionalRingBellAnimation);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(new ColorDrawable(0));
        this.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                // Restores full opacity on every dismissal, whether by save, cancel or any other
                // close.
                setWindowAlpha(activity, 1.0f);
            }
        });

    }

    /**
     * Sets the activity window's alpha and adds the dim-behind flag. For example, 0.5 makes the
     * window half transparent and 1.0 fully opaque.
     */
    public void setWindowAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(params);
    }

    public int getSelectedIndex() {
        // The wheel's current position, which is also what save reports.
        return wheelView.getCurrentItem();
    }

    public void setSelectedIndex(int index) {
        // Moves the wheel to an index in the texts array, for example to preselect the current
        // value before showing.
        wheelView.setCurrentItem(index);
    }


    public void setSelectListener(OnWheelSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface OnWheelSelectListener {
        public void onSelect(int index);

    }

    /**
     * Same setup as the first constructor, plus the title text. The two must be kept in step,
     * since neither calls the other.
     */
    public WheelPopupWindow(final Activity activity, String[] texts, String title) {
        super(activity);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.conmon_wheel_popupwin, null);
        cancelButton = (TextView) contentView.findViewById(R.id.cancel);
        saveButton = (TextView) contentView.findViewById(R.id.save);

        wheelView = (WheelView) contentView.findViewById(R.id.wv_share_days);
        TextView textView = (TextView) contentView.findViewById(R.id.wheel_title);
        wheelAdapter = new WheelArrayAdapter(texts);
        wheelView.setAdapter(wheelAdapter);
        textView.setText(title);
        wheelView.setLabel("");
        wheelView.setCyclic(false);// 是否可循环滚动

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(selectListener != null) {
                    selectListener.onSelect(getSelectedIndex());
                }
            }
        });
        // 取消按钮
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // 销毁弹出框
                dismiss();
            }
        });
        // 设置弹出窗体的View
        this.setContentView(contentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.TraditionalRingBellAnimation);
        this.setBackgroundDrawable(new ColorDrawable(0));
        this.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                setWindowAlpha(activity, 1.0f);
            }
        });
    }
}
