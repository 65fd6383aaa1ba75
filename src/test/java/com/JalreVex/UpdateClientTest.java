/*
 * Robolectric tests of UpdateClient and its UpdateClientActivity. They resume a partial download
 * with an HTTP Range request into temp.apk, offer the install, and offer another try when the
 * install is cancelled. They also check cancelling on a mobile network and the folder where APK
 * files live. open fakes the active network type, calls UpdateClient.update and builds the
 * activity from the intent that call started. resume seeds a partly written temp.apk and the saved
 * progress before opening.
 */
package com.JalreVex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.JalreVex.Android.UpdateClient;
import com.JalreVex.Android.UpdateClientActivity;
import com.JalreVex.Platform.CY.CYActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class UpdateClientTest
{
    /**
     * The prompt template "Update %s by %s: %s" is filled with the size in whole megabytes,
     * rounded down, and names picked by network type from the two #-separated lists. For example,
     * 1,500,000 bytes over wifi shows "Update 1M by wifi: free", and 10 bytes over mobile shows
     * "Update 0M by mobile: paid".
     */
    private static UpdateClientActivity open(CYActivity game, int network, String url)
    {
        ConnectivityManager connectivity = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, network, 0,
                true, NetworkInfo.State.CONNECTED));
        UpdateClient.update(url, false, "no storage", "", "Update %s by %s: %s", "failed", "updating", "retry", "update",
                "cancel", "install", "Install now?", "Update again?", "again", "later", "", "none#wifi#mobile", "-#free#paid");
        Intent intent = shadowOf(game).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(UpdateClientActivity.class, intent).setup().get();
    }

    /** Starts the update over a temp.apk whose first 1000 bytes are already downloaded, and installs it. */
    private static UpdateClientActivity resume(CYActivity game, FileServer server) throws Exception
    {
        // 1,500,000 random bytes from a fixed seed give the same APK on every run.
        byte[] apk = new byte[1500000];
        new Random(1).nextBytes(apk);
        server.files.put("new.apk", apk);
        File temp = new File(UpdateClient.getApkFileDirPath(), "temp.apk");
        // temp.apk holds the real first 1000 bytes and zeros after them, so the final comparison
        // passes only if the rest was downloaded into place.
        byte[] partial = apk.clone();
        Arrays.fill(partial, 1000, apk.length, (byte) 0);
        Files.write(temp.toPath(), partial);
        // These preferences record that the download of this URL stopped at byte 1000, which leads
        // the client to ask only for the remaining bytes.
        game.getSharedPreferences("UpdateClient.Log", 0).edit().putString("ApkUrl", server.url("new.apk")).putInt("Start", 1000).commit();

        UpdateClientActivity activity = open(game, ConnectivityManager.TYPE_WIFI, server.url("new.apk"));
        Host.press("Update 1M by wifi: free", DialogInterface.BUTTON_POSITIVE);
        Host.press("Install now?", DialogInterface.BUTTON_POSITIVE);
        // The range runs from the saved start to the last byte, length minus one: 1000-1499999.
        assertTrue(server.requests.toString(), server.requests.contains("new.apk bytes=1000-1499999"));
        assertArrayEquals(apk, Files.readAllBytes(temp.toPath()));
        return activity;
    }

    @Test
    public void updateResumesWithRangeIntoTempApkAndOffersTheInstall() throws Exception
    {
        CYActivity game = Host.start();
        try (FileServer server = new FileServer())
        {
            UpdateClientActivity activity = resume(game, server);
            File temp = new File(UpdateClient.getApkFileDirPath(), "temp.apk");

            Intent install = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertEquals("file://" + temp, install.getDataString());
            // Cancelling the installer's result brings the update-again dialog. Its negative
            // button carries the "again" text, and its positive button cancels the update and
            // tells the game.
            shadowOf(activity).receiveResult(install, Activity.RESULT_CANCELED, null);
            assertEquals("again", Host.awaitDialog("Update again?").getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
            Host.press("Update again?", DialogInterface.BUTTON_POSITIVE);
            assertEquals("[UpdateClientCancelReq()]", Host.unity().toString());
        }
    }

    @Test
    public void aServerThatIgnoresTheRangeGivesTheWholeApk() throws Exception
    {
        CYActivity game = Host.start();
        try (FileServer server = new FileServer())
        {
            // The server sends the whole file instead of the range, yet the file still ends equal
            // to the APK, so the full body is not appended after byte 1000.
            server.ignoreRange = true;
            resume(game, server);
        }
    }

    @Test
    public void onMobileTheUpdateCanBeCancelled() throws Exception
    {
        CYActivity game = Host.start();
        try (FileServer server = new FileServer())
        {
            server.files.put("new.apk", new byte[10]);
            UpdateClientActivity activity = open(game, ConnectivityManager.TYPE_MOBILE, server.url("new.apk"));
            // The negative button on the mobile-network prompt finishes the activity and sends
            // UpdateClientCancelReq to the game.
            Host.press("Update 0M by mobile: paid", DialogInterface.BUTTON_NEGATIVE);
            assertTrue(activity.isFinishing());
            assertEquals("[UpdateClientCancelReq()]", Host.unity().toString());
        }
    }

    @Test
    public void apkFilesAreCreatedInTheApkFolderAndDeletedAfterTheUpdate() throws Exception
    {
        CYActivity game = Host.start();
        // Without mounted external storage, APK files go to the app's internal files directory.
        assertEquals(game.getFilesDir().getPath(), UpdateClient.getApkFileDirPath());
        UpdateClient.createApkFile("old.apk");
        File kept = new File(game.getFilesDir(), "kept.txt");
        kept.createNewFile();
        assertTrue(new File(game.getFilesDir(), "old.apk").exists());
        // old.apk is removed while kept.txt, which is not an APK, stays.
        UpdateClient.deleteApkFileAfterUpdate();
        assertFalse(new File(game.getFilesDir(), "old.apk").exists());
        assertTrue(kept.exists());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Once external storage is mounted, the folder moves to a fixed subfolder of it.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "JalreVex/com.JalreVex.game").getPath(), UpdateClient.getApkFileDirPath());
    }
}
