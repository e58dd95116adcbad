/*
 * A Dialog built with a theme resource chosen by the caller and nothing else.
 */
package com.torteren.tools;

import android.app.Dialog;
import android.content.Context;

/**
 * 使用自定义主题的对话框
 */
public class DiyDialog extends Dialog {

	public DiyDialog(Context context, int theme) {
		super(context, theme);
	}
}
