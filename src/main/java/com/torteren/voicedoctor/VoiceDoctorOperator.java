/*
 * Takes a server reply string, has the shared VdDataDecomposer split it into named fields, and
 * dispatches on the "ca" category field. For the show category, the "header" field picks one of
 * three branches. The reply's answer text is shown and spoken, or it changes speech settings, or a
 * VoiceData command is built for the sync manager and its OperateResult becomes a spoken reply
 * plus animation messages. smartOperator fills the shared fields that showOperator and
 * sendParaToRedKey read, so it must run first on the same instance.
 */
package com.torteren.voicedoctor;

import android.util.Log;

import com.iflytek.tts.TtsService.VdNetTTS;
import com.quaritra.iot.api.base.DeviceInf;
import com.quaritra.iot.api.base.NamableList;
import com.quaritra.iot.api.base.OperateResult;
import com.quaritra.iot.api.simple.BaseApplication;
import com.quaritra.iot.api.simple.ManagerSyncSelectInf;
import com.quaritra.iot.api.voice.VoiceData;
import com.torteren.anim_snow.FlakeView;
import com.torteren.data.VdDataDecomposer;
import com.torteren.defines.VdHandleMsgMeanDef;
import com.torteren.defines.VdSendRedKeyAnswer;

public class VoiceDoctorOperator {
	private VdDataDecomposer mVddatadecomposer = null;
	private String headerPara;
	private String questionPara;
	private String txtPara;
	private String paParsePara;
	private String textSpeech = "请稍等";
	private String caPara;
	private String opPara;
	private String obPara;
	private String answerPara;
	private String value;
	private String brand;
	private String model;
	private String feature;
	/**
	 * Taken from BaseApplication once; used both to send voice commands and to list the saved
	 * devices when a device is not found.
	 */
	private ManagerSyncSelectInf manager = null; 
	public FlakeView flakeView;

	public VoiceDoctorOperator() {
		mVddatadecomposer = VdDataDecomposer.getInstance();
		manager = BaseApplication.getSyncSelectManager();
	}
	

	public void smartOperator(final String data) {
		Log.i("voicesmart", "VoiceDoctorOperator->smartOperator() :" + data);
		// getVdData only reads what the latest vdDataParse stored, so parsing must come before
		// every read below.
		mVddatadecomposer.vdDataParse(data);
		headerPara = mVddatadecomposer.getVdData("header");
		questionPara = mVddatadecomposer.getVdData("question");
		txtPara = mVddatadecomposer.getVdData("txt");
		paParsePara = mVddatadecomposer.getVdData("paParse");
		caPara = mVddatadecomposer.getVdData("ca");
		opPara = mVddatadecomposer.getVdData("op");
		obPara = mVddatadecomposer.getVdData("ob");
		answerPara = "";
		
		Log.i("voicesmart", "***********" + paParsePara + "   " + answerPara);
		// The answer is taken only when paParse is exactly "false". Any other value leaves
		// answerPara empty, which in the SmartFunc branch means the device command path is taken.
		if (paParsePara.equals("false")) {
			answerPara = mVddatadecomposer.getVdData("answer");
		} else {
			answerPara = "";
		}
		// brand, model, feature and value here still hold the previous reply's values, since
		// showOperator assigns them only after this log.
		Log.e("voicesmart", "header=" + headerPara + ";question="
				+ questionPara + ";txt=" + txtPara + ";brand=" + brand + ";model=" + model + ";feature=" + feature
				+ ";answer=" + answerPara + ";value=" + value);

		Log.i("voicesmart", "ca : " + caPara);
		// Matching is exact and case-sensitive; an unknown category only logs an error.
		if (caPara.equals("SKY_SYSTEM")) {
			systemOperator();
		} else if (caPara.equals("SKY_APP")) {
			appOperator();
		} else if (caPara.equals("SKY_PLAY")) {
			playOperator();
		} else if (caPara.equals("SKY_SEARCH")) {
			searchOperator();
		} else if (caPara.equals("SKY_SHOW")) {

			showOperator();
		} else {
			Log.e("voicesmart", "服务器返回功能类别错误");
		}
	}

