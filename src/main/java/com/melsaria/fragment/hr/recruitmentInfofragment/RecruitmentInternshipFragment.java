/*
 * Shows a paged, pull-to-refresh list of job posts and lets each post be opened or closed. Every
 * list request passes 2 as the last argument of getHrJobList. Replies reach handleMsg by msg.what:
 * a list page, an open/close result, or 0 for a failure. pageIndex and loadingMore link the
 * refresh and load-more callbacks to the reply handler, and isOpen stores the row index and flag
 * that the open/close reply later applies. setView keeps the inflated root in view, and init reads
 * the list widget from that field, so setView has to run before init.
 */
package com.melsaria.fragment.hr.recruitmentInfofragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsaria.R;
import com.melsaria.adapter.hr.RecruitmentAllAdapter;
import com.melsaria.base.BaseFragment;
import com.melsaria.bean.hr.HrJobInfoMobel;
import com.melsaria.bean.hr.PostModel;
import com.melsaria.config.TagConfig;
import com.melsaria.interfacefile.IsOpenListenter;
import com.melsaria.net.FragmentDataRequest;
import com.melsaria.net.NetworkUtil;
import com.melsaria.utils.JsonUtil;
import com.melsaria.utils.ToastUtil;
import com.melsaria.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 实习招聘信息
 */
