/*
 * Holds game settings read once from the KodConfig.xml asset into a single static instance, and
 * offers static helpers for the clipboard and the splash image. loadConfig builds the instance and
 * fills it through loadFromXML. Until loadConfig has run, every getter returns 0, false or an
 * empty string. Tags with known names fill typed fields. Any other tag lands as text in a map,
 * which getBoolValue, getIntValue and getStringValue parse on each call.
 */
package com.JalreVex.Android;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.util.Xml;

import com.ixraro.mgp.sdk.mbi.game.platform.PlatformGame;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

public class KodConfig
{
	/**
	 * Publisher code from 0 to 5, set from the Publisher tag's text; it stays 0 when the text
	 * matches none of the six recognized names.
	 */
	private int 		publisher;
	private int 		revision;
	private int 		channelId;
	private int 		subChannelId;
	private boolean 	hasAdditionalSplashScreen = false;
	private String		serverIP;
	private int 		serverPort;
	/**
	 * Text of every unrecognized tag, keyed by tag name and read through the typed getters below.
	 */
	private HashMap<String, String> otherSetting = new HashMap<String, String>();
	
	/**
	 * Set only by loadConfig and null before it, which is why each getter checks it first.
	 */
	private static KodConfig kodConfig;
	
	@SuppressLint("NewApi")
	static public void Pasteboard(String content)
	{
		// Older platforms only offer the text clipboard manager
		if(Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB)
		{
			android.content.ClipboardManager clipboard = (android.content.ClipboardManager)ApplicationContext.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData clipData = ClipData.newPlainText(null, content);
			clipboard.setPrimaryClip(clipData);
		}
		else
		{
			android.text.ClipboardManager clipboard = (android.text.ClipboardManager) ApplicationContext.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setText(content);
		}
	}
	
	static public String getAdditionalSplashPath()
	{
		InputStream is = null;
		OutputStream os = null;
		try
		{
			is = ApplicationContext.getContext().getAssets().open("splash.png");
			// MODE_PRIVATE replaces any earlier copy, so each call rewrites the file in full from
			// the asset.
			os = ApplicationContext.getContext().openFileOutput("splash.png", Context.MODE_PRIVATE);
			byte[] buffer  = new byte[1024];
			int len = -1;
			int total=0;
			while((len=is.read(buffer))!=-1)
		   	{
				total += len;
				os.write(buffer, 0, len);
		   	}
			Log.d("test", ""+total);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if(is!=null)
			{
				try
				{
					is.close();
				}
				catch(IOException e)
				{
					e.printStackTrace();
				}
			}
			if(os!=null)
			{
				try
				{
					os.close();
				}
				catch(IOException e)
				{
					e.printStackTrace();
				}
			}  
		}
		// The path is returned even when the copy failed, because errors are only printed; the
		// file may then be missing or partial.
		return ApplicationContext.getContext().getFileStreamPath("splash.png").getAbsolutePath();
	}
	
	public static boolean getBoolValue(String name)
	{
		if(kodConfig != null && kodConfig.otherSetting.containsKey(name))
		{
			// parseBoolean gives true only for "true" in any letter case; any other text gives
			// false.
			return Boolean.parseBoolean(kodConfig.otherSetting.get(name));
		}
		return false;
	}
	
	public static int getChannelId()
	{
		if(kodConfig != null)
		{
			// The value comes from the platform SDK's config, not from the ChannelId tag;
			// kodConfig only gates it, and non-numeric text throws NumberFormatException.
			return Integer.parseInt(PlatformGame.getConfigAble().getChannelId());
		}
		return 0;
	}
	
	public static int getIntValue(String name)
	{
		if(kodConfig != null && kodConfig.otherSetting.containsKey(name))
		{
			// Stored text that is not a decimal integer throws NumberFormatException to the
			// caller.
			return Integer.parseInt(kodConfig.otherSetting.get(name));
		}
		return 0;
	}
	
	public static int getPublisher()
	{
		if(kodConfig != null)
		{
			return kodConfig.publisher;
		}
		return 0;
	}
	
	public static int getRevision()
	{
		if(kodConfig != null)
		{
			return kodConfig.revision;
		}
		return 0;
	}
    
	public static String getServerIP()
	{
		if(kodConfig != null)
		{
			return kodConfig.serverIP;
		}
		return "";
	}
	
