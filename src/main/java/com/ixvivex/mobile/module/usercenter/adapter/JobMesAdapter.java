/*
 * Binds ConsultItem entries to ListView rows showing the question, the labelled company reply, the
 * reply time and the job it concerns. getView inflates a row only when no recycled view is passed
 * in. It caches the row's TextViews in a ViewHolder stored as the view's tag, then fills them from
 * the item at that position.
 */
package com.ixvivex.mobile.module.usercenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ixvivex.mobile.R;
import com.ixvivex.mobile.entity.ConsultItem;

import java.util.ArrayList;

public class JobMesAdapter extends ArrayAdapter<ConsultItem> {
	
	private LayoutInflater mInflater;
	private ArrayList<ConsultItem> list;
	
	/**
	 * The same list goes to the superclass and is kept in list, which getCount and getItem read; a
	 * null list makes getCount throw.
	 */
	public JobMesAdapter(Context context, ArrayList<ConsultItem> list) {
		super(context, R.layout.user_act_jobmeslist_item, list);
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.list=list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public ConsultItem getItem(int i) {
		return list.get(i);
	}

	/**
	 * The id is simply the position, so it shifts when rows are inserted or removed.
	 */
	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder helper;
		if (convertView == null) {
			helper = new ViewHolder();
			convertView = mInflater.inflate(R.layout.user_act_jobmeslist_item,parent, false);
			helper.tv_ask =(TextView) convertView.findViewById(R.id.tv_ask);
			helper.tv_answer =(TextView) convertView.findViewById(R.id.tv_answer);
			helper.tv_answer_time =(TextView) convertView.findViewById(R.id.tv_answer_time);
			helper.tv_ask_job =(TextView) convertView.findViewById(R.id.tv_ask_job);
			
			convertView.setTag(helper);
		}
		// Reads the holder back for both fresh and recycled rows; a row whose item is null is
		// returned without new text.
		helper = (ViewHolder) convertView.getTag();
		ConsultItem c = getItem(position);
		if (c != null) {
			helper.tv_ask.setText(c.getQuestion()); //提问
			helper.tv_answer.setText("公司客服："+c.getAnswer());//答复
			helper.tv_answer_time.setText(c.getAnswerTime());//答复时间
			// Joins title and company with a hyphen, e.g. "Android" and "Acme" give
			// "Android-Acme"; a null part prints as "null".
			helper.tv_ask_job.setText(c.getJdTitle()+"-"+c.getCompName());//提问的职位

		}
		
		return convertView;
	}
	
	class ViewHolder {
		public TextView tv_ask;
		
		public TextView tv_answer;
		public TextView tv_answer_time;
		public TextView tv_ask_job;
	}
}
