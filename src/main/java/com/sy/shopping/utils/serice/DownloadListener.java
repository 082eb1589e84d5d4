/*
 * Callback through which FileDownloader reports progress as a fraction and signals a failed
 * download.
 */
package com.sy.shopping.utils.serice;

/**
 * 下载进度监听
 */
public interface DownloadListener {
	/**
	 * 下载进度百分比
	 * 
	 * @param fractionDownloaded
	 */
	void onDownloadProgress(float fractionDownloaded);
	
	void onDownloadFailure();
}
