/*
 * Lets the user choose how long a ring bell rings. create loads the shared Ringbell, inflates the
 * layout, binds the views and calls initControl. initControl fills a list with fifteen durations
 * from 3s to 17s and highlights the bell's current duration. Tapping a row sends a properties
 * request carrying the bell's existing volume and the chosen time. On success the bell's time is
 * updated and the screen closes; on failure a message is shown and the screen stays open.
 */
package com.zendevo.zendevo.module.ringbell;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.CommentInfo;
import com.zendevo.zendevo.entity.Ringbell;
import com.zendevo.zendevo.module.ringbell.comment.CommentAdapter;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.request.SetRingBellPropertiesRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class RingBellDurationActivity extends BaseActivity {

    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.navigate_title)
    TextView navigateTitle;

    /**
     * Shows the duration labels and marks the selected one.
     */
    CommentAdapter adapter;

    private Ringbell ringbell;
    /**
     * Each entry holds only a label such as "3s"; the label is parsed back into seconds when
     * tapped.
     */
    private ArrayList<CommentInfo> durations = new ArrayList<>();

    @Override
    public void destroy() {
    }

    private void initControl() {

        // i + 2 is added as integers before the string is joined, so i=1 gives "3s" and i=15 gives
        // "17s".
        for (int i = 1; i <= 15; i++) {
            CommentInfo info = new CommentInfo();
            info.setName(i + 2 + "s");
            durations.add(info);
        }

        adapter = new CommentAdapter(this, durations);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long onItemClickId) {
                // The list position indexes durations directly, and removing "s" turns "5s" into
                // "5", which parses to 5.
                String name = durations.get(i).getName();
                setRingDuration(Integer.parseInt(name.replace("s", "")));
            }

        });
        listview.setAdapter(adapter);

        // Matching is by label, so a stored time of 10 becomes "10s", which is the eighth row
        // (i=8).
        if (ringbell != null) {
            adapter.selectByName(ringbell.getRing_setting_time() + "s");
        }

        navigateTitle.setText(R.string.ringtone_duration);
    }

    private void setRingDuration(final int duration) {

        // Without a bell nothing is sent and no progress indicator is shown.
        if (ringbell == null) return;
        showProgress();

        // Builds {"ring_setting":{"volume":v,"time":t}}, resending the current volume unchanged
        // alongside the new time.
        JSONObject jsRoot = new JSONObject();
        JSONObject jsInfo = new JSONObject();

        try {
            jsInfo.put("volume", ringbell.getRing_setting_volume());
            jsInfo.put("time", duration);
            jsRoot.put("ring_setting", jsInfo);
        } catch (JSONException e) {
            e.printStackTrace();

            // If the JSON cannot be built, progress is hidden and the failure message shown, just
            // as when the request fails, and no request is made.
            hideProgress("");
            if (popwindow != null) {
                popwindow.showMessage(ly_include, R.string.set_fail);
            }
            return;
        }

        final SetRingBellPropertiesRequest request = new SetRingBellPropertiesRequest(ringbell.getIvid(), jsRoot.toString());

        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseFailed(Response2 failedRequest, int code, String msg) {
                hideProgress("");
                if (popwindow != null) {
                    popwindow.showMessage(ly_include, R.string.set_fail);
                }
            }

            @Override
            public void onResponseSucceed(Response2 succeededRequest, Object obj) {

                // The bell's stored time changes only after the server accepts the new value.
                ringbell.setRing_setting_time(duration);
                hideProgress("");
                finish();
            }
        }, request).build());
    }

    @OnClick(R.id.btn_navigate_left)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void create() {

        // Uses the same attribute key as the reset screen; a null bell leaves the list with no row
        // marked.
        ringbell = (Ringbell) ZendevoApplication.getInstance().getAttribute("extra_ringbell_entity", false);
        setContentView(R.layout.ringbell_duration_activity);

        // Binding must follow setContentView, and initControl must follow binding because it uses
        // listview and navigateTitle.
        ButterKnife.bind(this);
        initControl();
    }
}
