/*
 * Static help screen: it shows the help layout under the shared title bar, sets the help title,
 * and has no other behaviour.
 */
package com.belnorel.android.train.activity;

import android.os.Bundle;

import com.belnorel.android.train.R;

public class Help extends EXBaseActivity
{
	public Help()
	{
		super(R.layout.help);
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
		getTitleBar().setTitle(getString(R.string.helpTitle));
	}

}
