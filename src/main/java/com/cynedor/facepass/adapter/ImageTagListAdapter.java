/*
 * Lists a person's image tags behind one fixed leading row. Position 0 always inflates a fresh
 * first-type layout, and each later position p shows imageTags entry p - 1 with its picture, add
 * time and description, recycling views through an ImageTagViewHolder kept in the tag. Each bound
 * picture gets an ImageProgressListener that passes load progress to its FPProgressImageView.
 */
package com.cynedor.facepass.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cynedor.facepass.R;
import com.cynedor.facepass.bean.FPVipImageTagData1;
import com.cynedor.facepass.control.FPProgressImageView;

import java.util.ArrayList;

public class ImageTagListAdapter extends BaseAdapter {
	private ArrayList<FPVipImageTagData1> imageTags;
	private LayoutInflater inflater;
	private Context context;

	public ImageTagListAdapter(Context context, ArrayList<FPVipImageTagData1> imageTags) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.imageTags = imageTags;
	}

	private void resetHolder(ImageTagViewHolder holder) {
		holder.image.setImageResource(R.mipmap.member_list_photo);
		holder.addTimeText.setText("");
		holder.describeText.setText("");
	}

	@Override
	public int getCount() {
		// The extra one is the leading row, so an empty list still yields one row.
		return imageTags.size() + 1;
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
	public int getViewTypeCount() {
		// getItemViewType returns 1 or 2, and the framework requires every type to be below this
		// count, so 3 is the smallest count that fits type 2.
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		if (position == 0) {
			return 1;
		} else {
			return 2;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		int type = getItemViewType(position);
		if (type == 1) {
			// The leading row ignores convertView and is inflated anew on every call.
			convertView = inflater.inflate(R.layout.facepass_imagetaglistholder1, null);
		} else {
			ImageTagViewHolder holder = new ImageTagViewHolder();
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.facepass_imagetaglistholder2, null);
				holder.addTimeText = (TextView) convertView.findViewById(R.id.tvAddress);
				holder.describeText = (TextView) convertView.findViewById(R.id.tvDate);
				holder.image = (FPProgressImageView) convertView.findViewById(R.id.jkivPush);
				convertView.setTag(holder);
			} else {
				holder = (ImageTagViewHolder) convertView.getTag();
			}
			holder.addTimeText.setVisibility(View.VISIBLE);
			holder.describeText.setVisibility(View.VISIBLE);
			// Resetting to the placeholder picture and blank texts before binding keeps a recycled
			// row from showing the previous tag.
			resetHolder(holder);
			final FPProgressImageView img = holder.image;
			holder.image.setImageCallback(new ImageProgressListener(this, img));
			holder.image.setImageHttp(imageTags.get(position - 1).imageTagUrl);
			holder.addTimeText.setText(imageTags.get(position - 1).addTime);
			holder.describeText.setText(imageTags.get(position - 1).imageTagDescribe);
		}
		return convertView;
	}

}
