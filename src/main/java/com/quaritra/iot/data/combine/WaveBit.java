/*
 * Wave encoding an integer as length bits, least significant first, each bit a high/low pair from
 * the one or zero raw wave. setValue rewrites the whole slice from its marked start and raises a
 * class-wide change flag. isVChanged reads that flag and clearVChange resets it. equals, hashCode
 * and toString work by reflection over the fields.
 */
package com.quaritra.iot.data.combine;

import com.google.gson.annotations.Expose;
import com.quaritra.iot.util.Logger;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

class WaveBit extends WaveBase{

	@Expose protected Integer length;
	@Expose protected Integer value;
	/**
	 * Lets the first write go through even when the value already matches.
	 */
	private transient boolean setFlag=false;
	/**
	 * Static, so a write to any bit wave sets it.
	 */
	private static transient boolean vChanged = false;
	
	public static void main(String[] args)
			throws CloneNotSupportedException {
		WaveBit w = new WaveBit();
		w.length = 1;
		w.value = 1;
		WaveBit w2 = (WaveBit) w.clone();
		w2.value = 2;
		w2.length=2;
		Logger.i(w);
	}
	
	/**
	 * Copies only length and value, so the result is uninitialized and a plain WaveBit even for
	 * subclasses.
	 */
	static WaveBit toWaveBit(WaveBit w){
		WaveBit res = new WaveBit();
		res.length =w.length;
		res.value = w.value;
		return res;
	}
	
	static boolean isVChanged(){
		return vChanged;
	}
	
	static void clearVChange(){
		vChanged = false ;
	}

	
	public Integer getBitlength(){
		return length;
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
	public Integer getValue() {
		return value;
	}
	
	@Override
	public int setValue(Integer val) {
		if(!isInitialized()){
			// Before init there is no buffer, so -1 is returned and the value is not stored.
			return -1;
		}
		if(val == null){
			throw new RuntimeException("value==null");
		}
		// unchanged value already written: nothing to do
		if(val.equals(value) && setFlag)
			return 1;
		value = val;
		if(length == null){
			throw new RuntimeException("length == null");
		}
		shortBuffer.reset();
		// Length 3 and value 5 write one, zero and one pairs, six shorts in all, matching
		// getBufferSize.
		for(int i=0;i<length;i++){
			Boolean onOff = getBit(val, i);
			RawWave wav;
			if(onOff){
				wav = basicWave.getOne();
			}else{
				wav = basicWave.getZero();
			}
			shortBuffer.put((short)(wav.getHigh()*factor));
			shortBuffer.put((short)(wav.getLow()*factor));
		}
		setFlag= true;
		vChanged = true;
		return 0;
	}

	@Override
	public int getBufferSize() {
		return length * 2;
	}

}
