/*
 * Plays IR patterns as audio through a streaming AudioTrack. start creates the track on first use,
 * raises the music volume to maximum and starts a HandlerThread. sendIR only posts the short[] to
 * that thread's handler, which converts it with GenSquareWave and writes it to the track, so
 * patterns go out off the caller's thread in the order sent. stop quits and joins the thread, then
 * frees the track and restores the saved volume. isInitialized and isRunning make repeated start
 * or stop calls do nothing extra.
 */
package com.quaritra.iot.transmitter.wave;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.quaritra.iot.api.base.OperateResult;
import com.quaritra.iot.transmitter.TransmitInf;

/**
 * AudioToolBox 利用AudioTrack模拟红外信号发送
 */
public class WaveEngineHandler implements TransmitInf {
	// 通过AudioTrack播放指定的音频流
		private AudioTrack audioTrack;
		/**
		 * Used only in initialize to reach the audio service.
		 */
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
		 * Music volume read before it is forced to maximum; release writes it back.
		 */
		private int originalVolume;

		// 初始化标志
		private boolean isInitialized;

		/**
		 * True from a start that built the handler thread until the next stop; sendIR refuses data
		 * while it is false.
		 */
		private boolean isRunning;

		private static final int DEFAULT_MODE = AudioTrack.MODE_STREAM;
		// 默认的流式采样率
		private static final int DEFAULT_SAMPLE_RATE_IN_HZ = 44100;

		// 默认的通道设置
		private static final int DEFAULT_CHANNEL_CONFIG = AudioFormat.CHANNEL_OUT_STEREO;

		// 默认的音频格式为 16位的PCM
		private static final int DEFAULT_AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;

		// 默认的流为音乐类型
		private static final int DEFAULT_STREAM_TYPE = AudioManager.STREAM_MUSIC;

		// 默认大小 (最小缓冲区的两倍)
		private static final int DEFAULT_BUFFER_SIZE_IN_BYTES = AudioTrack.getMinBufferSize(
				DEFAULT_SAMPLE_RATE_IN_HZ,
				DEFAULT_CHANNEL_CONFIG,
				DEFAULT_AUDIO_FORMAT)*2;

		private HandlerThread handlerThread;

		private Handler handler;

		/**
		 * Message code for posted patterns; the handler ignores messages with any other code.
		 */
		private static int SendIR = 0;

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

		/**
		 * The instance initializer has already filled in the audio settings; no track or thread
		 * exists until start.
		 */
		public WaveEngineHandler(Context context) {
			this.context = context;
			isInitialized = false;
			isRunning = false;
		}

		@Override
		public OperateResult start() {
			if (!isInitialized) {
				initialize();
			}

			if (isRunning) {
				return OperateResult.OK;
			} else {
				// Each start builds a new thread, because stop quits the old one and a quit looper
				// cannot be reused.
				handlerThread = new HandlerThread("waveEngine");
				handlerThread.start();
				handler = new Handler(handlerThread.getLooper()) {
					public void handleMessage(Message msg) {

						// The exact class must be short[]. In stream mode write waits until the
						// samples are queued, so each pattern follows the previous one.
						if (msg.what == SendIR && msg.obj.getClass().equals(short[].class)) {
							short datas[] = (short[]) msg.obj;
							short[] audiodata = GenSquareWave.normalChangeToForAll(datas);
							audioTrack.write(audiodata, 0, audiodata.length);
						}
					}
				};
				isRunning = true;
				return OperateResult.OK;
			}
		}

		@Override
		public OperateResult stop() {

			if (isRunning) {
				// quit drops any patterns still waiting in the queue, so only the one being
				// handled finishes.
				handlerThread.quit();
				try {
					// A pattern being converted or written finishes before release frees the track.
					handlerThread.join();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				isRunning = false;
				this.release();
			}
			return OperateResult.OK;
		}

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

		private void initialize() {
			if (!isInitialized) {

				// The track buffer is twice bufferSizeInBytes, itself twice the minimum, so four
				// times getMinBufferSize for 44100 Hz stereo 16-bit; play starts at once, so later
				// writes go straight out.
				audioTrack = new AudioTrack(streamType, sampleRateInHz, channelConfig, audioFormat,
						bufferSizeInBytes * 2, AudioTrack.MODE_STREAM);

				audioTrack.setStereoVolume( AudioTrack.getMaxVolume(), AudioTrack.getMaxVolume() ) ;
				audioTrack.play();
				audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
				originalVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC),
						AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
				isInitialized = true;
			}
		}

		private void release() {
			if (isInitialized) {
				// Clearing the field after release means a later start builds a fresh track
				// instead of reusing the freed one.
				audioTrack.release();
				audioTrack = null;
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, originalVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
				isInitialized = false;
			}
		}

		@Override
		public OperateResult sendIR(Object datas) {
			// Refused when stopped or for anything but short[]; the array is posted as is, so
			// changing it before the handler runs changes what is played.
			if (isRunning && datas.getClass().equals(short[].class)) {
				handler.sendMessage(handler.obtainMessage(SendIR, datas));
				return OperateResult.OK;
			}
			return OperateResult.ERROR;
		}

	@Override
	public boolean isAvailable() {
		// Reports true without checking any hardware.
		return true;
	}

}
