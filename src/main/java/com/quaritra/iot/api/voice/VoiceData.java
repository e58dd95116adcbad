/*
 * Holds the type, feature, brand and value of one voice command as public strings.
 */
package com.quaritra.iot.api.voice;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * 表示对象的语音数据
 *
 */
public class VoiceData {
	public String type,feature,brand,value;

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}
}
