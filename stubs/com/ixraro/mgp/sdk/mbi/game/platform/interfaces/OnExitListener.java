/* Stand-in for the platform SDK's exit listener: how the SDK's exit ends. */
package com.ixraro.mgp.sdk.mbi.game.platform.interfaces;

public interface OnExitListener
{
    void onNoExitDialog();

    void onExitSuccess();
}
