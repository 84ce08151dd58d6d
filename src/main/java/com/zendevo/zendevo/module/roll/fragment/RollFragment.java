/*
 * Builds one album tab's list. setRollFiles stores the files, onCreateView makes the pinned-header
 * list and its adapter, and buildRolls splits the files into day groups held in rolls, which the
 * adapter shows as rows of thumbnails. The rolls list is shared with the adapter and refilled in
 * place, never replaced, so the adapter keeps seeing it. Select mode, selection and deletion are
 * passed to the adapter, and they give empty or false answers while no view exists.
 */
package com.zendevo.zendevo.module.roll.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseFragment;
import com.zendevo.zendevo.entity.Roll;
import com.zendevo.zendevo.entity.RollFile;
import com.zendevo.zendevo.module.roll.RollBrowserActivity;
import com.zendevo.zendevo.module.roll.adapter.RollAdapter;
import com.zendevo.zendevo.module.roll.widget.PinnedHeaderExpandableListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * One album tab: the pictures and videos of one device (or of all devices), grouped by day with
 * four thumbnails a row. Tapping a file opens RollBrowserActivity; in select mode taps select.
 */
public class RollFragment extends BaseFragment {
    private static final int FILES_PER_ROW = 4;

    private String deviceKey;
    /**
     * setRollFiles replaces it and never leaves it null. The whole list is handed to the browser
     * when a file is opened.
     */
    private ArrayList<RollFile> rollFiles = new ArrayList<>();
    private final ArrayList<Roll> rolls = new ArrayList<>();
    private PinnedHeaderExpandableListView listView;
    private RollAdapter adapter;

    public void setDeviceKey(String deviceKey) {
        this.deviceKey = deviceKey;
    }

    public String getDeviceKey() {
        return deviceKey;
    }

    /**
     * files is sorted newest first; imageCount (how many are pictures) is not shown by this tab.
     */
    public void setRollFiles(ArrayList<RollFile> files, int imageCount) {
        // Only stores the list; groups are rebuilt in onCreateView or notifyDataChanged, so call
        // notifyDataChanged after this when the view already exists. A null list counts as empty.
        this.rollFiles = files == null ? new ArrayList<RollFile>() : files;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        listView = new PinnedHeaderExpandableListView(getActivity());
        listView.setGroupIndicator(null);
        listView.setDivider(null);
        adapter = new RollAdapter(getActivity(), rolls, listView, this);
        adapter.setFileClickListener(this::openFile);
        listView.setAdapter(adapter);
        // Group rows stay open; a tap on a day header does nothing.
        listView.setOnGroupClickListener((parent, v, groupPosition, id) -> true, false);
        listView.setOnHeaderUpdateListener(new PinnedHeaderExpandableListView.OnHeaderUpdateListener() {
            @Override
            public View createHeaderView() {
                return LayoutInflater.from(getActivity()).inflate(R.layout.roll_item_title, null);
            }

            @Override
            public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
                // The listener may be given -1 or a group past the end while data changes; those
                // leave the header text as it was.
                if (firstVisibleGroupPos >= 0 && firstVisibleGroupPos < rolls.size()) {
                    ((TextView) headerView.findViewById(R.id.tv_roll_title)).setText(rolls.get(firstVisibleGroupPos).get_title());
                }
            }
        });
        buildRolls();
        return listView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the adapter's thumbnail work before the views are dropped. adapter and listView
        // are cleared together, and buildRolls relies on that when it checks adapter alone.
        if (adapter != null) {
            adapter.cancelLoadingTasks();
        }
        adapter = null;
        listView = null;
    }

    /**
     * Groups the files by the day their name starts with ("yyyy-MM-dd"), four to a row.
     */
    private void buildRolls() {
        rolls.clear();
        // Files must be in day order, since a day that comes back after another day starts a
        // second group with the same title. Trace: six files of one day then two of another give
        // setRollFiles calls of four and then two files for the first roll, and two files for the
        // second.
        Roll roll = null;
        List<RollFile> row = new ArrayList<>();
        for (RollFile file : rollFiles) {
            // A null name becomes "", and a name shorter than ten characters is used whole as its
            // day key.
            String name = file.get_fileName() == null ? "" : file.get_fileName();
            String day = name.length() >= 10 ? name.substring(0, 10) : name;
            if (roll == null || !day.equals(roll.get_title())) {
                // Closes the previous day's partial row before the new roll starts. On the first
                // file roll is null, so addRow only empties the buffer.
                addRow(roll, row);
                roll = new Roll();
                roll.set_title(day);
                rolls.add(roll);
            }
            row.add(file);
            if (row.size() == FILES_PER_ROW) {
                addRow(roll, row);
            }
        }
        addRow(roll, row);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            for (int i = 0; i < rolls.size(); i++) {
                // Every day is expanded here, since taps on day headers are consumed and could
                // never open a collapsed group.
                listView.expandGroup(i);
            }
            // The rows now on screen get their thumbnails on the next scroll callback.
            adapter.loadPending = true;
            listView.refreshHeaders();
        }
    }

    private static void addRow(Roll roll, List<RollFile> row) {
        // The buffer is reused, so its contents are copied to an array before it is cleared.
        if (roll != null && !row.isEmpty()) {
            roll.setRollFiles(row.toArray(new RollFile[0]));
        }
        row.clear();
    }

    private void openFile(File file) {
        if (getActivity() == null) {
            return;
        }
        // The full list, not only the tapped day, goes through the application attributes; the
        // tapped file goes as an intent extra.
        ZendevoApplication.getInstance().putAttribute("all_roll_files", rollFiles);
        Intent intent = new Intent(getActivity(), RollBrowserActivity.class);
        intent.putExtra("current_photo", file);
        startActivity(intent);
    }

    public void notifyDataChanged() {
        buildRolls();
    }

    /**
     * The page being shown loads the thumbnails of its visible rows.
     */
    public void setCurrentPage(boolean currentPage) {
        if (currentPage && adapter != null) {
            adapter.loadPending = true;
            adapter.notifyDataSetChanged();
        }
    }

    public boolean isSelectMode() {
        return adapter != null && adapter.isEditMode();
    }

    public void toggleSelectMode() {
        if (adapter != null) {
            adapter.toggleEditMode();
        }
    }

    public int getSelectedCount() {
        return adapter == null ? 0 : adapter.getCheckedCount();
    }

    public boolean isAllSelected() {
        return adapter != null && adapter.isSelectAll();
    }

    public void setAllSelected(boolean selected) {
        if (adapter != null) {
            adapter.setSelectAll(selected);
        }
    }

    /**
     * The selected files; the adapter keeps them as "cb_" + path.
     */
    public List<File> getSelectedFiles() {
        List<File> files = new ArrayList<>();
        if (adapter != null && adapter.checkedItems != null) {
            for (String tag : adapter.checkedItems) {
                // Drops the first three characters of each tag to get the path, so every tag is
                // expected to carry that prefix.
                files.add(new File(tag.substring("cb_".length())));
            }
        }
        return files;
    }

    public void deleteSelectedFiles() {
        if (adapter != null) {
            adapter.deleteSelectedFiles();
        }
    }
}
