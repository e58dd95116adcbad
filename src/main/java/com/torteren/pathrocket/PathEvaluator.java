/*
 * Gives the position a fraction t of the way from one PathPoint to the next, with the operation of
 * endValue choosing the formula, and returns it as a plain move point.
 */
package com.torteren.pathrocket;

import com.nineoldandroids.animation.TypeEvaluator;

/**
 * 计算两点之间的位置：移动直接到终点，直线按比例插值，曲线按三次贝塞尔公式
 */
public class PathEvaluator implements TypeEvaluator<PathPoint> {
	@Override
	public PathPoint evaluate(float t, PathPoint startValue, PathPoint endValue) {
		float x, y;
		if (endValue.mOperation == PathPoint.CURVE) {
			float u = 1 - t;
			// Cubic Bezier from the start point through the two controls of endValue to its point;
			// t 0 yields the start and t 1 the end.
			x = u * u * u * startValue.mX + 3 * u * u * t * endValue.mControl0X + 3 * u * t * t * endValue.mControl1X
					+ t * t * t * endValue.mX;
			y = u * u * u * startValue.mY + 3 * u * u * t * endValue.mControl0Y + 3 * u * t * t * endValue.mControl1Y
					+ t * t * t * endValue.mY;
		} else if (endValue.mOperation == PathPoint.LINE) {
			x = startValue.mX + t * (endValue.mX - startValue.mX);
			y = startValue.mY + t * (endValue.mY - startValue.mY);
		} else {
			x = endValue.mX;
			y = endValue.mY;
		}
		return PathPoint.moveTo(x, y);
	}
}
