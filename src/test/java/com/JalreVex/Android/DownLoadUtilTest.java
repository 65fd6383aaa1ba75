/*
 * Runs DownLoadUtil against a local FileServer. The list file names one asset per line as
 * name&flag. Downloads run in the background, and results are polled through the finished and
 * failed name arrays until every listed name is accounted for. The first test covers a stored
 * file, a bzip2 file, a 404, a name pointing outside the folder and a request that stalls once.
 * The second shows that a line without the flag stops the whole list.
 */
package com.JalreVex.Android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.JalreVex.FileServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.apache.commons.compress.compressors.bzip2.BZip2CompressorOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownLoadUtilTest
{
    /**
     * Makes a fresh temp folder ending in game and writes the entries, one per line, into list.txt
     * there, so no assets are left over from another run.
     */
    private static File folderWithList(String... entries) throws Exception
    {
        File folder = Files.createTempDirectory("assets").resolve("game").toFile();
        folder.mkdirs();
        Files.write(new File(folder, "list.txt").toPath(), Arrays.asList(entries));
        return folder;
    }

    /**
     * Adds one poll's names to the running set and fails if a name is already there, which catches
     * a name reported by two polls.
     */
    private static Set<String> drain(Set<String> names, String[] reported)
    {
        for (String name : reported)
        {
            assertTrue("reported twice: " + name, names.add(name));
        }
        return names;
    }

    @Test
    public void assetsArriveStoredOrDecompressedAndEachNameIsReportedOnce() throws Exception
    {
        byte[] plain = "stream bytes".getBytes();
        byte[] packed = "packed bytes".getBytes();
        ByteArrayOutputStream bzip2 = new ByteArrayOutputStream();
        try (BZip2CompressorOutputStream out = new BZip2CompressorOutputStream(bzip2))
        {
            out.write(packed);
        }
        try (FileServer server = new FileServer())
        {
            server.files.put("a.kod", plain);
            server.files.put("b.kod", bzip2.toByteArray());
            server.files.put("slow.kod", plain);
            server.files.put("../x", plain);
            server.stallOnce.add("slow.kod");
            // In the list, &1 marks a file kept as served and &0 one holding bzip2 data to
            // decompress, as a.kod and b.kod show below.
            File folder = folderWithList("a.kod&1", "b.kod&0", "missing.kod&1", "../x&1", "slow.kod&1");

            DownLoadUtil.DownLoadGameAsset(server.url(""), folder.getPath(), "list.txt");
            Set<String> finished = new TreeSet<String>();
            Set<String> failed = new TreeSet<String>();
            // Polls every 50 ms until all five names are back or 20 seconds pass; the limit must
            // outlast slow.kod's six-second stall plus its second request.
            for (long end = System.currentTimeMillis() + 20000; finished.size() + failed.size() < 5 && System.currentTimeMillis() < end; )
            {
                Thread.sleep(50);
                drain(finished, DownLoadUtil.GetFinishKodName());
                drain(failed, DownLoadUtil.GetFailedKodName());
            }
            assertEquals("[a.kod, b.kod, slow.kod]", finished.toString());
            assertEquals("[../x, missing.kod]", failed.toString());
            assertArrayEquals(plain, Files.readAllBytes(new File(folder, "a.kod").toPath()));
            assertArrayEquals(packed, Files.readAllBytes(new File(folder, "b.kod").toPath()));
            // The ../x entry was requested but ended as failed, and no file x was written beside
            // the game folder.
            assertFalse(new File(folder.getParentFile(), "x").exists());
            // The first request for slow.kod stalled, and a second request for it succeeded.
            assertEquals(2, Collections.frequency(server.requests, "slow.kod"));
            assertTrue(server.requests.toString(), server.requests.contains("../x"));
        }
    }

    @Test
    public void malformedListStartsNoDownload() throws Exception
    {
        try (FileServer server = new FileServer())
        {
            File folder = folderWithList("a.kod&1", "no-flag");
            DownLoadUtil.DownLoadGameAsset(server.url(""), folder.getPath(), "list.txt");
            Thread.sleep(300);
            // The line no-flag has no ampersand; the job stays queued as one entry and the server
            // gets no request.
            assertEquals(1, DownLoadUtil.waitDownLoadQueue.size());
            assertEquals(Collections.emptyList(), server.requests);
        }
    }
}
