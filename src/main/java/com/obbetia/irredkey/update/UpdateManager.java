package com.obbetia.irredkey.update;

import android.content.Context;

import com.ktqnk.jndf.R;
import com.obbetia.irredkey.constant.SharedData;
import com.quaritra.iot.data.sqlite.ManagerSqlite;

import java.io.File;

/**
 * Checks the update server for newer IR code data. On the user's yes it downloads the database and
 * puts it where ManagerSqlite reads ir.db, so the type and brand lists come from the new data.
 */
public class UpdateManager extends UpdateManager_breakpoint
{
	private static final String IRDATA_VERSION = "obbetia.irdata_version";

	public UpdateManager(Context context)
	{
		super(context);
	}

	@Override
	protected String getEntryName()
	{
		return "irdata";
	}

	/**
	 * The bundled data is "1.0.0", the version MoreUpdate shows.
	 */
	@Override
	protected String getInstalledVersion()
	{
		return new SharedData(mContext).gainSharedPreferencesStringValue(IRDATA_VERSION, "1.0.0");
	}

	@Override
	protected File getDownloadFile(String version)
	{
		return new File(mContext.getFilesDir(), "ir_" + version + ".db");
	}

	@Override
	protected void onDownloaded(File file, String version)
	{
		// ManagerSqlite keeps ir.db open; once closed it opens the new file on its next query.
		ManagerSqlite.getInstance(mContext).close();
		File db = mContext.getDatabasePath("ir.db");
		db.getParentFile().mkdirs();
		file.renameTo(db);
		new SharedData(mContext).saveSharedPreferencesString(IRDATA_VERSION, version);
		toast(R.string.soft_update_ok);
	}
}
