/*
 * Lets the user pick an entrance month, checks that it is not in the future, and returns it to the
 * caller, also saving it to the profile when the "tag" extra is "e_time". The month comes from a
 * DatePickerDialog that writes text of the form Y年M月 into the text view, and both back and save
 * parse that text back with the same pattern. With tag "e_time" the month is posted via
 * ActivityDataRequest.updateStuInfo, and the screen closes only when handleMsg sees a Success
 * reply. With any other tag it closes at once after setting the result.
 */
package com.melsaria.activity.stu;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melsaria.R;
import com.melsaria.base.BaseActivity;
import com.melsaria.bean.stu.ProfileInfoModel;
import com.melsaria.config.TagConfig;
import com.melsaria.net.ActivityDataRequest;
import com.melsaria.utils.JsonUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ModifyEntranceTimeActivity extends BaseActivity implements View.OnClickListener {

    TextView tv_entrancetime;
    TextView tv_title;
    RelativeLayout rl_time, rl_back, tv_gave;
    ImageView iv_cancel;
    /**
     * Decides whether an accepted month is uploaded; only "e_time" triggers the upload.
     */
    private String tag;

    @Override
    protected void setView() {
        setContentView(R.layout.activity_modify_entrancetime);
    }

    @Override
    protected void setDate() {

    }

    @Override
    protected void init() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(getString(R.string.modify_tv_time));
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        tv_gave = (RelativeLayout)findViewById(R.id.circle_right);
        tv_gave.setVisibility(View.VISIBLE);
        tv_entrancetime = (TextView) findViewById(R.id.modifyentrancetime_et_entrancetime);
        rl_time = (RelativeLayout) findViewById(R.id.modifyentrancetime_rl_time);
        iv_cancel = (ImageView) findViewById(R.id.modifyentrancetime_iv_cancel);
    }

    @Override
    protected void setOperation() {
        // The caller must pass an extras bundle, and "entrancetime" has to be in the same Y年M月
        // form the picker writes, or saving fails to parse it.
        String entrancetime = getIntent().getExtras().getString("entrancetime");
        tag = getIntent().getExtras().getString("tag");
        if (tag == null){
            tag = "-1";
        }
        if (entrancetime != null) {
            tv_entrancetime.setText(entrancetime);
        }

        rl_back.setOnClickListener(this);
        rl_time.setOnClickListener(this);
        iv_cancel.setOnClickListener(this);
        tv_gave.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                // A blank time closes through MelsaRiaApp.finishTop() without setting a result.
                if (TextUtils.isEmpty(tv_entrancetime.getText().toString().trim()))
                    MelsaRiaApp.finishTop();
                else {
                    Intent intent = new Intent();
                    // The extra keeps the displayed Y年M月 text, while the upload uses the yyyy-MM
                    // form built below.
                    intent.putExtra("realtime", tv_entrancetime.getText().toString().trim());
                    try {
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM");
                        SimpleDateFormat chineseFormatter = new SimpleDateFormat("yyyy年MM月");
                        // Parsing yields midnight on the first day of the month, so the current
                        // month passes the check below and any later month fails it; text not
                        // matching the pattern throws ParseException and shows the same toast.
                        Date date = chineseFormatter.parse(tv_entrancetime.getText().toString().trim());
                        Date now = new Date();
                        if (now.getTime() >= date.getTime()) {
                            // OK is set before the upload, so a failed reply has to withdraw it,
                            // which handleMsg does with RESULT_CANCELED.
                            setResult(RESULT_OK, intent);
                            if (tag .equals("e_time")){
                                ProfileInfoModel pim = new ProfileInfoModel();
                                pim.setOp("e_time");
                                // Reformatting pads a single-digit month to two digits, so a month
                                // 9 shown as Y年9月 is sent as Y-09.
                                String dateString = formatter.format(date);
                                pim.setCont(dateString);
                                // The screen stays open until handleMsg receives the update reply.
                                ActivityDataRequest.updateStuInfo(this, pim);
                            }else{
                                MelsaRiaApp.finishTop();
                            }
                        }else{
                            Toast.makeText(this,"请填写正确时间",Toast.LENGTH_LONG).show();
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                        Toast.makeText(this,"请填写正确时间",Toast.LENGTH_LONG).show();
                    }
                }
                break;
            // Duplicates the back-button branch step for step; keep the two in sync.
            case R.id.circle_right:
                    if (TextUtils.isEmpty(tv_entrancetime.getText().toString().trim()))
                        MelsaRiaApp.finishTop();
                    else {
                        Intent intent = new Intent();
                        intent.putExtra("realtime", tv_entrancetime.getText().toString().trim());
                        try {
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM");
                            SimpleDateFormat chineseFormatter = new SimpleDateFormat("yyyy年MM月");
                            Date date = chineseFormatter.parse(tv_entrancetime.getText().toString().trim());
                            Date now = new Date();
                            if (now.getTime() >= date.getTime()) {
                                setResult(RESULT_OK, intent);
                                if (tag .equals("e_time")){
                                    ProfileInfoModel pim = new ProfileInfoModel();
                                    pim.setOp("e_time");
                                    String dateString = formatter.format(date);
                                    pim.setCont(dateString);
                                    ActivityDataRequest.updateStuInfo(this, pim);
                                }else{
                                    MelsaRiaApp.finishTop();
                                }
                            }else{
                                Toast.makeText(this,"请填写正确时间",Toast.LENGTH_LONG).show();
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                            Toast.makeText(this,"请填写正确时间",Toast.LENGTH_LONG).show();
                        }
                }
                break;
            case R.id.modifyentrancetime_rl_time:
                // The dialog is rebuilt on every tap, so it always opens on today's date rather
                // than on the month already shown.
                this.onCreateDialog().show();
                break;
            case R.id.modifyentrancetime_iv_cancel:
                tv_entrancetime.setText("");
                break;
        }
    }

    private void Upload() {

    }

    /**
     * Takes no id and overrides nothing; onClick shows the returned dialog directly.
     */
    protected Dialog onCreateDialog() {
        Dialog dialog = null;
        Calendar calendar = Calendar.getInstance();
        dialog = new DatePickerDialog(
                this,
                new DatePickerDialog.OnDateSetListener() {

                    public void onDateSet(DatePicker dp, int year, int monthOfYear,
                                          int dayOfMonth) {
                        // DatePicker months are zero-based, hence the +1; the day is dropped and
                        // the month is not padded, so month index 0 is written as 1月.
                        tv_entrancetime.setText(new StringBuilder().append(year).append("年").append((monthOfYear + 1)).append("月"));
                    }

                }
                , calendar.get(Calendar.YEAR)
                , calendar.get(Calendar.MONTH)
                , calendar.get(Calendar.DAY_OF_MONTH)
        );
        return dialog;

    }

    @Override
    public void handleMsg(Message msg) {
        String json;
        switch (msg.what) {
            // profile update result
            case TagConfig.TAG_UPDATE_STUINFO:
                json = msg.getData().getString("json");
                // A null parse result does nothing and leaves the screen open.
                ProfileInfoModel pim = JsonUtil.getUpdateStuInfo(json);
                // Only a Success state closes the screen; any other state withdraws the OK result
                // and leaves it open.
                if (pim != null){
                    if (pim.getState().equals("Success")){
                        MelsaRiaApp.finishTop();
                    }else{
                        setResult(RESULT_CANCELED);
                        Toast.makeText(this,"修改失败",Toast.LENGTH_LONG).show();
                    }
                }
                break;

        }
    }
}
