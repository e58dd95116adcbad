package com.quaritra.iot.api.voice;

/**
 * 语音对象的监听者
 */
public interface VoiceListener {
}
