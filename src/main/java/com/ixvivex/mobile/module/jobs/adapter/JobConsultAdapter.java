/*
 * Shows consultation entries as rows with a question line and an optional answer line. A
 * ViewHolder caches both TextViews on first inflation, and getView decides for each item whether
 * the answer line is visible.
 */
package com.ixvivex.mobile.module.jobs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ixvivex.mobile.R;
import com.ixvivex.mobile.entity.ConsultItem;

import java.util.ArrayList;

public class JobConsultAdapter extends ArrayAdapter<ConsultItem> {

	private Context context;
	private LayoutInflater mInflater;
	/**
	 * The same list is handed to ArrayAdapter; count and item reads go to this reference.
	 */
	private ArrayList<ConsultItem> list;

	public JobConsultAdapter(Context context, ArrayList<ConsultItem> list) {
		super(context, R.layout.job_act_consultlist_item, list);
		this.context = context;
		this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public ConsultItem getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder helper;
		if (convertView == null) {
			helper = new ViewHolder();
			convertView = mInflater.inflate(R.layout.job_act_consultlist_item, parent, false);
			helper.tv_ask = (TextView) convertView.findViewById(R.id.tv_ask);
			helper.tv_answer = (TextView) convertView.findViewById(R.id.tv_answer);
			convertView.setTag(helper);
		} else {
			helper = (ViewHolder) convertView.getTag();
		}
		ConsultItem item = getItem(position);
		if (item != null) {
			// The question line is the asker's name, a full-width colon, then the question text.
			helper.tv_ask.setText(item.getJobUserName() + "：" + item.getQuestion());
			// The answer appears only for status 1 with a non-blank answer. For example, status 1
			// with answer "  " trims to empty, so the line is hidden. Visibility is set in both
			// branches so a recycled row never shows an earlier item's answer.
			if (item.getConsultStatus() == 1 && item.getAnswer() != null && !"".equals(item.getAnswer().trim())) {
				helper.tv_answer.setVisibility(View.VISIBLE);
				helper.tv_answer.setText("公司客服：" + item.getAnswer());
			} else
				helper.tv_answer.setVisibility(View.GONE);

		}
		return convertView;
	}

	class ViewHolder {
		public TextView tv_ask;
		public TextView tv_answer;
	}

}
