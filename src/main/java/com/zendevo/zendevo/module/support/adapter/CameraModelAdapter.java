/*
 * Lists camera model names as checkable rows and records which ones the user ticks. modelNames
 * supplies the row labels, and modelIds supplies the value stored for each row except the last,
 * which stores the empty string. getView reuses row views through a holder, restores each checkbox
 * from selectedModels, and puts a click listener on the whole row. That listener flips the box and
 * adds or removes the row's id, and callers read the result through getSelectedModels.
 */
package com.zendevo.zendevo.module.support.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.espsmart2k.espsmart2k.R;

import java.util.ArrayList;

public class CameraModelAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	/**
	 * Row labels; the adapter's size comes from this list.
	 */
	private ArrayList<String> modelNames;

	/**
	 * Ids of ticked rows, in the order they were ticked.
	 */
	private ArrayList<String> selectedModels = new ArrayList<>();

	/**
	 * Parallel to modelNames for every row but the last, so it needs at least modelNames.size() -
	 * 1 entries.
	 */
	private ArrayList<String> modelIds;

	public CameraModelAdapter(Context context, ArrayList<String> modelNames, ArrayList<String> modelIds) {
		this.inflater = LayoutInflater.from(context);
		this.modelNames = modelNames;
		this.modelIds = modelIds;
	}

	public ArrayList<String> getSelectedModels() {
		// Returns the live list, so later taps keep changing what the caller holds.
		return selectedModels;
	}

	/**
	 * Get the number of choices.
	 */
	@Override
	public int getCount() {
		return modelNames.size();
	}

	/**
	 * Get the specific choice.
	 */
	@Override
	public Object getItem(int position) {
		if (modelNames != null) {
			return modelNames.get(position);
		}
		return null;
	}

	/**
	 * Get the choice ID.
	 */
	@Override
	public long getItemId(int position) {
		// The position also serves as the id.
		return position;
	}

	/**
	 * Get the view for each choice.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final CameraModelViewHolder h;
		// A new row looks up its child views once and keeps them in a holder tag, and a recycled
		// row reuses them.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.create_ticket_camera_model_adapter, null);

			h = new CameraModelViewHolder();

      h.layout = convertView.findViewById(R.id.ly_camera_model_layout);
      h.checkBox = (CheckBox) convertView.findViewById(R.id.cb_model);
      h.modelName = (TextView) convertView.findViewById(R.id.tv_camera_model);

			convertView.setTag(h);
		} else {
			h = (CameraModelViewHolder) convertView.getTag();
		}
		final String item = modelNames.get(position);
		h.modelName.setText(item);
		// Example: names [A, B, Other] with ids [a1, b1] map to a1, b1 and the empty string, so
		// the last row shows ticked when "" is in the selection.
		final String boundModel = position != modelNames.size() - 1 ? modelIds.get(position) : "";
		// Set from the selection on every call, because a recycled row still shows the previous
		// row's box.
		h.checkBox.setChecked(selectedModels.contains(boundModel));

    // Replaced on every call so the listener captures this row's position and holder.
    h.layout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        h.checkBox.setChecked(!h.checkBox.isChecked());
        // The last entry has no model id and is stored as an empty string.
        String cameraModel;
        if (position != modelNames.size() - 1) {
          cameraModel = modelIds.get(position);
        } else {
          cameraModel = "";
        }

        if (h.checkBox.isChecked()) {
          selectedModels.add(cameraModel);
        } else if (selectedModels.size() > 0) {
          selectedModels.remove(cameraModel);
        }
      }
    });
		return convertView;
	}

	private class CameraModelViewHolder {
        View layout;
		CheckBox checkBox;
		TextView modelName;
	}
}
