/*
 * Offers two update checks: one for the app software and one for IR values. onCreate creates both
 * update managers before the views so the click handlers can use them. UpdateManager_breakpoint
 * serves the software row and UpdateManager serves the IR value row. Each click first asks
 * VdNetServer whether the network is connected, and shows a toast instead of checking when it is
 * not. The software row shows the installed version name from PackageManager; the IR row shows a
 * fixed V1.0.0.
 */
package com.obbetia.irredkey.activity.more;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ktqnk.jndf.R;
import com.torteren.net.VdNetServer;
import com.obbetia.irredkey.activity.MoreBaseActivity;
import com.obbetia.irredkey.activity.views.MyInfoItemView;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.update.UpdateManager;
import com.obbetia.irredkey.update.UpdateManager_breakpoint;

public class MoreUpdate extends MoreBaseActivity
{
	private MyInfoItemView btnSoftware;
	private MyInfoItemView btnIRValue;
	private TextView tvTitle;
	private ImageButton btnLeft;
	private ImageButton btnRight;
	private RelativeLayout actionbar;
	/**
	 * Both managers stay null until onCreate, where each is built with this activity as its
	 * context.
	 */
	private UpdateManager_breakpoint manager_breakpoint = null;
	private UpdateManager manager = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_update);
		manager_breakpoint = new UpdateManager_breakpoint(this);
		manager = new UpdateManager(this);
		MyApplication.setLogScreenOrientation(MoreUpdate.this);
		initActionBar();
		initViews();
	}

	private void initViews()
	{
		btnSoftware = (MyInfoItemView) findViewById(R.id.more_update_software);
		btnIRValue = (MyInfoItemView) findViewById(R.id.more_update_irvalue);

		btnSoftware.setTitleText(getString(R.string.str_more_software_update));
		btnIRValue.setTitleText(getString(R.string.str_more_irvalue_update));

		// If getVersion returns null, String.valueOf shows the text null rather than throwing.
		btnSoftware.setInfoText(String.valueOf(getVersion()));
		btnIRValue.setInfoText("V1.0.0");

		btnSoftware.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

                // Connectivity is checked on each click, so connecting later lets the check run
                // without reopening the screen.
                if(!VdNetServer.getInstance(MoreUpdate.this).getNetConnected()){
                    Toast.makeText(MoreUpdate.this, "请链接网络", Toast.LENGTH_SHORT).show();
                }else{
                    manager_breakpoint.checkUpdate();
                    Log.e("voicesmart", "btnSoftware");
                }

			}
		});
		btnIRValue.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
                if(!VdNetServer.getInstance(MoreUpdate.this).getNetConnected()){
                    Toast.makeText(MoreUpdate.this, "请链接网络", Toast.LENGTH_SHORT).show();
                }else{
                    // Logs the on-device path of the ir.db database before starting the IR value
                    // check.
                    Log.e("voicesmart", "btnIRValue:" + getApplicationContext().getDatabasePath("ir.db").getAbsolutePath());
                    manager.checkUpdate();
                }
			}
		});
	}

	private void initActionBar()
	{
		actionbar = (RelativeLayout) findViewById(R.id.title_layout);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				(int) getResources().getDimension(R.dimen.DIMEN_200PX));
		actionbar.setLayoutParams(params);
		tvTitle = (TextView) findViewById(R.id.title_tv_title);
		btnLeft = (ImageButton) findViewById(R.id.title_btn_left);
		btnRight = (ImageButton) findViewById(R.id.title_btn_right);
		// The title uses the software update string for the whole screen, including the IR value
		// row.
		tvTitle.setText(getString(R.string.str_more_software_update));
		btnLeft.setVisibility(View.VISIBLE);
		btnRight.setVisibility(View.GONE);
		btnLeft.setBackgroundResource(R.drawable.title_backbtn);
		btnLeft.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
	}

	/**
	 * Reads versionName for this app's own package with flags 0. It returns null when the name is
	 * null or empty. If the lookup throws, the exception is logged and the initial empty string is
	 * returned.
	 */
	private String getVersion()
	{
		String versionName = "";
		try
		{
			PackageManager packageManager = getPackageManager();
			PackageInfo packInfo = packageManager.getPackageInfo(
					getPackageName(), 0);
			versionName = packInfo.versionName;
			if (versionName == null || versionName.length() <= 0)
			{
				return null;
			}
		}
		catch (Exception e)
		{
			Log.e("VersionInfo Exception", e.toString());
		}
		Log.i("VersionInfo", versionName);
		return versionName;
	}
}
