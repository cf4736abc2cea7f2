/*
 * Application subclass that, in onCreate, publishes itself through a static accessor and opens a
 * database session on "greetings-db". Around that it offers an untyped in-memory key-value store,
 * with the app folder kept in it under a fixed key, plus a network check, a list of raw resources
 * found by reflection and the package version code. instance() and getDaoSession() return null
 * until onCreate has run.
 */
package com.pritarel;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;

import com.lansano.greetings.tr.R;
import com.lansano.greetings.tr.dao.DaoMaster;
import com.lansano.greetings.tr.dao.DaoSession;
import com.pritarel.model.Resource;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppManager
extends Application
{
	public static final String APP_FOLDER = "APP_FOLDER";
	@SuppressWarnings("rawtypes")
	private HashMap storage = new HashMap();
	private static AppManager _instance;
	private DaoSession daoSession;
	
	public static AppManager instance()
	{
		return _instance;
	}
	
	@Override
	public void onCreate()
	{		
		super.onCreate();
		// Set before the session is opened, so instance() is usable as soon as onCreate starts.
		_instance = this;
		daoSession = new DaoMaster(new DaoMaster.DevOpenHelper(this, "greetings-db", null).getWritableDatabase()).newSession();
	}

	public DaoSession getDaoSession()
	{
		return daoSession;
	}
	
	@SuppressWarnings("unchecked")
	public void addToStorage(Object key, Object value)
	{
		this.storage.put(key, value);
	}
	
	@SuppressWarnings("rawtypes")
	public Object getStoredObject(Object key)
	{
		return this.storage.get(key);
	}
	
	@SuppressWarnings("unchecked")
	public void removeFromStorage(Object key)
	{
		this.storage.remove(key);
	}
	
	public void setAppFolder(File path)
	{
		this.addToStorage(APP_FOLDER, path);
	}
	
	public File getAppFolder()
	{
		// Returns null if no folder was stored, and throws ClassCastException if a non-File was
		// put under APP_FOLDER through addToStorage.
		return (File) this.getStoredObject(APP_FOLDER);
	}
	
	public boolean isOnline()
	{
		ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network gives null and so false; otherwise it is true while connected or
		// connecting.
		return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting();
	}
	
	public List<Resource> getRawResourceList()
	{
		// Each public field of R.raw names one raw resource, and the id is then looked up again by
		// that name.
		Field[] fields = R.raw.class.getFields();
		List<Resource> resourceList = new ArrayList<Resource>(fields.length);

		for (Field field : fields) {
			String resourceName = field.getName();
			int resourceId = this.getResources().getIdentifier(resourceName, "raw", this.getPackageName());

			resourceList.add(new Resource(resourceId, resourceName, Resource.Type.RAW));
		}

		return resourceList;
	}

	public int getAppVersionCode()
	{
		// Stays 1 if the package lookup throws NameNotFoundException.
		int versionCode = 1;
		try {
			PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionCode = pInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}
}
