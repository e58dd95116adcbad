/*
 * Full filter contract that adds clearing, lookup by key, WHERE-string building and trimming after
 * a key.
 */
package com.quaritra.iot.data.sqlite;

public interface FilterInf extends FilterSimpleInf{

	//清除所有过滤选项
	public void filterClear();

	//按key获取filter Item
	public FilterItem getValue(String key);

	//获取查询字串
	public String getQueryString();
	
	//根据key删除，也就是删除后面的
	public void filterRemoveAfter(String key);
	
}
