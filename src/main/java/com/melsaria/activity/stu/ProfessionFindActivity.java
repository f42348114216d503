/*
 * Shows position search results split into four tabs, each hosted by a fragment in a ViewPager,
 * with a cursor image under the tab titles that slides to the selected tab. The starting keyword
 * arrives in the "find_ed" intent extra. It is requested once when the screen is set up, and again
 * each time the user presses the keyboard's search action. Each response comes back through
 * onHandleMessage as JSON, which is parsed into four category lists and handed to the matching
 * fragments along with the keyword. Tab clicks, page swipes and the search box all meet in
 * currIndex, which the page-change listener keeps current.
 */
package com.melsaria.activity.stu;

import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsaria.R;
import com.melsaria.adapter.hr.PagerAdapter;
import com.melsaria.base.BaseFragment;
import com.melsaria.base.BaseFragmentActivity;
import com.melsaria.bean.word.PositionSearchModel;
import com.melsaria.config.TagConfig;
import com.melsaria.fragment.stu.profindfragment.ProfindAllFragment;
import com.melsaria.fragment.stu.profindfragment.ProfindPartFragment;
import com.melsaria.fragment.stu.profindfragment.ProfindPracticeFragment;
import com.melsaria.fragment.stu.profindfragment.ProfindSchoolFragment;
import com.melsaria.net.ActivityDataRequest;
import com.melsaria.utils.JsonUtil;

import java.util.ArrayList;
import java.util.Set;
import java.util.TreeSet;

/**
 * 职位搜索
 */
public class ProfessionFindActivity extends BaseFragmentActivity implements View.OnClickListener {
    private RelativeLayout rl_stuprofind_cancel;

    private ViewPager viewPager;// 页卡内容
    private ImageView imageView;// 动画图片
    private TextView tv_stuprofind_all,tv_stuprofind_part,tv_stuprofind_practice,tv_stuprofind_school;

    /**
     * Left margin that centres the cursor bitmap inside one quarter-width tab slot. It is computed
     * in initImageView and used both for the starting matrix and for the page listener's step
     * size.
     */
    private int offset = 0;// 动画图片偏移量
    /**
     * Tab the pager last reported as selected. It decides which fragment receives a keyword typed
     * into the search box, and it is the start point of the next cursor animation.
     */
    private int currIndex = 0;// 当前页卡编号
    private int bmpW; // 动画图片宽度
    private int selectedColor;
    private int unSelectedColor;
    EditText stuprofind_keyfind;
    private static final int pageSize = 4;


    private ArrayList<BaseFragment> fragments;// Tab页面列表
    /**
     * These four references are assigned in initViewPager and stay null until then.
     * onHandleMessage and the search box call them directly.
     */
    public ProfindAllFragment allFragmnet;
    public ProfindPartFragment partFragmnet;
    public ProfindPracticeFragment practiceFragmnet;
    public ProfindSchoolFragment schoolFragmnet;
    /**
     * Last list parsed for each category, in tab order: all, part, practice, school. Each is
     * replaced only when its parse returns non-null.
     */
    private ArrayList<PositionSearchModel> listData1=new ArrayList<>();
    private ArrayList<PositionSearchModel> listData2=new ArrayList<>();
    private ArrayList<PositionSearchModel> listData3=new ArrayList<>();
    private ArrayList<PositionSearchModel> listData4=new ArrayList<>();
    /**
     * Current keyword. It is sent with every search request and passed to the fragments together
     * with each result list.
     */
    private String mWord="";
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    @Override
    public void setView() {
        setContentView(R.layout.activity_stu_profind);
    }

    @Override
    public void setData() {
        // Overwrites the "" default with the extra. If the extra is absent, the keyword becomes
        // null.
        mWord=getIntent().getStringExtra("find_ed");
    }

