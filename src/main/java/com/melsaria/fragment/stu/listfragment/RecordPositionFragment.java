/*
 * Lists the positions the user has browsed, page by page, in a pull-to-refresh XListView, and
 * opens ProfessionDetailsActivity for a tapped row. listData is handed to FeedBackAdapter in init
 * and collects the rows: handleMsg appends each parsed page to it, clearing it first when
 * pageIndex is 0. pageIndex is reset by refresh and raised by load-more. It is lowered again when
 * a later page adds nothing or fails to parse, so the next load-more asks for that page once more.
 * init sends the page-0 request; setOperation wires the retry view.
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
import android.widget.TextView;

import com.melsaria.R;
import com.melsaria.activity.ProfessionDetailsActivity;
import com.melsaria.adapter.stu.FeedBackAdapter;
import com.melsaria.base.BaseFragment;
import com.melsaria.bean.word.PositionCollectListModel;
import com.melsaria.config.TagConfig;
import com.melsaria.net.FragmentDataRequest;
import com.melsaria.net.NetworkUtil;
import com.melsaria.utils.JsonUtil;
import com.melsaria.utils.ToastUtil;
import com.melsaria.widget.XListView;

import java.util.ArrayList;

public class RecordPositionFragment extends BaseFragment implements XListView.IXFragmentListener {

    FeedBackAdapter adapter;

    XListView feedback_listview;
    /**
     * Empty-state view: visible when a parsed reply leaves listData empty, gone when rows exist,
     * invisible after a failed parse.
     */
    private View no_delivery;
    private View no_inter_include;
    private ArrayList<PositionCollectListModel> listData = new ArrayList<PositionCollectListModel>();
    /**
     * Page of the last request; 0 makes the reply replace the rows instead of appending.
     */
    private int pageIndex = 0;

    @Override
    protected View setView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feedback1, null);
        TextView tv = (TextView) view.findViewById(R.id.no_info_view);
        // Sets the empty-state text shown for this screen.
        tv.setText("抱歉，您还未浏览任何职位");
        return view;
    }

    @Override
    protected void setDate() {
    }

    @Override
    protected void init(View view) {
        no_inter_include = view.findViewById(R.id.no_inter_include);
        no_delivery = view.findViewById(R.id.no_delivery);
        feedback_listview = (XListView) view.findViewById(R.id.feedback_listview1);
        adapter = new FeedBackAdapter(mContext, listData);
        feedback_listview.setAdapter(adapter);
        feedback_listview.setXListViewListener(this);
        feedback_listview.setPullLoadEnable(true);
        FragmentDataRequest.getBrowsePosition(this, pageIndex);
        feedback_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                Intent intent = new Intent(getActivity(), ProfessionDetailsActivity.class);
                // Position arg2 is one ahead of the listData index, so position 1 opens the id of
                // listData.get(0); is_hr is passed as the string "0".
                int rpid = listData.get(arg2 - 1).getId();
                intent.putExtra("rpid", rpid);
                intent.putExtra("is_hr", "0");
                startActivity(intent);
            }
        });
    }

    @Override
    protected void setOperation() {
        no_inter_include.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isNetwork(mContext)) {
                    ToastUtil.showGoodToast(mContext);
                } else {
                    // The retry asks again for the current pageIndex, not for page 0.
                    FragmentDataRequest.getBrowsePosition(RecordPositionFragment.this, pageIndex);
                }
            }
        });
    }

    private void onLoad() {
        feedback_listview.stopRefresh();
        feedback_listview.stopLoadMore();
    }

    @Override
    public void onRefresh() {
        // Back to 0 so the reply clears listData before its rows go in.
        pageIndex = 0;
        FragmentDataRequest.getBrowsePosition(this, pageIndex);
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request is sent, and stepped back in handleMsg when that page
        // cannot be parsed or comes back empty.
        pageIndex += 1;
        FragmentDataRequest.getBrowsePosition(this, pageIndex);

    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reacts only to the first BACK event of a press and returns false in every case, so the
        // key is not reported as consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            MelsaRiaApp.finishTop();
        }
        return false;
    }

    protected void handleMsg(Message msg) {
        switch (msg.what) {
        case TagConfig.TAG_BROWSE_POSITION:
            String json = msg.getData().getString("json");
            // A null parse counts as failure; an empty list counts as success and can show the
            // empty-state view.
            if (JsonUtil.getDeliveryPositionList(json) != null) {

                if (pageIndex == 0) {
                    listData.clear();
                    adapter.clearList();
                }
                // oldSize lets the step-back below spot a later page that added nothing: with 20
                // rows, pageIndex 2 and an empty page, the size stays 20 and pageIndex returns to
                // 1. Page 0 is never stepped back.
                int oldSize = listData.size();
                listData.addAll(JsonUtil.getDeliveryPositionList(json));
                if (pageIndex > 0 && listData.size() == oldSize) {
                    pageIndex -= 1;
                }
                onLoad();
                adapter.notifyDataSetChanged();
                if (listData != null) {
                    if (listData.size() == 0) {
                        no_delivery.setVisibility(View.VISIBLE);
                    } else {
                        no_delivery.setVisibility(View.GONE);
                    }
                }
            } else {
                onLoad();
                // pageIndex never drops below 0; a failed page-0 refresh leaves it at 0.
                if (pageIndex > 0) {
                    pageIndex -= 1;
                }
                // On failure the rows already shown stay in place.
                no_delivery.setVisibility(View.INVISIBLE);
            }
            break;

        default:
            break;
        }
    }

    protected void noInternetView() {
        no_inter_include.setVisibility(View.VISIBLE);
    }

    protected void InternetView() {
        no_inter_include.setVisibility(View.GONE);
    }
}
