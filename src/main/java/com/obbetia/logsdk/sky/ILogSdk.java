package com.obbetia.logsdk.sky;

import java.util.HashMap;
import java.util.List;

/**
 * log for sdk, access for software
 *
 */
public interface ILogSdk {

	/**
	 * 初始化数据库
	 */
	public void createSqlite(String dbPath);

	/**
	 * 创建表
	 * 
	 * @param tableName
	 * @param fields
	 *            字段
	 */
	public void createTable(String tableName, String fields);

	/**
	 * 插入数据库
	 * 
	 * @param tablename
	 * @param bind
	 *            插入值，与字段对应
	 */
	public void insert(String tablename, Object[] bind);

	/**
	 * 执行sql语句
	 * 
	 * @param sql
	 */
	public void exec(String sql);

	/**
	 * 查询
	 * 
	 * @param sql
	 * @return query list, HasMap.key == column names
	 */
	public List<HashMap<String, Object>> query(String sql);

	/**
	 * 删除
	 * 
	 * @param sql
	 */
	public void delete(String sql);

}
