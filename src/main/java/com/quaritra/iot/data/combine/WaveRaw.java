/*
 * Wave holding one raw value, written as a single high/low pair taken from the wave interface's
 * raw table. setValue reports 0 on every write, and isInitialized always reports false. The value
 * field is the configured one, so init writes it once.
 */
package com.quaritra.iot.data.combine;

import com.google.gson.annotations.Expose;
import com.quaritra.iot.util.Logger;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class WaveRaw extends WaveBase {
	@Expose
	private int value;

	public static void main(String[] args) throws CloneNotSupportedException {
		WaveRaw w = new WaveRaw();
		w.value = 23;
		Object wClone = w.clone();
		Logger.i(wClone);
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}

	@Override
	public int hashCode() {
		return HashCodeBuilder.reflectionHashCode(this);
	}

	@Override
	public boolean equals(Object obj) {
		return EqualsBuilder.reflectionEquals(this, obj);
	}

	@Override
	Integer getValue() {
		return value;
	}

	@Override
	public int setValue(Integer val) {
		if (val == null) {
			throw new RuntimeException("value==null");
		}
		RawWave wav;
		// The buffer is not reset to its mark, so each call writes two shorts after the previous
		// ones.
		wav = basicWave.getRaw(val);
		shortBuffer.put((short) (wav.getHigh() * factor));
		shortBuffer.put((short) (wav.getLow() * factor));
		return 0;
	}

	@Override
	int getBufferSize() {
		return 2;
	}

	@Override
	public boolean isInitialized() {
		return false;
	}

}
