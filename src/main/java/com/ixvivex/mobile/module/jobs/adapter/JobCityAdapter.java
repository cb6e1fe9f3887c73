/*
 * Adapts a list of City entries to rows that each show the city's name. A row view is inflated
 * once, and its TextView is cached in a ViewHolder tag so recycled rows skip the lookup.
 */
package com.ixvivex.mobile.module.jobs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ixvivex.mobile.R;
import com.ixvivex.mobile.entity.City;

import java.util.ArrayList;

public class JobCityAdapter extends ArrayAdapter<City> {

	private Context context;
	private LayoutInflater mInflater;
	/**
	 * This is the same list passed to ArrayAdapter. getCount and getItem read this reference
	 * directly, so its current contents decide what is shown.
	 */
	private ArrayList<City> list;

	public JobCityAdapter(Context context, ArrayList<City> list) {
		super(context, R.layout.job_act_jobcity_item, list);
		this.context = context;
		this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public City getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are simply positions, so they do not follow an item when the list changes order.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder helper;
		if (convertView == null) {
			helper = new ViewHolder();
			convertView = mInflater.inflate(R.layout.job_act_jobcity_item, parent, false);
			helper.city_name = (TextView) convertView.findViewById(R.id.city_name);
			convertView.setTag(helper);
		} else {
			helper = (ViewHolder) convertView.getTag();
		}
		City city = getItem(position);
		// Null entries are skipped rather than bound.
		if (city != null) {
			helper.city_name.setText(city.cityname);
		}
		return convertView;
	}

	class ViewHolder {
		public TextView city_name;
	}

}
