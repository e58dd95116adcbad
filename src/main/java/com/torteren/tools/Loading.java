/*
 * A dialog that replaces a progress dialog with a spinning image above a hint text, with its whole
 * layout built in code at construction. progShow and progHide show or hide the same dialog,
 * restart or cancel the spin, and keep a visible flag that isShowing reports in place of the
 * Dialog's own state. update swaps the hint text and starts the spin if it is not already running.
 */
package com.torteren.tools;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvenia.framenttest.R;

/**
 * 功能：
 *       用带旋转动画的对话框代替ProgressDialog
 */
public class Loading extends Dialog {
	private String hintText = "请稍等...";
	private static final int DIV = 1;
	private TextView text;
	private LinearLayout mainLayout = null;
	private boolean global = false;
	private boolean visible = false;
	private String tip = "";
	private Context mContext;
	private ImageView dot;
	private Animation rotate;

	/**
	 * createView runs here, before onCreate, so mainLayout already exists when onCreate sets it as
	 * the content view.
	 */
	public Loading(Context context, int theme) {
		super(context, theme);
		mContext = context;
		createView();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature must be requested before setContentView, so the order of these two
		// calls matters.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(mainLayout);
	}

	public void setGlobal(boolean global) {
		this.global = global;
	}

	/**
	 * Returns true for every key, so the dialog consumes all key presses. Back hides the dialog
	 * rather than dismissing it, so it can be shown again.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {// 返回键可手动cancel
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			progHide();
		}
		return true;
	}

	private void createView() {
		LayoutParams lrs = getWindow().getAttributes();

		// Width and height are in pixels: 750 by 510.
		lrs.width = 750;

		lrs.height = 510;
		LinearLayout.LayoutParams rl = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mainLayout = new LinearLayout(mContext);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.setLayoutParams(rl);
		mainLayout.setGravity(Gravity.CENTER);
		
		LinearLayout layout0 = new LinearLayout(mContext);
		
		LinearLayout.LayoutParams rl0 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mainLayout.addView(layout0, rl0);
		LinearLayout.LayoutParams rl00 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);

		dot = new ImageView(mContext);
		dot.setBackgroundResource(R.drawable.loading);
		// Rotates from 0 to 359.999 degrees around the image centre, which is 0.5 of its own width
		// and height. With the linear interpolator and infinite restart, it makes one even turn
		// every 2000 ms.
		rotate= new RotateAnimation(0f,359.999f
				,Animation.RELATIVE_TO_SELF
				,0.5f,Animation.RELATIVE_TO_SELF
				,0.5f);
		rotate.setDuration(2000);//设置动画持续时间
		LinearInterpolator lin = new LinearInterpolator();
		rotate.setInterpolator(lin);
		rotate.setRepeatMode(Animation.RESTART);
		rotate.setRepeatCount(Animation.INFINITE);
		dot.setAnimation(rotate);
		
		layout0.addView(dot, rl00);
		LinearLayout.LayoutParams rl1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);


		text = new TextView(mContext);
		text.setText(hintText);
		text.setTextSize(20);
		// ARGB colour with a fully opaque alpha byte.
		text.setTextColor(0xFFC62622);
		
		text.setPadding(0, 20, 0, 0);
		
		mainLayout.addView(text,rl1);
	}

	@Override
	public boolean isShowing() {
		// Reports only the flag set by progShow and progHide, not whether Dialog.show or dismiss
		// was called some other way.
		return visible;
	}

	public void progShow() {
		show();
		visible = true;
		// Resetting and then starting makes each show begin the spin from 0 degrees.
		rotate.reset();
		rotate.startNow();
	}

	public void progHide() {
		// hide keeps the window so the same instance can be shown again later.
		hide();
		visible = false;
		rotate.cancel();
	}

	public void update(String _text) {
		hintText = _text;
		text.setText(hintText);
		// Starts the spin only if it has not started, so repeated text updates do not restart it
		// mid-turn.
		if(!rotate.hasStarted())
			dot.startAnimation(rotate);
	}
}
