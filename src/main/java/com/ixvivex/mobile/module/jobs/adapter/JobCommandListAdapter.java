/*
 * Lists job postings as rows showing each posting's title and salary, read straight from the
 * caller's JdItem list. A ViewHolder caches the two TextViews when a row is first inflated, and
 * recycled rows reuse it.
 */
package com.ixvivex.mobile.module.jobs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvivex.mobile.R;
import com.ixvivex.mobile.entity.JdItem;

import java.util.List;

public class JobCommandListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * This list is owned by the caller. getCount and getView read it live, so after changing it
     * the caller needs notifyDataSetChanged to refresh the rows.
     */
    private List<JdItem> jdItems;

    public JobCommandListAdapter(Context context, List<JdItem> jdItems) {
        inflater=LayoutInflater.from(context);
        this.jdItems=jdItems;
    }

    @Override
    public int getCount() {
        return jdItems.size();
    }

    @Override
    public Object getItem(int position) {
        return jdItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(null==convertView){
            // The row is inflated with no parent view. The holder tag set below links the row to
            // its cached TextViews for later reuse.
            convertView = inflater.inflate(R.layout.job_item_applyjob_success, null);
            holder = new ViewHolder();
            holder.job_tv = (TextView) convertView.findViewById(R.id.tv_job01_position);
            holder.salary_tv = (TextView) convertView.findViewById(R.id.tv_job01_salary);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        JdItem jdItem = jdItems.get(position);
        // Null entries are passed over without binding.
        if (jdItem!=null) {
            holder.job_tv.setText(jdItem.getJdTitle());
            holder.salary_tv.setText(jdItem.getJdSalary());
        }
        return convertView;
    }
    
    class ViewHolder{
        TextView job_tv,salary_tv;
    }
}
