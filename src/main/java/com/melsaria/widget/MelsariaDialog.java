package com.melsaria.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * App-styled dialog whose content is a layout given by id; after setlayoutID its views are found
 * with findViewById.
 */
public class MelsariaDialog extends Dialog {

	public MelsariaDialog(Context context, int theme) {
		super(context, theme);
	}

	public void setlayoutID(int layoutId) {
		setContentView(layoutId);
	}
}
