package com.dalbeto.control;

import com.dalbeto.callback.DownloadListener;

class ImageDownloadCallback implements DownloadListener {
	final HtmlImageGetter getter;

	ImageDownloadCallback(HtmlImageGetter getter) {
		this.getter = getter;
	}

	@Override
	public void onStatusChanged(int status) {
		// Only status 1 refreshes, by re-applying the stored HTML, which now finds the cached
		// file.
		if (status != 1) {
			return;
		} else {
			getter.owner.setHtmlText(getter.owner.htmlText);
			return;
		}
	}

	@Override
	public void onProgress(int cur, int total) {
	}
}
