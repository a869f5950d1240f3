/*
 * Shows the app's about screen under the shared title bar and fills in the installed version name,
 * which it reads from the package manager for this app's own package when the screen is created.
 */
package com.belnorel.android.train.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.belnorel.android.train.R;

public class About extends EXBaseActivity
{

	String versionName = null;

	public About()
	{
		super(R.layout.about);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.belnorel.android.train.activity.EXBaseActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);

		getTitleBar().setTitle(getString(R.string.aboutTitle));

		// The field starts null for each new screen instance, so the package lookup runs on every
		// creation.
		if (versionName == null)
		{
			PackageManager pkgManager = getPackageManager();
			try
			{
				PackageInfo info = pkgManager.getPackageInfo(getPackageName(), 0);
				versionName = info.versionName;
			}
			catch (PackageManager.NameNotFoundException e)
			{
				e.printStackTrace();
			}
		}
		// If the lookup failed, the version view keeps the text the layout gives it.
		if (versionName != null)
		{
			TextView versionView = (TextView) findViewById(R.id.tvAppVersion);
			versionView.setText("版本:" + versionName);
		}

	}
}
