/*
 * String identifiers for text-to-speech voices, kept as constants so callers choose a voice by
 * constant name rather than typing the literal.
 */
package com.torteren.defines;

public class VdTTSVoiceTypeDef {
	public static final String VOICE_XIAOYAN = "xiaoyan";
	public static final String VOICE_XIAOYU = "xiaoyu";
	public static final String VOICE_VIXK = "vixk";
	public static final String VOICE_VIXM = "vixm";
	public static final String VOICE_VIXQA = "vixqa";
	public static final String VOICE_VIXYUN = "vixyun";
	public static final String VOICE_VIXR = "vixr";
	public static final String VOICE_VIXYING = "vixying";
}
