/*
 * Gives callers the game's view. start launches CYActivity through create, start and resume; idle
 * and idleUntil run posted main-thread work; the readers turn ShadowLog entries into lists. Unity
 * messages are logged under UC and parsed with CALL, and channel calls under InstanceCore. Each
 * reader rebuilds its list from the whole log, so counts include everything logged since the log
 * was last cleared.
 */
package com.JalreVex;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;

import com.JalreVex.Platform.CY.CYActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** The game's side in tests: starts the app as Android does and reads what Unity received. */
public final class Host
{
    /**
     * Matches a line such as object:GameMain, method:CyLoginResponse, param:x followed by a space.
     * DOTALL lets parameters span lines, and the greedy group takes everything up to the last
     * space.
     */
    private static final Pattern CALL = Pattern.compile("object:GameMain, method:(\\w+), param:(.*) ", Pattern.DOTALL);

    public static CYActivity start()
    {
        return Robolectric.buildActivity(CYActivity.class).setup().get();
    }

    /** Runs what is posted to the main thread. */
    public static void idle()
    {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread until the condition holds, for at most ten seconds. */
    private static void idleUntil(String what, BooleanSupplier condition) throws InterruptedException
    {
        // The condition is checked after each idle and before the time check, so one last pass
        // runs even past the deadline. The 20 ms sleep between passes gives background threads
        // time to post their work.
        for (long end = System.currentTimeMillis() + 10000; ; Thread.sleep(20))
        {
            idle();
            if (condition.getAsBoolean())
            {
                return;
            }
            if (System.currentTimeMillis() > end)
            {
                throw new AssertionError("not reached: " + what);
            }
        }
    }

    /** Runs the main thread until Unity has received a message with this method. */
    public static void idleUntil(String method) throws InterruptedException
    {
        idleUntil(method, () -> unity().toString().contains(method));
    }

    /** Runs the main thread until the latest dialog shows this message. */
    public static AlertDialog awaitDialog(String message) throws InterruptedException
    {
        idleUntil("dialog " + message, () -> {
            Dialog dialog = ShadowAlertDialog.getLatestDialog();
            // Only a still-showing AlertDialog whose message matches exactly counts, so a
            // dismissed dialog with the same text is not taken.
            return dialog instanceof AlertDialog && dialog.isShowing()
                    && message.equals(String.valueOf(shadowOf((AlertDialog) dialog).getMessage()));
        });
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    /** Presses a button of the dialog that shows this message. */
    public static void press(String message, int button) throws InterruptedException
    {
        awaitDialog(message).getButton(button).performClick();
        // Idles after the click so work the button posts has run before the caller checks.
        idle();
    }

    /** Each message Unity received, as method(parameters). */
    public static List<String> unity()
    {
        List<String> calls = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UC"))
        {
            Matcher m = CALL.matcher(item.msg);
            if (m.find())
            {
                // A message with parameter x is stored as method(x), and one with an empty
                // parameter as method().
                calls.add(m.group(1) + "(" + m.group(2) + ")");
            }
        }
        return calls;
    }

    /** What was logged under this tag. */
    public static List<String> logged(String tag)
    {
        List<String> lines = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
        {
            lines.add(item.msg);
        }
        return lines;
    }

    /** The stand-in SDK's log of calls that reached the channel. */
    public static List<String> channel()
    {
        return logged("InstanceCore");
    }

    /** The names of the calls that reached the stand-in SDK's channel. */
    public static String channelCalls()
    {
        StringBuilder names = new StringBuilder();
        for (String call : channel())
        {
            // Keeps the text before the first space, so gameEvent [uid-1, boss_down] becomes
            // gameEvent; every entry must contain a space.
            names.append(names.length() == 0 ? "" : " ").append(call.substring(0, call.indexOf(' ')));
        }
        return names.toString();
    }
}
