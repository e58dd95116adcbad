/*
 * Holds one log waiting to be sent: its topic, an optional packer and the field values, all fixed
 * at construction.
 */
package com.obbetia.logsdk.sky;

import com.obbetia.logsdk.logpack.LogPackImpl;

/**
 * 待发送的一条日志：主题、打包器（可为null）和字段
 */
public class Entity {
	private String topic;
	private LogPackImpl impl;
	private String[] log;

	public Entity(String topic, LogPackImpl impl, String[] log) {
		this.topic = topic;
		this.impl = impl;
		this.log = log;
	}

	public String getTopic() {
		return topic;
	}

	public LogPackImpl getImpl() {
		return impl;
	}

	public String[] getLog() {
		return log;
	}
}
