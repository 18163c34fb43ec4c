/*
 * Click handler that closes the MainActivity it was built with by calling finish on it.
 */
package com.rensavan.godwallpaper;

import android.view.View;

final class CloseEditorListener implements View.OnClickListener {
    CloseEditorListener(MainActivity activity) {
        this.mainActivity = activity;
    }

    final MainActivity mainActivity;

    public final void onClick(View paramView) {
        this.mainActivity.finish();
    }
}
