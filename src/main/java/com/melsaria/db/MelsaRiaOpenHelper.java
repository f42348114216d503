package com.melsaria.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Open helper of the app's local database. MelsaRiaSqlDao runs no SQL yet, so the schema has no
 * tables; add them in onCreate (and bump VERSION with an onUpgrade step) when a DAO needs one.
 */
public class MelsaRiaOpenHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "melsaria.db";
	private static final int VERSION = 1;

	public MelsaRiaOpenHelper(Context context) {
		super(context, DB_NAME, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// No table is read or written by any DAO.
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Version 1 is the only schema so far.
	}
}
