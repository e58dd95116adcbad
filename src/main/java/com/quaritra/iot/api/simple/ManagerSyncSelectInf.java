/*
 * The manager contract the app works through, built by Managers from SQLite. It combines simple
 * filtering, unfiltered type and brand lookups, sending, thread control, local storage, change
 * managers, callbacks and voice control.
 */
package com.quaritra.iot.api.simple;

import com.quaritra.iot.api.base.CallbackInf;
import com.quaritra.iot.api.base.GetChangeManagerInf;
import com.quaritra.iot.api.base.LocalStoreInf;
import com.quaritra.iot.api.base.SendInf;
import com.quaritra.iot.api.base.ThreadControllable;
import com.quaritra.iot.api.voice.VoiceControllerInf;
import com.quaritra.iot.data.sqlite.FilterSimpleInf;

public interface ManagerSyncSelectInf extends FilterSimpleInf, GetTypesInf, GetBrandsInf, ThreadControllable,
    SendInf, LocalStoreInf, GetChangeManagerInf, CallbackInf, VoiceControllerInf {
}
