package com.obbetia.irredkey.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.ktqnk.jndf.R;
import com.obbetia.irredkey.verdy.remotesetting.GetPhoneInformation;
import com.obbetia.irredkey.verdy.remotesetting.MyDialog;
import com.quaritra.iot.util.InputStreamUtils;

import org.apache.http.HttpStatus;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Checks the update server for a newer app version. On the user's yes it downloads the APK,
 * continuing a file cut short from where it stopped (the "breakpoint", an HTTP Range request), and
 * hands it to the package installer.
 */
public class UpdateManager_breakpoint
{
	private static final int CHECK_NEWER = 1;
	private static final int CHECK_LATEST = 2;
	private static final int DOWNLOAD_FINISH = 3;
	private static final int FAILED = 4;

	protected Context mContext;
	private String newVersion;
	private URL fileUrl;

	private Handler mHandler = new Handler(Looper.getMainLooper())
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case CHECK_NEWER:
				showNoticeDialog();
				break;
			case CHECK_LATEST:
				toast(R.string.soft_update_no);
				break;
			case DOWNLOAD_FINISH:
				onDownloaded((File) msg.obj, newVersion);
				break;
			case FAILED:
				toast(R.string.str_update_failed);
				break;
			}
		}
	};

	public UpdateManager_breakpoint(Context context)
	{
		mContext = context;
	}

	/**
	 * Reads the version document in the background; a newer version than the installed one opens
	 * the yes/no dialog, otherwise a toast says there is nothing newer.
	 */
	public void checkUpdate()
	{
		new Thread()
		{
			@Override
			public void run()
			{
				try
				{
					// The document names, per entry ("app", "irdata"), a version and the file's
					// address relative to the document.
					URL docUrl = new URL(System.getProperty("irredkey.update.url", "http://update.example/irredkey/update.json"));
					JSONObject entry = new JSONObject(InputStreamUtils.InputStreamTOString(docUrl.openStream())).getJSONObject(getEntryName());
					newVersion = entry.getString("version");
					fileUrl = new URL(docUrl, entry.getString("url"));
					mHandler.sendEmptyMessage(isNewer(newVersion, getInstalledVersion()) ? CHECK_NEWER : CHECK_LATEST);
				}
				catch (Exception e)
				{
					mHandler.sendEmptyMessage(FAILED);
				}
			}
		}.start();
	}

	private void showNoticeDialog()
	{
		MyDialog dialog = new MyDialog(mContext, R.style.MyDialog)
		{
			@Override
			public void Yesclick()
			{
				dismiss();
				download();
			}

			@Override
			public void Noclick()
			{
				dismiss();
			}
		};
		dialog.setTitleText(mContext.getString(R.string.soft_update_title));
		dialog.setInfoText(mContext.getString(R.string.soft_update_info, newVersion));
		dialog.show();
	}

	private void download()
	{
		toast(R.string.soft_updating);
		new Thread()
		{
			@Override
			public void run()
			{
				File file = getDownloadFile(newVersion);
				try
				{
					HttpURLConnection conn = (HttpURLConnection) fileUrl.openConnection();
					// What an earlier, cut-short download left is kept; only the rest is asked for.
					if (file.length() > 0)
					{
						conn.setRequestProperty("Range", "bytes=" + file.length() + "-");
					}
					int code = conn.getResponseCode();
					// 416: nothing is left to fetch, the file is already whole.
					if (code != HttpStatus.SC_REQUESTED_RANGE_NOT_SATISFIABLE)
					{
						// A server that ignores Range answers 200 with the whole file, which then
						// replaces the part.
						copy(conn.getInputStream(), new FileOutputStream(file, code == HttpURLConnection.HTTP_PARTIAL));
					}
					mHandler.obtainMessage(DOWNLOAD_FINISH, file).sendToTarget();
				}
				catch (IOException e)
				{
					mHandler.sendEmptyMessage(FAILED);
				}
			}
		}.start();
	}

	private static void copy(InputStream in, OutputStream out) throws IOException
	{
		try
		{
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1)
			{
				out.write(buf, 0, n);
			}
		}
		finally
		{
			in.close();
			out.close();
		}
	}

	/**
	 * Compares dotted version numbers part by part; a missing part counts as 0.
	 */
	private static boolean isNewer(String version, String installed)
	{
		String[] a = version.split("\\.");
		String[] b = installed.split("\\.");
		for (int i = 0; i < Math.max(a.length, b.length); i++)
		{
			int x = i < a.length ? Integer.parseInt(a[i]) : 0;
			int y = i < b.length ? Integer.parseInt(b[i]) : 0;
			if (x != y)
			{
				return x > y;
			}
		}
		return false;
	}

	protected void toast(int resId)
	{
		Toast.makeText(mContext, resId, Toast.LENGTH_SHORT).show();
	}

	/** The entry of the version document this manager follows. */
	protected String getEntryName()
	{
		return "app";
	}

	protected String getInstalledVersion()
	{
		return GetPhoneInformation.getAppVersionName(mContext);
	}

	protected File getDownloadFile(String version)
	{
		return new File(mContext.getExternalFilesDir(null), "irredkey_" + version + ".apk");
	}

	/** Hands the downloaded APK to the package installer. */
	protected void onDownloaded(File file, String version)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}
}
