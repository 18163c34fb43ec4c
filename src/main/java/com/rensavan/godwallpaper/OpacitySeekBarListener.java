/*
 * Seek bar listener that copies overlayOpacitySeekBar's progress into the activity's opacity field
 * and applies it as the sticker view's alpha on every change, whether from the user or from code.
 */
package com.rensavan.godwallpaper;

import android.widget.SeekBar;

final class OpacitySeekBarListener implements SeekBar.OnSeekBarChangeListener {
    OpacitySeekBarListener(MainActivity activity) {
        this.activity = activity;
    }

    final MainActivity activity;

    public final void onProgressChanged(SeekBar seekBar, int paramInt, boolean paramBoolean) {
        this.activity.opacity = this.activity.overlayOpacitySeekBar.getProgress();
        this.activity.stickerView.setAlpha(this.activity.opacity);
    }

    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
