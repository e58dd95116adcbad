/*
 * Static helpers that post work to VoiceDoctorFragment's shared handler. Each posts nothing when
 * that handler is null.
 */
package com.torteren.voicedoctor;

import android.os.Bundle;
import android.os.Message;

import java.util.List;
import java.util.Map;

public class SendMessageInstall {

	/**
	 * Carries the text in a Bundle under "keyword". A delay of 0 queues the message rather than
	 * running it inline.
	 */
	public static void sendMessage(String keyword,int what){
		Message smsg;
		Bundle  bdl;
		if(VoiceDoctorFragment.mMsgHandler != null){
			smsg = VoiceDoctorFragment.mMsgHandler.obtainMessage(what);
			bdl = new Bundle();
			bdl.putString("keyword", keyword);
			smsg.setData(bdl);
			VoiceDoctorFragment.mMsgHandler.sendMessageDelayed(smsg, 0);
		}
	}
	
	/**
	 * Passes the list itself as the message object.
	 */
	public static void sendMessage(List<Map<String, String>> list,int what){
		Message smsg;
		if(VoiceDoctorFragment.mMsgHandler != null){
			smsg = VoiceDoctorFragment.mMsgHandler.obtainMessage(what);
			smsg.obj = list;
			VoiceDoctorFragment.mMsgHandler.sendMessageDelayed(smsg, 0);
		}
	}
}
