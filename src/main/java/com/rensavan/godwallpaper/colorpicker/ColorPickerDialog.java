// The app's colour dialog: a ColorPickerView with OK and Cancel buttons.
package com.rensavan.godwallpaper.colorpicker;

import android.app.AlertDialog;
import android.content.Context;

public class ColorPickerDialog {
	public interface OnColorSelectedListener {
		void onOk(ColorPickerDialog dialog, int color);

		void onCancel(ColorPickerDialog dialog);
	}

	private final AlertDialog dialog;

	public ColorPickerDialog(Context context, int initialColor, OnColorSelectedListener listener) {
		ColorPickerView picker = new ColorPickerView(context);
		picker.setColor(initialColor);
		dialog = new AlertDialog.Builder(context)
				.setView(picker)
				.setPositiveButton(android.R.string.ok, (d, which) -> listener.onOk(this, picker.getColor()))
				.setNegativeButton(android.R.string.cancel, (d, which) -> listener.onCancel(this))
				.setOnCancelListener(d -> listener.onCancel(this))
				.create();
	}

	public void show() {
		dialog.show();
	}
}
