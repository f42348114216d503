/*
 * Shows position search results for a keyword in a paged pull-to-refresh XListView, parsed with
 * getPositionSearchPart, and opens ProfessionDetailsActivity for a tapped row. searchString holds
 * the keyword: ActivitySearch and setSearch store it and request page 0, while setList stores it
 * with a result list from the caller and sends nothing. Each TAG_POSITION_SEARCH reply replaces
 * the rows on page 0 or is appended on later pages. The list view and the empty-state view then
 * swap visibility by row count. setOperation builds the adapter through setAdapter and needs the
 * views that init looks up.
 */
package com.melsaria.fragment.stu.profindfragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.melsaria.R;
import com.melsaria.activity.ProfessionDetailsActivity;
import com.melsaria.adapter.stu.StuHomeProfessionAdapter;
import com.melsaria.base.BaseFragment;
import com.melsaria.bean.word.PositionSearchModel;
import com.melsaria.config.TagConfig;
import com.melsaria.net.FragmentDataRequest;
import com.melsaria.net.NetworkUtil;
import com.melsaria.utils.JsonUtil;
import com.melsaria.utils.ToastUtil;
import com.melsaria.widget.XListView;

import java.util.ArrayList;

/**
 * 精确找职 - 部分职业界面
 */
public class ProfindPartFragment extends BaseFragment implements View.OnClickListener, XListView.IXFragmentListener {

    protected View view;

    /* 精确找职的部分职业 */
    private XListView stuprofind_partlist;

    /**
     * Page of the last request; load-more raises it, and only refresh, ActivitySearch and
     * setSearch put it back to 0.
     */
    private int pageIndex = 0;
    private ArrayList<PositionSearchModel> listData = new ArrayList<PositionSearchModel>();
    StuHomeProfessionAdapter adapter;
    private View no_delivery;
    private View no_inter_include;
    /**
     * Keyword sent with every request; refresh and load-more reuse it unchanged.
     */
    private String searchString = "";
    private TextView no_info_view;

