/*
 * Builds a corner hub button that fans a set of image buttons out along a quarter circle and pulls
 * them back on the next tap. init must run once, after the layout has layout params, because it
 * edits the existing ones. It stacks the buttons invisibly at the chosen corner and puts the hub
 * on top. Each hub tap flips opened and animates the translation of every button, showing each one
 * before it moves out and hiding it once it is back.
 */
package com.torteren.pathbtn;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.view.ViewPropertyAnimator;

import java.util.ArrayList;

/**
 * 角上的主按钮，点击后把一组按钮沿四分之一圆弧展开，再点击收回。按钮的 id 依次为 100、101……
 */
public class composerLayout extends FrameLayout {
	public static final int RIGHTBOTTOM = Gravity.RIGHT | Gravity.BOTTOM;

	private final ArrayList<ImageView> buttons = new ArrayList<ImageView>();
	private int align, radius, duration;
	private boolean opened = false;

	public composerLayout(Context context) {
		super(context);
	}

	/**
	 * @param imgResId 各按钮的图片
	 * @param hubButtonImg 主按钮的背景
	 * @param hubButtonImgIcon 主按钮的图标；展开时主按钮转 45 度
	 * @param align 主按钮所在的角，按钮向对角方向展开
	 * @param radius 展开半径（像素）
	 * @param duration 动画时间（毫秒）
	 */
	public void init(int[] imgResId, int hubButtonImg, int hubButtonImgIcon, int align, int radius, int duration) {
		this.align = align;
		this.radius = radius;
		this.duration = duration;
		// 占满父控件，主按钮才落在父控件的角上
		getLayoutParams().width = LayoutParams.MATCH_PARENT;
		getLayoutParams().height = LayoutParams.MATCH_PARENT;
		for (int i = 0; i < imgResId.length; i++) {
			ImageView button = new ImageView(getContext());
			// Ids run from 100 in imgResId order, so a listener given to setButtonsOnClickListener
			// can map getId() - 100 back to the image index.
			button.setId(100 + i);
			button.setBackgroundResource(imgResId[i]);
			button.setVisibility(View.INVISIBLE);
			addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, align));
			buttons.add(button);
		}
		ImageView hub = new ImageView(getContext());
		hub.setBackgroundResource(hubButtonImg);
		hub.setImageResource(hubButtonImgIcon);
		hub.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toggle(v);
			}
		});
		// Added last so the hub draws above the stacked buttons and gets the taps at the corner.
		addView(hub, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, align));
	}

	public void setButtonsOnClickListener(OnClickListener l) {
		for (ImageView button : buttons) {
			button.setOnClickListener(l);
		}
	}

	private void toggle(View hub) {
		opened = !opened;
		// Buttons move away from the corner: for RIGHTBOTTOM both signs are -1, so they fan up and
		// to the left.
		int dx = (align & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT ? -1 : 1;
		int dy = (align & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM ? -1 : 1;
		for (int i = 0; i < buttons.size(); i++) {
			final ImageView button = buttons.get(i);
			// Angles spread evenly from 0 to 90 degrees; with 3 buttons they are 0, 45 and 90. The
			// max(..., 1) keeps a single button at 0 instead of dividing by zero.
			double angle = Math.PI / 2 * i / Math.max(buttons.size() - 1, 1);
			button.setVisibility(View.VISIBLE);
			ViewPropertyAnimator.animate(button).setDuration(duration)
					.translationX(opened ? (float) (dx * radius * Math.cos(angle)) : 0)
					.translationY(opened ? (float) (dy * radius * Math.sin(angle)) : 0)
					.setListener(opened ? null : new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
							button.setVisibility(View.INVISIBLE);
						}
					});
		}
		ViewPropertyAnimator.animate(hub).setDuration(duration).rotation(opened ? 45 : 0);
	}
}
