package com.JalreVex;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.JalreVex.Platform.CY.CYActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/** The game's side in tests: starts the app as Android does and reads what Unity received. */
public final class Host
{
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

    /** Each message Unity received, as method(parameters). */
    public static List<String> unity()
    {
        List<String> calls = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UC"))
        {
            Matcher m = CALL.matcher(item.msg);
            if (m.find())
            {
                calls.add(m.group(1) + "(" + m.group(2) + ")");
            }
        }
        return calls;
    }

    /** The stand-in SDK's log of calls that reached the channel. */
    public static List<String> channel()
    {
        List<String> calls = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("InstanceCore"))
        {
            calls.add(item.msg);
        }
        return calls;
    }
}
