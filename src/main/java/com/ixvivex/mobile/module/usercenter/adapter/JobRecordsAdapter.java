/*
 * Binds CandidatesItem entries to ListView rows showing job title, company, creation time and a
 * read-status label. A row is inflated only when none is recycled, and its TextViews are cached in
 * a ViewHolder kept as the view's tag. The status label is coloured blue when its text equals a
 * fixed string and grey otherwise, using the stored context to look up colours.
 */
package com.ixvivex.mobile.module.usercenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ixvivex.mobile.R;
import com.ixvivex.mobile.entity.CandidatesItem;

import java.util.ArrayList;

public class JobRecordsAdapter extends ArrayAdapter<CandidatesItem> {
	
	private LayoutInflater mInflater;
	private ArrayList<CandidatesItem> list;
	/**
	 * Needed only so getView can resolve colour resources.
	 */
	private Context context;
	public JobRecordsAdapter(Context context, ArrayList<CandidatesItem> list) {
		super(context, R.layout.job_act_consultlist_item, list);
		this.context=context;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.list=list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public CandidatesItem getItem(int i) {
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		// Position doubles as the id, so ids are not stable across list changes.
		return i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder helper;
		if (convertView == null) {
			helper = new ViewHolder();
			convertView = mInflater.inflate(R.layout.user_act_jobrecords_item,parent, false);
			helper.tv_jdTitle = (TextView) convertView.findViewById(R.id.tv_jdTitle);
			helper.tv_compName = (TextView) convertView.findViewById(R.id.tv_compName);
			helper.tv_createtime = (TextView) convertView.findViewById(R.id.tv_createtime);
			helper.tv_isRead = (TextView) convertView.findViewById(R.id.tv_isRead);
			
			convertView.setTag(helper);
		}
		// Works for both branches above because the holder is always attached as the tag at
		// inflation.
		helper = (ViewHolder) convertView.getTag();
		CandidatesItem item = getItem(position);
		if (item != null) {
			helper.tv_jdTitle.setText(item.getJdTitle());
			helper.tv_compName.setText(item.getCompName());
			helper.tv_createtime.setText(item.getCreatetime());
			String isread=item.getIsRead();
			helper.tv_isRead.setText(isread);//是否已读
			// Putting the constant first sends a null status to the grey branch instead of
			// throwing.
			if("已查看".equals(isread)){				
				helper.tv_isRead.setTextColor(context.getResources().getColor(R.color.color_blue));
			}else{
				// Both branches set a colour because a recycled row would otherwise keep the
				// previous item's colour.
				helper.tv_isRead.setTextColor(context.getResources().getColor(R.color.color_grey));
			}


		}
		
		return convertView;
	}
	
	class ViewHolder {
		public TextView tv_jdTitle;
		
		public TextView tv_compName;
		public TextView tv_createtime;
		public TextView tv_isRead;
	}
}
