/*
 * First of the CreateTicket screens. It lists six fixed problem topics taken from string
 * resources. Tapping one stores its text under IntentKeys.mailTopicKey in the application-wide
 * attribute store, where the email screen later reads it as the mail topic. The tap then opens the
 * camera selection with request code 1. Any result for that request finishes this screen as well,
 * so closing either later screen unwinds the whole flow back past this one.
 */
package com.zendevo.zendevo.module.support;

import android.content.Intent;
import android.os.Bundle;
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
import com.zendevo.zendevo.constant.IntentKeys;
import com.zendevo.zendevo.module.support.adapter.ProblemAdapter;

import java.util.ArrayList;

public class CreateTicketChooseProblemActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.lv_problem)
    ListView lv_problem;

    private ArrayList<String> problems;

    private ProblemAdapter problemAdapter;

    @Override
    public void create() {
        setContentView(R.layout.create_ticket_choose_problem);
        // Binding must come after setContentView and before initControl, which uses the bound
        // fields.
        ButterKnife.bind(this);
        initControl();
    }

    private void initControl() {
        navigate_title.setText(R.string.create_ticket);

        // The order of these adds fixes the positions the item click uses. The last topic reuses
        // the human_detect_introduce_human_other string.
        this.problems = new ArrayList<String>(6);
        this.problems.add(getResources().getString(R.string.create_ticket_problem_play));
        this.problems.add(getResources().getString(R.string.create_ticket_problem_playback));
        this.problems.add(getResources().getString(R.string.create_ticket_problem_purchase));
        this.problems.add(getResources().getString(R.string.create_ticket_problem_configurations));
        this.problems.add(getResources().getString(R.string.create_ticket_problem_suggestions));
        this.problems.add(getResources().getString(R.string.human_detect_introduce_human_other));

        problemAdapter = new ProblemAdapter(this, this.problems);

        lv_problem.setAdapter(problemAdapter);

        lv_problem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The adapter marks the tapped row before the screen moves on. problems.get(i)
                // relies on the adapter showing this same list in the same order.
                problemAdapter.setSelectedPosition(i);
                ZendevoApplication.getInstance().putAttribute(IntentKeys.mailTopicKey, problems.get(i));

                Intent intent = new Intent(CreateTicketChooseProblemActivity.this,
                        CreateTicketChooseCameraActivity.class);
                startActivityForResult(intent, 1);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int arg0, int arg1, Intent arg2) {
        super.onActivityResult(arg0, arg1, arg2);
        // Returning from the camera selection closes this step as well
        if (arg0 == 1) {
            // The result code is ignored, so this also runs when the camera screen is closed with
            // its own back button.
            finish();
        }
    }

    @Override
    @OnClick({R.id.btn_navigate_left})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;
        }
    }

    @Override
    public void destroy() {
    }
}
