/*
 * Shows PositionCollectListModel entries as rows with a company logo, a proof badge, a comment
 * count, a tag label, a job-and-salary line, an address and a time. One ImageLoader with its own
 * BitmapCache serves every row of this adapter. Each ViewHolder keeps the ImageContainer of its
 * pending logo request, so rebinding a recycled row cancels the older request before starting a
 * new one. clearList and setList change the held list in place and leave calling
 * notifyDataSetChanged to the caller. Label and salary text come from ListOfUtils lookups by id.
 */
package com.melsaria.adapter.stu;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.melsaria.R;
import com.melsaria.application.MyApplication;
import com.melsaria.bean.word.PositionCollectListModel;
import com.melsaria.utils.BitmapCache;
import com.melsaria.utils.ListOfUtils;

import java.util.ArrayList;
import java.util.List;

public class FeedBackAdapter extends BaseAdapter {

    List<PositionCollectListModel> listData = new ArrayList<PositionCollectListModel>();
    Context context = null;
    LayoutInflater inflater = null;
    /**
     * Built once per adapter, so logos decoded into this BitmapCache are shared by all rows of
     * this list.
     */
    ImageLoader imageLoader = new ImageLoader(MyApplication.queues, new BitmapCache());

    public FeedBackAdapter(Context context, List<PositionCollectListModel> list) {
        super();
        this.context = context;
        // The caller's list is kept as is; clearList and setList below modify that same instance.
        this.listData = list;
        this.inflater = LayoutInflater.from(context);
    }

    public void clearList() {
        listData.clear();
    }

    /**
     * Appends rather than replaces, so the next page of results goes straight in; a full reload
     * needs clearList first.
     */
    public void setList(ArrayList<PositionCollectListModel> list) {
        listData.addAll(list);
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.fragment_feedback_itemnew,
                    null);
            holder = new ViewHolder();

            holder.stumefeedback_iv = (ImageView) convertView
                    .findViewById(R.id.stumefeedback_iv);
            holder.stumefeedback_giv = (ImageView) convertView
                    .findViewById(R.id.stumefeedback_giv);

            holder.feedback_icon = (ImageView) convertView
                    .findViewById(R.id.stumefeedback_itemimage);

            holder.feedback_name = (TextView) convertView
                    .findViewById(R.id.stumefeedback_company);
            holder.feedback_type = (TextView) convertView
                    .findViewById(R.id.stumefeedback_type);
            holder.feedback_money = (TextView) convertView
                    .findViewById(R.id.stumefeedback_money);
            holder.feedback_address = (TextView) convertView
                    .findViewById(R.id.stumefeedback_address);
            holder.feedback_time = (TextView) convertView
                    .findViewById(R.id.stumefeedback_time);

            holder.stumefeedback_message = (TextView) convertView
                    .findViewById(R.id.stumefeedback_message);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        PositionCollectListModel pclm = listData.get(position);


        try {
            // Cancelling the request left from this row's previous binding keeps a late response
            // from drawing another item's logo into the recycled row.
            if (holder.logoRequest != null) {
                holder.logoRequest.cancelRequest();
                holder.logoRequest = null;
            }
            String icon = pclm.getLogo();
            // A logo of "0" or an empty string means no logo, so no request is made and the
            // placeholder is shown.
            if (!"0".equals(icon) && !"".equals(icon) && icon != null) {
                ImageLoader.ImageListener listener = ImageLoader.getImageListener(holder.feedback_icon, R.drawable.station_company, R.drawable.station_company);
                // The returned container is stored so that the next bind of this row can cancel
                // it.
                holder.logoRequest = imageLoader.get(icon, listener);
            } else {
                holder.feedback_icon.setImageResource(R.drawable.station_company);
            }
        } catch (Exception e) {
            Log.e("icon", "图片加载失败");
        }

        // Isproof is boxed, so null is checked first; the badge is shown only for a non-null,
        // non-zero value.
        if (pclm.getIsproof() == null || pclm.getIsproof() == 0) {
            holder.stumefeedback_iv.setVisibility(View.GONE);
        } else {
            holder.stumefeedback_iv.setVisibility(View.VISIBLE);
        }


        // A null comment count hides both the comment icon and its text; the else branch sets only
        // the text and leaves visibility as it was.
        if (pclm.getCmt_num() == null) {
            holder.stumefeedback_giv.setVisibility(View.GONE);
            holder.stumefeedback_message.setVisibility(View.GONE);
        } else {
            holder.stumefeedback_message.setText(pclm.getCmt_num());

        }


        holder.feedback_name.setText(pclm.getEnterprise());

        // Only tag ids 1, 2 and 3 get a label name from ListOfUtils; any other id hides the label
        // view.
        if (pclm.getTag_id() != 1 && pclm.getTag_id() != 2 && pclm.getTag_id() != 3) {
            holder.feedback_type.setVisibility(View.GONE);
        } else {
            holder.feedback_type.setText(ListOfUtils.getLabelNameById(context, pclm.getTag_id()));
        }

        // Job name and salary name share one view, joined by three spaces, and the salary text is
        // looked up from the salary id.
        holder.feedback_money.setText(pclm.getJob_name()
                + "   "
                + ListOfUtils.getSalaryNameById(context, pclm.getSalary_id()));
        holder.feedback_address.setText(pclm.getAddress());
        holder.feedback_time.setText(pclm.getAdd_time());


        return convertView;
    }

    /**
     * Holds one row's views together with that row's in-flight logo request.
     */
    class ViewHolder {
        private ImageView stumefeedback_iv;
        private ImageView stumefeedback_giv;


        private ImageView feedback_icon;
        private ImageLoader.ImageContainer logoRequest;
        private TextView feedback_name;
        private TextView feedback_type;
        private TextView feedback_money;
        private TextView feedback_address;
        private TextView feedback_time;

        private TextView stumefeedback_message;

    }
}
