package com.obbetia.logsdk.test;

import com.mchange.v2.c3p0.ComboPooledDataSource;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * 数据库连接操作相关类，如获取连接 释放连接 关闭连接池
 */
public abstract class DBConnectionSupport
{

    private static final String JDBC_URL =
            "jdbc:mysql://127.0.0.1/test?"
                    + "user=root&password=root&characterEncoding=utf8&rewriteBatchedStatements=true";

    /**
     * Both getConnection and the pool statistics read this pool; it reaches the same database, as
     * the same user, as getNonDSConnection.
     */
    private ComboPooledDataSource dataSource = new ComboPooledDataSource();

    protected DBConnectionSupport()
    {
        dataSource.setJdbcUrl(JDBC_URL);
        dataSource.setUser("root");
        dataSource.setPassword("");
    }

    /**
     * 获得数据库连接，失败时等待一秒后重试
     * 
     * @return
     */
    public Connection getConnection()
    {
        Connection con = null;
        while (con == null)
        {
            try
            {
                con = this.dataSource.getConnection();
                con.setAutoCommit(false);
            }
            catch (Exception e)
            {
                System.out.println("get connnection error");

                try
                {
                    Thread.sleep(1000);
                }
                catch (InterruptedException e1)
                {
                    // an interrupted wait ends the retries with no connection, the flag kept
                    Thread.currentThread().interrupt();
                    return null;
                }

                // Each failure waits one second and tries again with no limit. The call blocks
                // until the pool hands out a connection. A connection that is returned always has
                // auto-commit off.
                con = null;
            }
        }

        return con;
    }

    // 不经过连接池直接获取数据库连接
    public Connection getNonDSConnection()
    {

        Connection conn = null;
        try
        {
            // Returns null if the driver fails to load or the connection fails. Auto-commit is
            // off, so changes need an explicit commit.
            Class.forName("com.mysql.jdbc.Driver");

            conn = DriverManager.getConnection(JDBC_URL, "root", "");

            conn.setAutoCommit(false); // 默认为事务提交
        }
        catch (Exception e)
        {
            System.out.println("get db connection error");
        }
        return conn;
    }

    public Map<String, Integer> getDataSourceStats() throws SQLException
    {
        Map<String, Integer> map = new HashMap<String, Integer>(2);
        map.put("active_number", dataSource.getNumBusyConnections());
        map.put("idle_number", dataSource.getNumIdleConnections());
        return map;
    }

    /**
     * 关闭连接池
     * 
     * @throws SQLException
     */
    protected void shutdownDataSource() throws SQLException
    {
        dataSource.close();
    }
}
