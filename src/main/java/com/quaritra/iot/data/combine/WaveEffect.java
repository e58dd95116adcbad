/*
 * Bit wave that passes each successful write on to its listeners, converting the value first for
 * listeners that are Convertable.
 */
package com.quaritra.iot.data.combine;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class WaveEffect extends WaveBit {
	
	transient Set<SetValuable> listeners;

	public boolean addListener(SetValuable listener) {
		if(listener == null){
			throw new RuntimeException("listener null");
		}
		if(listeners ==null){
			listeners = new HashSet<>();
		}
		// A HashSet drops equal listeners, returning false for them, and does not fix the
		// notification order.
		return listeners.add(listener);
	}

	@Override
	public int setValue(Integer value) {
		int ret =super.setValue(value);
		// Listeners hear only writes that returned 0, so a repeated value is not passed on.
		if(ret ==0 && listeners!=null){
			Iterator<SetValuable> ite = listeners.iterator();
			while(ite.hasNext()){
				SetValuable listener = ite.next();
				Integer lVal;
				if(Convertable.class.isAssignableFrom(listener.getClass())){
					Convertable convertable = (Convertable) listener;
					lVal =convertable.convert(value); 
				}else{
					lVal =value; 
				}
				listener.setValue(lVal);
			}
		}
		return ret;
	}
}
