package com.quaritra.iot.transmitter.wave;

import com.quaritra.iot.util.Logger;

public class GenWave {
	// sampling frequency  采样频率
	public final static int DEFAULT_SAMPLE_FREQUENCY = 44100;
	public final static int DEFAULT_FREQUENCY = 19000;    //设定频率
	public final static int DEFAULT_AMPLITUDE = Short.MAX_VALUE;  //设定振幅
	private static final double kHEAD_H_CHANGE = 0;
	private static final double kHEAD_L_CHANGE = 0;

	private static final double KHIGH = 44.82;
	private static final double kLOW = 43.8;
	public final static int AMPLIFY = 16;        //放大因子
	private static final double M_PI = 3.1415926;



	public static short[] normalChangeToForAll(short[] originalSignal) {
		return  normalChangeToForAll(originalSignal, originalSignal.length, DEFAULT_AMPLITUDE, DEFAULT_FREQUENCY,DEFAULT_SAMPLE_FREQUENCY);
	}

	/**
	 * Even-index entries are carrier bursts, odd ones silence. Each is multiplied by AMPLIFY,
	 * divided by KHIGH or kLOW, truncated and doubled: 560 × 16 / 44.82 = 199.9, so 398 samples.
	 * Needs at least two entries, since highSignal[0] and lowSignal[0] are read unconditionally.
	 */
	public static short[] normalChangeToForAll(short[] originalSignal, int length,double amplitude,int frequency,int sampleFrequency) {//高低堆在一个数组内


		int highSignal[] = null;                                  //高频部分创建   根据原先的长度
		int lowSignal[] = null;                                  //低频部分创建
		int totalCount = 0;
		int i, j;
		//Put the high freq and low freq in the highSignal & lowSignal;
		int numberNow = 0;
		int highCount=0,lowCount=0;
		// An odd length ends with a burst that has no silence after it, so highCount is one more
		// than lowCount.
		if (length % 2 == 1) {
			highSignal = new int[length/ 2 + 1];
			lowSignal = new int[length/ 2];
			for (i = 0, j = 0; i < length -2; i += 2, j++) {
				highSignal[j] = originalSignal[i] * AMPLIFY;
				lowSignal[j] = originalSignal[i + 1] * AMPLIFY;
			}
			highSignal[j] = originalSignal[i] * AMPLIFY;
			highCount = j+1;
			lowCount = j;
		} else {
			highSignal = new int[length/ 2];
			lowSignal = new int[length/ 2];
			for (i = 0, j = 0; i < length; i += 2, j++) {
				highSignal[j] = originalSignal[i] * AMPLIFY;
				lowSignal[j] = originalSignal[i+ 1] * AMPLIFY;
			}
			lowCount = j;
			highCount = j;
		}
		//Now try to get the wave
		for (i = 0; i < lowCount; i++) {
			if (i == 0) {
				totalCount += (int) ((double) highSignal[i] / KHIGH) * 2;
				totalCount += (int) ((double) lowSignal[i] / kLOW) * 2;
			} else {
				totalCount += (int) ((double) highSignal[i] / KHIGH) * 2;
				totalCount += (int) ((double) lowSignal[i] / kLOW) * 2;
			}
		}
		if (i < highCount)
			totalCount += (double) highSignal[i] / KHIGH * 2.0;

		// One slot beyond the counted total; the later loops check numberNow against the length,
		// so they stop at the end of the array.
		short[] monoBuffer = new short[totalCount + 1];
		double theta = 0;
		for (j = 0; j < (int) ((double) highSignal[0] / KHIGH) * 2; j++) {

			monoBuffer[numberNow] = (short) ((int) (Math.sin(theta)
					* amplitude));
			// With the defaults the phase advances 2π × 19000 / 44100, about 2.707 rad per sample,
			// and is wrapped to stay within one turn.
			theta += 2 * M_PI * frequency / sampleFrequency;
			if (theta > 2 * M_PI)
				theta -= 2 * M_PI;
			numberNow++;
		}

		for (j = 0; j < (int) ((double) lowSignal[0] / kLOW) * 2; j++) {

			monoBuffer[numberNow] = 0;
			numberNow++;
		}
		// Phase restarts at zero for every burst, so each burst begins at sin(0) = 0.
		theta = 0;


		for (i = 1; i < lowCount; i++) {

			for (j = 0; j < (int) ((double) highSignal[i] / KHIGH) * 2; j++) {
				if(numberNow < monoBuffer.length){
					monoBuffer[numberNow] = (short) ((int) (Math.sin(theta)
							* amplitude));
					theta += 2 * M_PI * frequency / sampleFrequency;
					if (theta > 2 * M_PI)
						theta -= 2 * M_PI;
					numberNow++;
				}
			}

			for (j = 0; j < (int) ((double) lowSignal[i] / kLOW) * 2; j++) {
				if(numberNow < monoBuffer.length){
					monoBuffer[numberNow] = 0;
					numberNow++;
				}
			}
			theta = 0;
		}
		if (i < highCount) {

			for (j = 0; j < (int) ((double) highSignal[i] / KHIGH) * 2; j++) {
				if(numberNow < monoBuffer.length){
					monoBuffer[numberNow] = (short) ((int) (Math.sin(theta)
							* amplitude));
					theta += 2 * M_PI * frequency / sampleFrequency;
					if (theta > 2 * M_PI)
						theta -= 2 * M_PI;
					numberNow++;
				}
			}
		}


		// The right channel carries the negated left sample, so the output is twice the mono
		// length.
		short[] stereoBuffer = new short[monoBuffer.length*2];

		for(i=0;i<monoBuffer.length;i++){
			stereoBuffer[i*2] = monoBuffer[i];
			stereoBuffer[i*2+1] = (short) -monoBuffer[i];
		}
		Logger.i("genWave length:" + stereoBuffer.length);
		return stereoBuffer;
	}

}
