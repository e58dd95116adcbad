/*
 * Collects app-store usage events and hands each one to a LogPackImpl for its topic. Init stores
 * the device and app fields, makes the log directory, points LogSdkSqliteImpl at it, and starts
 * the one consumer thread. Each event method builds a fixed-order string array: MAC, UID and
 * VERSION, then the event values, a timestamp, then CHANNEL, BRAND and MODEL. It queues the array
 * as an Entity and notifies; run drains the queue. App and page timing run on short-lived threads
 * through TimelongHandler, where a START stores a row and a STOP returns the duration fields,
 * which are then logged.
 */
package com.obbetia.logsdk.sky;

import android.content.Context;

import com.obbetia.logsdk.logpack.LogPackImpl;

import java.io.File;
import java.util.concurrent.ConcurrentLinkedQueue;

public class SkyAPIForAppStore extends Thread {

    /**
     * These defaults are sent until Init replaces them; TimelongHandler also reads them when it
     * builds STOP fields.
     */
    public static String MAC = "100";
    public static String UID = "100";
    public static String VERSION = "100";
    public static String CHANNEL = "obbetia";
    public static String BRAND = "obbetia";
    public static String MODEL = "E680F";

    private static LogPackImpl ASPartClick = null;
    private static LogPackImpl ASSearchKey = null;
    private static LogPackImpl ASSearchResult = null;
    private static LogPackImpl ASSechResClick = null;
    private static LogPackImpl ASBtnClick = null;
    private static LogPackImpl ASAppStatus = null;
    private static LogPackImpl ASPageTimelong = null;
    private static LogPackImpl ASAppTimelong = null;

    /**
     * The queue is static and shared by every producer thread and by each consumer started by
     * Init; calling Init twice puts two consumers on it.
     */
    protected static ConcurrentLinkedQueue<Entity> dataQueue = new ConcurrentLinkedQueue<Entity>();
    /**
     * The flag is checked only after each poll or wake-up.
     */
    protected boolean shutDown = false;

    @Override
    public void run() {
        while (!shutDown) {
            Entity data = dataQueue.poll();
            if (data != null) {
                try {
                    LogPackImpl impl = data.getImpl();
                    String[] log = data.getLog();
                    // When the entity carries no pack, a new one is built from the topic for this
                    // single entry.
                    if (impl == null) {
                        impl = new LogPackImpl(data.getTopic());
                    }
                    impl.log(log);
                } catch (Exception e) {
                    // A failed send is dropped and the loop goes on with the next entry.
                    System.out.println("shenshu : send log error");
                }
            } else {
                // The emptiness check runs under the same lock that producers take to notify, so
                // an add between the poll and this check is seen and no wake-up is missed.
                try {
                    // Waits on the queue's monitor; producers notify the same object after each
                    // add, so an entry added since the poll is seen here before waiting.
                    synchronized (dataQueue) {
                        if (dataQueue.isEmpty())
                            dataQueue.wait();
                    }
                } catch (InterruptedException e) {
                    // An interrupt is only printed, and the loop keeps running.
                    e.printStackTrace();
                }
            }
        }
    }

    public static void Init(Context con, String mac, String uid, String version, String channel, String brand,
            String model) {
        MAC = mac;
        UID = uid;
        VERSION = version;
        CHANNEL = channel;
        BRAND = brand;
        MODEL = model;
        // The path ends in a slash so that LogSdkSqliteImpl can append its file name directly;
        // mkdir creates only this last directory level.
        String path = con.getFilesDir() + "/appstore_log/";
        if (!new File(path).exists()) {
            new File(path).mkdir();
        }
        // This has to come before any LogSdkSqliteImpl.getInstance call, because the singleton
        // reads the path only once.
        LogSdkSqliteImpl.setPath(path);
        // Until this thread starts, queued events are only stored and are never sent.
        new SkyAPIForAppStore().start();
        ASAppTimelong = new LogPackImpl("ASAppTimelong");
    }

    /**
     * The last START key handed out; it is read and written only inside the synchronized
     * startTime.
     */
    private static long lastStart = 0;

    // The START time is the timelong key, so a START in a millisecond already taken gets the next.
    private static synchronized long startTime() {
        // If two STARTs arrive in the same 1000 ms tick, the first gets 1000 and the second gets
        // max(1000, 1001) = 1001, so the primary-key insert does not collide.
        lastStart = Math.max(System.currentTimeMillis(), lastStart + 1);
        return lastStart;
    }

    public static void appStart() {
        // The time is taken on the caller's thread, so the order of calls, not thread scheduling,
        // sets the keys.
        long time = startTime();
        new Thread() {
            @Override
            public void run() {
                // The first getInstance call fixes which ILogSdk is used and creates the timelong
                // table.
                TimelongHandler handler = TimelongHandler.getInstance(LogSdkSqliteImpl.getInstance());

                handler.ModuleActionLog("APP", "appstore", "START", time);
            }
        }.start();

    }

    public static void appStop() {
        // The STOP time is not stored as a key, so the plain clock is enough here.
        long time = System.currentTimeMillis();
        new Thread() {
            @Override
            public void run() {
                TimelongHandler handler = TimelongHandler.getInstance(LogSdkSqliteImpl.getInstance());
                String[] strArray = handler.ModuleActionLog("APP", "appstore", "STOP", time);
                // This covers a STOP that comes before Init has created the pack.
                if (ASAppTimelong == null) {
                    ASAppTimelong = new LogPackImpl("ASAppTimelong");
                }
                ASAppTimelong.log(strArray);
            }
        }.start();

    }

