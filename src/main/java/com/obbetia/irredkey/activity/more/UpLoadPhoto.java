/*
 * Static helpers that send feedback and error logs to a server as multipart HTTP POSTs, plus a few
 * file and device utilities. postFile sends three UTF-8 text fields, a file part and a feedback
 * flag; postInfo sends the same fields with # in place of the file. postTxtFile sends only a file
 * and an error log flag. Each post builds its own DefaultHttpClient, prints the status code, shuts
 * the client down and returns null. The remaining helpers clear a folder, format a time stamp and
 * read MAC strings.
 */
package com.obbetia.irredkey.activity.more;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.nio.charset.Charset;
import java.sql.Date;
import java.text.SimpleDateFormat;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;

public class UpLoadPhoto
{

	static HttpClient httpclient = new DefaultHttpClient();

	/**
	 * Reads the stream one byte at a time until read returns -1. It then decodes the bytes with
	 * the platform default charset. The stream is not closed here.
	 */
	public static String inputStream2String(InputStream is) throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		for (int i = -1; (i = is.read()) != -1;)
		{
			baos.write(i);
		}
		return baos.toString();
	}

	/**
	 * The call blocks on the network, so on Android callers must run it off the main thread.
	 */
	public static String postFile(File file, String macInfo,
			String contactInfo, String contentInfo, String url)
			throws ClientProtocolException, IOException
	{
		FileBody bin = null;
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(url);
		if (file != null)
		{

			bin = new FileBody(file);

		}
		Log.v("lj", "file====" + file);
		Log.v("lj", "bin===" + bin.toString());
		MultipartEntity reqEntity = new MultipartEntity(); // 创建一个实体放请求的参数

		// The text fields use UTF-8 so non-ASCII contact or content text arrives intact. The flag
		// part is built without a charset.
		StringBody macInfo_ = new StringBody(macInfo, Charset.forName("UTF-8"));
		StringBody contentInfo_ = new StringBody(contentInfo, Charset.forName("UTF-8"));
		StringBody contactInfo_ = new StringBody(contactInfo, Charset.forName("UTF-8"));
		StringBody userFeedbackFlag = new StringBody("true");
		reqEntity.addPart("macInfo", macInfo_);
		reqEntity.addPart("contentInfo", contentInfo_);
		reqEntity.addPart("contactInfo", contactInfo_);

		reqEntity.addPart("data", bin); // 放入图片文件
		reqEntity.addPart("voicesmatr_userfeedback", userFeedbackFlag);

		httppost.setEntity(reqEntity); // 把实体包装到请求的报文里面
		System.out.println("执行: " + httppost.getRequestLine()); // 打印请求url
		HttpResponse response = httpclient.execute(httppost); // 发送请求
		System.out.println("statusCode is "
				+ response.getStatusLine().getStatusCode()); // 打印服务器的返回值
		if (reqEntity != null)
		{
			reqEntity.consumeContent();
		}
		// Each call owns its client, so shutting this connection manager down does not affect
		// other uploads.
		httpclient.getConnectionManager().shutdown();

		return null;

	}
	
	/**
	 * Follows the same request flow as postFile, but the only parts are the file and a
	 * voicesmatr_errorlog flag set to true. No MAC or contact fields are sent.
	 */
	public static String postTxtFile( File file, String url)
			throws ClientProtocolException, IOException
	{
		FileBody bin = null;
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(url);
		if (file != null)
		{

			bin = new FileBody(file);

		}
		Log.v("lj", "file====" + file);
		Log.v("lj", "bin===" + bin.toString());
		MultipartEntity reqEntity = new MultipartEntity(); // 创建一个实体放请求的参数
		StringBody errorLogFlag = new StringBody("true");
		reqEntity.addPart("data", bin);
		reqEntity.addPart("voicesmatr_errorlog", errorLogFlag);

		httppost.setEntity(reqEntity); // 把实体包装到请求的报文里面
		System.out.println("执行: " + httppost.getRequestLine()); // 打印请求url
		HttpResponse response = httpclient.execute(httppost); // 发送请求
		System.out.println("statusCode is "
				+ response.getStatusLine().getStatusCode()); // 打印服务器的返回值
		if (reqEntity != null)
		{
			reqEntity.consumeContent();
		}
		httpclient.getConnectionManager().shutdown();

		return null;

	}

	/**
	 * Turns the path into a File and passes the other arguments straight to postFile, discarding
	 * its return value.
	 */
	public static void uploadRun(final String src,final String macInfo,final String contactInfo,final String contentInfo, final String url)
			throws ClientProtocolException, IOException
	{
		postFile(new File(src), macInfo, contactInfo, contentInfo, url);
	}
	public static void uploadInfoRun(final String macInfo,final String contactInfo,final String contentInfo, final String url)
			throws ClientProtocolException, IOException
	{
		postInfo(macInfo, contactInfo, contentInfo, url);
	}
	
	/**
	 * Sends feedback without an attachment. The data part holds the single character #, so the
	 * part names match those of postFile.
	 */
	public static String postInfo(String macInfo,
			String contactInfo, String contentInfo, String url)
			throws ClientProtocolException, IOException
	{
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(url);
		HttpResponse response;
		MultipartEntity reqEntity = new MultipartEntity(); // 创建一个实体放请求的参数

		StringBody macInfo_ = new StringBody(macInfo, Charset.forName("UTF-8"));
		StringBody contentInfo_ = new StringBody(contentInfo, Charset.forName("UTF-8"));
		StringBody contactInfo_ = new StringBody(contactInfo, Charset.forName("UTF-8"));
		StringBody userFeedbackFlag = new StringBody("true");
		StringBody data=new StringBody("#");
		reqEntity.addPart("macInfo", macInfo_);
		reqEntity.addPart("contentInfo", contentInfo_);
		reqEntity.addPart("contactInfo", contactInfo_);

		reqEntity.addPart("data", data);
		reqEntity.addPart("voicesmatr_userfeedback", userFeedbackFlag);

		httppost.setEntity(reqEntity); // 把实体包装到请求的报文里面
		System.out.println("执行: " + httppost.getRequestLine()); // 打印请求url
		response = httpclient.execute(httppost); // 发送请求
		System.out.println("statusCode is "
				+ response.getStatusLine().getStatusCode()); // 打印服务器的返回值
		if (reqEntity != null)
		{
			reqEntity.consumeContent();
		}
		httpclient.getConnectionManager().shutdown();

		return null;

	}

	/**
	 * Prepares a folder. If the path does not exist, it creates that one directory (not its
	 * parents) and returns true on success. If the path is a directory, it deletes each plain file
	 * directly inside it, keeps subfolders and returns true. An existing plain file or a failed
	 * mkdir gives false.
	 */
	public static boolean deletePhoto(String uploadPath)
	{
		File file = new File(uploadPath);
		if (!file.exists())
		{
			if (file.mkdir())
			{
				return true;
			}
		}
		else
		{
			if (file.isDirectory())
			{// 如果是文件夹
				String[] filelist = file.list();
				Log.v("lys", "file.listFiles().length:" + file.list().length);
				for (int i = 0; i < filelist.length; i++)
				{
					Log.v("lys", "i:" + i);
					Log.v("lys", "file.list()[i]:" + filelist[i]);
					// Child paths are built by string concatenation, so uploadPath must end with a
					// separator. For example, /sdcard/up/ plus a.jpg gives /sdcard/up/a.jpg.
					File delfile = new File(uploadPath + filelist[i]);
					if (delfile.isDirectory())
					{ // 子文件夹保留不删
					}
					else
					{ // 删除文件
						// The result of delete is not checked, so the method still returns true if
						// a file stays.
						delfile.delete();
					}
				}
				return true;
			}
		}
		return false;
	}

	public static String getDate()
	{
		// Fields are zero-padded and HH is a 24-hour clock, so a time of 9:05 in the evening ends
		// the string with _21_05_.
		SimpleDateFormat formatter = new SimpleDateFormat(
				"_yyyy_MM_dd_HH_mm_");
		// java.sql.Date extends java.util.Date, so format accepts it and still prints the time of
		// day.
		Date curDate = new Date(System.currentTimeMillis()); // 获取当前时间
		String str = formatter.format(curDate);
		Log.v("lys", "str:" + str);
		return str;
	}

	public static String getMac()
	{
		String macSerial = null;
		String str = "";
		try
		{
			// Runs cat in a separate process to read the eth0 address. Only the first line is
			// kept, trimmed. If no line arrives the result stays null, and an IOException also
			// yields null.
			Process pp = Runtime.getRuntime().exec(
					"cat /sys/class/net/eth0/address");
			InputStreamReader ir = new InputStreamReader(pp.getInputStream());
			LineNumberReader input = new LineNumberReader(ir);

			for (; null != str;)
			{
				str = input.readLine();
				if (str != null)
				{
					macSerial = str.trim();// 去空格
					break;
				}
			}
			input.close();
			pp.destroy();
		}
		catch (IOException ex)
		{
			// 赋予默认值
			ex.printStackTrace();
			macSerial = null;
		}
		return macSerial;
	}

	static String getLocalMacAddress(Context context)
	{
		// Asks WifiManager for the current connection info and returns its MAC address string. The
		// context must be able to supply the Wi-Fi system service.
		WifiManager wifi = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		return info.getMacAddress();
	}
}
