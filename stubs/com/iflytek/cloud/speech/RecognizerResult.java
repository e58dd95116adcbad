// Stand-in for the iflytek speech SDK's RecognizerResult: the JSON text of one result.
package com.iflytek.cloud.speech;

public class RecognizerResult {
	private final String json;

	public RecognizerResult(String json) {
		this.json = json;
	}

	public String getResultString() {
		return json;
	}
}
