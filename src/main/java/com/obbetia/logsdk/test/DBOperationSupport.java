/*
 * Runs SQL for subclasses over the pooled connections from DBConnectionSupport or over a
 * connection the caller passes in. Each method takes a pooled connection when given null, runs
 * plain or prepared statements, commits where it writes, and hands statement, result set and
 * sometimes the connection to close. Errors are printed and turned into an empty result or false
 * rather than thrown. getSequence stands apart and builds a time-plus-random identifier.
 */
package com.obbetia.logsdk.test;

import java.security.SecureRandom;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

public abstract class DBOperationSupport extends DBConnectionSupport
{


    /**
     * 查询数据库表 将结果集按字段转换为 map 返回
     * 
     * @param sql
     * @param conn
     *            不为空为事务方式 为空直接获取数据库连接
     * @return
     */
    public HashMap<String, Object> queryForMap(String sql, Connection conn)
    {
        // Only the first row is read: each column's lower-cased name maps to its value, and an
        // empty result leaves the map empty.
        HashMap<String, Object> map = new HashMap<String, Object>();

        // only a connection taken here is closed here; the caller's stays open for its transaction
        Connection own = null;
        if (conn == null)
        {
            conn = own = super.getConnection();
        }
        // Null or empty SQL, or a failed pooled lookup, returns the empty map without touching the
        // database.
        if (sql == null || "".equals(sql) || conn == null)
        {
            return map;
        }

        Statement stmt = null;
        ResultSet rs = null;
        String key = "";

        try
        {
            stmt = conn.createStatement();
            rs = stmt.executeQuery(sql);
            ResultSetMetaData rsmd = rs.getMetaData();
            int numCols = rsmd.getColumnCount();
            if (rs.next())
            {
                for (int i = 0; i < numCols; i++)
                {
                    key = rsmd.getColumnName(i + 1).toLowerCase();
                    // The value is looked up again by the lower-cased column name, so two columns
                    // that share a name give one key and keep the later value.
                    Object value = rs.getObject(key);
                    map.put(key, value);
                }
            }
        }
        catch (SQLException e)
        {
            System.out.println("[数据库操作]  查询表失败 " + sql);
            e.printStackTrace();
        }
        finally
        {
            // Statement and result set always close; the connection closes only when it was taken
            // from the pool at the top.
            this.close(stmt, rs, own);
        }

        return map;
    }

    /**
     * 查询数据库表 将结果集按字段转换为 List<Map<String,Object>>
     * 
     * @param sql
     * @param conn
     *            不为空为事务方式 为空直接获取数据库连接
     * @return
     */
    public List<HashMap<String, Object>> queryForList(String sql, Connection conn)
    {
        List<HashMap<String, Object>> list = new LinkedList<HashMap<String, Object>>();

        if (conn == null)
        {
            // Unlike queryForMap, the connection closes in finally whether it came from the pool
            // or from the caller.
            conn = super.getConnection();
        }

        if (sql == null || "".equals(sql) || conn == null)
        {
            return list;
        }

        Statement stmt = null;
        ResultSet rs = null;
        String key = "";

        try
        {
            stmt = conn.createStatement();
            rs = stmt.executeQuery(sql);
            ResultSetMetaData rsmd = rs.getMetaData();
            int numCols = rsmd.getColumnCount();
            while (rs.next())
            {
                HashMap<String, Object> map = new HashMap<String, Object>();
                int index = 1;
                while (index <= numCols)
                {
                	//以小写的列标签作为键
                    key = rsmd.getColumnLabel(index).toLowerCase();
                    Object o;
                    // CLOB columns are read out in full as a String, from position 1 to the CLOB's
                    // length; a null CLOB becomes an empty string.
                    if ("clob".equals(rsmd.getColumnTypeName(index).toLowerCase()))
                    {
                        
                        Clob clob = rs.getClob(index);
                        o = (clob != null ? clob.getSubString(1, (int) clob.length()) : "");
                    }
                    else
                    {
                        o = rs.getObject(index);
                    }
                    index++;
                    
                    map.put(key, o);
                }
                list.add(map);
            }
        }
        catch (SQLException e)
        {
            System.out.println("[数据库操作]  查询表失败" + sql);
            e.printStackTrace();
        }
        finally
        {
            this.close(stmt, rs, conn);
        }
        return list;
    }