    @Override
    public void init() {
        rl_stuprofind_cancel = (RelativeLayout) findViewById(R.id.stuprofind_cancel);
        viewPager = (ViewPager) findViewById(R.id.stuprofind_Pager);
        imageView = (ImageView) findViewById(R.id.stuprofind_cursor);
        tv_stuprofind_all = (TextView) findViewById(R.id.stuprofind_all);
        tv_stuprofind_part = (TextView) findViewById(R.id.stuprofind_part);
        tv_stuprofind_practice = (TextView) findViewById(R.id.stuprofind_practice);
        tv_stuprofind_school = (TextView) findViewById(R.id.stuprofind_school);
        stuprofind_keyfind=(EditText)findViewById(R.id.stuprofind_keyfind);
        // Reacts only to the IME search action. Returning true consumes that action; every other
        // action id is returned false and left to the default handling.
        stuprofind_keyfind.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean message = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) stuprofind_keyfind.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);//强制隐藏键盘
                    // Blank input is not recorded. Otherwise the text is saved untrimmed, so "java
                    // " and "java" become separate history entries.
                    if (!"".equals(stuprofind_keyfind.getText().toString().trim())) {
                      saveHistory(stuprofind_keyfind.getText().toString());
                    }
                    // Only the visible tab's fragment is given the trimmed keyword right away. The
                    // network request below then refreshes all four tabs through onHandleMessage.
                    switch (currIndex){
                        case 0:
                            allFragmnet.setSearch(stuprofind_keyfind.getText().toString().trim());
                            break;
                        case 1:
                            partFragmnet.setSearch(stuprofind_keyfind.getText().toString().trim());
                            break;
                        case 2:
                            practiceFragmnet.setSearch(stuprofind_keyfind.getText().toString().trim());
                            break;
                        case 3:
                            schoolFragmnet.setSearch(stuprofind_keyfind.getText().toString().trim());
                            break;
                    }
                    // mWord is updated before the request, so the reply handler passes the new
                    // keyword to the fragments along with the new lists.
                    mWord=stuprofind_keyfind.getText().toString().trim();
                    ActivityDataRequest.getPositionSearch(ProfessionFindActivity.this,0,mWord);
                    message = true;
                }
                return message;
            }

            // Adds one entry to the "courseHistory" string set in the "history" preferences file.
            // The stored set is copied into a new TreeSet instead of being modified in place,
            // which the SharedPreferences contract forbids. Duplicates collapse, so the set holds
            // each string once. clear() wipes every key in the file before the set and its size
            // under "bug" are written back. commit() writes synchronously.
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
    public void setOperation() {
        rl_stuprofind_cancel.setOnClickListener(this);
        // Pre-fills the search box with the same extra that setData read into mWord.
        stuprofind_keyfind.setText(getIntent().getStringExtra("find_ed"));
        selectedColor=getResources().getColor(R.color.blue);
        unSelectedColor=getResources().getColor(R.color.black);
        // Initial request with the keyword from the intent, before any user input.
        ActivityDataRequest.getPositionSearch(ProfessionFindActivity.this, 0, mWord);
        // initImageView must run before initViewPager. The page listener created there reads
        // offset and bmpW once, when it is constructed.
        initImageView();
        initTextView();
        initViewPager();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.stuprofind_cancel:
                MelsaRiaApp.finishTop();
                break;
        }
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {

        // List order fixes the page index of each category: 0 all, 1 part, 2 practice, 3 school.
        // The casts below, the switch statements on currIndex and the tab listeners all rely on
        // this order.
        fragments = new ArrayList<BaseFragment>();
        fragments.add(new ProfindAllFragment());
        fragments.add(new ProfindPartFragment());
        fragments.add(new ProfindPracticeFragment());
        fragments.add(new ProfindSchoolFragment());

        allFragmnet=(ProfindAllFragment)fragments.get(0);
        partFragmnet=(ProfindPartFragment)fragments.get(1);
        practiceFragmnet=(ProfindPracticeFragment)fragments.get(2);
        schoolFragmnet=(ProfindSchoolFragment)fragments.get(3);
        // 给ViewPager设置适配器
        viewPager.setAdapter(new PagerAdapter(getSupportFragmentManager(),
                fragments));
        viewPager.setCurrentItem(0);// 设置当前显示标签页为第一页
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());// 设置页面切换事件监听器
    }

    /**
     * 初始化标题
     */
    private void initTextView() {

        // Resets all four titles to the unselected colour, then marks the first tab to match page
        // 0.
        initTabSelected();
        tv_stuprofind_all.setTextColor(selectedColor);
        tv_stuprofind_all.setOnClickListener(new MyOnClickListener(0));
        tv_stuprofind_part.setOnClickListener(new MyOnClickListener(1));
        tv_stuprofind_practice.setOnClickListener(new MyOnClickListener(2));
        tv_stuprofind_school.setOnClickListener(new MyOnClickListener(3));

    }


    /**
     * 标题点击监听事件
     */
    private class MyOnClickListener implements View.OnClickListener {
        /**
         * Page index that this title opens, fixed when the listener is built in initTextView.
         */
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            // Recolours the titles at once. setCurrentItem then makes the pager fire
            // onPageSelected, which recolours again, moves the cursor and updates currIndex.
            initTabSelected();
            switch (index) {
                case 0:
                    tv_stuprofind_all.setTextColor(selectedColor);
                    break;
                case 1:
                    tv_stuprofind_part.setTextColor(selectedColor);
                    break;
                case 2:
                    tv_stuprofind_practice.setTextColor(selectedColor);
                    break;
                case 3:
                    tv_stuprofind_school.setTextColor(selectedColor);
                    break;
            }
            viewPager.setCurrentItem(index);
        }
    }

    /**
     * 初始化动画
     */
    private void initImageView() {

        // The decoded bitmap is only measured for its width. The cursor is sized for screens
        // divided into four equal tab slots.
        bmpW = BitmapFactory.decodeResource(getResources(),
                R.drawable.company_bottom).getWidth();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;
        // Example: screen 1080 px, bitmap 60 px gives 1080 / 4 = 270, 270 - 60 = 210, and 210 / 2
        // = 105, so the cursor sits 105 px into its slot. With integer division, a bitmap wider
        // than a quarter of the screen makes the offset negative.
        offset = (screenW / 4 - bmpW) / 2;
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        imageView.setImageMatrix(matrix);// 设置动画初始位置
    }

    /**
     * Sets all four titles to the unselected colour. Callers then colour the chosen one.
     */
    public void initTabSelected() {
        tv_stuprofind_all.setTextColor(unSelectedColor);
        tv_stuprofind_part.setTextColor(unSelectedColor);
        tv_stuprofind_school.setTextColor(unSelectedColor);
        tv_stuprofind_practice.setTextColor(unSelectedColor);
    }

    /**
     * ViewPager切换监听器
     *
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Distance between the same point in two adjacent tab slots. With offset 105 and bitmap
         * 60, this gives 105 * 2 + 60 = 270, exactly one quarter of a 1080 px screen. It is fixed
         * at construction, so later changes to offset are not seen.
         */
        int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量
        int two = one * 2;// 页卡1 -> 页卡3 偏移量

        @Override
        public void onPageScrollStateChanged(int index) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int index) {

            // Slides the cursor from the old slot to the new one. Example: moving from page 1 to
            // page 3 with step 270 animates x from 270 to 810. currIndex is read here before being
            // overwritten, so the animation starts where the last one ended.
            Animation animation = new TranslateAnimation(one * currIndex, one
                    * index, 0, 0);
            currIndex = index;
            // Without fill-after the view would jump back to its start position when the animation
            // ends, because a TranslateAnimation does not move the view itself.
            animation.setFillAfter(true);// true:图片停在动画结束位置
            animation.setDuration(300);
            imageView.startAnimation(animation);

            // Each case sets all four colours explicitly, so the titles end up correct no matter
            // how the page was reached.
            switch (index) {
                case 0:
                    tv_stuprofind_all.setTextColor(selectedColor);
                    tv_stuprofind_part.setTextColor(unSelectedColor);
                    tv_stuprofind_practice.setTextColor(unSelectedColor);
                    tv_stuprofind_school.setTextColor(unSelectedColor);
                    break;
                case 1:
                    tv_stuprofind_all.setTextColor(unSelectedColor);
                    tv_stuprofind_part.setTextColor(selectedColor);
                    tv_stuprofind_practice.setTextColor(unSelectedColor);
                    tv_stuprofind_school.setTextColor(unSelectedColor);
                    break;
                case 2:
                    tv_stuprofind_all.setTextColor(unSelectedColor);
                    tv_stuprofind_part.setTextColor(unSelectedColor);
                    tv_stuprofind_practice.setTextColor(selectedColor);
                    tv_stuprofind_school.setTextColor(unSelectedColor);
                    break;
                case 3:
                    tv_stuprofind_all.setTextColor(unSelectedColor);
                    tv_stuprofind_part.setTextColor(unSelectedColor);
                    tv_stuprofind_practice.setTextColor(unSelectedColor);
                    tv_stuprofind_school.setTextColor(selectedColor);
                    break;
            }
        }
    }
    @Override
    public void onHandleMessage(Message msg) {

        // Only search replies are handled. Other message codes are ignored.
        switch(msg.what){
            case TagConfig.TAG_POSITION_SEARCH:
                String json=msg.getData().getString("json");
                // Each category is parsed on its own. A category whose parse returns null keeps
                // its previous list and fragment content, while the others update.
                if (JsonUtil.getPositionSearchAll(json)!=null){
                    listData1=JsonUtil.getPositionSearchAll(json);
                    allFragmnet.setList(listData1,mWord);
                }
                if (JsonUtil.getPositionSearchPart(json)!=null){
                    listData2= JsonUtil.getPositionSearchPart(json);
                    partFragmnet.setList(listData2,mWord);
                }
                if (JsonUtil.getPositionSearchInternship(json)!=null){
                    listData3= JsonUtil.getPositionSearchInternship(json);
                    practiceFragmnet.setList(listData3,mWord);
                }
                if (JsonUtil.getPositionSearchSchool(json)!=null){
                    listData4= JsonUtil.getPositionSearchSchool(json);
                    schoolFragmnet.setList(listData4,mWord);
                }
                break;
        }
    }
}
