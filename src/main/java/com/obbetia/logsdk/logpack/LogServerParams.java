/*
 * Holds the request fields for a log-server lookup (command, service type, device id, version) and
 * builds an MD5 token from them.
 */
package com.obbetia.logsdk.logpack;

import com.obbetia.logsdk.util.MD5;

public class LogServerParams {
	private int cmd = 1000;
	private String token;
	private String tokenName = "GetSvcIP";
	private final String SEPARATE = "_";
	private String svctype;
	private static int seqno = 0;
	private String deviceid;
	private String ver = "1.0";
	
	
	public LogServerParams() {
		
	}
	
	public LogServerParams(String svctype, String deviceid) {
		this.svctype = svctype;
		this.deviceid = deviceid;
	}

	public int getCmd() {
		return cmd;
	}

	/**
	 * Only 1000 resets tokenName; any other command keeps the current name.
	 */
	public void setCmd(int cmd) {
		this.cmd = cmd;
		if( cmd == 1000 ) {
			tokenName = "GetSvcIP";
		}
	}

	public String getToken() {
		// Joins tokenName, device id and sequence number with "_", e.g. "GetSvcIP_D_0" on the
		// first call; each call uses up one sequence number.
		token = MD5.md5s(tokenName + SEPARATE + getDeviceid() + SEPARATE + getSeqno());
		return token;
	}

	public String getSvctype() {
		return svctype;
	}

	public void setSvctype(String svctype) {
		this.svctype = svctype;
	}

	public int getSeqno() {
		// Static and post-incremented, so the counter is shared by all instances and starts at 0.
		return seqno++;
	}

	public String getDeviceid() {
		return deviceid;
	}

	public void setDeviceid(String deviceid) {
		this.deviceid = deviceid;
	}

	public String getVer() {
		return ver;
	}

	public void setVer(String ver) {
		this.ver = ver;
	}
}
