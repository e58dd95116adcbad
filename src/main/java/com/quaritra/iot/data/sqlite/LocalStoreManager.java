/*
 * Keeps the saved device list, the selected device and app usage statistics both in memory and in
 * a local SQLite database. The constructor loads saved devices into the static deviceList and
 * records the first-run and launch times. When a network is available, it gathers statistics,
 * posts them, and on success clears the uploaded rows. selectDevice, replace and remove change
 * deviceList and the stored-devices table together, then update lastSelectDevice, devicePosition
 * and the persisted selected index through saveLastSelectDeviceID. Device usage records collect in
 * memory and reach their table only when stop() runs.
 */
package com.quaritra.iot.data.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.Gson;
import com.quaritra.iot.api.base.DeviceInf;
import com.quaritra.iot.api.base.LocalStoreInf;
import com.quaritra.iot.api.base.NamableList;
import com.quaritra.iot.api.base.OperateResult;
import com.quaritra.iot.statistics.DeviceUsed;
import com.quaritra.iot.statistics.PostListener;
import com.quaritra.iot.statistics.StatisticsData;
import com.quaritra.iot.statistics.StatisticsInf;
import com.quaritra.iot.util.Logger;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class LocalStoreManager extends SQLiteOpenHelper implements LocalStoreInf,
        StatisticsInf {

    private static final String APP_DOWNLOADED_COUNT_TABLE_NAME = "appDownloadCount";
    private static final String APP_USED_COUNT_TABLE_NAME = "appUsedCount";
    private static final String DEVICE_USED_COUNT_TABLE_NAME = "deviceUsedCount";
    private static final String DATABASE_NAME = "save.db";
    private static final String STORED_DEVICES_TABLE_NAME = "localStoreDevices";
    private static final String LAST_SELECTED_DEVICE_ID_TABLE_NAME =
            "lastSelectedDeviceID";
    /**
     * Static, so every instance shares one list. readStoreDevices replaces its contents only when
     * the table has at least one row.
     */
    private static final NamableList<DeviceInf> deviceList = new NamableList<DeviceInf>();

    /**
     * Handed to each device decoded from JSON through setDataGetter.
     */
    private ManagerSqlite managerSqlite;
    /**
     * Cached selection. getDevice returns it directly when non-null and otherwise resolves it from
     * lastSelectDeviceID or the list.
     */
    private DeviceInf lastSelectDevice;

    /**
     * Null means not resolved yet, and getDevicePosition then calls getDevice to fill it. The value
     * is -1 when no device is selected.
     */
    private Integer devicePosition = null;

    /**
     * Usage records are held in memory and written to the table only by stop(), which then empties
     * this list.
     */
    private List<DeviceUsed> deviceUsedStatistics = new LinkedList<DeviceUsed>();

    /**
     * Upload payload. Each field stays null until getUploadStatisticsData fills it, and
     * clearUploadedData deletes only the tables whose field is non-null.
     */
    private StatisticsData statisticsData = new StatisticsData();

    public static void main(String args[]) {
        ArrayList<Integer> list = new ArrayList<Integer>();
        list.add(1);
        list.add(1);
        list.add(1);
        list.add(1);
        list.add(1);
        list.subList(0, list.size() - 1);
        for (Integer i : list) {
            Logger.i(i);
        }

    }

    /**
     * Returns true when the active network is available, or else when any known network is both
     * CONNECTED and available. Returns false when the connectivity service is missing or nothing
     * qualifies.
     */
    public static boolean isConnect(Context context) {

        // 获取手机所有连接管理对象（wifi、net等）
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {

            // 获取网络连接管理的对象
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null && info.isAvailable()) {
                Logger.i("NetworkInfo isAvailable true");
                return true;
            }

            // Fallback when there is no active network or it is unavailable: every known network
            // is checked in turn.
            NetworkInfo[] ni = connectivity.getAllNetworkInfo();
            for (NetworkInfo nif : ni) {
                if (ni != null && nif.getState() == NetworkInfo.State.CONNECTED
                        && nif.isAvailable()) {
                    Logger.i("NetworkInfo " + nif.getTypeName() + " true");
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Order matters here. Devices are read first so deviceList is filled before any selection
     * lookup. The download and launch rows are written before the upload snapshot, so the current
     * launch is included in what gets posted.
     */
    public LocalStoreManager(Context context, ManagerSqlite managerSqlite) {
        // Version 1 with an empty onUpgrade: the tables in onCreate are made only when the
        // database file is first created.
        super(context, DATABASE_NAME, null, 1);
        this.managerSqlite = managerSqlite;
        readStoreDevices();
        appDownLoadedCount();
        appUsedCount();
        // The payload is filled before posting; the context is needed for the MAC lookup.
        if (isConnect(context) == true) {
            getUploadStatisticsData(context);
            statisticsData.postToServer(new PostListener() {

                @Override
                public void onPostResult(boolean isSuccess) {
                    // On success, records equal to the posted ones are dropped from memory so
                    // stop() does not write them again, and then the uploaded table rows are
                    // deleted.
                    if (isSuccess == true) {
                        if (statisticsData.deviceUsed != null)
                            deviceUsedStatistics.removeAll(statisticsData.deviceUsed);
                        clearUploadedData();

                    }
                    Logger.i("onPostResult");

                }

            });

        }
    }

    /**
     * SQLiteOpenHelper calls this when the database is first created, which happens on the first
     * getReadableDatabase or getWritableDatabase call. The selected-device table only ever holds
     * the row with id 1, and the download table holds at most one row (appDownLoadedCount throws
     * otherwise).
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table if not exists " + LAST_SELECTED_DEVICE_ID_TABLE_NAME
                + " (id integer primary key autoincrement,"
                + "keyIndex integer)");

        db.execSQL("create table if not exists " + STORED_DEVICES_TABLE_NAME +
                " (id integer primary key autoincrement,data string)");

        db.execSQL("create table if not exists " +
                APP_DOWNLOADED_COUNT_TABLE_NAME +
                " (id integer primary key autoincrement,status integer,ts long)");

        db.execSQL("create table if not exists " +
                APP_USED_COUNT_TABLE_NAME +
                " (id integer primary key autoincrement,ts long NOT NULL)");

        db.execSQL(
                "create table if not exists " +
                        DEVICE_USED_COUNT_TABLE_NAME +
                        " (id integer primary key autoincrement,ts long NOT NULL,deviceID integer,type string,brand string,orderIndex integer)"
                );
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Adds the device to both the list and the table if it is new, makes it current, and persists
     * its index. Each call also queues a usage record through saveLastSelectDeviceID, even when
     * the device was already selected.
     */
    void selectDevice(DeviceInf newDevice) {
        if (deviceList.contains(newDevice) == false) {
            deviceList.add(newDevice);
            addStoreDevice((DeviceBase) newDevice);
        }
        lastSelectDevice = newDevice;
        devicePosition = deviceList.indexOf(newDevice);

        saveLastSelectDeviceID(newDevice);
    }

    /**
     * Puts src at dst's position and selects it. Example: with [A,B,C], replace(D,B) gives [A,D,C]
     * and position 1. If src is already listed, dst is only removed: replace(C,B) gives [A,C] and
     * position 1. Throws when dst is absent and does nothing when src equals dst.
     */
    void replace(DeviceInf src, DeviceInf dst) {
        if (src.equals(dst))
            return;
        int index = deviceList.indexOf(dst);
        if (index == -1) {
            throw new RuntimeException("dst not found in list");
        }

        deviceList.remove(dst);
        removeStoreDevice((DeviceBase) dst);
        if (deviceList.contains(src) == false) {
            deviceList.add(index, src);
            addStoreDevice((DeviceBase) src);
        }

        lastSelectDevice = src;
        devicePosition = deviceList.indexOf(src);

        saveLastSelectDeviceID(lastSelectDevice);
    }

    /**
     * Throws when the device is not listed. If the removed device was the selected one, the first
     * remaining device is selected, or the selection is cleared when none remain.
     */
    @Override
    public OperateResult remove(DeviceInf device) {
        OperateResult result;
        if (device == null) {
            result = OperateResult.PARM_ERROR;
        } else {
            if (deviceList.remove(device) == false) {
                throw new RuntimeException("device not in the list");
            } else {

                if (lastSelectDeviceID != null
                        && lastSelectDeviceID == device.getIndex()) {
                    if (deviceList.size() > 0) {
                        DeviceInf first = deviceList.get(0);
                        selectDevice(first);
                    } else {
                        devicePosition = -1;
                        lastSelectDevice = null;
                        saveLastSelectDeviceID(null);
                    }
                } else {
                    // Recomputed because every entry after the removed one shifts down by one
                    // index.
                    devicePosition = deviceList.indexOf(lastSelectDevice);
                }
                removeStoreDevice((DeviceBase) device);
                result = OperateResult.OK;

            }
        }
        return result;
    }

    @Override
    public NamableList<DeviceInf> getSaveDeviceList() {
        return deviceList;
    }

    @Override
    public DeviceInf getDevice() {
        Logger.i("getDevice");
        if (lastSelectDevice != null)
            return lastSelectDevice;

        // The table is consulted only while no index is known. Because the field is static, a
        // value read once serves every instance.
        if (lastSelectDeviceID == null) {
            readLastSelectDevice();
        }

        if (lastSelectDeviceID != null) {
            for (int n = 0; n < deviceList.size(); n++) {
                DeviceInf device = deviceList.get(n);
                if (device.getIndex() == lastSelectDeviceID) {
                    selectDevice(device);
                    break;
                }
            }
        }
        if (lastSelectDevice == null && deviceList.size() > 0) {
            selectDevice(deviceList.get(0));
        } else if (lastSelectDevice == null) {
            devicePosition = -1;
        }

        return lastSelectDevice;
    }

    @Override
    public int getDevicePosition() {
        Logger.i("getDevicePosition");
        if (devicePosition == null) {
            getDevice();
        }
        return devicePosition;
    }

    /**
     * Static copy of the persisted selected index; null means nothing is stored or nothing has
     * been read yet.
     */
    static private Integer lastSelectDeviceID;

    /**
     * Reads keyIndex from the row with id 1. Leaves the field unchanged when no such row exists,
     * and sets it to null if reading the column throws.
     */
    void readLastSelectDevice() {
        SQLiteDatabase db = getReadableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        String[] sqlSelect = {
                "id", "keyIndex"
        };
        String sqlTable = LAST_SELECTED_DEVICE_ID_TABLE_NAME;
        String where = "id = 1";

        qb.setTables(sqlTable);
        Cursor c = qb.query(db, sqlSelect, where, null,
                null, null, null);

        if (c.getCount() >= 1) {
            c.moveToFirst();
            try {
                lastSelectDeviceID = c.getInt(c
                        .getColumnIndex("keyIndex"));
            } catch (Exception e) {
                lastSelectDeviceID = null;
            }
        }
        c.close();
    }

    /**
     * Null deletes the row with id 1. Otherwise that row is replaced, so the table never holds
     * more than one selection. The table is written only when the index differs from the cached
     * one.
     */
    private void saveLastSelectDeviceID(DeviceInf deviceBase) {
        Integer writeIndex = null;
        if (deviceBase != null) {
            writeIndex = deviceBase.getIndex();
            deviceUsedCount(deviceBase);
        }

        if (writeIndex != lastSelectDeviceID) {
            lastSelectDeviceID = writeIndex;
            SQLiteDatabase db = getWritableDatabase();
            String sqlTable = LAST_SELECTED_DEVICE_ID_TABLE_NAME;

            if (lastSelectDeviceID == null) {
                String whereArgs[] = {
                        "1"
                };
                db.delete(sqlTable, "id=?", whereArgs);
            } else {
                ContentValues data = new ContentValues();
                data.put("id", 1);
                data.put("keyIndex", lastSelectDeviceID);
                db.replace(sqlTable, "id", data);
            }
        }
    }

    /**
     * Writes every listed device's JSON and flushes the queued usage records. Because it is
     * synchronized, concurrent stop calls on one instance run one at a time.
     */
    public synchronized void stop() {
        writeStoreDevices();
        writeDeviceUsedList();
    }

    /**
     * Replace is keyed on id equal to the device index, so existing rows are overwritten rather
     * than duplicated.
     */
    private void writeStoreDevices() {
        SQLiteDatabase db = getWritableDatabase();
        String sqlTable = STORED_DEVICES_TABLE_NAME;
        for (DeviceInf deviceBase : deviceList) {
            DeviceBase dev = (DeviceBase) deviceBase;
            ContentValues data = new ContentValues();
            data.put("id", deviceBase.getIndex());
            data.put("data", dev.toJson());
            db.replace(sqlTable, "id", data);
        }
    }

    /**
     * The device index is the primary key, so re-adding a device overwrites its row.
     */
    private void addStoreDevice(DeviceBase device) {
        SQLiteDatabase db = getWritableDatabase();
        String sqlTable = STORED_DEVICES_TABLE_NAME;
        ContentValues data = new ContentValues();
        data.put("id", device.getIndex());
        data.put("data", device.toJson());
        db.replace(sqlTable, null, data);
    }

    /**
     * Deletes the row whose id equals the device index; a missing row is simply not deleted.
     */
    private void removeStoreDevice(DeviceBase device) {
        SQLiteDatabase db = getWritableDatabase();
        String sqlTable = STORED_DEVICES_TABLE_NAME;
        String[] whereArgs = {
                String.valueOf(device.getIndex())
        };
        db.delete(sqlTable, "id=?", whereArgs);

    }

    /**
     * Rebuilds deviceList from the stored JSON using Gson. An empty table leaves the list as it
     * was. Each decoded device gets managerSqlite through setDataGetter before it is listed.
     */
    void readStoreDevices() {
        SQLiteDatabase db = getReadableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        String[] sqlSelect = {
                "id", "data"
        };
        String sqlTable = STORED_DEVICES_TABLE_NAME;
        String where = null;

        qb.setTables(sqlTable);
        Cursor c = qb.query(db, sqlSelect, where, null,
                null, null, null);

        if (c.getCount() >= 1) {
            deviceList.clear();
            Gson gson = new Gson();
            // The cursor starts before the first row, so moveToNext visits every row.
            while (c.moveToNext()) {
                String json = c.getString(c.getColumnIndex("data"));
                DeviceBase device = gson.fromJson(json, DeviceBase.class);
                device.setDataGetter(managerSqlite);
                deviceList.add(device);
            }
        }
        c.close();
    }

    /**
     * Clears only the data that was part of the payload. The download row with id 1 is replaced by
     * a row with status 1 and ts 0, so appDownLoadedCount stops reporting a download time.
     */
    private void clearUploadedData() {
        SQLiteDatabase db = getWritableDatabase();
        String[] whereArgs = {
                "1"
        };
        if (statisticsData.appDownLoadedTime != null) {
            db.delete(APP_DOWNLOADED_COUNT_TABLE_NAME, "id=?", whereArgs);
            ContentValues data = new ContentValues();
            data.put("status", 1);
            data.put("ts", 0);
            db.insert(APP_DOWNLOADED_COUNT_TABLE_NAME, "id", data);

        }
        if (statisticsData.appUsed != null) {
            db.execSQL("DELETE FROM " + APP_USED_COUNT_TABLE_NAME);
        }
        if (statisticsData.deviceUsed != null) {
            db.execSQL("DELETE FROM " + DEVICE_USED_COUNT_TABLE_NAME);
        }
    }

    @Override
    public void appDownLoadedCount() {
        SQLiteDatabase db = getWritableDatabase();
        String sqlTable = APP_DOWNLOADED_COUNT_TABLE_NAME;
        Cursor c = db.query(sqlTable, null, null, null, null, null, null);

        int count = c.getCount();
        if (count == 1) {
            c.moveToFirst();
            int status = c.getInt(c.getColumnIndex("status"));
            if (status == 0) {
                statisticsData.appDownLoadedTime = c.getLong(c.getColumnIndex("ts"));
            }
        } else if (count > 1) {
            c.close();
            throw new RuntimeException("count can't > 1");
        } else {
            ContentValues data = new ContentValues();
            data.put("status", 0);
            data.put("ts", System.currentTimeMillis());

            db.insert(sqlTable, "id", data);
        }
        c.close();

    }

    @Override
    public void appUsedCount() {
        SQLiteDatabase db = getWritableDatabase();
        String sqlTable = APP_USED_COUNT_TABLE_NAME;

        ContentValues data = new ContentValues();
        data.put("ts", System.currentTimeMillis());
        db.insert(sqlTable, null, data);
    }

    /**
     * Returns null, not an empty list, when the table has no rows.
     */
    public List<Long> getAppUsedList() {
        SQLiteDatabase db = getReadableDatabase();
        String sqlTable = APP_USED_COUNT_TABLE_NAME;
        Cursor c = db.query(sqlTable, null, null, null, null, null, null);

        List<Long> res = null;
        int count = c.getCount();
        if (count != 0) {
            res = new ArrayList<Long>(c.getCount());

            while (c.moveToNext()) {
                long ts = c.getLong(c.getColumnIndex("ts"));
                res.add(Long.valueOf(ts));
            }
        }
        c.close();

        return res;
    }

    @Override
    public void deviceUsedCount(DeviceInf deviceBase) {
        deviceUsedStatistics.add(new DeviceUsed(Long.valueOf(System.currentTimeMillis()),
                deviceBase));
    }

    /**
     * When memory holds records, the result starts as a copy of them. Otherwise it returns null
     * for an empty table, or starts as an empty list sized to the row count. The cursor is then
     * placed on its first row and passed with that list to HappySQL.cursor2List, whose return
     * value is the result.
     */
    public List<DeviceUsed> getDeviceUsedList() {
        SQLiteDatabase db = getReadableDatabase();
        String sqlTable = DEVICE_USED_COUNT_TABLE_NAME;
        Cursor c = db.query(sqlTable, null, null, null, null, null, null);

        List<DeviceUsed> res = null;
        int count = deviceUsedStatistics.size();
        if (count > 0) {
            res = new ArrayList<DeviceUsed>(deviceUsedStatistics);
        } else {
            count = c.getCount();
            if (count <= 0) {
                c.close();
                return res;
            }
            res = new ArrayList<DeviceUsed>(count);
        }

        c.moveToFirst();
        res = HappySQL.cursor2List(c, DeviceUsed.class, res);
        c.close();

        return res;

    }

    /**
     * Inserts every in-memory record, then empties the list so the next call does not insert them
     * again.
     */
    public void writeDeviceUsedList() {
        SQLiteDatabase db = getWritableDatabase();
        String sqlTable = DEVICE_USED_COUNT_TABLE_NAME;

        for (DeviceUsed deviceUsed : deviceUsedStatistics) {

            ContentValues data = new ContentValues();
            data.put("ts", deviceUsed.ts);
            data.put("deviceID", deviceUsed.deviceID);
            data.put("orderIndex", deviceUsed.orderIndex);
            data.put("brand", deviceUsed.brand);
            data.put("type", deviceUsed.type);

            db.insert(sqlTable, null, data);
        }
        deviceUsedStatistics.clear();
    }

    /**
     * Logs the row count and each formatted timestamp, first for app launches and then for device
     * usage.
     */
    void print() {
        SQLiteDatabase db = getReadableDatabase();
        String sqlTable = APP_USED_COUNT_TABLE_NAME;
        Cursor c = db.query(sqlTable, null, null, null, null, null, null);
        Logger.i("APP_USED: " + c.getCount());
        if (c.getCount() > 0) {
            while (c.moveToNext()) {
                long ts = c.getLong(c.getColumnIndex("ts"));
                DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

                Logger.i("ts: " + dateFormat.format(new Timestamp(ts)));
            }
        }

        c.close();
        Logger.i();
        sqlTable = DEVICE_USED_COUNT_TABLE_NAME;
        c = db.query(sqlTable, null, null, null, null, null, null);
        Logger.i("device USED: " + c.getCount());
        if (c.getCount() > 0) {
            while (c.moveToNext()) {
                long ts = c.getLong(c.getColumnIndex("ts"));
                DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

                Logger.i("ts: " + dateFormat.format(new Timestamp(ts)));
            }
        }
        c.close();
    }

    /**
     * Fills only fields that are still null, so repeated calls keep the first snapshot. A field
     * can stay null when its source has no data.
     */
    StatisticsData getUploadStatisticsData(Context context) {
        if (statisticsData.appUsed == null) {
            statisticsData.appUsed = getAppUsedList();
        }
        if (statisticsData.deviceUsed == null) {
            statisticsData.deviceUsed = getDeviceUsedList();
        }

        if (statisticsData.mac == null) {
            statisticsData.mac = statisticsData.getMacAddress(context);
        }
        return statisticsData;
    }

}
