/*
 * Distinct integer codes, 0 through 5, each naming one UI action so messages can be told apart.
 */
package com.torteren.defines;

public final class VdHandleMsgMeanDef {
	public static final int SHOW_USER_DIALOG = 0;
	public static final int SHOW_VOICEDOCTOR_DIALOG = 1;
	public static final int SHOW_ERROR_DIALOG = 2;
	public static final int CHANGE_SOUND_BTN_BACKGROUND = 3;
	
	public static final int SEND_ROCKET = 4;
	public static final int DOWN_RAIN_ANIMATION = 5;	//家电图标飘落动画
}
