/*
 * A floating image view that can be dragged around the screen and acts as a press-and-hold voice
 * button. Holding a press for 600 ms broadcasts an "open" command to start voice listening, and
 * every release broadcasts "close". The timer task and the release handler share soundBtn_cancel
 * under a lock on the view, so a release before 600 ms makes the pending task skip the open
 * broadcast. Dragging writes new coordinates into VoiceDoctorFragment.wmlp and reapplies them
 * through the WindowManager.
 */
package com.torteren.tools;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;

import com.torteren.voicedoctor.VoiceDoctorFragment;

import java.util.Timer;
import java.util.TimerTask;

public class FloatView extends ImageView{

	private float x;
	private float y;
	/**
	 * Where the finger touched inside the view at press time. It is subtracted from the raw screen
	 * position so the view keeps that offset instead of jumping its corner under the finger.
	 */
	private float startX;
	private float startY;
	private WindowManager wm;
	private static FloatView mFloatview = null;

	private boolean soundBtn_state_running = false;
	/**
	 * Set by the release handler or by the task once it has fired, and read by the task; every
	 * access holds the lock on this view.
	 */
	private boolean soundBtn_cancel = false;
	
	private TimerTask mTimerTask;

	/**
	 * One timer thread is shared by every press; each press schedules one new task on it.
	 */
	private Timer mTimer = new Timer();
	
	private Context mContext;
	
	/**
	 * Lazily creates one shared instance; the context passed on the first call is the one kept,
	 * and later contexts are ignored.
	 */
	public static FloatView getInstance(Context context){
		if(mFloatview == null){
			mFloatview = new FloatView(context);
			return mFloatview;
		}else{
			return mFloatview;
		}
	}
	
	public FloatView(Context context) {
		super(context);
		wm = (WindowManager) getContext().getApplicationContext().getSystemService(
				Context.WINDOW_SERVICE);
		mContext = context;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		x = event.getRawX();
		y = event.getRawY() - 0;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startX = event.getX();
			startY = event.getY();
			// Cancels a task still pending from an earlier press so two quick presses cannot both
			// fire an open broadcast.
			if(mTimerTask != null){
				mTimerTask.cancel();
			}
			soundBtn_cancel = false;
			
			// a press held for 600 ms starts voice listening
			mTimerTask = new TimerTask() {
				
				@Override
				public void run() {
					// Same monitor as the ACTION_UP block, so the cancel flag cannot change
					// between this check and the broadcast.
					synchronized(FloatView.this){
						if(!soundBtn_cancel){
							Log.d("fcy","task run");
							Intent intent = new Intent();

							intent.setAction("com.obbetia.voicedoctor.send.cmd.to.voiceservice_voicesmart");

							intent.putExtra("operator", "open");
							
							mContext.sendBroadcast(intent);
							
							soundBtn_cancel = true;
							
							soundBtn_state_running = true;
						}else{
							Log.d("fcy","task cancel");
							soundBtn_state_running = false;
						}
					}
				}
			};
			
			mTimer.schedule(mTimerTask, 600);
			
			break;
		case MotionEvent.ACTION_MOVE:
			updateViewPosition();
			break;
		case MotionEvent.ACTION_UP:
				// The close broadcast below is sent on every release, whether or not the 600 ms
				// task had already sent open.
				startX = startY = 0;
				synchronized(this){
					soundBtn_cancel = true;
				}
				
				Intent intent = new Intent();

				intent.setAction("com.obbetia.voicedoctor.send.cmd.to.voiceservice_voicesmart");

				intent.putExtra("operator", "close");
				

				mContext.sendBroadcast(intent);
				Log.i("VoiceDoctor", "send intent");
			break;
		}
		return true;
	}

	private void updateViewPosition() {
		// Example: a raw touch at (300, 500) with a press offset of (40, 20) places the view's
		// corner at (260, 480).
		VoiceDoctorFragment.wmlp.x = (int) (x - startX);// 设置新图标的坐标
		VoiceDoctorFragment.wmlp.y = (int) (y - startY);
		wm.updateViewLayout(this, VoiceDoctorFragment.wmlp);// 刷新显示
	}
}
