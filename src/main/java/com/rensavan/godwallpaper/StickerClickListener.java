/*
 * Click handler bound to one sticker list position: it makes that sticker current in MainActivity,
 * shows the sticker view, loads the sticker's drawable into it with Glide and re-runs the opacity
 * seek bar setup.
 */
package com.rensavan.godwallpaper;

import android.view.View;

import com.bumptech.glide.Glide;

final class StickerClickListener implements View.OnClickListener {
    /**
     * position is fixed at construction, so it must still match the adapter's sticker list when
     * the click arrives.
     */
    StickerClickListener(MainActivity.StickerRecyclerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    final MainActivity.StickerRecyclerAdapter adapter;
    final int position;

    public final void onClick(View v) {
        adapter.mainActivity.currentSticker = adapter.stickers.get(this.position);
        adapter.mainActivity.stickerView.setVisibility(View.VISIBLE);
        Glide.with(adapter.mainActivity).load(Integer.valueOf(adapter.mainActivity.currentSticker.imageResId)).into(adapter.mainActivity.stickerView);
        MainActivity.setUpOpacitySeekBar(adapter.mainActivity);
    }
}
