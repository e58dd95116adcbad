package com.torteren.voicedoctor;

import android.os.Bundle;
import android.os.Message;

import java.util.List;
import java.util.Map;

public class SendMessageInstall {

	public static void sendMessage(String keyword,int id){
		Message smsg;
		Bundle  bdl;
		if(VoiceDoctorFragment.mMsgHandler != null){
			smsg = VoiceDoctorFragment.mMsgHandler.obtainMessage(id);
			bdl = new Bundle();
			bdl.putString("keyword", keyword);
			smsg.setData(bdl);
			VoiceDoctorFragment.mMsgHandler.sendMessageDelayed(smsg, 0);
		}
	}
	
	public static void sendMessage(List<Map<String, String>> list,int id){
		Message smsg;
		if(VoiceDoctorFragment.mMsgHandler != null){
			smsg = VoiceDoctorFragment.mMsgHandler.obtainMessage(id);
			smsg.obj = list;
			VoiceDoctorFragment.mMsgHandler.sendMessageDelayed(smsg, 0);
		}
	}
}
