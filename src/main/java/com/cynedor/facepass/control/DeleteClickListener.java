/*
 * Delete-button handler for an FPProgressImageView: it puts back the image resource held in
 * deleteImage, hides the delete control and clears imageSet, then notifies any DeleteCallback.
 */
package com.cynedor.facepass.control;

import android.view.View;

class DeleteClickListener implements View.OnClickListener
{
	final FPProgressImageView imageView;

	DeleteClickListener(FPProgressImageView view)
	{
		imageView = view;
	}

	@Override
	public void onClick(View v)
	{
		imageView.progressImage.setImageResource(imageView.deleteImage);
		imageView.setShowDelect(false);
		imageView.imageSet = false;
		// The callback is optional; with none registered the view is still reset.
		if (imageView.deleteListener != null)
		{
			imageView.deleteListener.onDeleted();
		}
	}
}
