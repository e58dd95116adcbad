/*
 * Plays IR patterns as audio, with one static-mode AudioTrack per pattern. sendIR appends short[]
 * patterns to toSendList under a lock on syn. Once sendPeriodMS has passed since the last send,
 * process polls one pattern, stops and frees the previous track, converts the pattern with
 * GenWave, and writes and plays it on a fresh track. sendPeriodMS is then reset from that
 * pattern's length, so the gap before the next one grows with it. initialize raises the music
 * volume and release restores it.
 */
package com.quaritra.iot.transmitter.wave;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.quaritra.iot.api.base.OperateResult;
import com.quaritra.iot.transmitter.TransmitThreadBase;
import com.quaritra.iot.util.Logger;

import java.util.LinkedList;

/**
 * AudioToolBox 利用AudioTrack模拟红外信号发送
 */
public class WaveEngineThread extends TransmitThreadBase {


		/**
		 * FIFO of patterns waiting to be played; read and written only while holding syn.
		 */
		LinkedList<short[]> toSendList = new LinkedList<short[]>();

		/**
		 * Lock shared by sendIR and process for the queue and the timing check.
		 */
		Boolean syn = true;
		int times = 0;
		private Context context;
		// 控制手机的媒体音量
		private AudioManager audioManager;
		// 指定音频流类型
		private int streamType;
		// 指定采样率 （MediaRecoder 的采样率通常是8000Hz AAC的通常是44100Hz。
		// 设置采样率为44100，目前为常用的采样率，官方文档表示这个值可以兼容所有的设置）
		private int sampleRateInHz;
		// 指定捕获音频的声道数目。在AudioFormat类中指定用于此的常量
		private int channelConfig;
		// 指定音频量化位数 ,在AudioFormaat类中指定了以下各种可能的常量。通常我们选择ENCODING_PCM_16BIT和ENCODING_PCM_8BIT
		// PCM代表的是脉冲编码调制，它实际上是原始音频样本。
		// 因此可以设置每个样本的分辨率为16位或者8位，16位将占用更多的空间和处理能力,表示的音频也更加接近真实。
		private int audioFormat;
		// 指定缓冲区大小。调用AudioTrack类的getMinBufferSize方法可以获得。
		private int bufferSizeInBytes;
		/**
		 * Music volume saved by initialize and written back by release.
		 */
		private int originalVolume;

		// 初始化标志
		private boolean isInitialized;

		private boolean isRunning;
		public interface WaveGenerator {
			public abstract short[] generate();
		}

		// 默认的流式采样率
		private static final int DEFAULT_SAMPLE_RATE_IN_HZ = 44100;

		// 默认的通道设置
		private static final int DEFAULT_CHANNEL_CONFIG = AudioFormat.CHANNEL_OUT_STEREO;

		// 默认的音频格式为 16位的PCM
		private static final int DEFAULT_AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;

		// 默认的流为音乐类型
		private static final int DEFAULT_STREAM_TYPE = AudioManager.STREAM_MUSIC;

		// 默认大小 (最小缓冲区的八倍)
		private static final int DEFAULT_BUFFER_SIZE_IN_BYTES = AudioTrack.getMinBufferSize(
				DEFAULT_SAMPLE_RATE_IN_HZ,
				DEFAULT_CHANNEL_CONFIG,
				DEFAULT_AUDIO_FORMAT)*8;

		/**
		 * In static mode a track holds the whole pattern and must be written before play, which
		 * process does in that order.
		 */
		private static final int DEFAULT_MODE = AudioTrack.MODE_STATIC;

		/**
		 * Static, so instances share it; it starts at 0, which lets the first pattern go out at
		 * once.
		 */
		private static long lastSendTime = 0;
		/**
		 * Minimum gap in ms between sends, recomputed from each played pattern.
		 */
		int sendPeriodMS = 60;

		{
			// 设置播放的音频流类型
			this.setStreamType(DEFAULT_STREAM_TYPE);
			// 设置采样率
			this.setSampleRateInHz(DEFAULT_SAMPLE_RATE_IN_HZ);
			// 设置声道数
			this.setChannelConfig(DEFAULT_CHANNEL_CONFIG);
			// 设置量化位数
			this.setAudioFormat(DEFAULT_AUDIO_FORMAT);
			// 设置数据buffer的大小
			this.setBufferSizeInBytes(DEFAULT_BUFFER_SIZE_IN_BYTES);
		}

		private Thread outputThread;

