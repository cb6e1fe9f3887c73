/*
 * Binds job postings (JdItem) to list rows. Each row shows a title prefixed by the bracketed area
 * or city, a requirement summary joined from count, education and experience, an optional second
 * requirement line, the salary, the refresh time and the company name. Views are inflated once per
 * row and cached in a ViewHolder tag, and getView rebuilds every text from the item at that
 * position on each call.
 */
package com.ixvivex.mobile.module.jobs.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ixvivex.mobile.R;
import com.ixvivex.mobile.entity.JdItem;

import java.util.ArrayList;

/**
 * 
 * @ClassName JobListAdapter
 * 
 */
public class JobListAdapter extends ArrayAdapter<JdItem> {

    private Context context;
    private LayoutInflater mInflater;

    /**
     * This list is also handed to ArrayAdapter; getCount and getItem read it directly.
     */
    private ArrayList<JdItem> list;

    public JobListAdapter(Context context, ArrayList<JdItem> list) {
        super(context, R.layout.job_act_joblist_item, list);
        this.context = context;
        this.mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.list = list;
    }

    @Override
    public int getCount() {

        return list.size();
    }

    @Override
    public JdItem getItem(int position) {

        return list.get(position);
    }

    @Override
    public long getItemId(int position) {

        // The position serves as the id, so ids shift when items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder helper;
        if (convertView == null) {
            helper = new ViewHolder();
            convertView = mInflater.inflate(R.layout.job_act_joblist_item,
                    parent, false);
            helper.joblist_item_jdname = (TextView) convertView
                    .findViewById(R.id.joblist_item_jdname);
            helper.joblist_item_comname = (TextView) convertView
                    .findViewById(R.id.joblist_item_comname);

            helper.joblist_item_jdrequire1 = (TextView) convertView
                    .findViewById(R.id.joblist_item_jdrequire1);

            helper.joblist_item_jdmoney = (TextView) convertView
                    .findViewById(R.id.joblist_item_jdmoney);
            helper.joblist_item_jdrequire2 = (TextView) convertView
                    .findViewById(R.id.joblist_item_jdrequire2);
            helper.joblist_item_jdtime = (TextView) convertView
                    .findViewById(R.id.joblist_item_jdtime);
            convertView.setTag(helper);
        } else {
            helper = (ViewHolder) convertView.getTag();
        }

        JdItem item = getItem(position);
        if (item != null) {
            // Each non-empty part is followed by " | ". For example, with number "2", education
            // empty and experience "3 years", the builder holds "2 | 3 years | " before trimming.
            StringBuilder req1 = new StringBuilder();
            if (!TextUtils.isEmpty(item.getJdNum())) {
                req1.append(item.getJdNum()).append(" | ");
            }
            if (!TextUtils.isEmpty(item.getJdEdu())) {
                req1.append(item.getJdEdu()).append(" | ");
            }
            if (!TextUtils.isEmpty(item.getJdExp())) {
                req1.append(item.getJdExp()).append(" | ");
            }
            // drop the trailing " | " separator
            if(req1.length() > 0){
                // Every append ends with the three-character separator, so cutting the last three
                // characters leaves just the joined parts. The length check skips the cut when all
                // three parts are empty.
                req1 = req1.delete(req1.length() - 3, req1.length());
            }
            // Area takes precedence over city, and the value is trimmed. Area " Haidian " yields
            // "【Haidian】" in front of the title; with neither area nor city set, the title stands
            // alone.
            String title = "";
            String area = item.getJdAddrArea();
            if(!TextUtils.isEmpty(area)){
                title = "【"+area.trim()+"】";
            } else if(!TextUtils.isEmpty(item.getJdAddrCity())){
                title = "【"+item.getJdAddrCity().trim()+"】";
            }
            title = title + item.getJdTitle();
            helper.joblist_item_jdname.setText(title);
            helper.joblist_item_jdrequire1.setText(req1.toString());
            // Visibility is set in both branches because rows are recycled. An empty second
            // requirement hides the line rather than leaving a blank gap.
            if(TextUtils.isEmpty(item.getReq2Str())){
                helper.joblist_item_jdrequire2.setVisibility(View.GONE);
            } else {
                helper.joblist_item_jdrequire2.setVisibility(View.VISIBLE);
            }
            helper.joblist_item_jdrequire2.setText(item.getReq2Str());
            helper.joblist_item_jdmoney.setText(item.getJdSalary());
            helper.joblist_item_jdtime.setText(item.getJdRefreshTime());
            helper.joblist_item_comname.setText(item.getCompName());
        }
        return convertView;
    }

    class ViewHolder {
        public TextView joblist_item_jdname;// 职位名称
        public TextView joblist_item_comname;// 单位名称

        public TextView joblist_item_jdrequire1;// 职位要求
        public TextView joblist_item_jdmoney;// 职位待遇
        public TextView joblist_item_jdrequire2;// 职位要求（扩展）
        public TextView joblist_item_jdtime;// 职位刷新时间

    }
}
