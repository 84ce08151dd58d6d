/*
 * Shows the user's SOS contacts in a list, with an image in its place when there are none, and
 * lets the user add, edit, delete and dial them. Each change is sent as a network request through
 * RequestManager, and on success the list is fetched again with loadSosInfo rather than edited
 * locally. Adding and editing share one dialog layout. deleteContact, showEditDialog and dialPhone
 * are not called in this class; the adapter is handed this activity. create binds views and calls
 * initControl, which records the display density used to size dialogs and starts the first load.
 */
package com.zendevo.zendevo.module.cloudvideo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.dialog.CustomDialog;
import com.zendevo.zendevo.common.userwidget.dialog.CustomDialog.DialogBuilder;
import com.zendevo.zendevo.entity.SosInfo;
import com.zendevo.zendevo.module.cloudvideo.adaper.SosInfoAdapter;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.request.DeleteSosInfoRequest;
import com.zendevo.zendevo.request.MergeSosInfoRequest;
import com.zendevo.zendevo.request.QuerySosRequest;

public class SosActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.rcl_list_contacter)
    RecyclerView mRcl_list_contacter;
    @BindView(R.id.btn_navigate_add_contacter)
    RelativeLayout btn_navigate_add_contacter;
    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;
    @BindView(R.id.iv_no_contacter)
    ImageView iv_no_contacter;

    private SosInfoAdapter adapter;
    private CustomDialog addDialog;
    private CustomDialog editDialog;
    /**
     * Pixels per dp, set in initControl; dialogs are 320 dp wide, for example 960 px at density
     * 3.0. It stays 0 until initControl runs.
     */
    private float density;
    /**
     * Last list returned by a successful query; replaced on every load.
     */
    private SosInfo[] sosInfos;


    /**
     * Queues a merge request with the given name, number and sequence; the reply goes to the
     * listener built first.
     */
    private void addContact(String contactName, String phone, int sequence) {
        ResponseListener listener = new ResponseListener() {
            @Override
            public void onResponseSucceed(Response2 response, Object tag) {
                // The dialog is dismissed on both success and failure, so a failed add discards
                // the typed text.
                if (addDialog != null) {
                    addDialog.dismiss();
                }
                loadSosInfo();
            }

            @Override
            public void onResponseFailed(Response2 response, int errorCode, String msg) {
                if (addDialog != null) {
                    addDialog.dismiss();
                }
                // Error code 20019 gets its own message; every other failure shows the network
                // error.
                if (20019 == errorCode) {
                    Toast.makeText(getApplicationContext(), getString(R.string.sos_info_over_flow),Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(getApplicationContext(), getString(R.string.net_work_error),Toast.LENGTH_SHORT).show();
                }
            }
        };
        RequestManager.getInstance().addRequest(RequestManager.create(listener, new MergeSosInfoRequest(contactName, phone, sequence)).build());
    }

    private void loadSosInfo() {

        // Cancels requests under the querySosInfo tag, the same tag the new query is added with
        // below, so repeated reloads do not stack queries.
        RequestManager.getInstance().cancelRequests("querySosInfo");
        QuerySosRequest request = new QuerySosRequest();

        ResponseListener listener = new ResponseListener() {
            @Override
            public void onResponseSucceed(Response2 response, Object tag) {
                // The tag carries the result: an array means contacts exist and an Integer means
                // none. Any other type leaves the screen unchanged.
                if (tag instanceof SosInfo[]) {
                    sosInfos = (SosInfo[]) tag;
                    showSosList(sosInfos);
                } else if (tag instanceof Integer) {
                    AppLogger.logError("SosActivity", "no sos info now!!!");
                    showEmptyState();
                }
            }

            @Override
            public void onResponseFailed(Response2 response, int errorCode, String msg) {
                // A failed query shows the empty image, just as an empty list does.
                showEmptyState();
            }
        };
        RequestManager.getInstance().addRequestWithTag(RequestManager.create(listener, request).build(), "querySosInfo");
    }

    private void showAddDialog() {
        DialogBuilder dialogBuilder = new DialogBuilder(this);
        dialogBuilder.setLayout(R.layout.dialog_sos_add_contacter);
        dialogBuilder.setCancelable(false);
        // 320 dp converted to pixels with the stored density; the height follows the content.
        dialogBuilder.setSize((int) (320 * density), ViewGroup.LayoutParams.WRAP_CONTENT);
        addDialog = dialogBuilder.build();
        addDialog.setViewClickListener(R.id.tv_sos_add_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addDialog.dismiss();
            }
        });
        addDialog.setViewClickListener(R.id.tv_sos_add_confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String newContact = ((EditText) (addDialog.findViewById(R.id.et_sos_add_num))).getText().toString();
                String contactName = ((EditText) (addDialog.findViewById(R.id.et_sos_add_name))).getText().toString();

                // An empty number or name closes the dialog with no request and no message.
                if (TextUtils.isEmpty(newContact) || TextUtils.isEmpty(contactName)) {

                    addDialog.dismiss();
                    return;
                }
                // Passes -1 as the sequence, while edits pass the contact's own sequence.
                addContact(contactName, newContact, -1);
            }
        });

        addDialog.show();
    }

    private void showSosList(SosInfo[] sosInfos) {

        // The response may arrive when these views are null; then nothing is shown.
        if (mRcl_list_contacter == null || iv_no_contacter == null) {
            return;
        }

        mRcl_list_contacter.setVisibility(View.VISIBLE);
        iv_no_contacter.setVisibility(View.GONE);

        // The adapter is created once, with the first list; later loads hand it the new array and
        // redraw all rows.
        if (adapter == null) {
            adapter = new SosInfoAdapter(mRcl_list_contacter, sosInfos, this);
            mRcl_list_contacter.setLayoutManager(new LinearLayoutManager(this));
            mRcl_list_contacter.setAdapter(adapter);
        } else {
            adapter.setSosInfos(sosInfos);
            adapter.notifyDataSetChanged();
        }
    }

    private void showEmptyState() {
        if (mRcl_list_contacter == null || iv_no_contacter == null) {
            return;
        }
        mRcl_list_contacter.setVisibility(View.GONE);
        iv_no_contacter.setVisibility(View.VISIBLE);

    }

    @Override
    public void create() {
        setContentView(R.layout.activity_sos);
        ButterKnife.bind(this);
        initControl();

    }

    @Override
    public void destroy() {

    }


    /**
     * Density must be read here, before any dialog is built, since both dialogs size themselves
     * from it.
     */
    public void initControl() {
        mNavigateTitle.setText(getResources().getString(R.string.sos_page_title));
        btn_navigate_add_contacter.setVisibility(View.VISIBLE);
        density = getResources().getDisplayMetrics().density;
        loadSosInfo();
    }

    public void dialPhone(String phone) {
        // ACTION_DIAL opens the dialer with the number filled in; the call is not placed without
        // the user.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        startActivity(intent);

    }

    @Override
    @OnClick({R.id.btn_navigate_left, R.id.btn_navigate_add_contacter})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_navigate_left:
                doBack();
                break;
            case R.id.btn_navigate_add_contacter:
                // Any open rows in the adapter are closed before the add dialog appears.
                if (adapter != null) {
                    adapter.closeOpenItems();
                }
                showAddDialog();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Deletes by sequence; success reloads the list, and failure only shows the network error.
     */
    public void deleteContact(int sequence) {
        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseSucceed(Response2 response, Object tag) {

                loadSosInfo();

            }

            @Override
            public void onResponseFailed(Response2 response, int errorCode, String msg) {

                Toast.makeText(getApplicationContext(), getString(R.string.net_work_error),Toast.LENGTH_SHORT).show();
            }
        }, new DeleteSosInfoRequest(sequence)).build());
    }

    /**
     * Sends the same merge request as addContact, but with the contact's existing sequence; the
     * edit dialog is dismissed on both success and failure.
     */
    public void updateContact(String contactName, String phone, int sequence) {


        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseSucceed(Response2 response, Object tag) {

                if (editDialog != null) {
                    editDialog.dismiss();
                }

                loadSosInfo();

            }

            @Override
            public void onResponseFailed(Response2 response, int errorCode, String msg) {
                if (editDialog != null) {
                    editDialog.dismiss();
                }
                Toast.makeText(getApplicationContext(), getString(R.string.net_work_error),Toast.LENGTH_SHORT).show();

            }
        }, new MergeSosInfoRequest(contactName, phone, sequence)).build());
    }

    /**
     * Builds a new dialog from the add layout on each call and stores it in editDialog, which
     * updateContact's listener dismisses.
     */
    public void showEditDialog(String contactName, String phone, int sequence) {
        DialogBuilder dialogBuilder = new DialogBuilder(this);
        dialogBuilder.setLayout(R.layout.dialog_sos_add_contacter);
        dialogBuilder.setCancelable(false);
        dialogBuilder.setSize((int) (320 * density), ViewGroup.LayoutParams.WRAP_CONTENT);
        editDialog = dialogBuilder.build();
        editDialog.setViewClickListener(R.id.tv_sos_add_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editDialog.dismiss();
            }
        });
        editDialog.setViewClickListener(R.id.tv_sos_add_confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String newContact = ((EditText) (editDialog.findViewById(R.id.et_sos_add_num))).getText().toString();
                String newName = ((EditText) (editDialog.findViewById(R.id.et_sos_add_name))).getText().toString();

                // nothing to save when a field is empty or nothing changed
                if (TextUtils.isEmpty(newContact) || TextUtils.isEmpty(newName) || (newContact.equals(phone) && newName.equals(contactName))) {
                    editDialog.dismiss();
                    return;
                }
                // For example, phone 123 unchanged and name changed from A to B still sends an
                // update, since the request is skipped only when both are unchanged.
                updateContact(newName, newContact, sequence);
            }
        });

        ((EditText) editDialog.findViewById(R.id.et_sos_add_num)).setText(phone);
        ((EditText) editDialog.findViewById(R.id.et_sos_add_name)).setText(contactName);
        // The fields are filled with the current values before showing, so the unchanged check
        // above compares against what the user started with.
        editDialog.show();
    }
}
