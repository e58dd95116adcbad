/*
 * Base fragment for screens that send infrared codes through the application's shared
 * ManagerSyncSelectInf. The manager is fetched in onCreate, started in onStart and stopped in
 * onStop, which ties its use to the fragment's visible lifetime. Subclasses map their button views
 * to device features with DetectKey, which disables buttons the device lacks, and send a feature
 * with mysendIR. StartVibrate gives haptic feedback when the stored vibrate preference is on.
 */
package com.obbetia.irredkey.verdy.remotesetting;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.quaritra.iot.api.base.DeviceInf;
import com.quaritra.iot.api.base.FeatureInf;
import com.quaritra.iot.api.simple.ManagerSyncSelectInf;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.constant.L;

import java.util.HashMap;
import java.util.Map;

public abstract class MyFragment extends Fragment {

	public boolean isupdata = false;
	private boolean isvibrate ;
	protected ManagerSyncSelectInf msinf;
	protected DeviceInf deviceinf_original;

	@Override
	public void onAttach(Activity a) {
		super.onAttach(a);

		// 检测下震动开关
		isvibrate = checkvibrate();
	}

	public abstract void initBackgroundResource();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		msinf = MyApplication.getSyncSelectManager();

		// A device set before onCreate runs is kept. Otherwise the current device is taken from
		// the manager.
		if (deviceinf_original == null) {
			deviceinf_original = msinf.getDevice();

			Log.d("wwjwwj", ">>> MyFragment onCreate getDevice");
		}

		if (deviceinf_original == null) {
			Toast.makeText(getActivity(), "设备信息不存在！", Toast.LENGTH_SHORT).show();
		}

		Log.d("wwj", ">>> MyFragment onCreate");
	}

	@Override
	public void onStart() {
		super.onStart();

		msinf.start();

	}

	@Override
	public void onStop() {
		super.onStop();
		msinf.stop();

		System.gc();

	}

	private boolean checkvibrate() {
		
		// A missing preference yields -1. Vibration is on only when the stored value equals
		// L.ButtonVibrate.VIBRATE, and it is read once per attach, so a change takes effect on the
		// next attach.
		int vib = MyApplication.getShareData().gainSharedPreferencesIntValue(L.SharePref.LOG_BUTTON_VIBRATE, -1);
		
		return vib == L.ButtonVibrate.VIBRATE;
	}

	public void StartVibrate() {

		if (isvibrate) {
			MyVibrator.Vibrate(getActivity(), L.VibrateTime.Vibrate_Time);
		}
	}

	/**
	 * 发送红外遥控码
	 * 
	 * @param featureinf
	 * @return
	 */
	public boolean mysendIR(final FeatureInf featureinf) {

		boolean flag = false;
		if (featureinf != null) {

			// Returns true once the toggled feature is passed to sendIR; the outcome of the send
			// itself is not checked here.
			msinf.sendIR(featureinf.toggle());

			flag = true;

		} else {
			ShowErrInfo();
		}

		return flag;
	}

	/**
	 * 显示按键包错误信息
	 */
	public void ShowErrInfo() {
		Toast.makeText(getActivity(), "该按键码值错误", Toast.LENGTH_SHORT).show();

	}

	/**
	 * 查询Feature，该Feature的空则设置控件对应的View不可操作
	 * 
	 * @param views
	 * @param KeyValues
	 * @return
	 */
	public Map<View, FeatureInf> DetectKey(final DeviceInf deviceinf, View[] views, int[] KeyValues) {
		Map<View, FeatureInf> listmap = null;
		if (deviceinf != null) {
			// Returns null without touching any view when the device is null or the arrays differ
			// in length, for example three views against two key values. Otherwise each view maps
			// to its feature, or to null with the view disabled.
			if (views.length == KeyValues.length) {
				listmap = new HashMap<View, FeatureInf>();
				for (int i = 0; i < KeyValues.length; i++) {
					FeatureInf featureinf = deviceinf.getFeature(KeyValues[i]);
					if (featureinf == null) {

						views[i].setEnabled(false);
						listmap.put(views[i], null);
					} else {
						views[i].setEnabled(true);
						listmap.put(views[i], featureinf);
					}
				}

			} else {
				listmap = null;
				System.out.println("no match!");
			}
		} else {
			listmap = null;
		}
		return listmap;
	}

	public void DetectKey(final DeviceInf deviceinf, View view, int FeatureID) {
		if (deviceinf != null) {
			FeatureInf featureinf = deviceinf.getFeature(FeatureID);
			if (featureinf == null) {

				view.setEnabled(false);
				view.setTag("false");
			} else {

				// A found feature only sets the tag to "true"; the view's enabled state is left as
				// it was.
				view.setTag("true");
			}
		}
	}

	public FeatureInf getFeatureInf(final DeviceInf deviceinf, int FeatureID) {
		FeatureInf featureinf = null;
		if (deviceinf != null) {
			featureinf = deviceinf.getFeature(FeatureID);
		}

		return featureinf;

	}
}
