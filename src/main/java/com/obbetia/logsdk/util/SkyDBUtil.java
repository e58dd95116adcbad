/*
 * Wraps one SQLite database file that is opened, or created, at construction. createTable, insert
 * and exec run statements directly. query hands its cursor to a QueryHandler and closes the cursor
 * afterwards.
 */
package com.obbetia.logsdk.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 指定路径下的SQLite数据库文件
 */
public class SkyDBUtil {

	/** 查询结果回调，arg为查询时传入的参数 */
	public interface QueryHandler {
		Object onResult(Cursor c, Object arg);
	}

	private SQLiteDatabase db;

	public SkyDBUtil(String dbPath) {
		db = SQLiteDatabase.openOrCreateDatabase(dbPath, null);
	}

	public void createTable(String tableName, String fields) {
		db.execSQL("CREATE TABLE IF NOT EXISTS " + tableName + " (" + fields + ")");
	}

	/** 插入一行，bind按表字段顺序 */
	public void insert(String tableName, Object[] bind) {
		// Builds one placeholder per value; for example, three values give "?,?,?".
		StringBuilder marks = new StringBuilder("?");
		for (int i = 1; i < bind.length; i++) {
			marks.append(",?");
		}
		db.execSQL("INSERT INTO " + tableName + " VALUES (" + marks + ")", bind);
	}

	public void exec(String sql) {
		db.execSQL(sql);
	}

	/** 执行查询，把游标交给handler，返回handler的结果 */
	public Object query(String sql, String[] args, QueryHandler handler) {
		Cursor c = db.rawQuery(sql, args);
		try {
			// The handler must read everything it needs before it returns, because the cursor
			// closes right after. The query args are passed to it as arg.
			return handler.onResult(c, args);
		} finally {
			c.close();
		}
	}
}
