/*
 * Wraps a MelsaRiaOpenHelper that it builds from the Context given to its constructor.
 */
package com.melsaria.db;

import android.content.Context;

public class MelsaRiaSqlDao {
	private MelsaRiaOpenHelper mHelper = null;
	public MelsaRiaSqlDao(Context context) {

		mHelper = new MelsaRiaOpenHelper(context);
	}
	
	
}