		/**
		 * Builds no audio resources; volume and tracks are handled by initialize and process.
		 */
		public WaveEngineThread(Context context) {
			this.context = context;
			Logger.i("DEFAULT_BUFFER_SIZE_IN_BYTES: "+DEFAULT_BUFFER_SIZE_IN_BYTES);
		}

		@Override
		public OperateResult sendIR(Object data) {
			OperateResult ret = OperateResult.OK;
			// Null or any class but exactly short[] gives PARM_ERROR without throwing; the array
			// is queued as is.
			if(data == null || !data.getClass().equals(short[].class)){
				ret = OperateResult.PARM_ERROR;
			}else{
				synchronized (syn) {
					toSendList.add((short[]) data);
				}
			}
			return ret;
		}

	@Override
	public boolean isAvailable() {
		return true;
	}

	@Override
	protected void process() {

		short[] pattern = null;
		long currentTime = System.currentTimeMillis();
		synchronized (syn) {
			// The time is read before taking the lock, and both the queue size and the gap are
			// checked under it.
			if (toSendList.size() > 0 && currentTime-lastSendTime > sendPeriodMS) {
				lastSendTime = currentTime;
				pattern = toSendList.poll();
				// The previous track is stopped only when a new pattern is taken, so it plays on
				// until replaced or until release.
				if(lastAudioTrack != null){
					lastAudioTrack.stop();
					lastAudioTrack.release();
					lastAudioTrack = null;
				}
			}
		}
		// An empty pattern has already been polled and lastSendTime moved, so the next one still
		// waits the old period.
		if(pattern == null || pattern.length ==0){
			return;
		}

		double totalTime = 0;
		String str = "short[]: ";
		for(int i= 0 ; i <pattern.length;i++){
			str= str+" "+pattern[i];
			// Each entry adds entry × 16 / 1000: a pattern of 9000 and 4500 gives 144 + 72 = 216,
			// so sendPeriodMS becomes 276.
			totalTime +=(double)pattern[i]*16.0d/1000.0d;
		}
		sendPeriodMS = (int) (60+totalTime);
		Logger.i(str);
		Logger.i("total time: " + totalTime);
		short[] audiodata = GenWave.normalChangeToForAll(pattern);
		// A new track per pattern, kept in lastAudioTrack so the next send or release can stop and
		// free it.
		AudioTrack audioTrack = getAudioTrack();
		audioTrack.write(audiodata, 0, audiodata.length);
		audioTrack.play();
		lastAudioTrack = audioTrack;
	}

	/**
	 * Uses the current settings, so the setters only affect tracks built after they are called.
	 */
	AudioTrack getAudioTrack(){
		AudioTrack audioTrack =  new AudioTrack(streamType, sampleRateInHz, channelConfig, audioFormat,
				 bufferSizeInBytes, DEFAULT_MODE);
		audioTrack.setStereoVolume( AudioTrack.getMaxVolume(), AudioTrack.getMaxVolume() ) ;
		return audioTrack;
	}

	/**
	 * Track of the most recent pattern, or null before the first send and after release.
	 */
	AudioTrack lastAudioTrack;

		public int getStreamType() {
			return streamType;
		}

		public void setStreamType(int streamType) {
			this.streamType = streamType;
		}

		public int getSampleRateInHz() {
			return sampleRateInHz;
		}

		public void setSampleRateInHz(int sampleRateInHz) {
			this.sampleRateInHz = sampleRateInHz;
		}

		public int getChannelConfig() {
			return channelConfig;
		}

		public void setChannelConfig(int channelConfig) {
			this.channelConfig = channelConfig;
		}

		public int getAudioFormat() {
			return audioFormat;
		}

		public void setAudioFormat(int audioFormat) {
			this.audioFormat = audioFormat;
		}

		public int getBufferSizeInBytes() {
			return bufferSizeInBytes;
		}

		public void setBufferSizeInBytes(int bufferSizeInBytes) {
			this.bufferSizeInBytes = bufferSizeInBytes;
		}

		@Override
		protected void initialize() {
			// Guarded so a second call does not overwrite the saved volume with the raised one.
			if (!isInitialized) {
				audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
				originalVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC),
						AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
				isInitialized = true;
			}
		}

		@Override
		protected void release() {
			if (isInitialized) {
				// Stops the last track even if it is still playing before the volume is restored.
				if(lastAudioTrack != null){
					lastAudioTrack.stop();
					lastAudioTrack.release();
					lastAudioTrack = null;
				}
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, originalVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
				isInitialized = false;
			}
		}

	}
