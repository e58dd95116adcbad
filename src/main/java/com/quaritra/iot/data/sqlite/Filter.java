/*
 * Ordered query conditions, at most one per column name, that build an SQL WHERE clause. keyOrder
 * records selection order and filterMap holds the chosen items. Both are trimmed together, so
 * choosing again at an earlier level drops every later choice. getQueryString joins the items as
 * column = 'value' pairs with AND.
 */
package com.quaritra.iot.data.sqlite;

import com.quaritra.iot.util.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class Filter implements FilterInf {

	/*
	 下面filter管理器用hash加链表排序的方式方便处理动态添加和删除
	 	
	 	情况:
	 	filter1 , filter2 ,filter 3
	 	现在用户选择filter2,那么剩下filter3 需要删除掉， 然后用户选择filter4,
	 	结果为filter1,filter2,filter4
	 */
	
	LinkedHashMap<String, FilterItem> filterMap = new LinkedHashMap<String,FilterItem>();
	List<String> keyOrder = new LinkedList<String>();

	/**
	 * 用户选择过滤条件
	 * @param baseInfo
	 */
	public void  filterSelect(BaseInfo baseInfo) {
		// The argument must also implement FilterItem, or the cast throws ClassCastException.
		FilterItem sel = (FilterItem) baseInfo;
		String key = sel.getFilterItemName();
		
		// A new key is appended. Re-selecting an existing key drops the filters chosen after it,
		// then overwrites its value.
		int start = keyOrder.indexOf(key);
		if(start==-1) {
			keyOrder.add(key);
		}
		else {
			//长度后面的删除
			for(int i=start+1;i<keyOrder.size();i++) {
				filterMap.remove(keyOrder.get(i));
			}
			keyOrder.subList(start+1, keyOrder.size()).clear();
		}
		filterMap.put(key, sel);
	}
	
	/**
	 * 清除所有过滤选项
	 */
	public void filterClear() {
		filterMap.clear();
		keyOrder.clear();
	}

	//按key获取filter Item
	public FilterItem getValue(String key) {
		return filterMap.get(key);
	}
	
	//获取所有的filter Item
	public Collection<FilterItem> getFilters() {
		return filterMap.values();
	}
	
	//获取查询字串
	public String getQueryString() {
		// E.g. type "TV" and brand "A'B" give type = 'TV' AND brand = 'A''B', since doubled quotes
		// escape them. Order follows map insertion, and re-putting a key keeps its place. Returns
		// null, not "", when no filter is set.
		boolean andFlag = false;
		String where = null;
		if(filterMap.size()>0) {
			where="";
			for(Map.Entry<String, FilterItem> tagInf:filterMap.entrySet()) {
				if(andFlag)
					where += " AND ";
				String value = tagInf.getValue().getFilterItemValue();
				//单引号转义
				where += (tagInf.getKey() + " = '"+ (value == null ? null : value.replace("'", "''")) + "'");
				andFlag = true;
			}
		}
		return where;
	}
	//根据key删除
	public void filterRemoveAfter(String key) {
		// The named key itself stays, and an unknown key changes nothing.
		int start = keyOrder.indexOf(key);
		if(start!=-1) {
			for(int i=start+1;i<keyOrder.size();i++) {
				filterMap.remove(keyOrder.get(i));
			}
			keyOrder.subList(start+1, keyOrder.size()).clear();
		}
	}
	
	public static void main(String[] args) {
		// Scratch check that clearing a subList view empties the backing list, while the copy made
		// from it stays independent and holds [1,1,1,1,1,2] until cleared.
		ArrayList<Integer> list = new ArrayList<Integer>();
		list.add(1);
		list.add(1);
		list.add(1);
		list.add(1);
		list.add(1);
		List<Integer> list1 = list.subList(0, list.size());
		List<Integer> newList = new ArrayList<Integer>(list1);
		list1.clear();
		newList.add(2);
		
		for (Integer integer : list) {
			Logger.i(integer);
		}
		newList.clear();
		for (Integer integer : list) {
			Logger.i(integer);
		}
		
	}
	
}
