/*
 * Shows internship search results in a pull-to-refresh, load-more list and opens a detail screen
 * for a tapped entry. Every search goes through FragmentDataRequest.getPositionSearch with the
 * current pageIndex and searchString, and the reply comes back to handleMsg tagged
 * TAG_POSITION_SEARCH. A reply for page 0 replaces the entries and a reply for a later page is
 * appended, so pageIndex must be set before each request is sent. listData backs the adapter, and
 * after each change either the list or the empty view is shown, depending on whether any entries
 * remain.
 */
package com.melsaria.fragment.stu.profindfragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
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
 * 找实习
 *
 */
public class ProfindPracticeFragment extends BaseFragment implements View.OnClickListener, XListView.IXFragmentListener {
    private XListView stuprofind_practicelist;
    protected View view;
    private View no_inter_include;
    /**
     * Page of the most recent request: 0 means a fresh search whose reply replaces the list, and
     * each load-more raises it by one.
     */
    private int pageIndex = 0;//页面
    private View no_delivery;
    private TextView no_info_view;
    /**
     * Entries behind the adapter; item clicks read ids from here, so it must hold the same rows
     * the adapter shows.
     */
    private ArrayList<PositionSearchModel> listData = new ArrayList<PositionSearchModel>();
    StuHomeProfessionAdapter adapter;
    /**
     * Keyword sent with every request; it starts empty, which makes a retry tap fall back to the
     * host activity's extra.
     */
    private String searchString = "";

    @Override
    protected View setView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in the view field because init looks up the list through it, so this must run
        // before init.
        view = inflater.inflate(R.layout.fragment_stu_profind_practice, null);
        return view;
    }

    @Override
    protected void setDate() {
    }

    @Override
    protected void init(View rootView) {
        stuprofind_practicelist = (XListView) view.findViewById(R.id.stuprofind_practicelist);
        no_inter_include = rootView.findViewById(R.id.no_inter_include);
        no_delivery = rootView.findViewById(R.id.no_delivery);
        no_info_view = (TextView) rootView.findViewById(R.id.no_info_view);
        // The empty view always shows a fixed not-found message for this screen.
        no_info_view.setText("抱歉，未搜索到该职位");
    }

    @Override
    protected void setOperation() {
        no_inter_include.setOnClickListener(this);
        stuprofind_practicelist.setXListViewListener(this);
        stuprofind_practicelist.setPullLoadEnable(true);
        no_inter_include.setOnClickListener(this);
        // The adapter is built on whatever listData holds now, which may already be a list passed
        // in by setList before the view existed.
        setAdapter();
        // With no entries yet, the empty view is shown in place of the list.
        if (listData.size() == 0) {
            stuprofind_practicelist.setVisibility(View.GONE);
            no_delivery.setVisibility(View.VISIBLE);
        } else {
            stuprofind_practicelist.setVisibility(View.VISIBLE);
            no_delivery.setVisibility(View.GONE);
        }
    }

    private void setAdapter() {
        adapter = new StuHomeProfessionAdapter(getActivity(), listData);
        stuprofind_practicelist.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        stuprofind_practicelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent_details = new Intent(getActivity(), ProfessionDetailsActivity.class);
                // list positions are offset by one for the header view
                int id2 = listData.get(position - 1).getId();
                intent_details.putExtra("rpid", id2);
                startActivity(intent_details);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.no_inter_include:
                // With no network, only a toast is shown, no request is sent and pageIndex is left
                // unchanged.
                if (!NetworkUtil.isNetwork(mContext)) {
                    ToastUtil.showGoodToast(mContext);
                    return;
                } else {
                    // A retry reads the host activity's "find_ed" extra only when no keyword has
                    // been given by setSearch, setList or ActivitySearch.
                    if (searchString == null || searchString.length() == 0) {
                        searchString = getActivity().getIntent().getStringExtra("find_ed");
                    }
                    // Sends the current pageIndex again, so the retry asks for the same page the
                    // last request used.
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
                // The parser runs on this reply text twice, once to test for null and once to take
                // the entries.
                String json = msg.getData().getString("json");
                if (JsonUtil.getPositionSearchInternship(json) != null) {
                    // Page 0 comes from a refresh or a new search, so both the field and the
                    // adapter's copy are emptied first. Example: if pages 0 and 1 hold 20 entries,
                    // a refresh reply with 10 leaves 10, while a page-2 reply with 10 leaves 30.
                    if (pageIndex == 0) {
                        listData.clear();
                        adapter.clearList();
                    }
                    listData.addAll(JsonUtil.getPositionSearchInternship(json));
                    adapter.setList(listData);
                    // Stops both the refresh and the load-more indicators, because the reply
                    // carries no record of which gesture asked for it.
                    onLoad();
                    adapter.notifyDataSetChanged();
                    // List and empty-view visibility is recomputed for every page.
                    if (listData != null) {
                        if (listData.size() == 0) {
                            stuprofind_practicelist.setVisibility(View.GONE);
                            no_delivery.setVisibility(View.VISIBLE);
                        } else {
                            stuprofind_practicelist.setVisibility(View.VISIBLE);
                            no_delivery.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // When parsing gives null, both the list and the empty view are hidden, and
                    // pageIndex is left as it is.
                    stuprofind_practicelist.setVisibility(View.GONE);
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

    @Override
    protected void InternetView() {
        no_inter_include.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh() {
        // Resets to page 0 so the reply replaces all entries, still using the stored keyword.
        pageIndex = 0;
        FragmentDataRequest.getPositionSearch(this, pageIndex, searchString);

    }

    private void onLoad() {
        stuprofind_practicelist.stopRefresh();
        stuprofind_practicelist.stopLoadMore();
    }

    @Override
    public void onLoadMore() {
        // The index is raised before the request, so with pages 0 and 1 loaded the next request
        // asks for page 2.
        pageIndex++;
        FragmentDataRequest.getPositionSearch(this, pageIndex, searchString);

    }

    public void ActivitySearch(String word) {

            // Starts from page 0 and stores the word, so a later refresh or load-more searches it.
            searchString = word;
            pageIndex = 0;
            FragmentDataRequest.getPositionSearch(this, pageIndex, word);
    }

    public void setSearch(String search) {
        // pageIndex is reset to 0, so the reply replaces the old entries.
        searchString = search;
        pageIndex = 0;
        FragmentDataRequest.getPositionSearch(this, pageIndex, searchString);

    }

    /**
     * Replaces the whole list with one built by the caller and stores its keyword, so refresh and
     * load-more continue that search; pageIndex is not touched. listData then refers to the
     * caller's object, so a later page-0 reply clears and refills that same list. If the adapter
     * does not exist yet, only the fields are set, and setOperation later builds the adapter on
     * this list.
     */
    public void setList(ArrayList<PositionSearchModel> list,String mWord) {
        searchString = mWord;
        listData = list;
        if (adapter != null) {
            adapter.clearList();
            adapter.setList(listData);
            adapter.notifyDataSetChanged();

            if (listData.size() == 0) {
                stuprofind_practicelist.setVisibility(View.GONE);
                no_delivery.setVisibility(View.VISIBLE);
            } else {
                stuprofind_practicelist.setVisibility(View.VISIBLE);
                no_delivery.setVisibility(View.GONE);
            }
        }
    }

}
