package com.pririvan.interfaces;

/**
 * Callback for file download progress, completion and failure.
 */
public interface FileDownloadListner {
	
	/**
	 * 
	 * @param percent 下载进度
	 */
	public void onProgress(int percent,int downSize);
	
	/**
	 * 
	 * @param measage 完成提示信息
	 */
	public void onSuccess(String measage);
	
	/**
	 * 
	 * @param measage 如果fail，显示的信息
	 */
	public void onError(String measage,int status);

}
