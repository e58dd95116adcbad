/*
 * Holds one path vertex: its coordinates, how it is reached (MOVE, LINE or CURVE) and, for CURVE
 * only, two control points. Instances come only from the static factories.
 */
package com.torteren.pathrocket;

/**
 * 路径上的一点：到达该点的方式（移动、直线、三次贝塞尔曲线）及其坐标
 */
public class PathPoint {
	public static final int MOVE = 0;
	public static final int LINE = 1;
	public static final int CURVE = 2;

	public float mX, mY;
	/**
	 * These stay 0 unless the point was made by curveTo.
	 */
	public float mControl0X, mControl0Y, mControl1X, mControl1Y;
	public int mOperation;

	private PathPoint(int operation, float x, float y) {
		mOperation = operation;
		mX = x;
		mY = y;
	}

	private PathPoint(float c0X, float c0Y, float c1X, float c1Y, float x, float y) {
		this(CURVE, x, y);
		mControl0X = c0X;
		mControl0Y = c0Y;
		mControl1X = c1X;
		mControl1Y = c1Y;
	}

	public static PathPoint moveTo(float x, float y) {
		return new PathPoint(MOVE, x, y);
	}

	public static PathPoint lineTo(float x, float y) {
		return new PathPoint(LINE, x, y);
	}

	public static PathPoint curveTo(float c0X, float c0Y, float c1X, float c1Y, float x, float y) {
		return new PathPoint(c0X, c0Y, c1X, c1Y, x, y);
	}
}
