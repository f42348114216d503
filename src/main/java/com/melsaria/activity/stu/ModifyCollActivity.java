/*
 * Edits the school text of a student profile and, when the caller passed a recognised
 * education-level tag, sends it as an academy update. The caller supplies the current text as the
 * "professional" extra and the level as "tag". setOperation reads both and uses the views found in
 * init, so init must run first. The back and save buttons take the same path: a blank field just
 * closes, otherwise the trimmed text is returned as "realprofessional" and posted through
 * ActivityDataRequest.upEducationInfo. handleMsg closes the screen when the education-update reply
 * reports Success.
 */
package com.melsaria.activity.stu;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsaria.R;
import com.melsaria.base.BaseActivity;
import com.melsaria.bean.stu.ProfileInfoModel;
import com.melsaria.config.TagConfig;
import com.melsaria.net.ActivityDataRequest;
import com.melsaria.utils.JsonUtil;
import com.melsaria.utils.ListOfUtils;
import com.melsaria.utils.SharedPreferencesUtil;

/**
 * 修改学校
 */
public class ModifyCollActivity extends BaseActivity implements View.OnClickListener {

    TextView tv_title;
    EditText et_professiona;
    RelativeLayout rl_back;
    ImageView iv_cancel;
    RelativeLayout tv_gave;
    /**
     * Education-level id from the "tag" extra, or "-1" when absent; onClick compares it against
     * the rank ids looked up by label.
     */
    private String tag;

    @Override
    protected void setView() {
        setContentView(R.layout.activity_modify_professional);
    }

    @Override
    protected void setDate() {

    }

    @Override
    protected void init() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(getString(R.string.modify_tv_university));
        tv_gave = (RelativeLayout) findViewById(R.id.circle_right);
        tv_gave.setVisibility(View.VISIBLE);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        et_professiona = (EditText) findViewById(R.id.modifyprofessiona_et_professiona);
        iv_cancel = (ImageView) findViewById(R.id.modifyprofessiona_iv_cancel);
    }

    @Override
    protected void setOperation() {
        // Both extras are read through getExtras(), so the launching Intent must carry an extras
        // bundle.
        String professional = getIntent().getExtras().getString("professional");
        tag = getIntent().getExtras().getString("tag");
        // Defaulting to "-1" keeps the tag.equals calls in onClick from running on null.
        if (tag == null){
            tag = "-1";
        }
        if (professional != null) {
            et_professiona.setText(professional);
        }
        rl_back.setOnClickListener(this);
        iv_cancel.setOnClickListener(this);
        tv_gave.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        ProfileInfoModel pim;
        switch (v.getId()) {
            case R.id.rl_back:
                // A blank or whitespace-only entry closes without calling setResult, so the caller
                // receives the default cancelled result.
                if (et_professiona.getText().toString().trim().equals("")){
                    finish();
                }else{
                    Intent intent = new Intent();
                    intent.putExtra("realprofessional", et_professiona.getText().toString().trim());
                    // The OK result is set before the upload, so the caller still receives it if
                    // the tag check below closes the screen without uploading.
                    setResult(RESULT_OK, intent);
                    /**上传网络数据*/
                    pim = new ProfileInfoModel();
                    pim.setOp("academy");
                    pim.setCont(et_professiona.getText().toString().trim());
                    // The user id is stored as a string and must parse as a decimal int here.
                    pim.setUserId(Integer.parseInt(SharedPreferencesUtil.getId(this)));
                    // 大专、本科、硕士、博士、高中
                    if (tag.equals(ListOfUtils.getRankIdByLabelName(this, "大专"))) {
                        pim.setRank(tag);

                    } else if (tag.equals(ListOfUtils.getRankIdByLabelName(this, "本科"))) {
                        pim.setRank(tag);

                    } else if (tag.equals(ListOfUtils.getRankIdByLabelName(this, "硕士研究生"))) {
                        pim.setRank(tag);

                    } else if (tag.equals(ListOfUtils.getRankIdByLabelName(this, "博士研究生"))) {
                        pim.setRank(tag);
                    } else if (tag.equals(ListOfUtils.getRankIdByLabelName(this, "高中"))) {
                        pim.setRank(tag);
                    } else {
                        // An unrecognised tag, including the "-1" default unless a label maps to
                        // it, closes the screen without any network call.
                        finish();
                        return;
                    }
                    // Closing is left to handleMsg, which finishes only on a Success reply tagged
                    // TAG_LIST_UPTEACH.
                    ActivityDataRequest.upEducationInfo(this, pim);
                }
                break;
            // Same steps as the back button, so a change to one branch has to be mirrored in the
            // other.
            case R.id.circle_right:
                if (et_professiona.getText().toString().trim().equals("")){
                    finish();
                }else{
                    Intent intent = new Intent();
                    intent.putExtra("realprofessional", et_professiona.getText().toString().trim());
                    setResult(RESULT_OK, intent);
                    /**上传网络数据*/
                    pim = new ProfileInfoModel();
                    pim.setOp("academy");
                    pim.setCont(et_professiona.getText().toString().trim());
                    pim.setUserId(Integer.parseInt(SharedPreferencesUtil.getId(this)));
                    // 大专、本科、硕士、博士、高中
                    if (tag.equals(ListOfUtils.getRankIdByLabelName(this, "大专"))) {
                        pim.setRank(tag);

                    } else if (tag.equals(ListOfUtils.getRankIdByLabelName(this, "本科"))) {
                        pim.setRank(tag);

                    } else if (tag.equals(ListOfUtils.getRankIdByLabelName(this, "硕士研究生"))) {
                        pim.setRank(tag);

                    } else if (tag.equals(ListOfUtils.getRankIdByLabelName(this, "博士研究生"))) {
                        pim.setRank(tag);
                    } else if (tag.equals(ListOfUtils.getRankIdByLabelName(this, "高中"))) {
                        pim.setRank(tag);
                    } else {
                        finish();
                        return;
                    }
                    ActivityDataRequest.upEducationInfo(this, pim);
                }
                break;
            case R.id.modifyprofessiona_iv_cancel:
                // Only clears the field; nothing is sent until back or save is tapped.
                et_professiona.setText("");
                break;
        }
    }

    @Override
    public void handleMsg(Message msg) {
        String json;
        switch (msg.what) {
            // profile update result
            case TagConfig.TAG_UPDATE_STUINFO:
                json = msg.getData().getString("json");
                ProfileInfoModel pim = JsonUtil.getUpdateStuInfo(json);
                break;

            // education update result
            case TagConfig.TAG_LIST_UPTEACH:
                json = msg.getData().getString("json");
                pim=JsonUtil.getUpdateStuInfo(json);
                // A null parse result or any state other than Success leaves the screen open, with
                // the OK result already set.
                if (pim != null && pim.getState().equals("Success")){
                    finish();
                }

                break;

        }
    }
}
