/*
 * Builds a no-title dialog holding a single-choice list of the rolls' titles, with the group at
 * currentGroup pre-checked and scrolled to. A tap dismisses the dialog and then reports the tapped
 * position. That position equals the index in rolls, since titles are added in the same order.
 * show(View) sets the window's gravity, offset and size from the anchor before showing.
 */
package com.zendevo.zendevo.module.roll.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zendevo.zendevo.entity.Roll;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the date groups of an album (their titles) over the list they belong to, the current one
 * checked; picking one closes the dialog and tells the listener its index.
 */
public class RollDateDialog extends Dialog {

    public interface GroupSelectListener {
        void onGroupSelected(int groupPosition);
    }

    public RollDateDialog(Context context, int currentGroup, ArrayList<Roll> rolls, final GroupSelectListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        List<String> titles = new ArrayList<>();
        if (rolls != null) {
            for (Roll roll : rolls) {
                titles.add(roll.get_title());
            }
        }
        ListView list = new ListView(context);
        list.setBackgroundColor(Color.WHITE);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, titles));
        // An index of -1 or past the end leaves nothing checked and the list at its top.
        if (currentGroup >= 0 && currentGroup < titles.size()) {
            list.setItemChecked(currentGroup, true);
            list.setSelection(currentGroup);
        }
        list.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            if (listener != null) {
                listener.onGroupSelected(position);
            }
        });
        setContentView(list);
        setCanceledOnTouchOutside(true);
    }

    /** Shows the dialog over anchor, as wide as it and from its top down. */
    public void show(View anchor) {
        Window window = getWindow();
        if (window != null && anchor != null) {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            WindowManager.LayoutParams lp = window.getAttributes();
            // With TOP and START gravity, x and y are offsets from the screen's top-left, matching
            // getLocationOnScreen. An anchor not yet laid out has zero size, so the window then
            // takes full width and its content height.
            lp.gravity = Gravity.TOP | Gravity.START;
            lp.x = location[0];
            lp.y = location[1];
            lp.width = anchor.getWidth() > 0 ? anchor.getWidth() : ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = anchor.getHeight() > 0 ? anchor.getHeight() : ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        show();
    }
}
