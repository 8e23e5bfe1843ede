package com.dalbeto.control;

import android.graphics.drawable.Drawable;
import android.text.Html;

import com.dalbeto.algorithm.JKFile;
import com.dalbeto.config.JKSystem;
import com.dalbeto.download.ImageDownloader;

/**
 * 
 * <pre>
 * html解析图片加载类 - 若没有缓存则下载
 * </pre>
 */
class HtmlImageGetter implements Html.ImageGetter {
	final JKTextView owner;

	HtmlImageGetter(JKTextView owner) {
		this.owner = owner;
	}

	@Override
	public Drawable getDrawable(String source) {
		// Only sources starting with "http" are handled; all others get no drawable.
		if (source.startsWith("http")) {
			// The cache file is named after a hash of the whole source plus its last path segment,
			// so sources with the same last segment but different paths map to different files.
			String cachePath = (new StringBuilder()).append(JKFile.GetPublicCachePath()).append("/JKCache/JKTextView/cache").append("/").append(Integer.toHexString(source.hashCode())).append("_").append(source.substring(source.lastIndexOf("/") + 1)).toString();
			// 判断是否存在缓存文件，存在则直接显示，不存在则下载，下载完成后刷新
			if (JKFile.IsExists(cachePath)) {
				// 存在文件则直接从文件路径加载图片
				Drawable drawable = Drawable.createFromPath(cachePath);
				if (drawable != null) {
					// Pixel size is intrinsic size times density.
					int width = (int) ((float) drawable.getIntrinsicWidth() * JKSystem.GetDensity());
					int height = (int) ((float) drawable.getIntrinsicHeight() * JKSystem.GetDensity());
					float scale = 1.0F;// 文本自适应宽度

					int maxWidth = owner.getMeasuredWidth();
					// 若图片大于控件宽度则缩小图片显示--当maxWidth == 0时表示view宽度未测量无法做比较
					if (width > maxWidth && maxWidth != 0) {
						// For example, width 800 and maxWidth 400 give scale 0.5, so 400 wide and
						// half the height.
						scale = (float) maxWidth / (float) width;
						width = (int) ((float) width * scale);
						height = (int) ((float) height * scale);
					}
					drawable.setBounds(0, 0, width, height);
				}
				return drawable;
			} else {
				// 不存在文件，则下载网络文件
				ImageDownloader downloader = new ImageDownloader();
				downloader.setUrl(source);
				// Returns null for now; the image shows once the callback re-applies the HTML.
				downloader.download(new ImageDownloadCallback(this), cachePath, false);
			}
		}
		return null;
	}
}
