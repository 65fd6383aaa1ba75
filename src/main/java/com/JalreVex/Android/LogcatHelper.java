/*
 * Records this process's logcat output into a file and keeps the previous run's file as a backup.
 * startRecordLog uses external storage when it is mounted, else the activity's files directory. It
 * copies an existing Game.Log to GamePre.Log, creates a fresh log and starts a LogThread on it.
 * LogThread runs logcat through a shell grep on the process id and appends each matching line with
 * a timestamp until stopRecordLog clears its flag. One shared instance comes from getInstance.
 */
package com.JalreVex.Android;

import android.app.Activity;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogcatHelper
{
	/**
	 * Created on the first getInstance call.
	 */
	private static LogcatHelper instance = null;
	private LogThread logThread;
	private String filePath = "Game.Log";
	private String backFilePath = "GamePre.Log";
	/**
	 * Absolute path of the current log file; startRecordLog sets it and LogThread reads it.
	 */
	private String logPath;

	private LogcatHelper()
	{
	}

	public static LogcatHelper getInstance()
	{
		if (instance == null)
		{
			instance = new LogcatHelper();
		}
		return instance;
	}

	/**
	 * Copies line by line, ending each with the platform line separator. GamePre.Log is
	 * overwritten, and any error is only printed.
	 */
	private void savePreLogFile(String path)
	{
		BufferedReader reader = null;
		BufferedWriter writer = null;
		try
		{
			reader = new BufferedReader(new FileReader(new File(path, filePath)));
			writer = new BufferedWriter(new FileWriter(new File(path, backFilePath)));
			String line = null;
			while ((line = reader.readLine()) != null)
			{
				writer.write(line);
				writer.newLine();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (reader != null)
			{
				try
				{
					reader.close();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			if (writer != null)
			{
				try
				{
					writer.flush();
					writer.close();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}      
	}
	
	public void startRecordLog(Activity activity)
	{
		String storagePath = null;
		String state = Environment.getExternalStorageState();
		if(state.equals(Environment.MEDIA_MOUNTED))
		{
			storagePath = Environment.getExternalStorageDirectory().getAbsolutePath();
		}
		else
		{
			storagePath = activity.getFilesDir().getAbsolutePath();
		}
		// Example: with storage root /sdcard and package a.b, the log becomes
		// /sdcard/JalreVex/a.b/Game.Log.
		storagePath = storagePath.concat("/JalreVex/" + activity.getPackageName());
		File file = new File(storagePath);
		if(!file.exists())
		{
			file.mkdirs();
		}
		file = new File(storagePath, filePath);
		// Keep the previous run's log before starting a new one
		if(file.exists())
		{
			// The copy must come before the delete, or the previous run's log is lost.
			savePreLogFile(storagePath);
			file.delete();
		}
		try
		{
			Log.e("Logcathelper", file.getAbsolutePath());
			file.createNewFile();
			// LogThread opens logPath, so it must hold the absolute path before the thread
			// starts; filePath stays the name, for the next start.
			logPath = file.getAbsolutePath();
			if (logThread == null)
			{
				logThread = new LogThread(android.os.Process.myPid());
			}
			new Thread(logThread).start();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	public void stopRecordLog()
	{
		if (logThread != null)
		{
			// The thread notices the flag only after its next readLine returns, so it may keep
			// blocking until logcat emits another line.
			logThread.stopLogs();
			logThread = null;
		}
	}

	private class LogThread implements Runnable
	{
		private int mPID;
		private boolean isRunning = true;

		public LogThread(int pid)
		{
			mPID = pid;
		}
		
		/**
		 * Built per line, in the format year-month-day followed by 24-hour time to the second.
		 */
		public String getDataFormatStr()
		{
			SimpleDateFormat sdf = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss", Locale.CHINA);
			return sdf.format(new Date(System.currentTimeMillis()));
		}

		@Override
		public void run()
		{
			Process process = null;
			BufferedReader reader = null;
			FileOutputStream fos = null;
			try
			{
				// Append mode, though startRecordLog has just created the file empty.
				fos = new FileOutputStream(new File(logPath), true);
				// grep keeps lines that contain the pid in parentheses, for example "(1234)" for
				// pid 1234.
				process = Runtime.getRuntime().exec(new String[] { "sh", "-c", "logcat | grep \"(" + mPID + ")\"" });
				reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
				String line = null;
				while (isRunning && (line = reader.readLine()) != null) 
				{
					if (!isRunning)
					{
						break;
					}
					if (line.length() == 0)
					{
						continue;
					}
					// Only keep lines from this process
					if(fos != null && line.contains(String.valueOf(mPID))) 
					{ 
						fos.write((getDataFormatStr() + "  " + line + "\n").getBytes());  
					}  
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			finally
			{
				if(process != null)
				{
					// Destroying the process ends the logcat pipeline once the loop stops.
					process.destroy();
				}
				if(reader != null)
				{
					try
					{
						reader.close();
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
				}
				if(fos != null)
				{
					try
					{
						fos.close();
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
				}
			}
		}
		public void stopLogs()
		{
			isRunning = false;
		}
	}
}
