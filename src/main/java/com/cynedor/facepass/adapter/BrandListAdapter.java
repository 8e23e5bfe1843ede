/*
 * Shows a list of brand entries, one row per FPBrandItemData1, with the entry's areaName and a
 * select icon. getView inflates a row layout only when there is no convertView, caches its two
 * child views in a BrandViewHolder kept as the view's tag, and then rebinds the text, text color
 * and icon on every call. The check mark comes from comparing each entry's areaCode with the
 * current area code held by AccountState.
 */
package com.cynedor.facepass.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynedor.facepass.R;
import com.cynedor.facepass.bean.FPBrandItemData1;
import com.cynedor.facepass.prefs.AccountState;

import java.util.ArrayList;

public class BrandListAdapter extends BaseAdapter {

	private ArrayList<FPBrandItemData1> brands;
	private LayoutInflater inflater;
	private Context context;

	public BrandListAdapter(Context context,ArrayList<FPBrandItemData1> brands) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.brands = brands;
	}

	@Override
	public int getCount() {
		return brands.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BrandViewHolder holder = new BrandViewHolder();
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.facepass_brandlistholder, null);
			holder.nameText = (TextView)convertView.findViewById(R.id.tvBrandName);
			holder.selectIcon = (ImageView)convertView.findViewById(R.id.ivSelect);
			convertView.setTag(holder);
		}else {
			holder = (BrandViewHolder)convertView.getTag();
		}
		holder.nameText.setText(brands.get(position).areaName);			
		// A row whose name equals this literal gets one text color and every other row gets
		// another. Both branches set a color because a recycled row keeps whatever color it last
		// had.
		if (brands.get(position).areaName.equals("添加品牌")) {
			holder.nameText.setTextColor(0xFF00A0E9);
		}else {			
			holder.nameText.setTextColor(0xFF797979);
		}
		// The account's area code must be non-empty to mark any row, so an entry whose own
		// areaCode is also empty is never marked.
		if (!AccountState.getInstance().getAreaCode().equals("")&&AccountState.getInstance().getAreaCode().equals(brands.get(position).areaCode)) {
			holder.selectIcon.setVisibility(View.VISIBLE);
		}else {
			holder.selectIcon.setVisibility(View.GONE);
		}
		return convertView;
	}

}
