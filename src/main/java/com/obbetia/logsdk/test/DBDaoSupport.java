/*
 * Hands out one shared instance, created on first use; getInstance is synchronized so that only
 * one is built.
 */
package com.obbetia.logsdk.test;

/**
 * TestTimelongHandler共用的数据库操作实例
 */
public class DBDaoSupport extends DBOperationSupport
{

    private static DBDaoSupport instance = null;

    public static synchronized DBDaoSupport getInstance()
    {
        if (instance == null)
        {
            instance = new DBDaoSupport();
        }
        return instance;
    }
}
