/*
 * Animates a bitmap falling down the view at several positions, each wrapping back to the top. A
 * repeating ValueAnimator acts only as a frame tick: its listener moves every flake by its speed
 * times the seconds since prevTime, then invalidates so onDraw paints the icon at each flake.
 * Attaching to a window starts the tick through resume, and detaching cancels it. Nothing is drawn
 * until setIco sets a bitmap.
 */
package com.torteren.anim_snow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.View;

import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.Random;

/**
 * 飘落的图标（雪花、家电等）：每片从顶部落到底部后再从顶部落下
 */
public class FlakeView extends View {
	/** 新建时的片数，所以 addFlakes(getNumFlakes()) 会再加同样多 */
	private static final int START_FLAKES = 8;

	private final ArrayList<Flake> flakes = new ArrayList<Flake>();
	private final Random random = new Random();
	private final ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
	private Bitmap ico = null;
	/**
	 * Uptime of the previous tick; resume resets it so that time spent paused does not make the
	 * flakes jump.
	 */
	private long prevTime;

	/** x 和 y 是所占宽高的比例，speed 是每秒落下的高度比例 */
	private static class Flake {
		float x, y, speed;
	}

	public FlakeView(Context context) {
		super(context);
		addFlakes(START_FLAKES);
		animator.setRepeatCount(ValueAnimator.INFINITE);
		animator.setDuration(3000);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				long now = SystemClock.uptimeMillis();
				float secs = (now - prevTime) / 1000f;
				prevTime = now;
				for (Flake flake : flakes) {
					// The modulo wraps y into [0, 1): at y 0.95 with speed 0.2 and 0.5 s elapsed,
					// 1.05 becomes 0.05, back at the top.
					flake.y = (flake.y + flake.speed * secs) % 1;
				}
				invalidate();
			}
		});
	}

	public void setIco(int resId) {
		ico = BitmapFactory.decodeResource(getResources(), resId);
	}

	public int getNumFlakes() {
		return flakes.size();
	}

	public void addFlakes(int quantity) {
		for (int i = 0; i < quantity; ++i) {
			Flake flake = new Flake();
			flake.x = random.nextFloat();
			flake.y = random.nextFloat();
			// Speed ranges from 0.1 to 0.4 view heights per second, so one fall takes between 2.5
			// and 10 seconds.
			flake.speed = 0.1f + 0.3f * random.nextFloat();
			flakes.add(flake);
		}
	}

	public void subtractFlakes(int quantity) {
		for (int i = 0; i < quantity && !flakes.isEmpty(); ++i) {
			flakes.remove(flakes.size() - 1);
		}
		invalidate();
	}

	public void pause() {
		animator.cancel();
	}

	public void resume() {
		prevTime = SystemClock.uptimeMillis();
		animator.start();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		resume();
	}

	@Override
	protected void onDetachedFromWindow() {
		pause();
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (ico == null) {
			return;
		}
		for (Flake flake : flakes) {
			// y is scaled over the height plus one icon and shifted up by one icon, so y 0 puts
			// the icon just above the top edge and y 1 just below the bottom edge; x keeps the
			// icon fully inside horizontally.
			canvas.drawBitmap(ico, flake.x * (getWidth() - ico.getWidth()),
					flake.y * (getHeight() + ico.getHeight()) - ico.getHeight(), null);
		}
	}
}
