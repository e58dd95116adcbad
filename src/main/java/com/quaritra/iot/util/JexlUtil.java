package com.quaritra.iot.util;

import org.apache.commons.jexl2.Expression;
import org.apache.commons.jexl2.JexlEngine;

public class JexlUtil {

	private static final JexlEngine jexl = new JexlEngine();

	/**
	 * Compiles a JEXL expression; no text gives null.
	 */
	public static Expression getExpression(String expression) {
		if (expression == null) {
			return null;
		}
		return jexl.createExpression(expression);
	}
}
