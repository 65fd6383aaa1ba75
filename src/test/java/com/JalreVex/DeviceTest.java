/*
 * Tests Device, KodConfig's clipboard call, PlatformSDKUtility's order record and LogcatHelper
 * under Robolectric, changing storage state and build values through shadows. The clipboard, guid,
 * order and log tests start the activity first, since they need its context and files directory;
 * the storage test does not.
 */
package com.JalreVex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Environment;

import com.JalreVex.Android.Device;
import com.JalreVex.Android.KodConfig;
import com.JalreVex.Android.LogcatHelper;
import com.JalreVex.Android.PlatformSDKUtility;
import com.JalreVex.Platform.CY.CYActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceTest
{
    @Test
    public void storageStatesAndDeviceFacts()
    {
        // Read-only media counts as available but not writeable; removed media is neither.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
        assertTrue(Device.IsExternalStorageAvailable());
        assertFalse(Device.IsExternalStorageWriteable());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertFalse(Device.IsExternalStorageAvailable());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertTrue(Device.IsExternalStorageWriteable());
        assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath(), Device.getExternalStoragePath());

        // The device name and system version are read from Build's device field and incremental
        // version.
        ShadowBuild.setDevice("phone1");
        ShadowBuild.setVersionIncremental("build7");
        assertEquals("phone1", Device.getDevcieName());
        assertEquals("build7", Device.getSystemVersion());
        assertFalse(Device.getCpuAbi().isEmpty());
    }

    @Test
    public void clipboardTakesTextFromBothCalls()
    {
        CYActivity activity = Host.start();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Both calls put the text into the primary clip, replacing what was there.
        Device.setClipBoard("code-1");
        assertEquals("code-1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        KodConfig.Pasteboard("code-2");
        assertEquals("code-2", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void guidIsKeptInSysDataOnStorageOrInFiles() throws Exception
    {
        CYActivity activity = Host.start();
        // The first call creates a guid and stores it as a single line in Sys_data/guid.kod under
        // the files directory; the second call reads it back unchanged.
        String guid = Device.getGuid();
        assertEquals(guid, Device.getGuid());
        File kept = new File(activity.getFilesDir(), "Sys_data/guid.kod");
        assertEquals(Collections.singletonList(guid), Files.readAllLines(kept.toPath()));

        // Once external storage is mounted, the guid is looked for there instead, so a new one is
        // made and kept in Sys_data on that storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String external = Device.getGuid();
        assertNotEquals(guid, external);
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Sys_data/guid.kod").exists());
    }

    @Test
    public void guidFromFileReadsTheFirstLineOrGivesEmpty() throws Exception
    {
        File file = File.createTempFile("guid", ".kod");
        Files.write(file.toPath(), Arrays.asList("first", "second"));
        // Only the first line counts; a path that cannot be opened yields an empty string.
        assertEquals("first", Device.getGuidFromFile(file.getPath(), "unused"));
        assertEquals("", Device.getGuidFromFile(new File(file, "no/such.kod").getPath(), "unused"));
    }

    @Test
    public void orderIdIsAddedReadAndCleared()
    {
        Host.start();
        // With no record yet the result is empty; a later add replaces the earlier one, and clear
        // empties it again.
        assertEquals("", PlatformSDKUtility.GetOrderIdRecord());
        PlatformSDKUtility.AddOrderIdRecord("order-1");
        PlatformSDKUtility.AddOrderIdRecord("order-2");
        assertEquals("order-2", PlatformSDKUtility.GetOrderIdRecord());
        PlatformSDKUtility.ClearOrderIdRecord();
        assertEquals("", PlatformSDKUtility.GetOrderIdRecord());
    }

    @Test
    public void logcatRecordingMakesGameLogAndKeepsTheLastRunsAsGamePreLog() throws Exception
    {
        CYActivity activity = Host.start();
        File folder = new File(activity.getFilesDir(), "JalreVex/" + activity.getPackageName());
        // Recording writes Game.Log in JalreVex/<package> under the files directory.
        LogcatHelper.getInstance().startRecordLog(activity);
        LogcatHelper.getInstance().stopRecordLog();
        File log = new File(folder, "Game.Log");
        assertTrue(log.exists());

        // A second recording moves the previous Game.Log content into GamePre.Log and leaves
        // Game.Log empty once stopped.
        Files.write(log.toPath(), Collections.singletonList("last run"));
        LogcatHelper.getInstance().startRecordLog(activity);
        LogcatHelper.getInstance().stopRecordLog();
        assertEquals(Collections.singletonList("last run"), Files.readAllLines(new File(folder, "GamePre.Log").toPath()));
        assertEquals(0, log.length());
    }
}
