package com.ixraro.mgp.sdk.mbi.game.platform.interfaces;

/** Stand-in for the platform SDK's exit listener: how the SDK's exit ends. */
public interface OnExitListener
{
    void onNoExitDialog();

    void onExitSuccess();
}
