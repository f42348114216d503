/*
 * Shows the lessons the user has viewed in a pull-to-refresh XListView and opens
 * CourseListActivity for a tapped row. init wires the list and the retry view, then sends the
 * first getMyViewLesson request. Refresh, load-more and the retry tap all send that same request,
 * which takes no page number. Each reply comes back to handleMsg as a TAG_VIEW_LESSON message
 * whose "json" string is parsed into LessonModel rows. A parsed reply swaps in new rows; a failed
 * parse only stops the loading indicators and shows a toast.
 */
package com.melsaria.fragment.stu.listfragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.melsaria.R;
import com.melsaria.activity.stu.CourseListActivity;
import com.melsaria.adapter.stu.CourseSearchAdapter;
import com.melsaria.base.BaseFragment;
import com.melsaria.bean.lesson.LessonModel;
import com.melsaria.config.TagConfig;
import com.melsaria.net.FragmentDataRequest;
import com.melsaria.net.NetworkUtil;
import com.melsaria.utils.JsonUtil;
import com.melsaria.utils.ToastUtil;
import com.melsaria.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecordCourseFragment extends BaseFragment implements XListView.IXFragmentListener {

    /**
     * Retry view, made visible by noInternetView and hidden by InternetView; a tap re-sends the
     * lesson request when NetworkUtil reports a network.
     */
    private View no_inter_include;

    XListView feedback_listview;
    CourseSearchAdapter adapter;
    /**
     * Rows of the last reply that parsed, read by the click listener; null until the first such
     * reply.
     */
    List<LessonModel> ent;
    String[] data = {"0", "0", "0", "0", "0", "0"};
    String[] data1 = {"0", "0", "0", "0", "0", "0"};
    String[] data3 = {"兼职", "实习", "校招", "兼职", "实习", "兼职"};
    String[] data2 = {"阿里巴巴", "阿里巴巴", "阿里巴巴", "阿里巴巴", "阿里巴巴", "阿里巴巴"};
    String[] data4 = {"Java开", "Java开", "android开发", "android开发", "android开发", "android开发"};
    String[] data5 = {"北京市朝阳区建外大街", "北京市朝阳区建外大街", "北京市朝阳区建外大街", "北京市朝阳区建外大街", "北京市朝阳区建外大街", "北京市朝阳区建外大街"};
    String[] data6 = {"15", "12", "23", "34", "43", "52"};
    String[] data7 = {"123", "231", "321", "312", "1234", "223"};

    @Override
    protected View setView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's XML layout params are not resolved against
        // container.
        View view = inflater.inflate(R.layout.fragment_feedback, null);
        return view;
    }

    @Override
    protected void setDate() {
    }

    /**
     * Finds the list and retry view, enables load-more and registers this fragment for refresh and
     * load-more callbacks before the first request goes out.
     */
    protected void init(View view) {
        no_inter_include = view.findViewById(R.id.no_inter_include);
        feedback_listview = (XListView) view.findViewById(R.id.feedback_listview);
        feedback_listview.setPullLoadEnable(true);
        feedback_listview.setAdapter(adapter);
        feedback_listview.setXListViewListener(this);

        feedback_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                Intent intent = new Intent(getActivity(), CourseListActivity.class);
                // Before any reply has parsed, ent is null and the activity starts without a
                // class_id extra.
                if (ent != null) {
                    // The click position runs one ahead of ent, so the first lesson row, at
                    // position 1, reads ent.get(0).
                    intent.putExtra("class_id", ent.get(arg2 - 1).getId());
                }
                startActivity(intent);
            }
        });
        FragmentDataRequest.getMyViewLesson(this);

        no_inter_include.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // With no network only a toast is shown; otherwise the same request init sends is
                // repeated.
                if (!NetworkUtil.isNetwork(mContext)) {
                    ToastUtil.showGoodToast(mContext);
                } else {
                    FragmentDataRequest.getMyViewLesson(RecordCourseFragment.this);
                }
            }
        });
    }

    protected void setOperation() {
    }

    /**
     * Builds one map per lesson in ent order, keyed by fixed course_* names, so list index i still
     * matches ent index i; an empty ent gives an empty list.
     */
    private List<Map<String, Object>> loadAllList(List<LessonModel> ent) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < ent.size(); i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            LessonModel lm = ent.get(i);
            map.put("course_backgroud", lm.getFirst_image());
            map.put("course_header", lm.getFace());
            map.put("course_class", lm.getTagName());
            map.put("course_classname", lm.getTitle());
            map.put("course_name", lm.getUser_name());
            map.put("course_time", lm.getAdd_time());
            map.put("course_textgood", lm.getGood_num());
            map.put("course_message", lm.getCtm_num());
            list.add(map);
        }
        return list;
    }

    /**
     * Stops both indicators, since a reply may answer either a refresh or a load-more; runs on
     * every TAG_VIEW_LESSON reply, parsed or not.
     */
    private void onLoad() {
        feedback_listview.stopRefresh();
        feedback_listview.stopLoadMore();
    }

    @Override
    public void onRefresh() {
        FragmentDataRequest.getMyViewLesson(this);
    }

    @Override
    public void onLoadMore() {
        // Sends the same unpaged request as refresh, so its reply replaces the rows instead of
        // adding to them.
        FragmentDataRequest.getMyViewLesson(this);
    }

    /**
     * Acts only on the first back press, not on key repeats while the key is held. Always returns
     * false, even after calling MelsaRiaApp.finishTop.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            MelsaRiaApp.finishTop();
        }
        return false;
    }

    @Override
    protected void handleMsg(Message msg) {
        // Only TAG_VIEW_LESSON is handled; any other what code does nothing.
        switch (msg.what) {
            case TagConfig.TAG_VIEW_LESSON:
                String json = msg.getData().getString("json");
                List<LessonModel> parsed = JsonUtil.getMyViewLesson(json);
                // Runs before the null check so the indicators stop whether or not the parse
                // worked.
                onLoad();
                if (parsed == null) {
                    // On a failed parse, ent and the adapter keep the previous rows.
                    Toast.makeText(getActivity(), "浏览过的课程加载失败", Toast.LENGTH_LONG).show();
                } else {
                    // A new adapter per response drops the previous rows. ent keeps the latest
                    // successful parse for the click listener.
                    ent = parsed;
                    adapter = new CourseSearchAdapter(getActivity(), loadAllList(ent));
                    feedback_listview.setAdapter(adapter);
                }
                break;

            default:
                break;
        }

    }

    /**
     * Shows the retry view over the list; InternetView hides it again.
     */
    protected void noInternetView() {
        no_inter_include.setVisibility(View.VISIBLE);
    }

    protected void InternetView() {
        no_inter_include.setVisibility(View.GONE);
    }
}
