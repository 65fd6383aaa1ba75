/*
 * Drives the Java side the way the game would, all from one test method. Building the activity
 * runs onCreate first, so context, config and SDK exist before initialize, login and the product
 * query are called. The main looper is idled after each batch because some of these calls post
 * their work instead of running it at once. It then reads config values and the device id, and
 * opens a two-button notice that names the Unity callback to answer.
 */
package com.JalreVex;

import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;

import com.JalreVex.Android.AlertDialog;
import com.JalreVex.Android.Device;
import com.JalreVex.Android.KodConfig;
import com.JalreVex.Platform.CY.CYActivity;
import com.JalreVex.Platform.CY.CYSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The Unity game's part, played under Robolectric: it starts the launcher activity, then calls the
 * Java side as the game's scripts do. The UnityPlayer stand-in prints what Unity receives
 * ("Unity <- ..."). Run: mvn -q test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample
{
    @Test
    public void play()
    {
        // setup() runs create, start and resume, so CYSDK.initInOnCreate has run before initialize
        // is called below.
        Robolectric.buildActivity(CYActivity.class).setup();
        CYSDK.initialize();
        CYSDK.login(false);
        CYSDK.QueryProductList();
        // Runs what login and the product query posted to the main thread; without it their
        // answers never appear.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Game reads KodConfig: publisher " + KodConfig.getPublisher() + ", server " + KodConfig.getServerIP() + ":"
                + KodConfig.getServerPort() + ", revision " + KodConfig.getRevision() + ", channel " + KodConfig.getChannelId());
        System.out.println("Game reads Device.getGuid: " + Device.getGuid());

        AlertDialog.show("OnNoticeClosed", "Notice", "Welcome back", "OK", "Cancel");
        // The latest alert dialog is the notice just shown; the click and the idle after it let
        // the chosen button reach OnNoticeClosed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
