/*
 * Records a path as an ordered list of PathPoints, one per moveTo, lineTo or curveTo call, each
 * saying how its point is reached from the one before.
 */
package com.torteren.pathrocket;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 小火箭的飞行路径：按顺序记录的点，交给 ObjectAnimator 和 PathEvaluator 使用
 */
public class AnimatorPath {
	private ArrayList<PathPoint> mPoints = new ArrayList<PathPoint>();

	public void moveTo(float x, float y) {
		mPoints.add(PathPoint.moveTo(x, y));
	}

	public void lineTo(float x, float y) {
		mPoints.add(PathPoint.lineTo(x, y));
	}

	public void curveTo(float c0X, float c0Y, float c1X, float c1Y, float x, float y) {
		mPoints.add(PathPoint.curveTo(c0X, c0Y, c1X, c1Y, x, y));
	}

	public Collection<PathPoint> getPoints() {
		return mPoints;
	}
}
