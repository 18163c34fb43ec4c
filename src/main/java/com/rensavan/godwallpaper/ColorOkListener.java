/*
 * Confirm-button handler for a colour dialog: it reads the activity's colorPicker value, hands it
 * to the given ColorListener, then dismisses the dialog.
 */
package com.rensavan.godwallpaper;

import android.app.Dialog;
import android.view.View;

final class ColorOkListener implements View.OnClickListener {
    ColorOkListener(MainActivity activity, MainActivity.ColorListener colorListener, Dialog dialog) {
        this.activity = activity;
        this.colorListener = colorListener;
        this.dialog = dialog;
    }

    final MainActivity activity;
    final MainActivity.ColorListener colorListener;
    final Dialog dialog;

    public final void onClick(View paramView) {
        int color = this.activity.colorPicker.getColor();
        // The listener decides what the colour is applied to; this class only relays it.
        this.colorListener.onColorChanged(color);
        this.dialog.dismiss();
    }
}
