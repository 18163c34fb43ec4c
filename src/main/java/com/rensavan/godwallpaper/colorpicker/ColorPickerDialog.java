/*
 * Wraps a ColorPickerView in an AlertDialog and reports the outcome to one listener. OK passes the
 * colour the picker holds at the moment of the click. Cancel, Back or a tap outside all go to
 * onCancel. The dialog is built once in the constructor, so show only displays it.
 */
package com.rensavan.godwallpaper.colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The app's colour dialog: a ColorPickerView with OK and Cancel buttons.
 */
public class ColorPickerDialog {
	public interface OnColorSelectedListener {
		void onOk(ColorPickerDialog dialog, int color);

		void onCancel(ColorPickerDialog dialog);
	}

	private final AlertDialog dialog;

	public ColorPickerDialog(Context context, int initialColor, final OnColorSelectedListener listener) {
		final ColorPickerView picker = new ColorPickerView(context);
		picker.setColor(initialColor);
		dialog = new AlertDialog.Builder(context)
				.setView(picker)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						// The colour is read at click time, so the last touch on the picker
						// counts.
						listener.onOk(ColorPickerDialog.this, picker.getColor());
					}
				})
				.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						listener.onCancel(ColorPickerDialog.this);
					}
				})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialogInterface) {
						// This covers Back and outside taps. The Cancel button dismisses rather
						// than cancels the dialog, so each way out reports onCancel once.
						listener.onCancel(ColorPickerDialog.this);
					}
				})
				.create();
	}

	public void show() {
		dialog.show();
	}
}
