/*
 * Robolectric tests of SelfUpdater.update, which pauses the game, asks before downloading an APK,
 * saves it to external storage and starts the package installer. Each test starts the host
 * activity and sets the external storage state where the download needs it. It serves files from a
 * local FileServer and answers each dialog found by one of the strings handed to update. The
 * recorded Unity messages then show whether the game was paused and later resumed.
 */
package com.JalreVex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.JalreVex.Android.SelfUpdater;
import com.JalreVex.Platform.CY.CYActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SelfUpdaterTest
{
    /**
     * Gives the seven dialog texts short, distinct words so a test can pick out each dialog by its
     * text; only the URL and whether the user may cancel change between tests.
     */
    private static void update(String url, boolean cancelable)
    {
        SelfUpdater.update(url, cancelable, "no storage", "new version", "failed", "updating", "retry", "update", "cancel");
    }

    @Test
    public void updateDownloadsTheApkAndStartsItsInstall() throws Exception
    {
        CYActivity activity = Host.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // 5000 bytes all set to 7 give content whose saved copy can be compared byte for byte.
        byte[] apk = new byte[5000];
        Arrays.fill(apk, (byte) 7);
        try (FileServer server = new FileServer())
        {
            server.files.put("game.apk", apk);
            update(server.url("game.apk"), true);
            // Before any answer the game has only been paused; the download waits for the positive
            // button of the new-version dialog.
            assertEquals("[PauseGameRequest()]", Host.unity().toString());
            Host.press("new version", DialogInterface.BUTTON_POSITIVE);
            // The game is resumed only after the file is written and the install started, so
            // waiting for the resume makes the checks below see the finished download.
            Host.idleUntil("ResumeGameRequest");
        }
        // The APK is saved at the external storage root under the fixed name
        // com.JalreVex.game.apk.
        File saved = new File(Environment.getExternalStorageDirectory(), "com.JalreVex.game.apk");
        assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("file://" + saved, install.getDataString());
        assertEquals("[PauseGameRequest(), ResumeGameRequest()]", Host.unity().toString());
    }

    @Test
    public void failedDownloadOffersRetryAndCancelResumesTheGame() throws Exception
    {
        Host.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        try (FileServer server = new FileServer())
        {
            // missing.apk is never put on the server, so every download of it fails.
            update(server.url("missing.apk"), true);
            Host.press("new version", DialogInterface.BUTTON_POSITIVE);
            Host.press("failed", DialogInterface.BUTTON_POSITIVE);
            Host.awaitDialog("failed");
            // Two requests were made: the first download, and the retry pressed on the failure
            // dialog, which failed again and brought the same dialog back.
            assertEquals(2, server.requests.size());
            // Cancelling the failure dialog ends the flow and resumes the game.
            Host.press("failed", DialogInterface.BUTTON_NEGATIVE);
        }
        assertEquals("[PauseGameRequest(), ResumeGameRequest()]", Host.unity().toString());
    }

    @Test
    public void withoutStorageTheNoStorageDialogShows() throws Exception
    {
        Host.start();
        // External storage is left unmounted here, so the URL is never fetched and the flow stops
        // at the no-storage dialog.
        update("http://127.0.0.1/unused.apk", true);
        Host.press("new version", DialogInterface.BUTTON_POSITIVE);
        Host.press("no storage", DialogInterface.BUTTON_NEGATIVE);
        assertEquals("[PauseGameRequest(), ResumeGameRequest()]", Host.unity().toString());
    }

    @Test
    public void aMandatoryUpdateDownloadsAtOnceAndCannotBeCancelled() throws Exception
    {
        Host.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        try (FileServer server = new FileServer())
        {
            // With cancelable false the download starts with no question, and the failure dialog
            // hides its cancel button.
            update(server.url("missing.apk"), false);
            assertEquals(View.GONE, Host.awaitDialog("failed").getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        }
        // There is no resume: a mandatory update that fails leaves the game paused.
        assertEquals("[PauseGameRequest()]", Host.unity().toString());
    }
}
