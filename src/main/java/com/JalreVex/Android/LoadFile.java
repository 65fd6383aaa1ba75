/*
 * Downloads files on a worker thread, taking entries from a source in DownLoadUtil that several
 * threads may share. Each file is fetched with HTTP GET from remoteUrl plus its name and written
 * under localUrl, either copied raw or bzip2-decompressed. The outcome goes into one of
 * DownLoadUtil's maps: finished, timed out (kept with its FileInfo) or failed.
 */
package com.JalreVex.Android;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

import org.apache.commons.compress.compressors.bzip2.BZip2CompressorInputStream;

class LoadFile extends Thread
{
	/**
	 * Used only in log lines, to tell threads apart.
	 */
	int	threadNumber;
	private String	remoteUrl;
	private String	localUrl;
	
	public LoadFile(String remoteUrl, String localUrl, int threadNumber)
	{
		this.remoteUrl = remoteUrl;
		this.localUrl = localUrl;
		this.threadNumber = threadNumber;
	}
	
	@Override
	public void run()
	{
		// The loop ends when getNextFileInfo returns null, so each thread keeps taking files until
		// the shared supply is exhausted.
		for(FileInfo fileInfo = DownLoadUtil.getNextFileInfo(); fileInfo != null; fileInfo = DownLoadUtil.getNextFileInfo())
		{
			String fileName = fileInfo.getFileName();
			
			final boolean isStream = fileInfo.isStream();
			Log.e("CYSDK", "thread " + threadNumber + " download file: " + localUrl + "/" + fileName + " need decompressssion: " + (isStream == false));
			HttpURLConnection connection = null;
			InputStream fileInputStream = null;
			FileOutputStream fos = null;
			BZip2CompressorInputStream bzip2Input = null;
			try
			{
				URL downloadUrl = new URL(remoteUrl + fileName);
				connection = (HttpURLConnection)downloadUrl.openConnection();
				// Both limits are 5000 ms. A connect or read stalled longer raises
				// SocketTimeoutException, which is routed to the timeout queue below.
				connection.setConnectTimeout(5 * 1000);
				connection.setReadTimeout(5 * 1000);
				connection.setRequestMethod("GET");
				fileInputStream = connection.getInputStream();
				
				int size = 0;
				byte[] buffer = new byte[1024];
				File file = new File(localUrl + "/" + fileName);
				// For example, localUrl /data/d with name ../x resolves to /data/x, whose parents
				// never equal /data/d. The file is then refused and marked failed, and the check
				// runs before any output file is created.
				if(!isInsideFolder(new File(localUrl + "/"), file))
				{
					throw new IOException("File name leaves the download folder: " + fileName);
				}
				fos = new FileOutputStream(file);
				// Non-stream files are served bzip2-compressed
				if(isStream)
				{
					while((size = fileInputStream.read(buffer, 0, 1024)) != -1)
					{
						fos.write(buffer, 0, size);
					}
				}
				else
				{
					bzip2Input = new BZip2CompressorInputStream(fileInputStream);
					while((size = bzip2Input.read(buffer, 0, 1024)) != -1)
					{
						fos.write(buffer, 0, size);
					}
				}
				Log.e("CYSDK", "thread " + threadNumber + " save to " + localUrl + "/" + fileName + " need decompressssion: " + (isStream == false) + " done!");
				// Recorded only after the whole body has been written.
				DownLoadUtil.finishFileMap.put(fileName, false);
			}
			catch(Exception e)
			{
				Log.e("CYSDK", "IOException: " + e.toString());
				// Only timeouts keep the FileInfo; every other error, including a refused name,
				// goes to failedFileMap.
				if(e instanceof SocketTimeoutException)
				{
					Log.e("CYSDK", "thread " + threadNumber + " download " + fileName + " SocketTimeout!");
					DownLoadUtil.socketTimeoutDownLoadQueue.put(fileName, fileInfo);
				}
				else
				{
					Log.e("CYSDK", "thread " + threadNumber + " download " + fileName + " failed!");
					DownLoadUtil.failedFileMap.put(fileName, false);
				}
			} 
			finally 
			{
				try
				{
					// A close failure here skips the remaining closes in this block, because they
					// share one try.
					if(fos != null)
					{
						fos.close();
					}
					if(bzip2Input != null)
					{
						bzip2Input.close();
					}
					if(fileInputStream != null)
					{
						fileInputStream.close();
					}
					if(connection != null)
					{
						connection.disconnect();
					}
				} 
				catch (IOException e) 
				{
					e.printStackTrace();
					Log.e("CYSDK", "finally: " + e.toString());
				}
			}
		}
		Log.e("CYSDK", "thread " + threadNumber + " all file down load finish.");
	}
	
	private static boolean isInsideFolder(File folder, File target) throws IOException
	{
		File base = folder.getCanonicalFile();
		// Walks up from the target's canonical parent, so a target at any depth below folder
		// passes, while folder itself as target does not.
		for(File parent = target.getCanonicalFile().getParentFile(); parent != null; parent = parent.getParentFile())
		{
			if(parent.equals(base))
			{
				return true;
			}
		}
		return false;
	}
}
