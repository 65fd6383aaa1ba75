/*
 * Robolectric tests of the bridge between Java and the Unity game. They check how UnityCallWrapper
 * flattens parameters into one string and that AlertDialogResponse reaches the game. They also
 * check that AlertDialog.show builds a native dialog on the UI thread and reports the pressed
 * button, or a back press, under the given callback name.
 */
package com.JalreVex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;

import com.JalreVex.Android.AlertDialog;
import com.JalreVex.Android.AlertDialogResponse;
import com.JalreVex.Android.UnityCallWrapper;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class UnityBridgeTest
{
    @Test
    public void parametersAreJoinedWithHash()
    {
        UnityCallWrapper call = new UnityCallWrapper();
        call.addParameter("a");
        call.addParameter(7L);
        call.addParameter(1.5);
        call.addParameter(true);
        call.addParameter(false);
        call.addParameter(new byte[] { 1, (byte) 0xab });
        // Strings and numbers become text, booleans 1 or 0, and a byte array its length followed
        // by lowercase hex: {1, 0xab} gives 2 then 01ab.
        assertEquals("a#7#1.5#1#0#201ab", call.getParameter());
    }

    @Test
    public void responsesReachGameMain()
    {
        Host.start();
        new AlertDialogResponse(true).send();
        // The second argument names the game method; without it OnAlertDialogResponse is used, and
        // true or false arrive as 1 or 0.
        new AlertDialogResponse(false, "OnBuy").send();
        assertEquals(Arrays.asList("OnAlertDialogResponse(1)", "OnBuy(0)"), Host.unity());
    }

    @Test
    public void dialogShowsOnTheUiThreadButtonsAnswerAndNullPartsAreLeftOut() throws Exception
    {
        Host.start();
        Thread unityThread = new Thread(() -> AlertDialog.show("OnAsk", "Title", "Sure?", "OK", "Cancel"));
        unityThread.start();
        unityThread.join();
        // When it is shown from a thread other than the UI thread, the dialog exists only after
        // the main looper has run.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        Host.idle();
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Title", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();

        // A null title shows as empty text, and a null positive text hides that button.
        AlertDialog.show("OnAsk", null, "Sure?", null, "Cancel");
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("", shadowOf(dialog).getTitle().toString());
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.idle();
        assertFalse(dialog.isShowing());

        AlertDialog.show("OnBack", null, "Sure?", "OK", null);
        // A back press counts as a negative answer, reported as 0.
        ShadowAlertDialog.getLatestAlertDialog().onBackPressed();
        Host.idle();
        assertEquals(Arrays.asList("OnAsk(1)", "OnAsk(0)", "OnBack(0)"), Host.unity());
    }
}
