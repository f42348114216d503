/*
 * Settings screen for the student side. Three rows open the about, feedback and message-settings
 * screens, and the back row closes this one. The logout button opens a confirmation dialog that
 * cannot be dismissed by back or an outside tap. Cancel only closes the dialog. Confirm empties
 * the stored uuid, clears the saved data through SharedPreferencesUtil, and starts
 * MelsariaActivity with the extra "quit" = "quit".
 */
package com.melsaria.activity.stu;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsaria.R;
import com.melsaria.activity.login.MelsariaActivity;
import com.melsaria.base.BaseActivity;
import com.melsaria.utils.SharedPreferencesUtil;
import com.melsaria.widget.MelsariaDialog;

/**
 * 学生端：设置
 */
public class SetUpActivity extends BaseActivity implements View.OnClickListener {

    TextView tv_title;

    RelativeLayout rl_back;
    //关于我们
    RelativeLayout rl_melsaria;
    //消息反馈
    RelativeLayout rl_messageback;
    //消息设置
    RelativeLayout rl_messageset;
    //退出
    Button btn_out;
    /**
     * A new dialog is created on each logout tap, and this field is reassigned each time.
     */
    MelsariaDialog dialog;
    Button bt_cancel, bt_qiut;

    @Override
    protected void setView() {
        //设置布局
        setContentView(R.layout.activity_setup);

    }

    @Override
    protected void setDate() {

    }

    @Override
    protected void init() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        // The shared title bar text is set here, since this screen reuses a common header layout.
        tv_title.setText(getString(R.string.fragment_me_set));
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_melsaria = (RelativeLayout) findViewById(R.id.set_rl_melsaria);
        rl_messageback = (RelativeLayout) findViewById(R.id.set_rl_messageback);
        rl_messageset = (RelativeLayout) findViewById(R.id.set_rl_messageset);
        btn_out = (Button) findViewById(R.id.set_btn_out);

    }

    @Override
    protected void setOperation() {
        rl_back.setOnClickListener(this);
        rl_melsaria.setOnClickListener(this);
        rl_messageback.setOnClickListener(this);
        rl_messageset.setOnClickListener(this);
        btn_out.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.set_rl_melsaria:
                //关于我们
                intent = new Intent(SetUpActivity.this, AboutMelsaRiaActivity.class);
                startActivity(intent);
                break;
            case R.id.set_rl_messageback:
                //消息反馈
                intent = new Intent(SetUpActivity.this, MessageBackActivity.class);
                startActivity(intent);
                break;
            case R.id.set_rl_messageset:
                //消息设置
                intent = new Intent(SetUpActivity.this, MessageSetActivity.class);
                startActivity(intent);
                break;
            case R.id.set_btn_out:
                //退出登录
                quitDialog("\u9000\u51fa\u767b\u5f55");
                break;
            case R.id.rl_back:
                //返回
                finish();
                break;

        }
    }

    /**
     * 退出登录确认框
     *
     * @param strTitle 对话框提示内容
     */
    private void quitDialog(String strTitle) {
        dialog = new MelsariaDialog(SetUpActivity.this, R.style.MelsariaDialog);
        dialog.setlayoutID(R.layout.dialog_quit);
        dialog.show();
        // Only the two buttons below can close the dialog.
        dialog.setCancelable(false);
        TextView msg = (TextView) dialog.findViewById(R.id.edittext_text1);
        msg.setText(strTitle);
        //取消
        Button net_dialog_cancel = (Button) dialog.findViewById(R.id.bt_cancel);
        net_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the dialog without touching any stored data.
                dialog.cancel();
            }
        });
        //确定
        Button net_dialog_set = (Button) dialog.findViewById(R.id.bt_quit);
        net_dialog_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both stored-data calls run before MelsariaActivity starts, so it opens with the
                // values already cleared.
                SharedPreferencesUtil.setUuid(SetUpActivity.this, "");
                SharedPreferencesUtil.cleanData(SetUpActivity.this);
                Intent intent = new Intent(SetUpActivity.this, MelsariaActivity.class);
                intent.putExtra("quit", "quit");
                startActivity(intent);
                // The dialog is closed after the next screen is started. This settings screen
                // itself is not finished here.
                dialog.cancel();
            }
        });
    }

    @Override
    public void handleMsg(Message msg) {

    }
}
