package com.obbetia.logsdk.test;

import com.obbetia.logsdk.sky.ILogSdk;
import com.obbetia.logsdk.sky.SkyAPIForAppStore;
import com.obbetia.logsdk.sky.TimelongHandler;

import java.sql.Connection;
import java.util.HashMap;
import java.util.List;

/**
 * Drives TimelongHandler by hand. It sets fixed MAC, UID and VERSION values on SkyAPIForAppStore,
 * then passes in an ILogSdk whose methods build SQL text and run it through DBDaoSupport, each
 * call on a fresh direct connection. It then logs a START and, two seconds later, a STOP for the
 * same page, and prints each string the second call returns.
 */
public class TestTimelongHandler {

	public static void main(String[] args) {
	    SkyAPIForAppStore.MAC="00aa00aa00aa";
	    SkyAPIForAppStore.UID="u111u";
	    SkyAPIForAppStore.VERSION="1.0.1";
	    
		TimelongHandler handler = TimelongHandler.getInstance(new ILogSdk() {
			
			@Override
			public List<HashMap<String, Object>> query(String sql) {
				// The fresh direct connection is closed by queryForList when it finishes.
				Connection conn = DBDaoSupport.getInstance().getNonDSConnection();
				return DBDaoSupport.getInstance().queryForList(sql, conn);
			}
			
			@Override
			public void  insert(String table,Object[] values)
			{
			       // The values become a comma list: null as the word null, Strings in single
			       // quotes with each quote doubled, anything else by toString. For example
			       // {"a'b", 5, null} gives 'a''b',5,null.
			       String insertValuesString = "";
			       for(Object obj:values){
			           if(obj==null){
			               insertValuesString+="null";
			           }else if (obj.getClass().getName().equals("java.lang.String"))
			           {

			               String value=obj.toString().replace("'", "''");
			               
	                       insertValuesString += ("'"+value+"'");
			           }else{
		                    insertValuesString += obj.toString();
			           }
			           insertValuesString+=",";
			       }
			       // Drops the trailing comma left by the loop.
			       insertValuesString = insertValuesString.substring(0, insertValuesString.length()-1);
			       
			       String sql = "INSERT INTO "+table+" VALUES("+insertValuesString+")";
			       System.out.println("insert sql : " + sql);

			      // Prints true only if the update and its commit both succeeded.
			      boolean rs = DBDaoSupport.getInstance().executeUpdate(sql, DBDaoSupport.getInstance().getNonDSConnection());
			      System.out.println(rs);
			}
			@Override
			public void exec(String sql) {
				System.out.println("exec sql : " + sql);
				Connection conn = DBDaoSupport.getInstance().getNonDSConnection();
				DBDaoSupport.getInstance().executeUpdate(sql, conn);
			}

			@Override
			public void delete(String sql) {
				System.out.println("delete sql :" + sql);
				Connection conn = DBDaoSupport.getInstance().getNonDSConnection();
				DBDaoSupport.getInstance().executeUpdate(sql, conn);
			}

			@Override
			public void createTable(String table,String columnsAndTypes) {
				String sql = "CREATE TABLE IF NOT EXISTS "+table+" ("+ columnsAndTypes +");";
				System.out.println("create table:"+sql);
				DBDaoSupport.getInstance().executeUpdate(sql, DBDaoSupport.getInstance().getNonDSConnection());
			}
			@Override
			public void createSqlite(String dbName)
			{
				String sql = "CREATE SCHEMA  IF NOT EXISTS `" + dbName + "` ";
				DBDaoSupport.getInstance().executeUpdate(sql, DBDaoSupport.getInstance().getNonDSConnection());
			}
		});
		handler.ModuleActionLog("Page", "应用主页面", "START", System.currentTimeMillis());
		try {
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}	
		// Sent after a two-second pause, so the STOP time is at least two seconds past the START
		// time.
		String[] strArray = handler.ModuleActionLog("Page", "应用主页面", "STOP", System.currentTimeMillis());
		for (String str : strArray) {
			System.out.println(str);
		}
		
	}



}
