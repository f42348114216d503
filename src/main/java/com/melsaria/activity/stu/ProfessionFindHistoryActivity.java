/*
 * Search-history screen for positions. It lists up to six saved keywords and hands a typed or
 * tapped keyword on to another screen. Typed keywords are first added to the same "courseHistory"
 * set in the "history" preferences file that the results screen writes. The intent's "id" extra,
 * read at the moment of each action, picks the target. A value of 1 goes to CourseSearchActivity
 * with "tv_name" and "from" = "P". Any other value, including a missing extra read as 0, goes to
 * ProfessionFindActivity with "find_ed". loadAllList builds the list rows as maps keyed
 * "findHistory_name", and the item click handler reads the same key back.
 */
package com.melsaria.activity.stu;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsaria.R;
import com.melsaria.adapter.stu.ProfessionFindHistoryAdapter;
import com.melsaria.base.BaseActivity;
import com.melsaria.utils.ListViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * 职位搜索历史记录
 */
public class ProfessionFindHistoryActivity extends BaseActivity implements
        View.OnClickListener {
    private RelativeLayout rl_cancel;
    private ListView historyList;
    private EditText ed_find;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    /**
     * Caller's "id" extra, cached here and re-read from the intent on each search or tap.
     */
    int id=0;

    @Override
    protected void setView() {
        setContentView(R.layout.activity_stu_profindhistory);
    }

    @Override
    protected void setDate() {
    }

    @Override
    protected void init() {
        historyList = (ListView) findViewById(R.id.stuprofindhis_list);
        rl_cancel = (RelativeLayout) findViewById(R.id.stuprofindhis_cancel);
        ed_find = (EditText) findViewById(R.id.stuprofindhis_etfind);
        ed_find.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean message = false;
                // Only the IME search action is handled and consumed. Other actions return false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) ed_find.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);//强制隐藏键盘

                    id=getIntent().getIntExtra("id", 0);
                    if(id==1){
                        Intent intent = new Intent(ProfessionFindHistoryActivity.this, CourseSearchActivity.class);
                        intent.putExtra("from","P");
                        intent.putExtra("tv_name",ed_find.getText().toString());
                        // The keyword is recorded before the next screen starts. Unlike the
                        // results screen, the text is saved here even when blank.
                        saveHistory(ed_find.getText().toString());
                        startActivity(intent);
                    }else{
                        Intent intent = new Intent();
                        intent.setClass(ProfessionFindHistoryActivity.this, ProfessionFindActivity.class);
                        intent.putExtra("find_ed",ed_find.getText().toString());
                        saveHistory(ed_find.getText().toString());
                        startActivityForResult(intent,1111);
                        // This screen is closed after ProfessionFindActivity is launched, so going
                        // back from the results does not return here.
                        finish();
                    }

                    message = true;
                }
                return message;
            }

            // Same routine as on the results screen. The stored set is copied, the keyword is
            // added, every key in the file is cleared, and the set plus its size under "bug" are
            // written back synchronously.
            private void saveHistory(String history) {
                preferences = getSharedPreferences("history",MODE_APPEND);
                editor = preferences.edit();
                Set<String> provincialInfoLastArray = new TreeSet<String>(preferences.getStringSet("courseHistory", new TreeSet<String>()));
                provincialInfoLastArray.add(history);

                editor.clear();
                editor.putStringSet("courseHistory",provincialInfoLastArray);
                editor.putLong("bug", provincialInfoLastArray.size());
                editor.commit();
            }
        });
    }

    @Override
    protected void setOperation() {
        rl_cancel.setOnClickListener(this);
        setAdapter();
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.stuprofindhis_cancel:
                finish();
                break;
            // Opens JobClassActivity for any view with this id that routes its clicks to this
            // listener.
            case R.id.job_class:
                Intent intent=new Intent(this,JobClassActivity.class);
                startActivity(intent);
                break;
            default:
        }
    }

    /**
     * 设置适配器
     */
    private void setAdapter() {
        ProfessionFindHistoryAdapter adapter = new ProfessionFindHistoryAdapter(this, loadAllList());
        historyList.setAdapter(adapter);
        // Runs after setAdapter, since the helper sizes the list from the rows the adapter
        // supplies.
        ListViewUtils.setListViewHeightBasedOnChildren(historyList);
        historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id1) {
                id=getIntent().getIntExtra("id", 0);
                if(id==1){
                    Intent intent = new Intent(ProfessionFindHistoryActivity.this, CourseSearchActivity.class);
                    // The row object is the map built in loadAllList, so the keyword is read back
                    // under "findHistory_name".
                    intent.putExtra("tv_name", (String) ((Map<String, Object>) historyList.getItemAtPosition(position)).get("findHistory_name"));
                    intent.putExtra("from","P");
                    startActivity(intent);
                    MelsaRiaApp.finishTop();
                }else{
                    // On this route "from" = "P" is also sent, which the typed-search route does
                    // not add.
                    Intent intent = new Intent(ProfessionFindHistoryActivity.this, ProfessionFindActivity.class);
                    intent.putExtra("find_ed", (String) ((Map<String, Object>) historyList.getItemAtPosition(position)).get("findHistory_name"));
                    intent.putExtra("from","P");
                    startActivity(intent);
                    MelsaRiaApp.finishTop();
                }

            }
        });
    }

    /**
     * 模拟标签数据
     *
     * @return
     */
    private ArrayList<String> getHotTag() {
        ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; i < 7; i++) {
            list.add("test_" + i);
        }
        return list;
    }

    /**
     * 读取历史记录，最多6条
     *
     * @return
     */
    private List<Map<String, Object>> loadAllList() {
        // Returns an empty list when nothing has been saved yet.
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        preferences = getSharedPreferences("history", MODE_APPEND);
        // Items come in whatever order the stored set's iterator yields them.
        Set<String> provincialInfoLastArray = preferences.getStringSet("courseHistory", new TreeSet<String>());
        if(provincialInfoLastArray.size() != 0) {
            int j = 0;
            Iterator iterator = provincialInfoLastArray.iterator();
            while (iterator.hasNext()) {
                Map<String, Object> map = new HashMap<String, Object>();
                String string = (String) iterator.next();
                map.put("findHistory_name",string);

                // Caps the rows at six. Example: with eight saved keywords, j reaches 6 after six
                // rows are added, and the seventh item ends the loop before it is added.
                if (j == 6) {
                    break;
                } else {
                    j++;
                    list.add(map);
                }
            }
        }
        return list;
    }

    @Override
    public void handleMsg(Message msg) {

    }
}
