/*
 * Sends form-encoded parameters with the Apache HTTP client, as a POST body or a GET query string,
 * and returns the reply body as a string or null. Each call builds its own client with five-second
 * connect and read timeouts. An IOException makes the method call itself again, counting attempts
 * in a shared static counter. Other exceptions are printed and give null with no retry. main posts
 * one sample JSON field to a URL taken from a system property and prints the reply.
 */
package com.torteren.http;

import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class HttpClientUtil {
	/**
	 * The retry count is static; post and get are synchronized, so one call and its retries use it
	 * at a time. It goes back to 0 when a reply is read or when retries run out.
	 */
	private static int mRetries = 0;
	private static int mMaxRetries = 2;
	/**
	 * In milliseconds, used as both the connection timeout and the socket read timeout.
	 */
	private static int mTimeOut = 5 * 1000; // 超时时间
	
	 // Post请求
	public static synchronized String post(String url, List<NameValuePair> params, String encoding)  
    {  
        String response = null;
		try {
			 //请求超时
	        HttpParams httpParams = new BasicHttpParams();  
	        HttpConnectionParams.setConnectionTimeout(httpParams, mTimeOut);  
	        //请求超时
	        HttpConnectionParams.setSoTimeout(httpParams, mTimeOut); 
	        org.apache.http.client.HttpClient httpClient = new DefaultHttpClient(httpParams);  
	        HttpPost httpPost = new HttpPost(url);  
	        // Encodes the pairs as key=value joined by "&" in the given encoding and marks the
	        // body as form-urlencoded.
	        httpPost.setEntity(new UrlEncodedFormEntity(params, encoding));  
	        HttpResponse httpResponse = httpClient.execute(httpPost);  
	        HttpEntity resEntity = httpResponse.getEntity();  
			if (resEntity != null) 
			{
				// With no charset argument, the body is decoded by the charset in the reply's
				// Content-Type, or ISO-8859-1 when none is given.
				response = EntityUtils.toString(resEntity);
				resEntity.consumeContent();
			}
			// Releases the connections held by this call's own client.
			httpClient.getConnectionManager().shutdown();
			mRetries = 0;
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			// The logged number is the attempt that just failed: 1 on the first failure, 2 on the
			// second.
			Log.i("voicesmart", "访问超时后，第" + (mRetries + 1) + "访问服务器");
			mRetries++;
			// Post uses <=, so starting from mRetries 0 it makes up to 3 attempts. Get uses <, so it
			// makes 2. When every attempt fails, the result is null.
			if(mRetries <= mMaxRetries)
			{
				// The thread already holds the class lock, and synchronized locks are reentrant,
				// so this recursive retry runs at once without blocking.
				response = post(url , params , encoding);
			}
			else
			{
				mRetries = 0;
			}
	    }
		return response;  
    }  
	
	// Get请求
	public static synchronized String get(String url, List<NameValuePair> params, String encoding)   
    {  
        String response = null;
		try {
			//请求超时
	        HttpParams httpParams = new BasicHttpParams();  
	        HttpConnectionParams.setConnectionTimeout(httpParams, mTimeOut);  
	        //请求超时
	        HttpConnectionParams.setSoTimeout(httpParams, mTimeOut);   
	        org.apache.http.client.HttpClient httpClient = new DefaultHttpClient(httpParams);  
	        HttpGet httpGet = new HttpGet(url);  
	        // Reads the form entity back as text to build the query string. For example, pairs a=1
	        // and b="x y" give "a=1&b=x+y".
	        String param = EntityUtils.toString(new UrlEncodedFormEntity(params,encoding));  
	        // Appends the encoded parameters after "?". A malformed result throws
	        // URISyntaxException, which is caught below and gives null.
	        httpGet.setURI(new URI(httpGet.getURI().toString() + "?" + param));  
	        HttpResponse httpResponse = httpClient.execute(httpGet);  
	        HttpEntity resEntity = httpResponse.getEntity();  
			if (resEntity != null) 
			{
				response = EntityUtils.toString(resEntity);
				resEntity.consumeContent();
			}
			httpClient.getConnectionManager().shutdown();
			mRetries = 0;
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			Log.i("voicesmart", "访问超时后，第" + (mRetries + 1) + "访问服务器");
			mRetries++;
			if(mRetries < mMaxRetries)
			{
				response = get(url , params , encoding);
			}
			else
			{
				mRetries = 0;
			}
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
		return response;
    }  
	
	public static void main(String args[]) {
		// The target comes from the system property smarthome.url, with a fixed fallback address.
		String url = System.getProperty("smarthome.url", "http://203.0.113.10/smarthome/SmartHomeView.php");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		String jsonContent = new String("{\"id\":\"\",\"keySet\":{\"value\":{\"return\":{\"value\":[0,-1,80,-81],\"displayName\":\"返回\"},\"ok\":{\"value\":[0,-1,96,-97],\"displayName\":\"确定\"},\"left\":{\"value\":[0,-1,-30,29],\"displayName\":\"左\"}},\"type\":\"Static\",\"position\":{\"length\":32,\"start\":1}},\"frequency\":0,\"unique\":{\"zero\":[1,582,510],\"atomWaves\":[[1,8815,4330],[1,594,5000]],\"waveOrder\":[{\"atomWavePos\":0,\"type\":\"singleWave\",\"length\":1,\"start\":0},{\"type\":\"byte\",\"length\":32,\"start\":1},{\"atomWavePos\":1,\"type\":\"singleWave\",\"length\":1,\"start\":33}],\"one\":[1,564,111619]},\"deviceType\":\"盒子\",\"name\":\"\"}");
		// The whole JSON text travels as the value of a single form field named clientList.
		params.add(new BasicNameValuePair("clientList" , jsonContent));
		String response = post(url , params , "utf-8");
		System.out.println(response);
    }
}
