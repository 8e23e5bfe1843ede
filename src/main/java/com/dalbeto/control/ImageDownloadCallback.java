package com.dalbeto.control;

import com.dalbeto.callback.DownloadListener;
import com.dalbeto.download.ImageDownloader;

class ImageDownloadCallback implements DownloadListener {
	final HtmlImageGetter getter;

	ImageDownloadCallback(HtmlImageGetter getter) {
		this.getter = getter;
	}

	@Override
	public void onStatusChanged(int status) {
		// Only STATUS_DONE (1) refreshes, by re-applying the stored HTML, which now finds the cached
		// file.
		if (status != ImageDownloader.STATUS_DONE) {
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
