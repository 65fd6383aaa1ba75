package com.JalreVex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.JalreVex.Android.ApplicationContext;
import com.JalreVex.Android.KodConfig;
import com.JalreVex.Platform.CY.CYActivity;
import com.JalreVex.Platform.CY.CYSDK;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest
{
    @Test
    public void startSetsContextLoadsConfigAndAnswersInit()
    {
        CYActivity activity = Host.start();
        assertSame(activity, ApplicationContext.getContext());
        assertSame(activity, UnityPlayer.currentActivity);
        assertEquals("127.0.0.1", KodConfig.getServerIP());
        CYSDK.initialize();
        assertEquals("[CyInitializeResponse()]", Host.unity().toString());
        assertTrue(Host.channel().toString(), Host.channel().get(0).startsWith("initInActivity"));
    }
}