	public static int getServerPort()
	{
		if(kodConfig != null)
		{
			return kodConfig.serverPort;
		}
		return 0;
	}
	
	public static String getStringValue(String name)
	{
		if(kodConfig == null)return "";
		if(kodConfig.otherSetting.containsKey(name) == false)return "";
		return kodConfig.otherSetting.get(name);
	}
	
	public static int getSubChannelId()
	{
		if(kodConfig != null)
		{
			return kodConfig.subChannelId;
		}
		return 0;
	}
	
	public static boolean hasAdditionalSplashScreen()
	{
		if(kodConfig != null)
		{
			return kodConfig.hasAdditionalSplashScreen;
		}
		return false;
	}

	public static void loadConfig()
	{
		// A fresh instance is made first, so fields start at their defaults. If parsing throws, it
		// keeps whatever was read up to that point, and the error is only printed.
		kodConfig = new KodConfig();
		try
		{
			kodConfig.loadFromXML();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	private void loadFromXML() throws Exception
	{
		InputStream is = ApplicationContext.getContext().getAssets().open("KodConfig.xml");
		try
		{
			XmlPullParser parser = Xml.newPullParser();	
			parser.setInput(is, "UTF-8");
			int eleType = parser.getEventType();
			while(eleType != XmlPullParser.END_DOCUMENT)
			{
				String eleName = null;
				switch(eleType)
				{
					case XmlPullParser.START_TAG:
			        	eleName = parser.getName();
			        	if(eleName.equals("Publisher"))
			        	{
			        		// next() moves from the start tag to its text. An empty element yields
			        		// END_TAG instead, whose getText is null, and the equals call then
			        		// throws and ends the load.
			        		eleType = parser.next();
			        		String value = parser.getText();
			        		if(value.equals("Local"))
		        			{
			        			publisher = 0;
		        			}
			        		else if(value.equals("JalreVex"))
		        			{
			        			publisher = 1;
		        			}
			        		else if(value.equals("IxraRo"))
		        			{
			        			publisher = 2;
		        			}
			        		else if(value.equals("Cmge"))
		        			{
			        			publisher = 3;
		        			}
			        		else if(value.equals("Efun"))
		        			{
			        			publisher = 4;
		        			}
			        		else if(value.equals("Appota"))
		        			{
			        			publisher = 5;
		        			}
			        	}
			        	else if(eleName.equals("ServerIP"))
			        	{
			        		eleType = parser.next();
			        		String value = parser.getText();
			        		serverIP = value;
			        	}
			        	else if(eleName.equals("ServerPort"))
			        	{
			        		eleType = parser.next();
			        		String value = parser.getText();
			        		// For example, <ServerPort>8080</ServerPort> gives 8080, while
			        		// whitespace around the digits makes parseInt throw.
			        		serverPort = Integer.parseInt(value);
			        	}
			        	else if(eleName.equals("Revision"))
			        	{
			        		eleType = parser.next();
			        		String value = parser.getText();
			        		revision = Integer.parseInt(value);
			        	}
			        	else if(eleName.equals("ChannelId"))
			        	{
			        		eleType = parser.next();
			        		String value = parser.getText();
			        		channelId = Integer.parseInt(value);
			        	}
			        	else if(eleName.equals("SubChannelId"))
			        	{
			        		eleType = parser.next();
			        		String value = parser.getText();
			        		subChannelId = Integer.parseInt(value);
			        	}
			        	else if(eleName.equals("HasAdditionalSplashScreen"))
			        	{
			        		eleType = parser.next();
			        		String value = parser.getText();
			        		hasAdditionalSplashScreen = Boolean.parseBoolean(value);
			        	}
			        	else if(!otherSetting.containsKey(parser.getName()))
			        	{
			        		// Any other tag is kept as a generic setting; the first occurrence wins
		        			String key = parser.getName();
		        			eleType = parser.next();
			        		String value = parser.getText();
			        		otherSetting.put(key, value);
			        	}
			        	break;
				}
				// Advances past the text just read, or to the next event when no tag matched.
				eleType = parser.next();
			}
		}
		finally
		{
			// Closed even when parsing fails, so the asset stream is released before the exception
			// reaches loadConfig.
			is.close();
		}
	}
}