public class RecruitmentInternshipFragment extends BaseFragment implements
        View.OnClickListener, IsOpenListenter, XListView.IXFragmentListener {


    private XListView lv_recruitment_intership;
    private RecruitmentAllAdapter adapter = null;
    private List<HrJobInfoMobel> list = new ArrayList<HrJobInfoMobel>();
    /**
     * Filled from the "position" argument in setDate. It stays -1 without an arguments bundle, and
     * becomes 0 if the bundle lacks the key.
     */
    int position = -1;
    private boolean isOpenBoolean = false;
    /**
     * isOpen writes isOpenBoolean and positionString, and the TAG_SENDJOB_ISOPEN reply reads them,
     * so a reply always applies to the most recently toggled row.
     */
    private int positionString = 0;
    private View no_inter_include, no_data;
    private TextView no_info_view;
    private View view;
    /**
     * Zero-based page of the latest request. Replies for page 0 replace the list; later pages
     * append.
     */
    private int pageIndex = 0;
    /** Set while a load-more request is pending, so a failed one can step pageIndex back. */
    private boolean loadingMore = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.no_inter_include:
                // Only this retry checks connectivity first. When offline it toasts and sends no
                // request.
                if (!NetworkUtil.isNetwork(mContext)) {
                    ToastUtil.showGoodToast(mContext);
                    return;
                }
                FragmentDataRequest.getHrJobList(
                        RecruitmentInternshipFragment.this, pageIndex, 2);
                break;
            case R.id.no_data:
                // The no_data placeholder retries straight away, at the current pageIndex.
                FragmentDataRequest.getHrJobList(
                        RecruitmentInternshipFragment.this, pageIndex, 2);
                break;
            default:
                break;
        }
    }

    @Override
    protected View setView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
        view = inflater.inflate(
                R.layout.fragment_recruitment_internship, null);
        return view;
    }

    @Override
    protected void setDate() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            position = bundle.getInt("position");
        }
    }

    @Override
    protected void init(View rootView) {
        // The list view is found through the view field saved by setView, not through rootView.
        lv_recruitment_intership = (XListView) view
                .findViewById(R.id.lv_recruitment_intership);
        no_inter_include = rootView.findViewById(R.id.no_inter_include);
        no_data = rootView.findViewById(R.id.no_data);
        no_info_view = (TextView) rootView.findViewById(R.id.no_info_view);
    }

    @Override
    protected void setOperation() {
        adapter = new RecruitmentAllAdapter(getActivity(), list,
                RecruitmentInternshipFragment.this);
        lv_recruitment_intership.setAdapter(adapter);
        lv_recruitment_intership.setXListViewListener(this);
        no_inter_include.setOnClickListener(this);
        no_data.setOnClickListener(this);
        // First request, page 0.
        FragmentDataRequest.getHrJobList(
                RecruitmentInternshipFragment.this, pageIndex, 2);
    }

    @Override
    protected void handleMsg(Message msg) {
        switch (msg.what) {
            // A failed request: BaseFragment passes it on with what 0.
            case 0:
                onLoad();
                if (loadingMore && pageIndex > 0) {
                    pageIndex--;
                }
                loadingMore = false;
                break;
            case TagConfig.TAG_URL_HR_JOBlIST_INTERNSHIP:
                String json = msg.getData().getString("json");
                loadingMore = false;
                // Clearing comes before parsing, so an empty or unparsable page-0 reply still ends
                // with an empty list.
                if (pageIndex == 0) {
                    list.clear();
                    adapter.clearList();
                }
                List<HrJobInfoMobel> listModel = JsonUtil
                        .getHrJobList(json);
                // Every list reply stops both the refresh and the load-more indicators.
                onLoad();
                if (listModel != null && listModel.size() != 0) {
                    if (listModel.size() < 1) {
                        lv_recruitment_intership.setPullLoadEnable(false);
                    } else {
                        lv_recruitment_intership.setPullLoadEnable(true);
                    }
                    // The page is appended to the fragment's list, and the adapter then receives
                    // the full accumulated list.
                    list.addAll(listModel);
                    adapter.addList(list);
                    adapter.notifyDataSetChanged();
                    no_data.setVisibility(View.GONE);
                } else {
                    // Any empty or unparsable page turns pull-to-load off. Only on page 0 is the
                    // no_data placeholder shown; a later page keeps its rows, and pageIndex stays
                    // where onLoadMore moved it.
                    lv_recruitment_intership.setPullLoadEnable(false);
                    if (pageIndex == 0) {
                        no_data.setVisibility(View.VISIBLE);
                        no_info_view.setText("您还没有发布过有关实习的职位");
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            case TagConfig.TAG_SENDJOB_ISOPEN:
                String jsonOpen = msg.getData().getString("json");
                PostModel model = JsonUtil.getIsOpen(jsonOpen);
                // Only error code "200" applies the change; otherwise the row keeps its old state.
                if (model.getError().equals("200")) {
                    // This row is the one stored by the last isOpen call. It must still be in
                    // range when the reply arrives.
                    HrJobInfoMobel object = list.get(positionString);
                    object.setClosed(isOpenBoolean);
                    list.set(positionString, object);
                    adapter.addList(list);
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void isOpen(boolean isOpen, int position) {
        this.isOpenBoolean = isOpen;
        this.positionString = position;
        String isOpenString;
        // true is sent as "0" and false as "1". The boolean is kept so the reply can pass it to
        // setClosed.
        if (isOpen) {
            isOpenString = "0";
        } else {
            isOpenString = "1";
        }
        // The post id comes from list at position, so position has to index an existing row.
        FragmentDataRequest.getIsOpen(RecruitmentInternshipFragment.this, list.get(position).getId(),
                isOpenString);
    }

    /**
     * 停止刷新
     **/
    private void onLoad() {
        lv_recruitment_intership.stopRefresh();
        lv_recruitment_intership.stopLoadMore();
    }

    /**
     * 刷新
     **/
    @Override
    public void onRefresh() {
        // With pageIndex at 0, the reply clears the list before adding rows.
        pageIndex = 0;
        FragmentDataRequest.getHrJobList(RecruitmentInternshipFragment.this,
                pageIndex, 2);
    }

    /**
     * 上拉
     **/
    @Override
    public void onLoadMore() {
        // loadingMore lets a failed reply (case 0) undo this step. Example: pageIndex goes from 1
        // to 2, and a failure returns it to 1.
        pageIndex++;
        loadingMore = true;
        FragmentDataRequest.getHrJobList(RecruitmentInternshipFragment.this,
                pageIndex, 2);
    }

    @Override
    protected void noInternetView() {
        no_inter_include.setVisibility(View.VISIBLE);
        lv_recruitment_intership.setVisibility(View.GONE);
    }

    @Override
    protected void InternetView() {
        no_inter_include.setVisibility(View.GONE);
        lv_recruitment_intership.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every request code here needs a returned Intent. Without data, neither the close nor the
        // reload runs.
        if (data != null) {
            switch (requestCode) {
                case 3333:// 关闭
                    // The "position" extra goes through toString and Integer.parseInt, so it may
                    // be stored as a number or a numeric string.
                    int position = Integer.parseInt(data.getExtras()
                            .get("position").toString());
                    isOpen(true, position);
                    break;
                case 6666:
                case 9999:
                    // These codes reload from page 0, which replaces the list when the reply
                    // arrives.
                    pageIndex = 0;
                    FragmentDataRequest.getHrJobList(
                            RecruitmentInternshipFragment.this, pageIndex, 2);
                    break;
            }
        }
    }

}