    public static void pageResume(String name) {
        // Page and app STARTs draw from one key sequence, so their rows never share a key in the
        // common table.
        long time = startTime();
        new Thread() {
            @Override
            public void run() {
                TimelongHandler handler = TimelongHandler.getInstance(LogSdkSqliteImpl.getInstance());
                handler.ModuleActionLog("Page", name, "START", time);
            }
        }.start();
    }

    public static void pagePause(String name) {
        long time = System.currentTimeMillis();
        new Thread() {
            @Override
            public void run() {
                TimelongHandler handler = TimelongHandler.getInstance(LogSdkSqliteImpl.getInstance());
                String[] strArray = handler.ModuleActionLog("Page", name, "STOP", time);
                if (ASPageTimelong == null) {
                    ASPageTimelong = new LogPackImpl("ASPageTimelong");
                }
                ASPageTimelong.log(strArray);
            }
        }.start();
    }

    /**
     * The 11 fields are MAC, UID, VERSION, module, index, id, name, time, CHANNEL, BRAND and
     * MODEL; a null partId is sent as "null".
     */
    public static void ASPartClick(final String module, final int partIndex, final String partId, final String partName) {
        String[] strArray = new String[11];
        strArray[0] = MAC;
        strArray[1] = UID;
        strArray[2] = VERSION;
        strArray[3] = module;
        strArray[4] = String.valueOf(partIndex);
        strArray[5] = String.valueOf(partId);
        strArray[6] = partName;
        strArray[7] = String.valueOf(System.currentTimeMillis());
        strArray[8] = CHANNEL;
        strArray[9] = BRAND;
        strArray[10] = MODEL;
        Entity en = new Entity("ASPartClick", ASPartClick, strArray);
        // Adding before the notify means a woken consumer always finds the entry.
        dataQueue.add(en);
        synchronized (dataQueue) {
            dataQueue.notify();
        }
    }

    /**
     * The 8 fields are MAC, UID, VERSION, the key, the time, CHANNEL, BRAND and MODEL.
     */
    public static void ASSearchKey(String hotKey) {
        String[] strArray = new String[8];
        strArray[0] = MAC;
        strArray[1] = UID;
        strArray[2] = VERSION;
        strArray[3] = hotKey;
        strArray[4] = String.valueOf(System.currentTimeMillis());
        strArray[5] = CHANNEL;
        strArray[6] = BRAND;
        strArray[7] = MODEL;
        Entity en = new Entity("ASSearchKey", ASSearchKey, strArray);
        dataQueue.add(en);
        synchronized (dataQueue) {
            dataQueue.notify();
        }
    }

    /**
     * The result count goes in after the key, giving 9 fields.
     */
    public static void ASSearchResult(String hotKey, int resultCount) {
        String[] strArray = new String[9];
        strArray[0] = MAC;
        strArray[1] = UID;
        strArray[2] = VERSION;
        strArray[3] = hotKey;
        strArray[4] = String.valueOf(resultCount);
        strArray[5] = String.valueOf(System.currentTimeMillis());
        strArray[6] = CHANNEL;
        strArray[7] = BRAND;
        strArray[8] = MODEL;
        Entity en = new Entity("ASSearchResult", ASSearchResult, strArray);
        dataQueue.add(en);
        synchronized (dataQueue) {
            dataQueue.notify();
        }
    }

    /**
     * The 11 fields hold the key, index, name and id ahead of the time.
     */
    public static void ASSechResClick(String hotKey, int resultIndex, String resultName, int resultId) {
        String[] strArray = new String[11];
        strArray[0] = MAC;
        strArray[1] = UID;
        strArray[2] = VERSION;
        strArray[3] = hotKey;
        strArray[4] = String.valueOf(resultIndex);
        strArray[5] = resultName;
        strArray[6] = String.valueOf(resultId);
        strArray[7] = String.valueOf(System.currentTimeMillis());
        strArray[8] = CHANNEL;
        strArray[9] = BRAND;
        strArray[10] = MODEL;
        Entity en = new Entity("ASSechResClick", ASSechResClick, strArray);
        dataQueue.add(en);
        synchronized (dataQueue) {
            dataQueue.notify();
        }
    }

    /**
     * The 11 fields hold the module, app id, app name and button ahead of the time.
     */
    public static void ASBtnClick(String module, int appId, String appName, String btn) {
        String[] strArray = new String[11];
        strArray[0] = MAC;
        strArray[1] = UID;
        strArray[2] = VERSION;
        strArray[3] = module;
        strArray[4] = String.valueOf(appId);
        strArray[5] = appName;
        strArray[6] = btn;
        strArray[7] = String.valueOf(System.currentTimeMillis());
        strArray[8] = CHANNEL;
        strArray[9] = BRAND;
        strArray[10] = MODEL;
        Entity en = new Entity("ASBtnClick", ASBtnClick, strArray);
        dataQueue.add(en);
        synchronized (dataQueue) {
            dataQueue.notify();
        }
    }

    /**
     * The 10 fields hold the app id, name and action ahead of the time.
     */
    public static void ASAppStatus(int appId, String appName, String action) {
        String[] strArray = new String[10];
        strArray[0] = MAC;
        strArray[1] = UID;
        strArray[2] = VERSION;
        strArray[3] = String.valueOf(appId);
        strArray[4] = appName;
        strArray[5] = action;
        strArray[6] = String.valueOf(System.currentTimeMillis());
        strArray[7] = CHANNEL;
        strArray[8] = BRAND;
        strArray[9] = MODEL;
        Entity en = new Entity("ASAppStatus", ASAppStatus, strArray);
        dataQueue.add(en);
        synchronized (dataQueue) {
            dataQueue.notify();
        }
    }

}
