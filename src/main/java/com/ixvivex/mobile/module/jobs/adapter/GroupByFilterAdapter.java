/*
 * Renders each group-by filter entry as a single text row. It reuses the superclass's name lookup,
 * selection index, inflater and colors, and supplies its own layout and binding in getView.
 */
package com.ixvivex.mobile.module.jobs.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvivex.mobile.R;

import java.util.ArrayList;

public class GroupByFilterAdapter extends SubFilterAdapter {

	public GroupByFilterAdapter(ArrayList<Parcelable> dataSet, Context context) {
		super(dataSet, context);

	}

	protected int getMainItemLayout() {
		return R.layout.filter_right_item;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			Holder holder = new Holder();
			// The row layout comes from getMainItemLayout. The Holder tag set here is read back
			// just below, for both freshly inflated and recycled rows.
			convertView = layoutInflater.inflate(getMainItemLayout(), parent, false);
			holder.textview = (TextView) convertView.findViewById(android.R.id.text1);
			convertView.setTag(holder);
		}
		Holder holder = (Holder) convertView.getTag();
		holder.textview.setText(getName(position));
		// Only the selected position gets the highlight color. Every other row has its background
		// cleared and bold text turned off.
		if (selectedItem == position) {
			holder.textview.setTextColor(selectTextColor);
		} else {
			convertView.setBackgroundResource(0);
			holder.textview.getPaint().setFakeBoldText(false);
			if (textColor_n != 0)
				holder.textview.setTextColor(textColor_n);
		}
		return convertView;
	}
}