	public void showOperator() {
		if (headerPara != null && headerPara.equals("SmartFunc")) {
			brand = mVddatadecomposer.getVdData("brand");
			model = mVddatadecomposer.getVdData("model");
			feature = mVddatadecomposer.getVdData("feature");
			value = mVddatadecomposer.getVdData("value");
			// A non-empty answer means the server answered directly. replace strips every "#show"
			// occurrence, e.g. "#showHi" becomes "Hi". Answers without that prefix become the
			// "error:100" message.
			if (!answerPara.equals("")) {
				Log.e("voicesmart", "answerPara = " + answerPara);
				if (answerPara.startsWith("#show")) {
					answerPara = answerPara.replace("#show", "");
					SendMessageInstall.sendMessage(answerPara, VdHandleMsgMeanDef.SHOW_VOICEDOCTOR_DIALOG);
					VdNetTTS.getInstance(VoiceDoctorFragment.getContext()).startSpeak(answerPara);
				} else {
					SendMessageInstall.sendMessage("error:100", VdHandleMsgMeanDef.SHOW_VOICEDOCTOR_DIALOG);
				}
			} else {
				// 向遥控设备发送语音命令
				VoiceData data = new VoiceData();
				// The decomposer's model value goes into VoiceData.type.
				data.brand = brand;
				data.type = model;
				data.feature = feature;
				data.value = value;
				Log.e("voicesmart", "data = " + data);
				Log.e("voicesmart", "OnVoiceData: mOperateresult");
				// The manager's OperateResult is turned into the user-facing reply by
				// sendParaToRedKey.
				sendParaToRedKey(manager.OnVoiceData(data));
			}
		} else if (headerPara != null && headerPara.equals("SmartPersonNameFunc")) {
			if (!answerPara.equals("")) {
				Log.i("voicesmart", "SmartPersonNameFunc:answerPara = " + answerPara);
				if (answerPara.startsWith("#show")) {
					answerPara = answerPara.replace("#show", "");
					SendMessageInstall.sendMessage(answerPara, VdHandleMsgMeanDef.SHOW_VOICEDOCTOR_DIALOG);
					VdNetTTS.getInstance(VoiceDoctorFragment.getContext()).startSpeak(answerPara);
				} else {
					// Without the "#show" prefix, the whole answer text is stored as the person
					// name and a confirmation is shown and spoken.
					VdNetTTS.getInstance(VoiceDoctorFragment.getContext()).setPersonName(answerPara);
					SendMessageInstall.sendMessage("设置完毕！", VdHandleMsgMeanDef.SHOW_VOICEDOCTOR_DIALOG);
					VdNetTTS.getInstance(VoiceDoctorFragment.getContext()).startSpeak("设置完毕！");
				}
			}
		} else if (headerPara != null && headerPara.equals("SmartShutUpFunc")) {
			if (!answerPara.equals("")) {
				// Boolean.valueOf yields true only for "true" in any letter case; any other text,
				// e.g. "yes", yields false.
				VdNetTTS.getInstance(VoiceDoctorFragment.getContext()).setSpeakOff(Boolean.valueOf(answerPara));
				SendMessageInstall.sendMessage("设置完毕！", VdHandleMsgMeanDef.SHOW_VOICEDOCTOR_DIALOG);
				VdNetTTS.getInstance(VoiceDoctorFragment.getContext()).startSpeak("设置完毕！");
			} else
				Log.e("voicesmart", "SmartShutUpFunc:answerPata is null");
		}
	}

	public void appOperator() {

	}

	public void playOperator() {

	}

	public void systemOperator() {

	}

	public void searchOperator() {

	}
	
	/**
	 * @param result 发送语音命令后得到的返回结果
	 */
	private void sendParaToRedKey(OperateResult result){
		Log.e("voicesmart", "发送码值后返回结果  = " + result);
		if (result.equals(OperateResult.OK)) {
			// The random index lies in [0, length): with length 4 and Math.random() 0.9, 4 × 0.9 =
			// 3.6 truncates to 3, the last entry.
			String temp_answer = VdSendRedKeyAnswer.OK_Answer[(int) (VdSendRedKeyAnswer.OK_Answer.length * Math.random())];
			SendMessageInstall.sendMessage(temp_answer, VdHandleMsgMeanDef.SHOW_VOICEDOCTOR_DIALOG);
			VdNetTTS.getInstance(VoiceDoctorFragment.getContext()).startSpeak(temp_answer);
			
			SendMessageInstall.sendMessage("", VdHandleMsgMeanDef.SEND_ROCKET);
			// On success a rocket message and a rain animation message are also sent; the latter
			// carries model and value joined by "/".
			SendMessageInstall.sendMessage(model + "/" + value, VdHandleMsgMeanDef.DOWN_RAIN_ANIMATION);
			
		}else if (result.equals(OperateResult.DEVICE_NOT_FOUND)) {
			//找不到该电器设备
			NamableList<DeviceInf> deviceInfList = manager.getSaveDeviceList();
			// Each name gets a trailing "、" and the last one is cut off, so devices A and B give
			// "A、B". The size check guarantees at least one character to remove.
			if (deviceInfList.size()!=0) {
				String temp_device_answer = VdSendRedKeyAnswer.DEVICE_NOT_FOUND_Answer[(int) (VdSendRedKeyAnswer.DEVICE_NOT_FOUND_Answer.length * Math.random())];
				String temp_name = "";
				for(DeviceInf temp_Deviceinf : deviceInfList){
					temp_name += (temp_Deviceinf.getDisplayName()+"、");
				}
				temp_name = temp_name.substring(0,temp_name.length()-1);
				SendMessageInstall.sendMessage(temp_device_answer+",您只添加了"+temp_name, VdHandleMsgMeanDef.SHOW_VOICEDOCTOR_DIALOG);
				VdNetTTS.getInstance(VoiceDoctorFragment.getContext()).startSpeak(temp_device_answer+",您只添加了"+temp_name);
			}else {
				String temp_answer = "您没有添加任何设备";
				SendMessageInstall.sendMessage(temp_answer, VdHandleMsgMeanDef.SHOW_VOICEDOCTOR_DIALOG);
				VdNetTTS.getInstance(VoiceDoctorFragment.getContext()).startSpeak(temp_answer);
			}
			
		}else if (result.equals(OperateResult.FEATURE_NOT_FOUND)) {
			String temp_answer = VdSendRedKeyAnswer.FEATURE_NOT_FOUND_Answer[(int) (VdSendRedKeyAnswer.FEATURE_NOT_FOUND_Answer.length * Math.random())];
			SendMessageInstall.sendMessage(temp_answer, VdHandleMsgMeanDef.SHOW_VOICEDOCTOR_DIALOG);
			VdNetTTS.getInstance(VoiceDoctorFragment.getContext()).startSpeak(temp_answer);
		}else {
			String temp_answer = "这个真没有";
			SendMessageInstall.sendMessage(temp_answer, VdHandleMsgMeanDef.SHOW_VOICEDOCTOR_DIALOG);
			VdNetTTS.getInstance(VoiceDoctorFragment.getContext()).startSpeak(temp_answer);
		}
	}
}
