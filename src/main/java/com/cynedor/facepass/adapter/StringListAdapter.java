/*
 * Shows a list of strings and marks at most one as selected. setSelectedPosition stores an index
 * and redraws the list. getView then gives that row's text selected and pressed state and clears
 * both on every other row.
 */
package com.cynedor.facepass.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cynedor.facepass.R;

import java.util.List;

public class StringListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<String> items;
	private Context context;
	/**
	 * -1 means nothing is selected.
	 */
	private int selectedPosition = -1;
	
	public StringListAdapter(Context context, List<String> items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(this.context);
	}
	
	public int getSelectedPosition() {
		// If the list has shrunk below the stored index, this reports -1 but leaves the stored
		// value as it is.
		if (this.items != null && selectedPosition < this.items.size()) {
			return selectedPosition;
		} else {
			return -1;
		}
	}
	
	public void setSelectedPosition(int position) {
		// Indexes at or past the list size are ignored. Negative ones are stored, so -1 clears the
		// selection.
		if (this.items != null && position < this.items.size()) {
			this.selectedPosition = position;
			this.notifyDataSetChanged();
		}
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// This holder is discarded when a recycled row supplies its own tagged holder.
		StringItemHolder holder = new StringItemHolder(this);
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.facepass_locationheaderholder, null);
			holder.textView = (TextView) convertView.findViewById(R.id.tvHeader);
			
			convertView.setTag(holder);
		} else {
			holder = (StringItemHolder) convertView.getTag();
		}
		
		if (holder != null && holder.textView != null) {
			holder.textView.setText(this.items.get(position));
		}
		
		// Both branches run on every bind, so a reused row never keeps another row's selection.
		if (selectedPosition == position) {
			holder.textView.setSelected(true);
			holder.textView.setPressed(true);
			
		} else {
			holder.textView.setSelected(false);
			holder.textView.setPressed(false);
		}
		
		return convertView;
	}
	
}
