/*
 * Wraps one SQLite file holding a single table with an autoincrement id and a text column. Callers
 * insert ContentValues, read every row ordered by id through the returned Cursor, and delete
 * finished rows one id at a time.
 */
package com.lannoria.justrun.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 未上传的跑步记录：表 run(_id, name)，name 保存跑步数据的 JSON
 */
public class DBHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "run_record.db";
	private static final String TABLE = "run";

	public DBHelper(Context context) {
		// This is schema version 1. onUpgrade does nothing, so raising the version would leave the
		// existing table as it is.
		super(context, DB_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// "if not exists" keeps onCreate from failing when the table is already present.
		db.execSQL("create table if not exists " + TABLE
				+ "(_id integer primary key autoincrement, name text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void insert(ContentValues values) {
		getWritableDatabase().insert(TABLE, null, values);
	}

	// 第0列为_id，第1列为name
	public Cursor query() {
		// The caller owns the returned Cursor and must close it. Ordering by the autoincrement _id
		// returns rows oldest insert first.
		return getReadableDatabase().query(TABLE, new String[] { "_id", "name" }, null, null,
				null, null, "_id");
	}

	public void delete(int id) {
		getWritableDatabase().delete(TABLE, "_id = ?", new String[] { String.valueOf(id) });
	}
}
