/*
 * Runs every ILogSdk call against a single SkyDBUtil database and turns query results into one map
 * per row, keyed by column name. It is a lazily built singleton, and the constructor reads the
 * static path only once. So setPath must run before the first getInstance, and later setPath calls
 * do not move the open database. createSqlite does nothing.
 */
package com.obbetia.logsdk.sky;

import android.database.Cursor;

import com.obbetia.logsdk.logger.Logger;
import com.obbetia.logsdk.util.SkyDBUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 本地数据库访问实现
 * 
 * 
 */
public class LogSdkSqliteImpl implements ILogSdk {

	private static LogSdkSqliteImpl instance = null;
	private static String dbPathString = "";
	private String dbName = "applog.db";
	private SkyDBUtil dbUtil = null;

	private LogSdkSqliteImpl() {
		// The path and file name are joined with no separator, so a path given to setPath needs a
		// trailing slash, as the one Init builds has.
		dbUtil = new SkyDBUtil(dbPathString + dbName);
	}

	public static synchronized LogSdkSqliteImpl getInstance() {
		if (instance == null)
			instance = new LogSdkSqliteImpl();
		return instance;
	}

	public static void setPath(String path) {
		dbPathString = path;
	}

	@Override
	public void createSqlite(String dbPath) {
	}

	@Override
	public void createTable(String tableName, String fields) {
		dbUtil.createTable(tableName, fields);
	}

	@Override
	public void insert(String tablename, Object[] bind) {
		dbUtil.insert(tablename, bind);
	}

	@Override
	public void exec(String sql) {
		dbUtil.exec(sql);
	}

	// 进行查询，每行结果转换为以列名为key的map
	@Override
	public List<HashMap<String, Object>> query(String sql) {
		final List<HashMap<String, Object>> reHashMaps = new ArrayList<HashMap<String, Object>>();
		try {
			dbUtil.query(sql, null, new SkyDBUtil.QueryHandler() {
				@Override
				public Object onResult(Cursor c, Object arg1) {
					boolean hasdata = c.moveToFirst();
					while (hasdata) {
						HashMap<String, Object> map = new HashMap<String, Object>();
						for (int i = 0; i < c.getColumnCount(); i++) {
							// Integers and floats are stored as their decimal strings, so an
							// integer 1700 becomes "1700". NULL columns get no entry, so get on
							// that key returns null.
							switch (c.getType(i)) {
							case Cursor.FIELD_TYPE_NULL:
								break;
							case Cursor.FIELD_TYPE_INTEGER:
								map.put(c.getColumnName(i),
										Long.toString(c.getLong(i)));
								break;
							case Cursor.FIELD_TYPE_FLOAT:
								map.put(c.getColumnName(i),
										Double.toString(c.getDouble(i)));
								break;
							case Cursor.FIELD_TYPE_STRING:
								map.put(c.getColumnName(i), c.getString(i));
								break;
							default:
								map.put(c.getColumnName(i), c.getString(i));
								break;
							}
						}
						reHashMaps.add(map);
						hasdata = c.moveToNext();
					}
					// The rows leave through reHashMaps, so this return value is not needed.
					return null;
				}
			});
		} catch (Exception e) {
			// After a failure, the rows gathered before the exception are still returned; the list
			// is never null.
			Logger.e("shenshu ", "log sdk impl error");
		}
		System.out.println("reHashMaps=====" + reHashMaps.size());
		return reHashMaps;
	}

	@Override
	public void delete(String sql) {
		// The argument is a complete SQL statement, run just like exec.
		dbUtil.exec(sql);
	}

}
