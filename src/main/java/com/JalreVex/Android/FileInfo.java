/*
 * Read-only pair of a queued asset's file name and its stream flag, built by DownLoadGameAsset.
 */
package com.JalreVex.Android;

class FileInfo {

	private String fileName;
	private boolean isStream;

	public FileInfo(String fileName, boolean isStream){
		this.fileName = fileName;
		this.isStream = isStream;
	}

	public String getFileName(){
		return fileName;
	}

	public boolean isStream(){
		return isStream;
	}
}
