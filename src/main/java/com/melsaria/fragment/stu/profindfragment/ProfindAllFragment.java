/*
 * Shows the results of a position keyword search in a paged pull-to-refresh XListView and opens
 * ProfessionDetailsActivity for a tapped row. The keyword lives in searchString: ActivitySearch
 * and setSearch store it and request page 0. setList stores it together with a result list from
 * the caller and sends no request. Each TAG_POSITION_SEARCH reply is parsed by
 * getPositionSearchAll and either replaces the rows on page 0 or is appended to them, and the list
 * and empty-state views swap visibility by row count. setOperation needs the views found in init
 * and builds the adapter that handleMsg uses.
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
 * 精确找职 的全部职业信息界面
 */
public class ProfindAllFragment extends BaseFragment implements View.OnClickListener, XListView.IXFragmentListener {

    protected View view;

    /* 精确找职的全部职业 */
    private XListView stuprofind_alllist;
    private ArrayList<PositionSearchModel> listData = new ArrayList<PositionSearchModel>();
    StuHomeProfessionAdapter adapter;
    /**
     * Page of the last request; load-more raises it, and only refresh, ActivitySearch and
     * setSearch put it back to 0.
     */
    private int pageIndex = 0;
    /**
     * Keyword sent with every request; refresh and load-more reuse it unchanged.
     */
    private String searchString = "";
    private View no_delivery;
    private View no_inter_include;
    private TextView no_info_view;

    @Override
    protected View setView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_stu_profind_all, null);
        return view;
    }

    @Override
    protected void setDate() {
    }

    @Override
    protected void init(View rootView) {
        stuprofind_alllist = (XListView) rootView.findViewById(R.id.stuprofind_alllist);
        no_inter_include = rootView.findViewById(R.id.no_inter_include);
        no_delivery = rootView.findViewById(R.id.no_delivery);
        no_info_view = (TextView) rootView.findViewById(R.id.no_info_view);
        // Sets the empty-state text for a search with no match.
        no_info_view.setText("抱歉，未搜索到该职位");
    }

    @Override
    protected void setOperation() {
        // The adapter is built over listData here; handleMsg calls it without a null check, so it
        // relies on this having run.
        adapter = new StuHomeProfessionAdapter(mContext, listData);
        stuprofind_alllist.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        no_inter_include.setOnClickListener(this);

        stuprofind_alllist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, final int arg2, long arg3) {
                Intent intent_details = new Intent(getActivity(), ProfessionDetailsActivity.class);
                // Position 1 is the first result and reads listData.get(0).
                int rpid = listData.get(arg2 - 1).getId();
                intent_details.putExtra("rpid", rpid);
                startActivity(intent_details);
            }

        });

        stuprofind_alllist.setXListViewListener(this);
        stuprofind_alllist.setPullLoadEnable(true);
        no_inter_include.setOnClickListener(this);

        // With no rows yet, the empty-state view is shown in place of the list.
        if (listData.size() == 0) {
            stuprofind_alllist.setVisibility(View.GONE);
            no_delivery.setVisibility(View.VISIBLE);
        } else {
            stuprofind_alllist.setVisibility(View.VISIBLE);
            no_delivery.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the retry view is handled.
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

            // A null parse is a failure; an empty list is a success that can show the empty-state
            // view.
            if (JsonUtil.getPositionSearchAll(json) != null) {
                // Page 0 replaces the rows; later pages are appended, so 10 rows plus a 10-row
                // page 1 gives 20.
                if (pageIndex == 0) {
                    listData.clear();
                    adapter.clearList();
                }
                listData.addAll(JsonUtil.getPositionSearchAll(json));
                adapter.setList(listData);
                onLoad();
                adapter.notifyDataSetChanged();
                // Every page switches the list and empty-view visibility by the row count.
                if (listData != null) {
                    if (listData.size() == 0) {
                        stuprofind_alllist.setVisibility(View.GONE);
                        no_delivery.setVisibility(View.VISIBLE);
                    } else {
                        stuprofind_alllist.setVisibility(View.VISIBLE);
                        no_delivery.setVisibility(View.GONE);
                    }
                }
            } else {
                // pageIndex is not stepped back here, so after a failed page 2 the next load-more
                // asks for page 3; the rows shown stay as they were.
                no_delivery.setVisibility(View.INVISIBLE);
                onLoad();
            }
            break;

        default:
            break;
        }

    }

    @Override
    public void onRefresh() {
        pageIndex = 0;
        FragmentDataRequest.getPositionSearch(this, pageIndex, searchString);
    }

    private void onLoad() {
        stuprofind_alllist.stopRefresh();
        stuprofind_alllist.stopLoadMore();
    }

    @Override
    public void onLoadMore() {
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

    @Override
    protected void noInternetView() {
        no_inter_include.setVisibility(View.VISIBLE);
    }

    @Override
    protected void InternetView() {
        no_inter_include.setVisibility(View.GONE);
    }

    /**
     * Starts over at page 0 with word and stores it in searchString, so later refresh and
     * load-more calls use it.
     */
    public void ActivitySearch(String word) {
        pageIndex = 0;
        searchString = word;
        FragmentDataRequest.getPositionSearch(this, pageIndex, searchString);
    }

    public void setSearch(String keyword) {
        // pageIndex is reset, so the response replaces the current rows from page 0.
        pageIndex = 0;
        searchString = keyword;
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

                stuprofind_alllist.setVisibility(View.GONE);
                no_delivery.setVisibility(View.VISIBLE);
            } else {
                stuprofind_alllist.setVisibility(View.VISIBLE);
                no_delivery.setVisibility(View.GONE);
            }
        }
    }
}
