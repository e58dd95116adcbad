/*
 * Lazily creates one process-wide holder that hands out a single SQLite-backed select manager.
 * Only the context from the first getInstance call is kept. The manager is built with that context
 * on first use.
 */
package com.quaritra.iot;

import android.content.Context;

import com.quaritra.iot.api.simple.ManagerSyncSelectInf;
import com.quaritra.iot.data.sqlite.ManagerSelectSqlite;

public class Managers {
    private static Managers ourInstance = null;
    private static Context context;
    public static Managers getInstance(Context par) {
        if (ourInstance == null) {
            context = par;
            ourInstance = new Managers();
        }

        return ourInstance;
    }


    /**
     * Static, so every caller shares the same manager.
     */
    private static ManagerSyncSelectInf managerSyncSelectInf = null;
    public ManagerSyncSelectInf getSyncSelectManager() {
        if (managerSyncSelectInf == null) {
            managerSyncSelectInf = new ManagerSelectSqlite(context);
        }

        return managerSyncSelectInf;
    }

    private Managers() {
    }
}
