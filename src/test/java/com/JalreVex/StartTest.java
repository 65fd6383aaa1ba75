/*
 * Robolectric tests of the start-up helpers once the host activity runs. They cover the shared
 * context and Unity activity, KodConfig values and the splash asset, the main bundle version, the
 * desktop shortcut and the intent UpdateClient starts. getChannelId reads the SDK channel, which
 * the PlatformGame stub takes from the cysdk.channelId system property. clearChannel removes that
 * property after each test so tests do not depend on one another.
 */
package com.JalreVex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.JalreVex.Android.ApplicationContext;
import com.JalreVex.Android.Bundle;
import com.JalreVex.Android.Device;
import com.JalreVex.Android.KodConfig;
import com.JalreVex.Android.UpdateClient;
import com.JalreVex.Android.UpdateClientActivity;
import com.JalreVex.Platform.CY.CYActivity;
import com.JalreVex.Platform.CY.CYSDK;
import com.unity3d.player.UnityPlayer;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest
{
    @After
    public void clearChannel()
    {
        // System properties outlive a single test, so the channel set in
        // kodConfigReadsEveryTagAndTheSdkChannel is removed here to restore the default of 0.
        System.clearProperty("cysdk.channelId");
    }

    @Test
    public void startSetsContextLoadsConfigAndAnswersInit()
    {
        CYActivity activity = Host.start();
        assertSame(activity, ApplicationContext.getContext());
        assertSame(activity, UnityPlayer.currentActivity);
        assertEquals("127.0.0.1", KodConfig.getServerIP());
        // CYSDK.initialize reaches the channel stub, whose initInActivity delivers state code 400;
        // the game then receives exactly one CyInitializeResponse.
        CYSDK.initialize();
        assertEquals("[CyInitializeResponse()]", Host.unity().toString());
        // The channel log passed as the message shows every recorded call if the first one is not
        // initInActivity.
        assertTrue(Host.channel().toString(), Host.channel().get(0).startsWith("initInActivity"));
    }

    @Test
    public void mainBundleVersionIsTheManifestsOrEmptyWithoutContext()
    {
        Host.start();
        assertEquals("1.0", Bundle.getMainBundleVersion());
        // With a null context the version falls back to the empty string instead of failing.
        ApplicationContext.initialize(null);
        assertEquals("", Bundle.getMainBundleVersion());
    }

    @Test
    public void kodConfigReadsEveryTagAndTheSdkChannel() throws Exception
    {
        Host.start();
        assertEquals(2, KodConfig.getPublisher());
        assertEquals(8000, KodConfig.getServerPort());
        assertEquals(1, KodConfig.getRevision());
        assertEquals(0, KodConfig.getSubChannelId());
        assertTrue(KodConfig.hasAdditionalSplashScreen());
        assertEquals("LOCALTESTKEY", KodConfig.getStringValue("TalkingDataGameAnalytics_AppKey"));
        // A missing key reads as an empty string, or as 0 through getIntValue, and a string that
        // is not a boolean reads as false.
        assertEquals("", KodConfig.getStringValue("Missing"));
        assertFalse(KodConfig.getBoolValue("TalkingDataGameAnalytics_AppKey"));
        assertEquals(0, KodConfig.getIntValue("Missing"));
        // Without the property the stub reports channel "0". Setting it to 3061 changes the result
        // at once, so the value is read on each call.
        assertEquals(0, KodConfig.getChannelId());
        System.setProperty("cysdk.channelId", "3061");
        assertEquals(3061, KodConfig.getChannelId());

        byte[] splash;
        // The additional splash path must name a file holding exactly the bytes of the splash.png
        // asset.
        try (InputStream in = ApplicationContext.getContext().getAssets().open("splash.png"))
        {
            splash = in.readAllBytes();
        }
        assertArrayEquals(splash, Files.readAllBytes(Paths.get(KodConfig.getAdditionalSplashPath())));
    }

    @Test
    public void deskShortCutIsBroadcastOnceWithLabelAndIcon()
    {
        CYActivity activity = Host.start();
        // It is called twice, yet only one install-shortcut broadcast may be sent.
        Device.createDeskShortCut();
        Device.createDeskShortCut();
        List<Intent> sent = shadowOf(activity.getApplication()).getBroadcastIntents().stream()
                .filter(i -> "com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction())).collect(Collectors.toList());
        assertEquals(1, sent.size());
        assertEquals("JalreVex", sent.get(0).getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Intent.ShortcutIconResource icon = sent.get(0).getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
        assertTrue(icon.resourceName, icon.resourceName.endsWith("drawable/app_icon"));
    }

    @Test
    public void updateClientOpensItsActivityWithTheExtras()
    {
        CYActivity activity = Host.start();
        // Of the eighteen arguments, the test checks that the URL, the update message, the force
        // flag and the #-separated connection-type list reach the started intent's extras.
        UpdateClient.update("http://127.0.0.1/a.apk", true, "noStorage", "unused", "update %s", "error", "updating", "retry",
                "update", "cancel", "install", "installMsg", "reUpdate", "reOk", "reCancel", "9M", "a#b#c", "x#y#z");
        // UpdateClient starts its activity for a result, not with a plain startActivity.
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(UpdateClientActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://127.0.0.1/a.apk", intent.getStringExtra(UpdateClient.KeyApkUrl));
        assertEquals("update %s", intent.getStringExtra(UpdateClient.KeyUpdateMsg));
        assertTrue(intent.getBooleanExtra(UpdateClient.KeyForceUpdate, false));
        assertEquals("a#b#c", intent.getStringExtra(UpdateClient.KeyconnnectType));
    }
}