    /**
     * 操作数据库Statement分支
     * 
     * @param sql
     * @param param
     *            参数{key:type,value:值} type有：string,int,long
     * @param conn
     * @param commit
     *            批量提交大小 为0时默认批量为100
     * @return
     */
    public boolean executeBranch(String sql, List<LinkedHashMap<String, Object>> param, int commit,
            Connection conn)
    {
        Connection own = null;
        // The map's keys are type names and its values are the arguments, bound in insertion order
        // to parameters 1, 2, and so on.
        if (conn == null)
        {
            conn = own = this.getConnection();
        }
        if (commit == 0)
        {
            commit = 100;
        }
        if (conn == null)
        {
            return false;
        }
        PreparedStatement ps = null;

        try
        {
            conn.setAutoCommit(false);
            ps = conn.prepareStatement(sql);
            if (param != null && param.size() > 0)
            {
                // k starts at 1 and rises before each row, so with commit 100 the first flush runs
                // when k reaches 100, after 99 rows, and then once every 100 rows.
                int k = 1;
                int i = 0;
                for (LinkedHashMap<String, Object> obj : param)
                {
                    k++;
                    i = 0;
                    // 按插入顺序依次绑定参数
                    for(Map.Entry<String, Object>entry: obj.entrySet()){
                        String type = entry.getKey();
                        Object value = obj.get(type);
                        // The checks test "string" first, then "int", then "long"; a key matching
                        // none binds nothing, but i still advances past that position.
                        if (type.toLowerCase().contains("string"))
                        {
                            ps.setString(i + 1, value.toString());
                        }
                        else if (type.toLowerCase().contains("int"))
                        {
                            ps.setInt(i + 1, Integer.valueOf(value.toString()));
                        }
                        else if (type.toLowerCase().contains("long"))
                        {
                            ps.setLong(i + 1, Long.valueOf(value.toString()));
                        }
                        i++;
                    }
                    ps.addBatch();

                    if (k % commit == 0)
                    {
                        ps.executeBatch();
                        conn.commit();
                        ps.clearBatch();
                    }
                }
            }
            // The last partial batch is sent and committed here; with null or empty param this
            // commits an empty batch and still returns true.
            ps.executeBatch();
            conn.commit();
            return true;
        }
        catch (SQLException e)
        {

            System.out.println("[数据库操作]  数据库执行失败 " + sql);
            e.printStackTrace();
            return false;

        }
        finally
        {
            // Only a connection taken here is closed; a caller's connection stays open.
            this.close(ps, null, own);
        }
    }

    /**
     * 操作数据库Statement
     * 
     * @param sql
     * @param conn
     *            不为空为事务方式 为空直接获取数据库连接
     * @return
     */
    public boolean execute(String sql, Connection conn)
    {
        Connection own = null;
        if (conn == null)
        {
            conn = own = this.getConnection();
        }
        if (conn == null)
        {
            return false;
        }

        Statement stmt = null;

        try
        {
            stmt = conn.createStatement();
            stmt.execute(sql);
            // The commit is needed because every connection in use has auto-commit off.
            conn.commit();
            return true;

        }
        catch (SQLException e)
        {
            System.out.println("[数据库操作]  数据库执行失败 " + sql);
            e.printStackTrace();
            return false;
        }
        finally
        {
            this.close(stmt, null, own);
        }
    }

    /**
     * 操作数据库Statement
     * 
     * @param sql
     * @param conn
     *            不为空为事务方式 为空直接获取数据库连接
     * @return
     */
    public boolean executeUpdate(String sql, Connection conn)
    {
        if (conn == null)
        {
            conn = this.getConnection();
        }

        if (conn == null)
        {
            System.out.println("connection is null : " + sql);
            return false;
        }

        Statement stmt = null;

        try
        {
            stmt = conn.createStatement();
            stmt.executeUpdate(sql);
            conn.commit();
            return true;

        }
        catch (SQLException e)
        {
            System.out.println("[数据库操作]  数据库执行失败 " + sql);
            e.printStackTrace();
            return false;
        }
        finally
        {
            // The connection closes here even when the caller passed it in.
            this.close(stmt, null, conn);
        }
    }

    /**
     * @Description : Get sequence number (timestamp followed by a six-digit random number)
     * @return
     */
    public String getSequence()
    {
        SecureRandom seeder = new SecureRandom();
        String strValue = "";
        try
        {
            // The timestamp has 14 digits, from year down to seconds.
            String strTimeMillis =
                    new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System
                        .currentTimeMillis()));

            Random rd = new Random();
            rd.setSeed(seeder.nextInt(100000000));

            // nextInt(899999) gives 0 to 899998, so seq runs from 100000 to 999998 and always has
            // six digits; the whole string is 20 characters.
            int seq = 100000 + rd.nextInt(899999);

            strValue = strTimeMillis + String.valueOf(seq);
        }
        catch (Exception e)
        {
        }
        // Any exception leaves the empty string as the result.
        return strValue;
    }

    /**
     * 
     * 释放数据库连接
     * 
     * @param stmt
     * @param rs
     * @param conn
     */
    public void close(Statement stmt, ResultSet rs, Connection conn)
    {
        try
        {
            // Everything is closed in one try, so an exception while closing the statement skips
            // closing the result set and the connection.
            if (stmt != null)
                stmt.close();
            if (rs != null)
                rs.close();
            if (conn != null)
                conn.close();
        }
        catch (SQLException e)
        {

            System.out.println("[数据库操作]  关闭数据库连接失败 " + e.getMessage());
        }
    }
}
