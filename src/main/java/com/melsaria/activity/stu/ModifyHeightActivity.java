/*
 * Edits the student's height and uploads it as a profile update with op "height". setOperation
 * fills the field from the "height" extra and uses the views from init, so init must run first.
 * Back and save run the same range check and, when it passes, return the text as "realHeght" and
 * post it through ActivityDataRequest.updateStuInfo. handleMsg closes the screen once a parsed
 * reply arrives, with a result code that depends on its state.
 */
package com.melsaria.activity.stu;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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

/**
 * 修改身高
 */
public class ModifyHeightActivity extends BaseActivity implements View.OnClickListener{

    TextView tv_title;
    RelativeLayout rl_back,tv_gave;
    ImageView iv_cancel;
    EditText et_height;

    @Override
    protected void setView() {
        setContentView(R.layout.activity_modify_height);
    }

    @Override
    protected void setDate() {

    }

    @Override
    protected void init() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(getString(R.string.height));
        tv_gave = (RelativeLayout)findViewById(R.id.circle_right);
        tv_gave.setVisibility(View.VISIBLE);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        iv_cancel = (ImageView)findViewById(R.id.modifyheight_iv_cancel);
        et_height = (EditText)findViewById(R.id.modifyheight_et_heght);
    }

    @Override
    protected void setOperation()
    {
        String heght = getIntent().getExtras().getString("height");
        if(!TextUtils.isEmpty(heght)){
            // A stored "0" goes into the hint, so the text itself starts empty.
            if(heght.equals("0")){
                et_height.setHint(heght);
            }else{
                et_height.setText(heght);
            }
        }
        else
        {
            et_height.setText("");
        }

        rl_back.setOnClickListener(this);
        iv_cancel.setOnClickListener(this);
        tv_gave.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        ProfileInfoModel pim;
        switch (v.getId()){
            case R.id.rl_back:
                // Emptiness is tested on the untrimmed text, while the range checks parse the
                // trimmed text.
                if(!et_height.getText().toString().equals("")){
                    // Values 1 through 119 and values above 240 are refused with a toast; for
                    // example, 100 is refused, while 120, 175 and 240 go on to the upload.
                    if (Integer.parseInt(et_height.getText().toString().trim()) > 0 && Integer.parseInt(et_height.getText().toString().trim()) < 120) {
                        Toast.makeText(this,"身高不在规定范围内",Toast.LENGTH_SHORT).show();
                    }else if (Integer.parseInt(et_height.getText().toString().trim()) > 240){
                        Toast.makeText(this,"身高不在规定范围内",Toast.LENGTH_SHORT).show();
                    }else{
                        Intent intent = new Intent();
                        intent.putExtra("realHeght",et_height.getText().toString());
                        // OK is set before the upload; a non-Success reply replaces it with
                        // RESULT_CANCELED in handleMsg.
                        setResult(RESULT_OK,intent);
                        pim = new ProfileInfoModel();
                        pim.setOp("height");
                        // The result extra holds the untrimmed text and the upload holds the
                        // trimmed text.
                        pim.setCont(et_height.getText().toString().trim());
                        ActivityDataRequest.updateStuInfo(this, pim);
                    }
                }else{
                    Toast.makeText(this,"身高不在规定范围内",Toast.LENGTH_SHORT).show();
                }
                break;
            // Same steps as the back branch, so a change has to be made in both.
            case R.id.circle_right:
                if(!et_height.getText().toString().equals("")){
                    if (Integer.parseInt(et_height.getText().toString().trim())>0 && Integer.parseInt(et_height.getText().toString().trim()) < 120){
                        Toast.makeText(this,"身高不在规定范围内",Toast.LENGTH_SHORT).show();
                    }else if(Integer.parseInt(et_height.getText().toString().trim())>240){
                        Toast.makeText(this,"身高不在规定范围内",Toast.LENGTH_SHORT).show();
                    }else{
                        Intent intent = new Intent();
                        intent.putExtra("realHeght",et_height.getText().toString());
                        setResult(RESULT_OK,intent);
                        pim = new ProfileInfoModel();
                        pim.setOp("height");
                        pim.setCont(et_height.getText().toString().trim());
                        ActivityDataRequest.updateStuInfo(this, pim);
                    }
                }else{
                    Toast.makeText(this,"身高不在规定范围内",Toast.LENGTH_SHORT).show();
                }
                    break;
            case R.id.modifyheight_iv_cancel:
                // Only clears the field; back and save then refuse the empty field with the range
                // toast.
                et_height.setText("");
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
                // Both states close the screen and only the result code differs, so a failed save
                // reaches the caller as RESULT_CANCELED; a null parse leaves the screen open.
                if (pim != null){
                    if (pim.getState().equals("Success")){
                        MelsaRiaApp.finishTop();
                    }else{
                        setResult(RESULT_CANCELED);
                        MelsaRiaApp.finishTop();
                    }
                }
                break;

        }
    }
}
