package com.quaritra.iot.api.voice;

import com.quaritra.iot.api.base.OperateResult;

/**
 * 语音控制者，仅用于对象间通信时
 *
 */
public interface VoiceControllerInf {
	/**
	 * 由设备实现来对语音数据作出响应
	 * @param data
	 * @return 响应信息
	 */
	OperateResult OnVoiceData(VoiceData data);
	/**
	 * 添加语音对象的监听者
	 * @param listener
	 */
	void addVoiceListener(VoiceListener listener);
}
