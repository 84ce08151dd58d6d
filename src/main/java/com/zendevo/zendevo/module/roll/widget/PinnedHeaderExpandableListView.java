package com.zendevo.zendevo.module.roll.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

public class PinnedHeaderExpandableListView extends ExpandableListView {

    public PinnedHeaderExpandableListView(Context context) {
        super(context);
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
