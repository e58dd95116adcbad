/*
 * Pairs START and STOP events for each log type and module in a timelong table in order to measure
 * durations. The one instance keeps the ILogSdk passed on the first getInstance call and ignores
 * later arguments. A START inserts a row keyed by its timestamp. A STOP reads that pair's rows
 * newest first, subtracts the newest START from the stop time, deletes all of the pair's rows and
 * returns 11 fields to log.
 */
package com.obbetia.logsdk.sky;

import com.obbetia.logsdk.logger.Logger;

import java.util.HashMap;
import java.util.List;

/**
 * 开始和结束时间处理，并进行计时操作
 *
 */
public class TimelongHandler {
    private static TimelongHandler instance = null;
    protected ILogSdk logCollector;

    private TimelongHandler(ILogSdk logSdk) {
        this.logCollector = logSdk;
        // 初始化表格
        logSdk.createTable("timelong",
                "current BIGINT PRIMARY KEY, log_type TEXT, module TEXT, action TEXT,cut_time NUMERIC");
    }

    public static synchronized TimelongHandler getInstance(ILogSdk logSdk) {
        if (instance == null)
            instance = new TimelongHandler(logSdk);
        return instance;
    }

    /**
     *
     * @param logType     统计类型，比如page , activity等
     * @param module      统计模块
     * @param action      开始还是结束
     * @param timeInMillis 时间戳，毫秒
     * @return 结束时的日志字段，否则为null
     */
    public String[] ModuleActionLog(String logType, String module, String action, long timeInMillis) {
        String[] reLogStrings = null;
        try {
            // An action other than START or STOP does nothing and returns null.
            if (action.equals("START")) {
                logCollector.insert("timelong",
                        new Object[] { String.valueOf(timeInMillis), logType, module, action, 0 });
                Logger.i("shenshu", logType + " get start : " + module);
            } else if (action.equals("STOP")) {
                reLogStrings = handleStop(logType, module, timeInMillis);
            }
        } catch (Exception e) {
            Logger.e("shenshu", "Timelong handle error");
            e.printStackTrace();
        }
        return reLogStrings;
    }

    // 转义sql字符串中的单引号
    private static String escape(String value) {
        // Doubling each quote keeps the value inside its quoted SQL literal, so O'Neil becomes
        // O''Neil.
        return value == null ? null : value.replace("'", "''");
    }

    private String[] handleStop(String logType, String module, long timeInMillis) {
        List<HashMap<String, Object>> rows = logCollector.query("select * from timelong where log_type='"
                + escape(logType) + "' and module='" + escape(module) + "' order by current desc");
        if (rows.size() >= 1) {// 当次列表有数据，进行处理
            // With a START at 1000 and a STOP at 4500, timelong becomes 3500 and startCurrent
            // becomes "1000". With no start row, timelong stays the stop time and startCurrent
            // stays empty.
            long timelong = timeInMillis;
            String startCurrent = "";
            for (HashMap<String, Object> row : rows) {
                // query returns values as strings; a NULL action has no entry, and the exception
                // that follows is caught in ModuleActionLog.
                String action = row.get("action").toString();
                if (action.toLowerCase().equals("start")) {// 找到最近一条start
                    startCurrent = row.get("current").toString();
                    long time = Long.parseLong(startCurrent);
                    timelong = timelong - time;
                    break;
                }
            }
            // 作为当次日志记录
            String timeString = String.valueOf(System.currentTimeMillis());
            String[] fields = { SkyAPIForAppStore.MAC, SkyAPIForAppStore.UID, SkyAPIForAppStore.VERSION, module,
                    startCurrent, String.valueOf(timeInMillis), String.valueOf(timelong), timeString,
                    SkyAPIForAppStore.CHANNEL, SkyAPIForAppStore.BRAND, SkyAPIForAppStore.MODEL, };
            Logger.i("shenshu", "get log con, delete 'start' from db");
            // 删除同模块同类型的全部记录
            logCollector.exec("delete from timelong " + " where log_type='" + escape(logType) + "'" + " and module='"
                    + escape(module) + "'");
            return fields;
        } else {
            Logger.e("shenshu", logType + " no start for " + module);
        }
        return null;
    }
}
