package com.quaritra.iot.data.sqlite;

import java.util.Collection;

/**
 * A minimal filter view that selects items and reads them back.
 */
public interface FilterSimpleInf {
	
	/**
	 * 用户选择过滤条件 (filter具体实现类任取有filterItem即可)
	 * @param baseInfo
	 */
	public void  filterSelect(BaseInfo baseInfo);
	
	//获取所有的filter Item
	public Collection<FilterItem> getFilters();
	
}
