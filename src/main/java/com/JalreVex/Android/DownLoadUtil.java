/*
 * Reads a list of asset names from a local file, queues them, and starts up to five LoadFile
 * threads with the server URL and local path. getNextFileInfo hands out queued entries under the
 * class lock, first from the plain queue and then from the timeout map. finishFileMap and
 * failedFileMap hold names flagged false until mapToStringArr reports each of them once through
 * GetFinishKodName or GetFailedKodName.
 */
package com.JalreVex.Android;

import android.util.Log;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ConcurrentHashMap;

public class DownLoadUtil
{
	private static final int MAXDOWNLOADGAMEASSETTHREADCOUNT = 5;
	static List<FileInfo> waitDownLoadQueue;
	/**
	 * Keyed by name; getNextFileInfo takes entries from here only once waitDownLoadQueue is empty.
	 */
	static Map<String, FileInfo> socketTimeoutDownLoadQueue;
	/**
	 * A false value means mapToStringArr has not yet returned that name.
	 */
	static Map<String,Boolean> finishFileMap = new ConcurrentHashMap<String,Boolean>();
	static Map<String,Boolean> failedFileMap = new ConcurrentHashMap<String,Boolean>();

	public static String readLocalFile(String rootPath, String gameName) {
		BufferedReader br = null;
		InputStream fs = null;
		InputStreamReader reader = null;
		StringBuffer response = null;
		try {
			fs = new FileInputStream(rootPath + "/" + gameName);
			reader = new InputStreamReader(fs);
			br = new BufferedReader(reader);
			response = new StringBuffer();
			String line = null ;
			// Lines are joined with '#'; for example, lines a.kod&1 and b.kod&0 give
			// a.kod&1#b.kod&0#, which DownLoadGameAsset splits again.
			while((line = br.readLine())!=null){
				response.append(line);
				response.append("#");
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("CYSDK", "readLocalFile: " + e.toString());
		} finally{
			try {
				if(br != null)
					br.close();
				if(reader != null)
					reader.close();
				if(fs != null)
					fs.close();
			} catch (IOException e) {
				e.printStackTrace();
				Log.e("CYSDK", "readLocalFile close filestream: " + e.toString());
			}
		}

		// A file that could not be opened yields an empty string rather than null.
		String str = response == null ? "" : response.toString().trim();
		Log.e("CYSDK", "readLocalFile str: " + str);
		return str;
	}

	public static FileInfo getNextFileInfo(){

		// The class lock serializes callers, and waitDownLoadQueue, a plain ArrayList, relies on
		// it.
		synchronized(DownLoadUtil.class){
			FileInfo fileInfo = null;
			if(waitDownLoadQueue.size() > 0){
				fileInfo = waitDownLoadQueue.get(0);
				waitDownLoadQueue.remove(0);
			}else if(!socketTimeoutDownLoadQueue.isEmpty()){
				Iterator<Entry<String,FileInfo>> it = socketTimeoutDownLoadQueue.entrySet().iterator();
				if(it.hasNext()){
					Map.Entry<String,FileInfo> entry=it.next();
					fileInfo = entry.getValue();
					socketTimeoutDownLoadQueue.remove(entry.getKey());
				}
			}
			return fileInfo;
		}
	}

	public static void DownLoadGameAsset(String serverURL, String localPath, String fileName){
		String str = readLocalFile(localPath, fileName);
		// split drops trailing empty strings, so the final '#' adds no entry; an empty file gives
		// one empty entry, which fails the check below.
		String[] fileNames = str.split("#");
		if(fileNames.length > 0){
			String[] fileNameStr;
			// Each call replaces both shared queues.
			waitDownLoadQueue = new ArrayList<FileInfo>();
			socketTimeoutDownLoadQueue = new ConcurrentHashMap<String,FileInfo>();
			for(int i = 0; i < fileNames.length; i++){
				fileNameStr = fileNames[i].split("&");
				// One entry without '&' ends the method: the entries read so far stay queued and
				// no thread is started.
				if(fileNameStr.length < 2){
					Log.e("CYSDK", "get one kod file name failed.");
					return;
				}

				Log.e("CYSDK", "fileNames: " + fileNameStr[0] +  " isStreams: " + fileNameStr[1]);
				// Flag 1 marks a stream file; any other value gives false.
				FileInfo info = new FileInfo(fileNameStr[0], fileNameStr[1].equals("1"));
				waitDownLoadQueue.add(info);
			}
			Log.e("CYSDK", "waitDownLoadQueue size: " + waitDownLoadQueue.size());

			//创建若干线程，同时从服务器下载资源
			// At most five threads and never more than entries: three entries start threads 0 to
			// 2.
			for(int i = 0; i < MAXDOWNLOADGAMEASSETTHREADCOUNT; i++){
				if(i >= fileNames.length){
					break;
				}

				LoadFile lf = new LoadFile(serverURL, localPath, i);
				lf.start();
				Log.e("CYSDK", "thread " + i + " created.");
			}
		}else{
			Log.e("CYSDK", "get kod file name failed.");
		}
	}

	public static String[] GetFinishKodName(){
		return mapToStringArr(finishFileMap, "finishFileMap");
	}

	public static String[] GetFailedKodName(){
		return mapToStringArr(failedFileMap, "failedFileMap");
	}

	public static String[] mapToStringArr(Map<String, Boolean> map, String mapName) {
		//将map中尚未取出的键转化为字符串数组
		String[] fileListStr = new String[0];
		if(map.size() > 0){
			List<String> fileList = new ArrayList<String>();
			for (Entry<String,Boolean> entry :map.entrySet()){
				// entry.setValue writes through to the ConcurrentHashMap, so each name is returned
				// only once; for example, {a=false, b=true} gives [a] and then leaves a=true.
				if(!entry.getValue()){
					//将flag设置为true，表示已经传输
					entry.setValue(true);
					fileList.add(entry.getKey());
				}
			}

			int c = fileList.size();
			fileListStr = new String[c];
			for (int i = 0;i < c;i++) {
				fileListStr[i] = fileList.get(i);
				Log.e("CYSDK", mapName + " " + i+ " is: " + fileListStr[i]);
			}
		}
		return fileListStr;
	}

}
