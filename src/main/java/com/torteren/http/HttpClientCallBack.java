/*
 * Receives the reply text of a request, or a failure message when none came back.
 */
package com.torteren.http;

public interface HttpClientCallBack {
	public void responseCallBack(String response);
}
