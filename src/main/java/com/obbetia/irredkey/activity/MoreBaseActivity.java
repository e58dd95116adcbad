package com.obbetia.irredkey.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

/**
 * Base of the "more" screens; each screen draws its own title bar, so the window has none.
 */
public class MoreBaseActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
}
