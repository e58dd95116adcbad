/*
 * Routes device selection, filtering, listing and voice commands to the ManagerSqlite instance. A
 * Filter collects the chosen brand or other criteria; filterSelect either narrows it or picks a
 * device to select. Most other methods forward directly to managerSqlite. OnVoiceData maps a voice
 * request to a saved device and one of its features, then sends the resulting IR command through
 * sendIR.
 */
package com.quaritra.iot.data.sqlite;

import android.content.Context;

import com.quaritra.iot.api.base.BrandAbs;
import com.quaritra.iot.api.base.ChangeManagerInf;
import com.quaritra.iot.api.base.DataChangeListener;
import com.quaritra.iot.api.base.DeviceInf;
import com.quaritra.iot.api.base.FeatureInf;
import com.quaritra.iot.api.base.FeatureStatableInf;
import com.quaritra.iot.api.base.NamableList;
import com.quaritra.iot.api.base.OperateResult;
import com.quaritra.iot.api.simple.ManagerSyncSelectInf;
import com.quaritra.iot.api.voice.VoiceData;
import com.quaritra.iot.api.voice.VoiceListener;
import com.quaritra.iot.data.air.FeatureAirTemperature;
import com.quaritra.iot.util.Logger;

import java.util.Collection;
import java.util.Iterator;

public class ManagerSelectSqlite implements ManagerSyncSelectInf {

    /**
     * Collects the criteria across filterSelect calls; getBrandList, getTypeList and removeBrand
     * pass it to managerSqlite.
     */
    Filter filter = new Filter();

    /**
     * Kept to construct a ChangeManagerSqlite in getChangeManager.
     */
    Context context;

    ManagerSqlite managerSqlite;

    public ManagerSelectSqlite(Context context) {
        super();
        this.context = context;
        managerSqlite = ManagerSqlite.getInstance(context);
    }

    @Override
    public void filterSelect(BaseInfo sel) {
        Logger.i("filterSelect");
        if (BrandAbs.class.isAssignableFrom(sel.getClass())) {
            filter.filterSelect(sel);
            NamableList<DeviceBase> brandDevices = managerSqlite.getDeviceList(filter);
            NamableList<DeviceInf> savedList = getSaveDeviceList();
            Iterator<DeviceBase> iterator = brandDevices.iterator();
            while (iterator.hasNext()) {
                DeviceBase device = iterator.next();
                if (savedList.contains(device) == false) {
                    managerSqlite.selectDevice(device);
                    break;
                }
            }
        } else if (DeviceInf.class.isAssignableFrom(sel.getClass())) {
            DeviceInf device = (DeviceBase) sel;
            managerSqlite.selectDevice(device);
        } else {
            filter.filterSelect(sel);
        }
    }

    /**
     * The brand goes through filter.filterSelect before the whole filter is handed to
     * managerSqlite.removeBrand.
     */
    public void removeBrand(BrandAbs brandAbs) {
        filter.filterSelect(brandAbs);
        managerSqlite.removeBrand(filter);
    }

    @Override
    public Collection<FilterItem> getFilters() {
        return filter.getFilters();
    }

    @Override
    public NamableList<BrandSqlite> getBrandList() {
        return managerSqlite.getBrandList(filter);
    }

    @Override
    public NamableList<TypeSqlite> getTypeList() {
        return managerSqlite.getTypeList(filter);
    }

    @Override
    public OperateResult sendIR(Object cmd) {
        return managerSqlite.sendIR(cmd);
    }

    @Override
    public OperateResult start() {
        return managerSqlite.start();
    }

    @Override
    public OperateResult stop() {
        return managerSqlite.stop();
    }

    @Override
    public OperateResult remove(DeviceInf deviceBase) {
        OperateResult result;
        if (deviceBase == null) {
            result = OperateResult.PARM_ERROR;
        } else {
            result = managerSqlite.remove(deviceBase);
        }
        return result;

    }

    @Override
    public NamableList<DeviceInf> getSaveDeviceList() {
        return managerSqlite.getSaveDeviceList();
    }

    @Override
    public DeviceInf getDevice() {
        return managerSqlite.getDevice();
    }

    @Override
    public int getDevicePosition() {
        return managerSqlite.getDevicePosition();
    }

    @Override
    public ChangeManagerInf getChangeManager(DeviceInf deviceBase) {
        return new ChangeManagerSqlite(context, deviceBase);
    }

    @Override
    public void addListener(DataChangeListener dataChangeListener) {
        managerSqlite.addListener(dataChangeListener);
    }

    @Override
    public void removeListener(DataChangeListener dataChangeListener) {
        managerSqlite.removeListener(dataChangeListener);
    }

    @Override
    public void addVoiceListener(VoiceListener voiceListener) {
    }

    @Override
    public OperateResult OnVoiceData(VoiceData data) {
        DeviceInf device = getDevice();
        OperateResult result;

        DeviceInf deviceInf = null;
        if (data.feature == null) {
            result = OperateResult.ERROR;
        } else {
            if (data.type == null)
                deviceInf = device;
            else {
                if (device != null && device.getType().equals(data.type)
                        && (data.brand == null || data.brand.equals("") || device.getBrand()
                                .equals(data.brand))) {
                    deviceInf = device;
                } else {
                    NamableList<DeviceInf> devices = getSaveDeviceList();
                    Iterator<DeviceInf> iterator = devices.iterator();
                    while (iterator.hasNext()) {
                        DeviceInf dev = iterator.next();
                        if (dev.getType().equals(data.type)
                                && (data.brand == null || data.brand.equals("") || dev.getBrand()
                                        .equals(data.brand))) {
                            deviceInf = dev;
                            break;
                        }
                    }
                }
            }
            if (deviceInf == null) {
                result = OperateResult.DEVICE_NOT_FOUND;
            } else {
                // The feature is looked up on the chosen device by its integer index.
                FeatureInf feature = deviceInf.getFeature(Integer.valueOf(data.feature));
                if (feature == null) {
                    result = OperateResult.FEATURE_NOT_FOUND;
                } else {
                    Object target = null;
                    if (data.value != null) {
                        // Given a value, a feature without states still just toggles, while a
                        // stateful feature is set to that value.
                        if (FeatureStatableInf.class.isAssignableFrom(feature.getClass()) == false) {
                            target = feature.toggle();
                        } else {
                            FeatureStatableInf fStatableInf = (FeatureStatableInf) feature;
                            // switch power on before setting any other feature
                            if (fStatableInf.getIndex() != 10) {
                                FeatureStatableInf power =
                                        (FeatureStatableInf) deviceInf.getFeature(10);
                                // An extra IR command is sent only when the status index is not 1,
                                // so a device already in that state receives a single command.
                                if (power.getCurrentStatusIndex() != 1) {
                                    sendIR(power.toggleIndex(1));
                                }
                            }

                            target = fStatableInf.toggleValue(data.value);
                        }

                    } else {
                        // With no value given, any feature simply toggles.
                        target = feature.toggle();
                    }
                    // A null command means the feature produced nothing to send, so no IR is sent.
                    if (target == null) {
                        result = OperateResult.FEATURE_SET_ERROR;
                    } else {
                        sendIR(target);
                        result = OperateResult.OK;
                    }
                }
            }
        }

        return result;
    }

    public static void main(String[] args) {
        new FeatureAirTemperature();
    }

}
