/*
 * Handler callback that finishes MainActivity when a message with what 111 arrives, logging first.
 */
package com.rensavan.godwallpaper;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class CloseMessageCallback implements Handler.Callback {
    CloseMessageCallback(MainActivity activity) {
        this.mainActivity = activity;
    }

    final MainActivity mainActivity;

    public final boolean handleMessage(Message msg) {
        if (msg.what == 111) {
            Log.e(">>>...logger = ",  "CLOSE....get inihaldler");
            mainActivity.finish();
        }
        // Returning false, even after finishing, lets the Handler still run its own handleMessage
        // for every message.
        return false;
    }
}
