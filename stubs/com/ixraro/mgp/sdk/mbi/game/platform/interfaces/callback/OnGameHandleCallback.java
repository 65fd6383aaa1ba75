/* Stand-in for the platform SDK's result callback: every result comes as JSON with a state_code. */
package com.ixraro.mgp.sdk.mbi.game.platform.interfaces.callback;

import android.os.Bundle;

public interface OnGameHandleCallback
{
    void onCommonResult(String result);

    void onExtendAPICallBack(int channelId, Bundle bundle);
}
