/*
 * Hosts the game as the Unity player activity and passes each life cycle event, with its
 * arguments, on to CYSDK. onCreate is the only place where setup happens, so anything that needs
 * the stored context or the loaded config runs after it.
 */
package com.JalreVex.Platform.CY;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.JalreVex.Android.ApplicationContext;
import com.JalreVex.Android.KodConfig;
import com.unity3d.player.UnityPlayerActivity;

/**
 * The launcher activity: sets up the context, the config and the SDK, then forwards each life cycle
 * callback that CYSDK has a forward for. onDestroy is left out: CYSDK.onDestroy is the exit path
 * that Quit drives.
 */
public class CYActivity extends UnityPlayerActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The base class is created first; context, config and SDK are then set up in this fixed
		// order.
		super.onCreate(savedInstanceState);
		ApplicationContext.initialize(this);
		KodConfig.loadConfig();
		CYSDK.initInOnCreate(this);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		// Each forward runs after the matching super call, so CYSDK sees the activity in the state
		// the base class has just set.
		CYSDK.onStart(this);
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
		CYSDK.onRestart(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		CYSDK.onResume(this);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		CYSDK.onPause(this);
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		CYSDK.onStop(this);
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		CYSDK.onNewIntent(this, intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// The request code, result code and data go through unchanged.
		CYSDK.onActivityResult(this, requestCode, resultCode, data);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		CYSDK.onConfigurationChanged(this, newConfig);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		CYSDK.onSaveInstanceState(this, outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
		CYSDK.onRestoreInstanceState(this, savedInstanceState);
	}
}
