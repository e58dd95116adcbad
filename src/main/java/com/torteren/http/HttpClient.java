/*
 * Runs one HTTP request on whatever thread executes run() and hands the reply text to a callback.
 * Each constructor sets the target URL, the method string and a list of form parameters. run()
 * then sends them as a GET or POST through HttpClientUtil with UTF-8 encoding. A null or empty
 * reply is swapped for a fixed failure message, so the callback is given a non-null string in
 * every case.
 */
package com.torteren.http;

import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class HttpClient implements Runnable{
	private HttpClientCallBack callback = null;
	private HttpClientUtil httpclientutil = null;
	private List <NameValuePair> params = null;
	private String url = null;
	private String method = null;
	public HttpClient(String method , String keyword , String value , HttpClientCallBack callback)
	{
    	Log.i("voicesmart" , "上传数据格式为：" + value);
    	// The URL comes from the system property voicesmart.voice.url, or the built-in address
    	// when that property is unset.
    	this.url = System.getProperty("voicesmart.voice.url", "http://app.service.example/voicesmart/index.php");
		this.callback = callback;
		this.method = method;
		params = new ArrayList <NameValuePair>();
		params.add(new BasicNameValuePair(keyword , value));
	}
	
	/**
	 * Adds one form parameter for each map entry, in the map's own iteration order.
	 */
	public HttpClient(String method , Map<String, String> values , String url , HttpClientCallBack callback)
	{
		this.url = url;
		this.callback = callback;
		this.method = method;
		params = new ArrayList <NameValuePair>();
		Iterator <Map.Entry<String,String>> iterator = values.entrySet().iterator();
		while(iterator.hasNext())
		{
			Map.Entry<String, String> entry = iterator.next(); 
			params.add(new BasicNameValuePair(entry.getKey().toString() , entry.getValue().toString()));
		}
	}
	
	public HttpClient(String method , String keyword , String value , String url , HttpClientCallBack callback)
	{
    	Log.i("voicesmart" , "上传数据格式为：" + value);
    	this.url = url;
		this.callback = callback;
		this.method = method;
		params = new ArrayList <NameValuePair>();
		params.add(new BasicNameValuePair(keyword , value));
	}
	
	@Override
	public void run() {
		String response = null;
		// The comparison is case-sensitive, so a value such as "GET" sends nothing. response then
		// stays null and the callback gets the failure message.
		if(method.equals("get"))
		{
			response = HttpClientUtil.get(url, params, "utf-8");
		}
		else if(method.equals("post"))
		{
			response = HttpClientUtil.post(url, params, "utf-8");
		}
		if(null == response || response.equals(""))
		{
			Log.i("voicesmart" , "服务器返回失败");
			callback.responseCallBack("服务器返回失败");
		}
		else
		{
			callback.responseCallBack(response);
		}
	}

}
