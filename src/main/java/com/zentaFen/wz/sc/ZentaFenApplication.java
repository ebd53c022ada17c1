/*
 * Holds process-wide state for the app. It keeps a singleton reference set in onCreate, a
 * per-launch hash code saved to shared preferences, the lazily loaded API server list, and the
 * Version from the update check. It also keeps a string-keyed cache of weakly held objects for
 * passing data between screens. The Version-based flags return fixed defaults until a version is
 * set, and registration is stored as a boolean preference keyed by the app version name. exit
 * finishes the registered loading activity and then ends the process.
 */
package com.zentaFen.wz.sc;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.zentaFen.wz.sc.activity.LoadingActivity;
import com.zentaFen.wz.sc.obj.Version;
import com.zentaFen.wz.sc.utils.MD5Utils;
import com.zentaFen.wz.sc.utils.PhoneUtils;
import com.zentaFen.wz.sc.utils.SysUtils;
import com.zentaFen.wz.sc.utils.ZZCDebug;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.HashMap;

public class ZentaFenApplication extends Application {
	/**
	 * Assigned in onCreate only after the hash code is generated, so instance() returns null
	 * before that point.
	 */
	private static ZentaFenApplication mInstance;
	private static LoadingActivity mMainActivity;
	
	private Context mContext;
	private String hashCode;
	private String[] apiServerArg;
	private Version version;
	private HashMap<String, WeakReference<Object>> intentCache;
	
	public static ZentaFenApplication instance() {
        return mInstance;
    }
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		// Runs once per process start; because the current time is hashed in, each launch writes a
		// different value under the "hashcode" key.
		hashCode = genHashCodeAndSaveLoc();
		mInstance = this;
	}
	
	protected String genHashCodeAndSaveLoc() {
		long timestamp = new Date().getTime();
		PhoneUtils phoneUtils = PhoneUtils.getInstance(this);
		String imei = phoneUtils.getIMEI();
		
		StringBuilder sb = new StringBuilder();
		// The hash input is the digit 1, the IMEI and the epoch milliseconds, joined with no
		// separator.
		String hashCode = MD5Utils.getMD5String(sb.append(1)
						.append(imei)
						.append(timestamp)
						.toString());
		SysUtils sysUtils = SysUtils.getInstance(this);
		SharedPreferences.Editor prefEditor = sysUtils.getEditor();
		prefEditor.putString("hashcode", hashCode);
		// commit writes synchronously, so the value is stored before onCreate goes on.
		prefEditor.commit();
		
		return hashCode;
	}
	
	public String getHashCode() {
		return this.hashCode;
	}
	
	public void setHashCode(String hashCode) {
		this.hashCode = hashCode;
	}
	
	public Context getContext() {
		return mContext;
	}
	
	public void setContext(Context context) {
		this.mContext = context;
	}
	
	public String[] getApiServerArg() {
		// Read from resources on the first call and reused after that; setApiServerArg replaces
		// the cached array.
		if (apiServerArg == null) {
			apiServerArg = getResources().getStringArray(R.array.server_domians);
		}
		return apiServerArg;
	}
	
	public void setApiServerArg(String[] apiServerArg) {
		this.apiServerArg = apiServerArg;
	}
	
	public String getMarketId() {
		return getResources().getString(R.string.app_market_id);
	}
	
	public Version getVersion() {
		return this.version;
	}
	
	public void setVersion(Version version) {
		this.version = version;
	}
	
	public boolean isForceUpdate() {
		// True only when a version is known, an update is needed, and that update is marked force.
		return this.version != null && version.isNeedUpdate() && version.isForce();
	}
	
	public boolean isSwitchRefreshed() {
		return version != null ? version.isRecomAppRefreshed() : false;
	}
	
	/**
	 * Until a version arrives, push ads and recommended apps default to on, while the refreshed
	 * and notify flags default to off.
	 */
	public boolean isPushAd() {
		return version != null ? version.isPushAd() : true;
	}
	
	public boolean isRecomApp() {
		return version != null ? version.isRecomApp() : true;
	}
	
	public boolean hasNotify() {
		return version != null && version.hasNotify();
	}
	
	public boolean isRegist() {
		PhoneUtils phoneUtils = PhoneUtils.getInstance(this);
		String appVer = phoneUtils.getAppVersionName();
		
		SysUtils sysUtils = SysUtils.getInstance(mContext);
		SharedPreferences pref = sysUtils.getPreferences();
		
		// The key is the app version name, so a new version name reads false until saveRegist runs
		// for it.
		return pref.getBoolean(appVer, false);
	}
	
	public void saveRegist() {
		PhoneUtils phoneUtils = PhoneUtils.getInstance(this);
		String appVer = phoneUtils.getAppVersionName();
		
		SysUtils sysUtils = SysUtils.getInstance(mContext);
		SharedPreferences.Editor pref = sysUtils.getEditor();
		pref.putBoolean(appVer, true);
		pref.commit();
		ZZCDebug.d("注册成功");
	}
	
	
	/* Simple Cache */
	public HashMap<String, WeakReference<Object>> getIntentCache() {
		// Created on first access, so each cache method below always has a map to work with.
		if (intentCache == null) {
			intentCache = new HashMap<String, WeakReference<Object>>();
		}
		return intentCache;
	}
	
	public void setIntentCache(HashMap<String, WeakReference<Object>> intentCache) {
		this.intentCache = intentCache;
	}
	
	public void putIntentCache(String key, Object value) {
		if (key == null || value == null) {
			return;
		}
		
		// The value is held weakly: once nothing else references it, getIntentCache(key) returns
		// null even though the key stays in the map.
		WeakReference<Object> ref = new WeakReference<Object>(value);
		getIntentCache().put(key, ref);
	}
	
	public Object getIntentCache(String key) {
		WeakReference<Object> ref = getIntentCache().get(key);
		return ref != null ? ref.get() : null;
	}
	
	public void removeIntentCache(String key) {
		if (key != null) {
			getIntentCache().remove(key);
		}
	}
	
	public void removeAllIntentCache() {
		getIntentCache().clear();
	}
	
	
	@Override
	public void onLowMemory() {
		super.onLowMemory();
		System.gc();
	}
	
	@Override
	public void onTerminate() {
		super.onTerminate();
		exit();
	}
	
	public void setMainActivity(LoadingActivity activity) {
		mMainActivity = activity;
	}
	
	public LoadingActivity getMainActivity() {
		return mMainActivity;
	}
	

	/**
	 * Finishes the loading activity if one was registered, then ends the process with status 0, so
	 * no code after this call runs.
	 */
	public void exit() {
		if (mMainActivity != null) {
			mMainActivity.finish();
		}
		
		System.exit(0);
	}
	
}
