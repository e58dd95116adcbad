/*
 * Base of waves that encode a value into a slice of a shared short buffer. init takes
 * getBufferSize() shorts from the wave interface, marks the start so writers can reset to it, and
 * writes the current value once. clone makes a new instance of the same subclass and copies its
 * exposed fields.
 */
package com.quaritra.iot.data.combine;

import com.google.gson.annotations.Expose;

import java.lang.reflect.Field;
import java.nio.ShortBuffer;
import java.util.LinkedList;
import java.util.List;

public abstract class WaveBase  implements SetValuable{
	/**
	 * Scales raw durations before they are stored as shorts, e.g. 560 becomes 35.
	 */
	public final static transient double factor = 1 / 16d;
	protected transient BasicWaveInf basicWave;
	protected transient ShortBuffer shortBuffer;
	transient boolean initFlag=false;
	
	static Boolean getBit(int val,int bitIndex) {
		// getBit(5, 2) is true, since 5 is binary 101.
		if(bitIndex <0){
			throw new RuntimeException("invalid index");
		}
		if((val & (1<<bitIndex)) ==0){
			return false;
		}else{
			return true;
		}
	}
	
	int init(BasicWaveInf basicWave) {
		this.basicWave = basicWave;
		// The size comes from the subclass, so fields such as length must already be set.
		shortBuffer = basicWave.getShortBuffer(getBufferSize());
		shortBuffer.mark();
		initFlag = true;
		if(getValue() != null){
			setValue(getValue());
		}
		return 0;
	}
	
	public boolean isInitialized(){
		return initFlag;
	}
	
	private void getAllField(List<Field> res, Class c) {
		
		Field[] allFields = c.getDeclaredFields();
		// Recursion stops at WaveBase, so exposed fields of every class from here down are
		// collected.
		if (!c.equals(WaveBase.class)) {
			getAllField(res, c.getSuperclass());
		}
		for (Field f : allFields) {
			if (f.getAnnotation(Expose.class) != null) {
				res.add(f);
			}
		}
	}

	@Override
	protected Object clone()  {
		WaveBase res = null;
		try {
			Class<? extends WaveBase> c = this.getClass();
			// Needs a no-argument constructor; on reflection errors the trace is printed and null
			// or a partly copied wave is returned.
			res = c.newInstance();
			List<Field> exposeFields = new LinkedList<Field>();
			getAllField(exposeFields, c);
			for (Field f : exposeFields) {
				if (f.getAnnotation(Expose.class) != null) {//just shallow copy all expose fields;
					f.setAccessible(true);
					f.set(res, f.get(this));
				}

			}
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return res;
	}
	
	abstract int getBufferSize();
	abstract Integer getValue();

}
