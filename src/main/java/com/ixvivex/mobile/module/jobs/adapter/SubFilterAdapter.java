/*
 * Base adapter for filter lists of parcelables, mainly GroupBy, GroupBy1 and GroupBy2. Each item
 * is drawn as a text row whose color, background and weight mark the one selected position.
 * Callers supply data through setDataSet, which can also choose the selection by matching an
 * item's id, or move the selection with setSelectItem; each accepted call triggers a redraw.
 */
package com.ixvivex.mobile.module.jobs.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dev.core.log.Logger;
import com.ixvivex.mobile.R;
import com.ixvivex.mobile.module.jobs.bean.GroupBy;
import com.ixvivex.mobile.module.jobs.bean.GroupBy1;
import com.ixvivex.mobile.module.jobs.bean.GroupBy2;

import java.util.ArrayList;
import java.util.List;

public class SubFilterAdapter extends BaseAdapter {

	/**
	 * This stays null if the constructor receives a null data set. In that case getCount reports 0
	 * and getItem returns null.
	 */
	protected List<Parcelable> list;
	protected LayoutInflater layoutInflater;
	/**
	 * A value of -1 matches no position, so no row is highlighted until a selection is set.
	 */
	protected int selectedItem = -1;
	protected int textColor_n;
	protected int selectTextColor ;
	
	public SubFilterAdapter(ArrayList<Parcelable> dataSet, Context context) {
		if (dataSet != null) {
			list = dataSet;
		}
		layoutInflater = LayoutInflater.from(context);
		textColor_n = context.getResources().getColor(R.color.font_body);
		selectTextColor = context.getResources().getColor(R.color.color_blue);
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}
	
	/**
	 * Reads the id of any of the three group types. Any other type, or null, yields 0.
	 */
	protected int getId(Parcelable item){
		
		int id = 0;
		if (item instanceof GroupBy) {
			id = ((GroupBy) item).id;
		} else if (item instanceof GroupBy1) {
			id = ((GroupBy1) item).id;
		} else if (item instanceof GroupBy2) {
			id = ((GroupBy2) item).id;
		}
		return id;
	}

	@Override
	public Object getItem(int position) {
		return list == null ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * A null item becomes an empty label, and any other parcelable type falls back to toString.
	 */
	protected String getName(int position) {
		String name;
		Parcelable parcelable = (Parcelable)getItem(position);
		
		if (parcelable == null) {
			name = "";
		} else if (parcelable instanceof GroupBy1) {
			name = ((GroupBy1) parcelable).by_type;
		} else if (parcelable instanceof GroupBy2) {
			name = ((GroupBy2) parcelable).by_type;
		} else if (parcelable instanceof GroupBy) {
			name = ((GroupBy) parcelable).by_type;
		} else {
			name = parcelable.toString();
		}
		return name;
	}
	
	// always reports "0"
	protected String getSum(int position){
		int sum = 0;
		Parcelable parcelable = (Parcelable)getItem(position);
		
		return String.valueOf(sum);
	}
	
	public int getSelectItem(){
		return selectedItem;
	}

	protected int getSubFilterItemLayout() {
		return R.layout.filter_right_item;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			Holder holder = new Holder();
			convertView = layoutInflater.inflate(getSubFilterItemLayout(), parent, false);
			holder.textview = (TextView) convertView.findViewById(android.R.id.text1);
			convertView.setTag(holder);
		}
		Holder holder = (Holder) convertView.getTag();
		holder.textview.setText(getName(position));
		// The selected row gets the highlight color, the selected background and fake bold. Other
		// rows are switched back to normal color, gray background and regular weight, which
		// matters because a recycled view may still carry the highlight.
		if (selectedItem == position) {
			holder.textview.setTextColor(selectTextColor);
			convertView.setBackgroundResource(R.drawable.filter_right_item_selected);
			holder.textview.getPaint().setFakeBoldText(true);
		} else {
			if (textColor_n != 0){
				holder.textview.getPaint().setFakeBoldText(false);
				holder.textview.setTextColor(textColor_n);
				convertView.setBackgroundResource(R.drawable.gray_body_bg);
			}
		}
		return convertView;
	}
	
	protected class Holder {
		public TextView textview;
	}
	
	/**
	 * Finds the position whose id equals the item's id. Every element is cast to the item's type,
	 * so the list must hold only that type. Returns 0 when there is no match, when the list is
	 * null or empty, or when the item is none of the three types, so the first row then becomes
	 * selected.
	 */
	protected int indexOf(List<Parcelable> dataSet ,Parcelable item){
		if (item instanceof GroupBy){
			GroupBy group = (GroupBy)item;
			if (dataSet != null && !dataSet.isEmpty()){
				for (int i = 0; i < dataSet.size(); i ++) {
					if(((GroupBy)dataSet.get(i)).id == group.id)
						return i;
				}
			}
		} else if (item instanceof GroupBy1){
			GroupBy1 group = (GroupBy1)item;
			if (dataSet != null && !dataSet.isEmpty()){
				for (int i = 0; i < dataSet.size(); i ++) {
					if(((GroupBy1)dataSet.get(i)).id == group.id)
						return i;
				}
			}
		}  else if (item instanceof GroupBy2){
			GroupBy2 group = (GroupBy2)item;
			if (dataSet != null && !dataSet.isEmpty()){
				for (int i = 0; i < dataSet.size(); i ++) {
					if(((GroupBy2)dataSet.get(i)).id == group.id)
						return i;
				}
			}
		}
		return 0;
	}
	
	/**
	 * A null set is ignored. The current selection index is kept unchanged, even if the new list
	 * is shorter.
	 */
	public void setDataSet(ArrayList<Parcelable> dataSet) {
		if (dataSet != null) {
			list = dataSet;
			notifyDataSetChanged();
		}
        
    }
	
	/**
	 * Only a non-empty list is accepted. The selection is recomputed from the item and logged
	 * before the redraw.
	 */
	public void setDataSet(List<Parcelable> dataSet ,Parcelable item) {
		if (dataSet != null && !dataSet.isEmpty()) {
			list = dataSet;
			selectedItem = indexOf(dataSet ,item);
			Logger.e("selectedItem = "+selectedItem);
			notifyDataSetChanged();
		}
        
    }
	
	public void setNormalTextColor(int color) {
        this.textColor_n = color;
    }

	public void setSelectItem(int selectedItem) {
		this.selectedItem = selectedItem;
		notifyDataSetChanged();
	}
}
