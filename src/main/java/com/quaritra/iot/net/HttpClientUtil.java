/*
 * Static helpers that perform HTTP GET and POST requests and return the response body as a string.
 * Both get methods and the three-argument post use Apache DefaultHttpClient, catching their I/O,
 * encoding and parse errors (and URI errors in get), printing them and returning null; the
 * two-argument post delegates to the three-argument one. postURLConnection instead uses
 * HttpURLConnection, builds the form body itself and lets every exception reach its caller. main
 * exercises postURLConnection with a fixed request.
 */
package com.quaritra.iot.net;

import com.quaritra.iot.util.InputStreamUtils;
import com.quaritra.iot.util.Logger;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class HttpClientUtil {

	/**
	 * Params, when given, are form-encoded in the charset named by encode and appended after "?":
	 * a=1 and b="x y" give url?a=1&b=x+y, while null params leave the url followed by a bare "?".
	 */
	public static String get(String url, List<NameValuePair> params,
			String encode) {
		String rt = null;
		try {
			HttpClient hc = new DefaultHttpClient();
			HttpGet httpget = new HttpGet(url);
			String string = "";
			if (params != null) {
				string = EntityUtils
						.toString(new UrlEncodedFormEntity(params, encode));
			}
			URI uri = new URI(httpget.getURI().toString() + "?" + string);
			Logger.i(uri.toString());
			httpget.setURI(uri);
			// Only the socket read timeout is set, 20 seconds; connecting uses the client's
			// defaults.
			HttpConnectionParams.setSoTimeout(httpget.getParams(), 20000);

			HttpResponse httpresponse;

			httpresponse = hc.execute(httpget);

			HttpEntity entity = httpresponse.getEntity();
			// A response with no body returns null, the same value as a caught error.
			if (entity != null) {
				rt = EntityUtils.toString(entity);
				// Releases the connection's resources once the body has been read into the string.
				entity.consumeContent();
			}
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
		return rt;
	}



	/**
	 * Params go in a form-encoded request body in the named charset; the same 20-second read
	 * timeout and null-on-error handling as get apply.
	 */
	public static String post(String url, List<NameValuePair> params, String encode) {
		String rt = null;
		try {
			HttpClient hc = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(url);
			httppost.setEntity(new UrlEncodedFormEntity(params, encode));

			HttpConnectionParams.setSoTimeout(httppost.getParams(), 20000);

			HttpResponse httpresponse;

			httpresponse = hc.execute(httppost);

			HttpEntity entity = httpresponse.getEntity();
			if (entity != null) {
				rt = EntityUtils.toString(entity);
				entity.consumeContent();
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return rt;
	}
	
	/**
	 * Defaults the form charset to utf-8.
	 */
	public static String post(String url, List<NameValuePair> params) {
		return post(url, params, "utf-8");
	}
	
	/**
	 * Names and values are form-encoded in utf-8, as post does by default. Exceptions propagate to
	 * the caller.
	 */
	public static String postURLConnection(String urlStr,List<NameValuePair> params) throws Exception{
		URL url = new URL(urlStr); 
        HttpURLConnection con = (HttpURLConnection)url.openConnection(); 
        con.setRequestMethod("POST"); 
        con.setDoOutput(true);
        
        StringBuffer paramsBuffer = new StringBuffer();
        // Joins pairs as name=value with "&" between them and none after the last: [(a,1),(b,x y)]
        // gives a=1&b=x+y, and an empty list sends an empty body.
        for (int i = 0, size = params.size(); i < size; i++) {
			paramsBuffer.append(URLEncoder.encode(params.get(i).getName(), "utf-8")).append("=").append(URLEncoder.encode(params.get(i).getValue(), "utf-8"));
			if (size > 1 && i < size - 1)
				paramsBuffer.append("&");
		}
        // Writing the body opens the connection; the encoded text is plain ASCII, so the platform
        // charset used by getBytes does not change it.
        con.getOutputStream().write(paramsBuffer.toString().getBytes());
        
        // Set before getInputStream, so the 20-second limit covers waiting for the response.
        con.setReadTimeout(20000);

        // HttpURLConnection throws an IOException here for error statuses of 400 and above, and it
        // reaches the caller.
        return InputStreamUtils.InputStreamTOString(con.getInputStream());
	}

	/**
	 * Unlike the other get, this waits at most 5 seconds for reads and returns an empty string
	 * when the response has no body, so null means a caught error.
	 */
	public static String get(String url) {
		String rt = null;
		try {
			HttpClient hc = new DefaultHttpClient();
			HttpGet httpget = new HttpGet(url);
			URI uri = new URI(httpget.getURI().toString());
			Logger.i(uri.toString());
			httpget.setURI(uri);
			HttpConnectionParams.setSoTimeout(httpget.getParams(), 5000);

			HttpResponse httpresponse;

			httpresponse = hc.execute(httpget);

			HttpEntity entity = httpresponse.getEntity();
			if (entity != null) {
				rt = EntityUtils.toString(entity);
				entity.consumeContent();
			}else{
				rt = "";
			}
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
		return rt;
	}
	
	
	/**
	 * Posts a fixed JSON statistics payload with a flag parameter through postURLConnection to a
	 * URL taken from a system property, with a built-in default, and logs the reply; any exception
	 * ends main.
	 */
	public static void main(String[] args) throws Exception{
		List<NameValuePair> params = new ArrayList<NameValuePair>(1);
		String data = "{\"appDownLoadedTime\":1409198396366,\"appUsed\":[1409198396392," +
				"1409203946715,1409204307588,1409204331216,1409204380331,1409204683144,"+
				"1409204795555,1409205342480,1409205570137,1409205667855,1409205885068,"+
				"1409205970296,1409206026551,1409206409059,1409206720427],"+
				"\"deviceUsed\":[{\"brand\":\"美的\",\"deviceID\":2440,\"orderIndex\":0,"+
				"\"ts\":1409204307630,\"type\":\"空调\"},"+
				"{\"brand\":\"美的\",\"deviceID\":2440,\"orderIndex\":0,\"ts\":1409204307630,"+
				"\"type\":\"空调\"},{\"brand\":\"美的\",\"deviceID\":2440,\"orderIndex\":0,"+
				"\"ts\":1409204331252,\"type\":\"空调\"},{\"brand\":\"美的\",\"deviceID\":"+
				"2440,\"orderIndex\":0,\"ts\":1409204331252,\"type\":\"空调\"},{\"brand\":"+
				"\"美的\",\"deviceID\":2440,\"orderIndex\":0,\"ts\":1409204374657,\"type\":"+
				"\"空调\"},{\"brand\":\"美的\",\"deviceID\":2440,\"orderIndex\":0,\"ts\":"+
				"1409204380366,\"type\":\"空调\"},{\"brand\":\"美的\",\"deviceID\":2440,"+
				"\"orderIndex\":0,\"ts\":1409204683174,\"type\":\"空调\"},{\"brand\":"+
				"\"美的\",\"deviceID\":2440,\"orderIndex\":0,\"ts\":1409204683174,"+
				"\"type\":\"空调\"},{\"brand\":\"美的\",\"deviceID\":2440,\"orderIndex\":"+
				"0,\"ts\":1409204795602,\"type\":\"空调\"},{\"brand\":\"美的\",\"deviceID\""+
				":2440,\"orderIndex\":0,\"ts\":1409204795602,\"type\":\"空调\"},{\"brand\":"+
				"\"美的\",\"deviceID\":2440,\"orderIndex\":0,\"ts\":1409205342519,\"type\":"+
				"\"空调\"},{\"brand\":\"美的\",\"deviceID\":2440,\"orderIndex\":0,\"ts\":"+
				"1409205342519,\"type\":\"空调\"},{\"brand\":\"美的\",\"deviceID\":2440,"+
				"\"orderIndex\":0,\"ts\":1409205579800,\"type\":\"空调\"},{\"brand\":"+
				"\"美的\",\"deviceID\":2440,\"orderIndex\":0,\"ts\":1409205579800,"+
				"\"type\":\"空调\"},{\"brand\":\"美的\",\"deviceID\":2440,\"orderIndex\":"+
				"0,\"ts\":1409205579800,\"type\":\"空调\"},{\"brand\":\"美的\",\"deviceID\""+
				":2440,\"orderIndex\":0,\"ts\":1409205667950,\"type\":\"空调\"},{\"brand\":"+
				"\"美的\",\"deviceID\":2440,\"orderIndex\":0,\"ts\":1409205885156,\"type\":"+
				"\"空调\"},{\"brand\":\"美的\",\"deviceID\":2440,\"orderIndex\":0,\"ts\":"+
				"1409206026676,\"type\":\"空调\"},{\"brand\":\"美的\",\"deviceID\":2440,"+
				"\"orderIndex\":0,\"ts\":1409206409169,\"type\":\"空调\"}],"+
				"\"mac\":\"00:00:5e:00:53:01\"}";
		Logger.i(data);
		params.add(new BasicNameValuePair("voicesmatr_userdatastatistics", "true"));
		params.add(new BasicNameValuePair("data", data));
		
		String res = HttpClientUtil.postURLConnection(System.getProperty("voicesmart.stats.url", "http://stats.example/voicesmart/index.php"), params);
		Logger.i(res);
	}
}
