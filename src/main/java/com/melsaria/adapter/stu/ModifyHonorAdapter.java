/*
 * Shows ModifyHonorBean entries as honour rows, each with a time field, and caches each row's
 * views in a ViewHolder kept in its tag. setTime writes a new time into one entry and refreshes
 * the list right away. getTopModifyHonorBean returns the entry at the end of the list.
 */
package com.melsaria.adapter.stu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsaria.R;
import com.melsaria.bean.stu.ModifyHonorBean;
import com.melsaria.listener.OnItemTimeClickListener;

import java.util.ArrayList;

public class ModifyHonorAdapter extends BaseAdapter{
    private LayoutInflater layoutInflater;
    private Context context;
    private ArrayList<ModifyHonorBean> list = new ArrayList<ModifyHonorBean>();
    private OnItemTimeClickListener listener;

    public ModifyHonorAdapter(Context context, OnItemTimeClickListener listener, ArrayList<ModifyHonorBean> list){
        this.context = context;
        // The list is kept by reference, so setTime's edits change the caller's beans.
        this.list = list;
        this.layoutInflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ModifyHonorAdapter.ViewHolder vh = null;
        // A null convertView means a fresh row is inflated and its three views are cached;
        // otherwise the holder comes back from the tag.
        if (convertView == null) {
            vh = new ModifyHonorAdapter.ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_modify_honor, null);
            vh.tv_time = (TextView)convertView.findViewById(R.id.modifyhonor_tv_time);
            vh.rl_time = (RelativeLayout)convertView.findViewById(R.id.modifyhonor_rl_time);
            vh.ed_honour = (TextView) convertView.findViewById(R.id.modifyhonor_ed_awards);
            convertView.setTag(vh);
        } else {
            vh = (ModifyHonorAdapter.ViewHolder) convertView.getTag();
        }

        convertView.getId();

        vh.ed_honour.setText(list.get(position).getHonor());
        vh.tv_time.setText(list.get(position).getH_time());
        return convertView;
    }

    /**
     * Updates the bean at position in place, stores the same object back, and calls
     * notifyDataSetChanged so the row redraws with the new time; the position must be in
     * 0..size-1.
     */
    public void setTime(int position,String time){
        ModifyHonorBean bean = list.get(position);
        bean.setH_time(time);
        list.set(position,bean);
        notifyDataSetChanged();
    }
    /**
     * Returns the entry at index size-1; on an empty list that index is -1 and list.get throws
     * IndexOutOfBoundsException.
     */
    public ModifyHonorBean getTopModifyHonorBean(){
        return list.get(list.size()-1);
    }

    private static class ViewHolder {
        RelativeLayout rl_time;
        TextView ed_honour;
        TextView tv_time;
    }
}
