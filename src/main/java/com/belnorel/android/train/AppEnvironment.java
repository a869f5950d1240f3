/*
 * Holds process-wide app state that initialize sets up from a Context. It keeps a per-install
 * client ID in shared preferences and reads a static map from database file name to version, once,
 * from a bundled XML asset. It also sets the databases directory path, an install time tied to the
 * current version name, and an AppSettings object. initialize must run before getDatabaseVersion,
 * because the map stays null until then, and before the instance getters, whose fields stay null
 * until it sets them.
 */
package com.belnorel.android.train;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.belnorel.android.train.storage.AppSettings;
import com.belnorel.android.train.e.VersionEntry;
import com.belnorel.android.train.h.DatabaseVersionsHandler;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

public class AppEnvironment extends Application
{
	private final static String TAG = AppEnvironment.class.getSimpleName();

	/**
	 * Database version manager
	 */
	private static HashMap databaseVersions;

	/**
	 * Joins three parts into the version string "1.1.15". initialize compares it with the saved
	 * name to decide whether to reset the install time.
	 */
	public static String getVersionName()
	{
		String[] vp = new String[]{"1", "1", "15"};
		String v = vp[0] + "." + vp[1] + "." + vp[2];

		return v;
	}

	/**
	 * A file name with no entry in the map yields 0.
	 */
	public static int getDatabaseVersion(String databaseFileName)
	{
		int version = 0;

		Integer v = (Integer)databaseVersions.get(databaseFileName);
		if (v != null)
		{
			version = v.intValue();
		}

		return version;
	}

	private String clientId;
	private String lastVersionName = "";
	private String emptyPlaceholder = "";
	private String deviceModel= Build.MODEL;
	private String formatVersion= "1";
	private AppSettings databaseHelper;
	private long installTimeMillis;

	private String databaseDirectory;
	public final String getDatabaseDirectory()
	{
		return databaseDirectory;
	}

	public final void initialize(Context context)
	{
		SharedPreferences sp = context.getSharedPreferences("app_environment", Context.MODE_PRIVATE);

		String id = sp.getString("clientId", "");
		// The ID is generated only when none is stored. The new UUID is committed synchronously,
		// so later reads in this process see it.
		if (id == null || id.length() <= 0)
		{
			id = UUID.randomUUID().toString();

			SharedPreferences.Editor e = sp.edit();
			e.putString("clientId", id);
			e.commit();
		}

		if (id != null && id.length() > 0)
		{
			clientId = id;
		}

		//Read all database versions from xml file.
		try
		{
			// The map is static, so the XML asset is parsed only on the first call in a process,
			// and later calls reuse the loaded entries.
			if (databaseVersions == null)
			{
				databaseVersions = new HashMap();

				InputStream is = context.getAssets().open("databaseVersions.xml");
				DatabaseVersionsHandler handler = new DatabaseVersionsHandler();
				SAXParserFactory.newInstance().newSAXParser().parse(is, handler);
				is.close();
				List<VersionEntry> list = handler.getEntries();
				Iterator<VersionEntry> iter = list.iterator();
				while (iter.hasNext())
				{
					VersionEntry ve = iter.next();
					databaseVersions.put(ve.getKey(), ve.getValue());
				}
			}
		}
		catch (IOException e)
		{
			// Read and parse failures become unchecked exceptions, so initialize stops before it
			// sets the directory, install time or settings.
			Log.e(TAG, "Read databases version file error!");
			throw new RuntimeException("Read databases version file error!");
		}
		catch (SAXException | ParserConfigurationException e)
		{
			Log.e(TAG, "Parse database version file error!");
			throw new RuntimeException("Parse database version file error!");
		}

		databaseDirectory = "data/data/" + context.getPackageName() + "/databases";

		//Work out installation date
		sp = context.getSharedPreferences("app_environment", 0);
		String savedVersionName = sp.getString("lastVersionName", "");
		long savedInstallDate = sp.getLong("lastInstallTimeMillis", 0);

		SharedPreferences.Editor e = sp.edit();

		Calendar c = Calendar.getInstance();
		Calendar c0 = Calendar.getInstance();

		// A stored 0 means no install time was saved yet, which leaves c at the current time.
		if (savedInstallDate != 0)
		{
			c.setTimeInMillis(savedInstallDate);
		}

		// A saved time later than now is clamped to now.
		if(c.after(c0))
		{
			c = c0;
		}

		savedInstallDate = c.getTimeInMillis();

		String vn = getVersionName();
		// A changed version name counts as a new install. For example, saved "1.1.14" against
		// "1.1.15" resets the install time to now, and both values are written back below.
		if (!vn.equals(savedVersionName))
		{
			savedVersionName = vn;
			c = Calendar.getInstance();
			savedInstallDate = c.getTimeInMillis();
		}

		e.putString("lastVersionName", savedVersionName);
		e.putLong("lastInstallTimeMillis", savedInstallDate);

		e.commit();

		installTimeMillis = savedInstallDate;
		lastVersionName = savedVersionName;

		this.databaseHelper = new AppSettings(context);
	}

	//
	// Properties
	//
	public final String getClientId()
	{
		return clientId;
	}

	public final String getDeviceModel()
	{
		return deviceModel;
	}

	public final String getFormatVersion()
	{
		return formatVersion;
	}

	public final AppSettings getDatabaseHelper()
	{
		return this.databaseHelper;
	}
}
