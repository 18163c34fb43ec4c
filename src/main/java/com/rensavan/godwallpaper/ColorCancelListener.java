/*
 * Cancel-button handler for a colour dialog: it only dismisses the dialog and passes no colour on.
 */
package com.rensavan.godwallpaper;

import android.app.Dialog;
import android.view.View;

final class ColorCancelListener implements View.OnClickListener {
    ColorCancelListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    final MainActivity activity;
    final Dialog dialog;

    public final void onClick(View paramView) {
        this.dialog.dismiss();
    }
}
