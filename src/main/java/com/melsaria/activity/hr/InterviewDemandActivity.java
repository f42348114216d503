/*
 * Lets the user edit the interview requirement text. setDate takes the earlier text from the extra
 * "oldName", and init shows it with the cursor at its end, so init depends on setDate having
 * filled oldName first. The back button, the right-hand title button and the hardware back key all
 * go through goBack, which returns the trimmed text with RESULT_OK and closes the top screen.
 */
package com.melsaria.activity.hr;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsaria.R;
import com.melsaria.base.BaseActivity;

/**
 * Edit screen for the interview requirements. It returns the text as "realdemand", which
 * InterviewInvitationActivity reads for request 1120.
 */
public class InterviewDemandActivity extends BaseActivity implements View.OnClickListener {
    TextView tv_title;
    RelativeLayout rl_back;
    RelativeLayout introduction_btn;
    EditText ed_demand;
    /**
     * Stays "" when there are no extras or "oldName" is null, so the field starts empty instead of
     * showing null.
     */
    private String oldName = "";

    @Override
    protected void setView() {
        setContentView(R.layout.invitation_interviewdemand);
    }

    @Override
    protected void setDate() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.getString("oldName") != null) {
            oldName = bundle.getString("oldName");
        }
    }

    @Override
    protected void init() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(getString(R.string.interview_requirement));
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        ed_demand = (EditText) findViewById(R.id.demand_et_time);
        introduction_btn = (RelativeLayout) findViewById(R.id.circle_right);
        // Prefilled here rather than in setOperation, which runs again on every onStart and
        // would overwrite what the user typed.
        ed_demand.setText(oldName);
        // Puts the cursor after the prefilled text so that typing adds to it; with an empty field
        // the position is 0.
        ed_demand.setSelection(ed_demand.getText().length());
    }

    @Override
    protected void setOperation() {
        rl_back.setOnClickListener(this);
        // The right-hand title button is made visible here and saves exactly as back does.
        introduction_btn.setVisibility(View.VISIBLE);
        introduction_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.rl_back:
        case R.id.circle_right:
            goBack();
            break;
        default:
            break;
        }
    }

    @Override
    public void handleMsg(Message msg) {

    }

    // 返回键监听事件
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
        }
        return false;
    }

    // 回退信息处理方法
    private void goBack() {
        Intent intent = new Intent();
        // Trimmed so that leading or trailing spaces and newlines are not returned; a field of
        // only blanks gives "" rather than null.
        intent.putExtra("realdemand", ed_demand.getText().toString().trim());
        setResult(RESULT_OK, intent);
        // setResult comes first, so the result is already set when the screen closes.
        MelsaRiaApp.finishTop();
    }

}
