/*
 * Copies each wave of a repeat source into a new wave bound to the repeat's wave interface, then
 * registers it.
 */
package com.quaritra.iot.data.combine;

public class Repeat {
	
	void init(BasicRepeatInf basicRepeat){
		int size = basicRepeat.getWaveSize();
		for (int i = 0; i < size; i++) {
			WaveBase wave = basicRepeat.getWave(i);
			if(WaveBit.class.isAssignableFrom(wave.getClass())){
				// Bit waves become a plain WaveBit with the same length and value; when the source
				// is a WaveEffect, the copy listens to it and follows its later writes.
				WaveBit newWave = WaveBit.toWaveBit((WaveBit) wave);
				newWave.init(basicRepeat.getBasicWaveInf());
				if(WaveEffect.class.isAssignableFrom(wave.getClass())){
					WaveEffect waveEffect = (WaveEffect) wave;
					waveEffect.addListener(newWave);
				}
				wave = newWave;
			}else{
				// Other waves are cloned, which copies only exposed fields.
				wave = (WaveBase) wave.clone();
				wave.init(basicRepeat.getBasicWaveInf());
			}
			basicRepeat.addRepeatWave(wave);
		}
	}

}