    @Override
    protected View setView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_stu_profind_part, null);
        return view;
    }

    @Override
    protected void setDate() {
    }

    @Override
    protected void init(View rootView) {
        // The list is looked up in the view field kept by setView, not in rootView, so setView
        // must have run first.
        stuprofind_partlist = (XListView) view.findViewById(R.id.stuprofind_partlist);
        no_inter_include = rootView.findViewById(R.id.no_inter_include);
        no_delivery = rootView.findViewById(R.id.no_delivery);
        no_info_view = (TextView) rootView.findViewById(R.id.no_info_view);
        // Sets the empty-state text for a search with no match.
        no_info_view.setText("抱歉，未搜索到该职位");
    }

    @Override
    protected void setOperation() {
        stuprofind_partlist.setXListViewListener(this);
        stuprofind_partlist.setPullLoadEnable(true);
        no_inter_include.setOnClickListener(this);

        // handleMsg uses the adapter created here without a null check, so replies need
        // setOperation to have run.
        setAdapter();
        if (listData.size() == 0) {
            stuprofind_partlist.setVisibility(View.GONE);
            no_delivery.setVisibility(View.VISIBLE);
        } else {
            stuprofind_partlist.setVisibility(View.VISIBLE);
            no_delivery.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a new adapter over listData and registers the row click handler; each call replaces
     * the previous adapter.
     */
    private void setAdapter() {
        adapter = new StuHomeProfessionAdapter(getActivity(), listData);
        stuprofind_partlist.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        stuprofind_partlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, final int arg2, long arg3) {
                Intent intent_details = new Intent(getActivity(), ProfessionDetailsActivity.class);
                // Position 1 is the first result and reads listData.get(0).
                int rpid = listData.get(arg2 - 1).getId();
                intent_details.putExtra("rpid", rpid);
                startActivity(intent_details);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.no_inter_include:
            if (!NetworkUtil.isNetwork(mContext)) {
                ToastUtil.showGoodToast(mContext);
            } else {
                // The retry takes the keyword from the activity's "find_ed" extra only when no
                // keyword has been given by setSearch, setList or ActivitySearch.
                if (searchString == null || searchString.length() == 0) {
                    searchString = getActivity().getIntent().getStringExtra("find_ed");
                }
                // The retry sends the current pageIndex, which may be past 0 after load-more.
                FragmentDataRequest.getPositionSearch(this, pageIndex, searchString);
            }
            break;
        default:
            break;
        }
    }

    @Override
    protected void handleMsg(Message msg) {
        switch (msg.what) {
        case TagConfig.TAG_POSITION_SEARCH:
            String json = msg.getData().getString("json");
            // Parsed once; null means failure, while an empty list is a success that can show the
            // empty-state view.
            ArrayList<PositionSearchModel> list = JsonUtil.getPositionSearchPart(json);
            if (list != null) {
                // Page 0 replaces the rows; later pages are appended, so 10 rows plus a 10-row
                // page 1 gives 20.
                if (pageIndex == 0) {
                    listData.clear();
                    adapter.clearList();
                }
                listData.addAll(list);
                adapter.setList(listData);
                onLoad();
                adapter.notifyDataSetChanged();
                // The list and empty-view visibility follow the row count on every page.
                if (listData != null) {
                    if (listData.size() == 0) {
                        stuprofind_partlist.setVisibility(View.GONE);
                        no_delivery.setVisibility(View.VISIBLE);
                    } else {
                        stuprofind_partlist.setVisibility(View.VISIBLE);
                        no_delivery.setVisibility(View.GONE);
                    }
                }
            } else {
                // The rows already shown stay as they were, and pageIndex keeps the failed page
                // number.
                no_delivery.setVisibility(View.INVISIBLE);
                onLoad();
            }
            break;
        default:
            break;

        }
    }

    @Override
    protected void noInternetView() {
        no_inter_include.setVisibility(View.VISIBLE);
    }

    protected void InternetView() {
        no_inter_include.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh() {
        pageIndex = 0;
        FragmentDataRequest.getPositionSearch(this, pageIndex, searchString);

    }

    /**
     * Stops both indicators, since a reply may answer either a refresh or a load-more.
     */
    private void onLoad() {
        stuprofind_partlist.stopRefresh();
        stuprofind_partlist.stopLoadMore();
    }

    @Override
    public void onLoadMore() {
        // Never stepped back, so after a failed or empty page 2 the next load-more asks for page
        // 3.
        pageIndex += 1;
        FragmentDataRequest.getPositionSearch(this, pageIndex, searchString);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Finishes the host activity on the first BACK event of a press; returns false in every
        // case.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            getActivity().finish();
        }
        return false;
    }

    /**
     * Same effect as setSearch: stores word and asks for page 0, so the reply replaces the rows.
     */
    public void ActivitySearch(String word) {
        searchString = word;
        pageIndex = 0;
        FragmentDataRequest.getPositionSearch(this, pageIndex, searchString);
    }

    public void setSearch(String keyword) {
        // pageIndex is reset to 0, so the response replaces the current rows.
        searchString = keyword;
        pageIndex = 0;
        FragmentDataRequest.getPositionSearch(this, pageIndex, searchString);
    }

    /**
     * Takes newList itself as listData and stores mWord without sending a request. pageIndex is
     * not reset, so a later load-more appends to newList from the old page count. While adapter is
     * still null, only the fields change.
     */
    public void setList(ArrayList<PositionSearchModel> newList, String mWord) {
        searchString = mWord;
        listData = newList;
        if (adapter != null) {
            adapter.clearList();
            adapter.setList(listData);
            adapter.notifyDataSetChanged();
            if (listData.size() == 0) {
                stuprofind_partlist.setVisibility(View.GONE);
                no_delivery.setVisibility(View.VISIBLE);
            } else {
                stuprofind_partlist.setVisibility(View.VISIBLE);
                no_delivery.setVisibility(View.GONE);
            }
        }

    }

}
