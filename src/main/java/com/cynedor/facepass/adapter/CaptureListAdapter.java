/*
 * Lists captured images, one row per FPCaptureListItemData1, showing its picture, area name, time
 * and a check mark. Rows are recycled through a CaptureViewHolder kept in each view's tag, so
 * every getView call resets and then rebinds all four child views from the entry at that position.
 */
package com.cynedor.facepass.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbeto.control.JKImageView;
import com.cynedor.facepass.R;
import com.cynedor.facepass.bean.FPCaptureListItemData1;

import java.util.ArrayList;

public class CaptureListAdapter  extends BaseAdapter {

	private ArrayList<FPCaptureListItemData1> captures;
	private Context context;
	private LayoutInflater inflater;

	public CaptureListAdapter(Context context,ArrayList<FPCaptureListItemData1> captures) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.captures = captures;
	}
	@Override
	public int getCount() {
		return captures.size();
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
	public View getView(int position, View convertView, ViewGroup parent){
		CaptureViewHolder holder = new CaptureViewHolder();
		if (convertView==null) {
			convertView = inflater.inflate(R.layout.facepass_capturelistholder, null);			
			holder.addressText = (TextView)convertView.findViewById(R.id.tvAddress);
			holder.dateText = (TextView)convertView.findViewById(R.id.tvDate);
			holder.pushImage = (JKImageView)convertView.findViewById(R.id.jkivPush);
			holder.checkImage = (JKImageView)convertView.findViewById(R.id.jkivCheck);
			convertView.setTag(holder);
		}else {
			holder = (CaptureViewHolder)convertView.getTag();
		}
		// The texts are cleared and the default picture is set before setImageHttp gets the new
		// imageUrl, so a recycled row does not keep the previous entry's content.
		holder.addressText.setText("");
		holder.dateText.setText("");
		holder.pushImage.setImageResource(R.mipmap.member_default);
		holder.pushImage.setImageHttp(captures.get(position).imageUrl);
		holder.addressText.setText(captures.get(position).areaName);
		holder.dateText.setText(captures.get(position).imageTime);
		// isCheck picks the green circle and otherwise the plain one. Both branches set an image
		// because the row may be recycled.
		if (captures.get(position).isCheck) {
			holder.checkImage.setImageResource(R.mipmap.select_circle_green);
		}else {
			holder.checkImage.setImageResource(R.mipmap.select_circle);
		}
		return convertView;
	}

}
