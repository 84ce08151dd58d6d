/*
 * Radio group that lays its buttons out in a grid of rows instead of RadioGroup's single line.
 * onMeasure measures every child and sizes the group's height for the row count. onLayout places
 * each child in a slot a third of the inner width wide, moving to a new row every columns
 * children, with spacing between rows. Checking behavior still comes from RadioGroup.
 */
package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.zendevo.zendevo.util.ScreenUtils;

/**
 * 自定义的RadioGroup，按固定列数换行显示RadioButton。
 */
public class WrapableRadioGroup extends RadioGroup {

    // 每行显示的RadioButton数量
    private int columns = 3;
    // 行间垂直间隔
    private int spacing;

    public WrapableRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The 32dp row gap is converted to pixels once, in the constructor.
        spacing = ScreenUtils.dp2px(context, 32);
    }


    // 💦【onLayout】
    // 布局方法，逐一定位子视图RadioButton。
    /**
     * 自定义布局方法
     * <p>
     * 该方法重写了父类的onLayout方法，用于自定义子视图的布局。
     * 它的主要作用是调整每个子视图的位置，使其按列排布。
     *
     * @param changed 标志布局大小是否发生变化
     * @param l       当前视图左边框的位置
     * @param t       当前视图顶部框的位置
     * @param r       当前视图右边框的位置
     * @param b       当前视图底部框的位置
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        // 计算每个子视图（如按钮）均分后的宽度
        int width = (r - l - getPaddingLeft() - getPaddingRight()) / 3;
        // Each slot is a third of the inner width. For example, a 330 px inner width gives 110 px
        // slots, whatever the children's own measured widths are.
        int cCount = getChildCount();

        // 初始化布局的左边距和顶部距离
        int xPos = getPaddingLeft();
        int yPos = getPaddingTop();

        // 遍历所有子视图，逐一布局
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            // The cast needs margin-aware layout params, which RadioGroup.LayoutParams provides
            // through its LinearLayout parent.
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();

            // 如果当前子视图是每行的第一个（除第一行外），则重置左边距，并计算新的顶部距离
            if (i > 0 && i % columns == 0) {
                xPos = getPaddingLeft();
                // The row step uses the height of the child that starts the new row, plus the
                // spacing.
                yPos += child.getMeasuredHeight() + spacing;
            }

            // 计算当前子视图的左上角和右下角坐标
            int childLeft = xPos + lp.leftMargin;
            int childTop = yPos + lp.topMargin;
            // The child keeps its measured width, and only its position follows the grid. A child
            // wider than its slot reaches into the next one.
            int childRight = childLeft + child.getMeasuredWidth();
            int childBottom = childTop + child.getMeasuredHeight();

            // 对当前子视图进行布局
            child.layout(childLeft, childTop, childRight, childBottom);

            // 更新下一个子视图的位置
            xPos += lp.leftMargin + width + lp.rightMargin;
        }
    }


    // 💦【onMeasure】
    // 测量方法，根据父视图的尺寸和子视图的个数来决定行数。
    /**
     * onMeasure方法，用于测量自定义ViewGroup的大小。
     *
     * @param widthMeasureSpec 宽度规格，包括大小和模式。
     * @param heightMeasureSpec 高度规格，包括大小和模式。
     *
     * 方法首先测量所有子视图的大小，然后根据行数计算ViewGroup自身的大小。
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 从测量规格中获取宽度和高度的实际大小
        int w = MeasureSpec.getSize(widthMeasureSpec);
        // Rows are rounded up: 7 children in 3 columns give (7+2)/3 = 3 rows. With more than one
        // row, the height is the first child's height times the rows plus the gaps and padding.
        // With one row or none, the parent's offered height is used as is.
        int h = MeasureSpec.getSize(heightMeasureSpec);

        // 测量所有子视图的大小
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        // 根据列数计算行数
        int rowCount = (getChildCount() + columns - 1) / columns;

        // 设置ViewGroup的大小
        setMeasuredDimension(
                w,
                rowCount > 1 ? (getChildAt(0).getMeasuredHeight() * rowCount) + (spacing * (rowCount - 1)) + getPaddingTop() + getPaddingBottom() : h
        );
    }

}
