/*
 * Keeps path-line strings in a single SQLite table, in a database file on external storage. The
 * constructor only builds the helper. open() must run before any query, insert or delete, because
 * they use the db field it sets, and close() shuts the helper's connection.
 */
package com.lannoria.justrun.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import java.io.File;

public class DbAdapter {

	public static final String KEY_ROWID = "id";
	public static final String KEY_LINE = "pathline";

	/**
	 * The id column is an integer primary key, so SQLite fills it in when createrecord omits it.
	 */
	private static final String RECORD_CREATE = "create table if not exists record(id integer primary key,"
			+ "pathline STRING);";
	private static final String RECORD_TABLE = "record";

	private static final String DATABASE_PATH = Environment
			.getExternalStorageDirectory().getAbsolutePath() + "/justrun";
	static final String DATABASE_NAME = DATABASE_PATH + "/" + "record.db";
	private static final int DATABASE_VERSION = 1;

	private DatabaseHelper dbHelper;
	private SQLiteDatabase db;
	private Context mCtx = null;

	public DbAdapter(Context ctx) {
		this.mCtx = ctx;
		dbHelper = new DatabaseHelper(mCtx);
	}

	public DbAdapter open() throws SQLException {
		db = dbHelper.getWritableDatabase();
		return this;
	}

	public void close() {
		dbHelper.close();
	}

	public Cursor getall() {
		String sql = "SELECT * FROM " + RECORD_TABLE;
		return db.rawQuery(sql, null);
	}

	public boolean delete(long rowId) {
		// Returns true only when a row with that id existed and was removed.
		return db.delete(RECORD_TABLE, KEY_ROWID + "=" + rowId, null) > 0;
	}

	public long createrecord(String pathline) {
		ContentValues args = new ContentValues();
		args.put(KEY_LINE, pathline);
		// Gives the new row id, or -1 when the insert fails.
		return db.insert(RECORD_TABLE, null, args);
	}

	public Cursor getallrecord() {
		// Reads only the pathline column, with no filter or sort.
		return db.query(RECORD_TABLE, new String[] { KEY_LINE }, null, null,
				null, null, null);
	}

	public static class DatabaseHelper extends SQLiteOpenHelper {
		public DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(RECORD_CREATE);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		}
	}

	public void deleteDatabase(Context con) {
		File file = new File(DATABASE_NAME);
		file.delete();
	}

}
