/*
 * Runs as a started service driven entirely by intent actions: actionStart and actionStop send
 * START and STOP, and start() schedules two repeating RTC_WAKEUP alarms whose pending intents
 * re-enter onStart with DETECT_MESSAGE and DETECT_VERSION. Message detection polls the feedback
 * endpoint through a lazily built worker and posts a notification carrying the latest suggestion's
 * message. Version detection runs at most once per day, inside the 17:00 to 22:00 window, and
 * records the day in shared preferences after a successful check. stop() cancels both alarms by
 * rebuilding pending intents that match the scheduled ones.
 */
package com.zentaFen.wz.sc.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.zentaFen.wz.sc.R;
import com.zentaFen.wz.sc.ZentaFenApplication;
import com.zentaFen.wz.sc.activity.more.SuggestionListActivity;
import com.zentaFen.wz.sc.activity.more.UpdateActivity;
import com.zentaFen.wz.sc.interfaceo.OnFeedbackListener;
import com.zentaFen.wz.sc.obj.SuggestionList;
import com.zentaFen.wz.sc.obj.Version;
import com.zentaFen.wz.sc.thread.CheckVersionThread;
import com.zentaFen.wz.sc.thread.base.BaseThread;
import com.zentaFen.wz.sc.utils.NetworkUtils;
import com.zentaFen.wz.sc.utils.SysUtils;
import com.zentaFen.wz.sc.utils.ZZCDebug;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 消息提醒服务
 * 
 * 该服务负责检测<br>
 * 1. 是否有新的反馈（通知栏显示新反馈消息）<br>
 * 2. 是否有新版本（通知栏提示更新）<br>
 */
public class MessageService extends Service {

	private static final String	TAG	= "MessageService";

	// 推送消息提示频率
	private static final long MESSAGE_POLLTIME_WIFI = (long) (1000 * 60 * 60 * 2.5); // 2.5小时（秒*分*时数）
	/**
	 * 3,600,000 ms, used whenever the current connection is not Wi-Fi.
	 */
	private static final long MESSAGE_POLLTIME_NO_WIFI = (1000 * 60 * 60); // 1小时（秒*分*时数）

	// 加载数据的方式
	private static final int LOAD_METHOD_UNREAD = 0;

	// 通知的唯一标识
	private static final int NOTIF_CONNECTED = 0;

	// 配置可进行版本检测的时段
	private static final int UPDATE_TIME_HOUR_START = 17;
	/**
	 * The window is compared in minutes of the day, 17*60+0 = 1020 through 22*60+0 = 1320, both
	 * ends inclusive.
	 */
	private static final int UPDATE_TIME_MINUTE_START = 0;
	private static final int UPDATE_TIME_HOUR_END = 22;
	private static final int UPDATE_TIME_MINUTE_END = 0;
	/**
	 * Preferences key holding the last day a version check succeeded, as "year-month-day".
	 */
	private static final String KEY_CHECK_VERSION_DATE = "checkVerDate";

	// 配置版本检测的频度（秒*分*时数）
	private static final long UPDATE_POLLTIME = (1000 * 60 * 60 * 2); // 2小时

	// 配置推送消息服务的动作
	private static final String ACTION_START = "com.zentaFen.action.START";
	/**
	 * These actions serve as both public commands and alarm payloads; the stop methods rebuild
	 * intents with the same action, class and request code so the cancel matches the scheduled
	 * alarm.
	 */
	private static final String ACTION_STOP = "com.zentaFen.action.STOP";
	private static final String ACTION_DETECT_MESSAGE = "com.zentaFen.action.DETECT_MESSAGE";
	private static final String ACTION_DETECT_VERSION = "com.zentaFen.action.DETECT_VERSION";

	private ZentaFenApplication application;
	
	// 服务的开启状态 标记
	private boolean mStarted = false;

	// 通知管理器
	private NotificationManager			mNotifMan;

	/**
	 * Chosen anew on each start() from the current connection; a later network change takes effect
	 * only when the service is started again.
	 */
	private long pollTime = MESSAGE_POLLTIME_NO_WIFI;

	/**
	 * Created on the first DETECT_MESSAGE and reused on every later alarm.
	 */
	private CheckPushMessageThread checkPushMessageThread; // 检测消息线程
	private CheckVersionThread checkVersionThread; // 检测版本线程

	@Override
	public void onCreate() {
		super.onCreate();

		ZZCDebug.d(TAG, "onCreate()");

		mNotifMan = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		application = (ZentaFenApplication) getApplication();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		
		ZZCDebug.d(TAG, "onStart()");

		// A null intent results in no action at all.
		if (intent != null) {
			String action = intent.getAction();
			if (ACTION_STOP.equals(action)) { // 停止
				stop();
				// Alarms are cancelled before stopSelf, so no further detection intents can
				// restart the service.
				stopSelf();
			} else if (ACTION_START.equals(action)) { // 开启
				start();
			} else if (ACTION_DETECT_MESSAGE.equals(action)) { // 检测推送消息
				detectMessage();
			} else if (ACTION_DETECT_VERSION.equals(action)) { // 检测版本
				detectVersion();
			}
		}
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		ZZCDebug.d(TAG, "onDestroy()");
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * 该服务是否已经开启
	 * @return true 是；false 否
	 */
	private boolean wasStarted() {
		String serviceName = getClass().getName();
		// The flag belongs to this instance, so a fresh instance reports not started and
		// reschedules; setRepeating with a matching PendingIntent replaces the existing alarm
		// instead of adding another.
		return mStarted && SysUtils.getInstance(this).isServiceRunning(this, serviceName);
	}

	/**
	 * 设置服务开启的状态
	 * @param started 是否开启
	 */
	private void setStarted(boolean started) {
		mStarted = started;
	}

	/**
	 * 开启服务
	 */
	private synchronized void start() {
		if (wasStarted()) {
			ZZCDebug.w(TAG, "Attempt to start message service that is already active");
			return;
		}

		ZZCDebug.i(TAG, "Starting message service . . .");
		setStarted(true);
		
		// 检查消息
		startDetectMessage();
		
		// 检查版本
		startDetectVersion();
	}

	/**
	 * 关闭服务
	 */
	private synchronized void stop() {
		// A new instance after the process was killed has the flag unset, so the alarms are
		// cancelled either way.
		if (!mStarted) {
			ZZCDebug.w(TAG, "Attempt to stop service not active.");
		}

		ZZCDebug.i(TAG, "Stopping service . . .");
		setStarted(false);
		
		// 停止检测消息
		stopDetectMessage();
		
		// 停止检测版本
		stopDetectVersion();
	}
	
	/**
	 * 指定开启的动作
	 * @param ctx 上下文对象
	 */
	public static void actionStart(Context ctx) {
		ZZCDebug.d(TAG, "action start...");
		Intent i = new Intent(ctx, MessageService.class);
		i.setAction(ACTION_START);
		ctx.startService(i);
	}

	/**
	 * 指定停止的动作
	 * @param ctx 上下文对象
	 */
	public static void actionStop(Context ctx) {
		ZZCDebug.d(TAG, "action stop...");
		Intent i = new Intent(ctx, MessageService.class);
		i.setAction(ACTION_STOP);
		ctx.startService(i);
	}
	
	/**
	 * 检测消息
	 */
	private synchronized void detectMessage() {
		// Created once per service instance and reused by each alarm.
		if (checkPushMessageThread == null)
			checkPushMessageThread = 
				new CheckPushMessageThread(application.getApiServerArg());
		
		checkPushMessageThread.doCheckPushMessage();
		
	}
	
	/**
	 * 开始检测推送消息
	 */
	private void startDetectMessage() {
		ZZCDebug.d(TAG, "start detecting message...");
		// 根据当前网络环境确定检测的频率 
		pollTime = NetworkUtils.isWifi(this) ? 
				MESSAGE_POLLTIME_WIFI : MESSAGE_POLLTIME_NO_WIFI;
		
		Intent i = new Intent();
		i.setClass(this, MessageService.class);
		i.setAction(ACTION_DETECT_MESSAGE);
		// Request code 0 and flags 0 make this resolve to the same PendingIntent that
		// stopDetectMessage cancels; the version alarm also uses code 0 but differs by action, so
		// the two stay distinct.
		PendingIntent pi = PendingIntent.getService(this, 0, i, 0);
		
		AlarmManager alarmMgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		// The first check fires 1 s after start, then repeats every pollTime.
		alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, 
				System.currentTimeMillis() + 1000, 
				pollTime, 
				pi);
	}
	
	/**
	 * 停止检测推送消息
	 */
	private void stopDetectMessage() {
		ZZCDebug.d(TAG, "stop detecting message...");
		Intent i = new Intent();
		i.setClass(this, MessageService.class);
		i.setAction(ACTION_DETECT_MESSAGE);
		PendingIntent pi = PendingIntent.getService(this, 0, i, 0);
		
		AlarmManager alarmMgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		alarmMgr.cancel(pi);
	}
	
	/**
	 * 检测版本
	 */
	private synchronized void detectVersion() {
		// Created once per instance; the listener is bound here, so each later check reports
		// through it.
		if (checkVersionThread == null)
			checkVersionThread = new CheckVersionThread(this, 
					application.getApiServerArg(), new OnFeedbackListener() {

				@Override
				public void onSuccess(int requestCode, Object resultObj) {
					ZZCDebug.d(TAG, "checked version success.");
					Version version = (Version) resultObj;
					Calendar calendar = Calendar.getInstance();
					SharedPreferences.Editor editor = 
						SysUtils.getInstance(MessageService.this).getEditor();
					
					// The date below is written whether or not an update exists, so any successful
					// check uses up the day.
					if (version != null && version.isNeedUpdate()) { // 有新版本时提示
						showNotification(version);
					}
					
					// Calendar.MONTH is zero-based, so a March day is stored with month 2; curDate
					// is built the same way, which keeps the equality check consistent.
					String checkVerDate = String.valueOf(calendar.get(Calendar.YEAR)) 
											+ "-" 
											+ calendar.get(Calendar.MONTH)
											+ "-"
											+ calendar.get(Calendar.DATE);
					
					editor.putString(KEY_CHECK_VERSION_DATE, checkVerDate);
					editor.commit();
				}

				@Override
				public void onFailure(int requestCode, int resultCode, Object resultObj) {
					ZZCDebug.d(TAG, "checked version failure.");
				}
			});
		
		Calendar calendar = Calendar.getInstance();
		SharedPreferences shared = 
			SysUtils.getInstance(this).getPreferences();
		
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DATE);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		
		String curDate = String.valueOf(year) 
								+ "-" 
								+ month
								+ "-"
								+ day;
		
		// The empty default never equals curDate, so the first run in the window always checks.
		String checkVerDate = shared.getString(KEY_CHECK_VERSION_DATE, "");
		
		// 以一天中的分钟数比较当前时刻与可检测时段
		int nowMinutes = hour * 60 + minute;
		// Example: 18:30 gives 1110, inside 1020..1320; 22:00 gives 1320 and still counts; 22:01
		// gives 1321 and is skipped.
		boolean inTimeRange = nowMinutes >= UPDATE_TIME_HOUR_START * 60 + UPDATE_TIME_MINUTE_START
				&& nowMinutes <= UPDATE_TIME_HOUR_END * 60 + UPDATE_TIME_MINUTE_END;
		
		// A failed check writes no date, so the next alarm inside the window tries again.
		if ( curDate.equals(checkVerDate) || !inTimeRange ) {
			ZZCDebug.d(TAG, "Today has checked version / out of time range.");
			return;
		}
		
		ZZCDebug.d(TAG, "start checking version at " + curDate + " " + hour + ":" + minute + ".");
		checkVersionThread.doCheckingVersion(application.getMarketId());
		
	}
	
	/**
	 * 开始检测版本
	 */
	private void startDetectVersion() {

		ZZCDebug.d(TAG, "start detecting version...");
		
		Intent i = new Intent();
		i.setClass(this, MessageService.class);
		i.setAction(ACTION_DETECT_VERSION);
		PendingIntent pi = PendingIntent.getService(this, 0, i, 0);
		
		AlarmManager alarmMgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		// First run 3 s after start, then every 2 hours; detectVersion discards runs that fall
		// outside the window or land on an already-checked day.
		alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, 
				System.currentTimeMillis() + 3000, 
				UPDATE_POLLTIME, 
				pi);
		
	}
	
	/**
	 * 停止检测版本
	 */
	private void stopDetectVersion() {

		ZZCDebug.d(TAG, "stop detecting version...");
		Intent i = new Intent();
		i.setClass(this, MessageService.class);
		i.setAction(ACTION_DETECT_VERSION);
		PendingIntent pi = PendingIntent.getService(this, 0, i, 0);
		
		AlarmManager alarmMgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		alarmMgr.cancel(pi);
		
	}

	/**
	 * 显示通知栏消息提示
	 * @param tips 提示语
	 */
	private void showNotification(String tips) {
		ZZCDebug.i(TAG, "Receive a message . . .");
		Notification n = new Notification();

		n.flags |= Notification.FLAG_SHOW_LIGHTS;
		n.flags |= Notification.FLAG_AUTO_CANCEL;
		n.defaults = Notification.DEFAULT_ALL;
		n.icon = R.drawable.icon;
		n.when = System.currentTimeMillis();

		// 点击之后进入的界面
		PendingIntent pi = PendingIntent.getActivity(this, 0, new Intent(
				this, SuggestionListActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);

		// Tapping opens SuggestionListActivity; FLAG_AUTO_CANCEL removes the notice once it is
		// tapped.
		n.setLatestEventInfo(this, "有新的消息", tips, pi);

		mNotifMan.notify(NOTIF_CONNECTED, n);
	}
	
	/**
	 * 显示新版本的通知栏提示
	 * @param version 新版本信息
	 */
	private void showNotification(Version version) {
		ZZCDebug.i(TAG, "Receive new version message . . .");
		Notification n = new Notification();

		n.flags |= Notification.FLAG_SHOW_LIGHTS;
		n.flags |= Notification.FLAG_AUTO_CANCEL;
		n.defaults = Notification.DEFAULT_ALL;
		n.icon = R.drawable.icon;
		n.when = System.currentTimeMillis();

		// 点击之后进入的界面
		Intent intent = new Intent(this, UpdateActivity.class);
		intent.putExtra("version", version);
		
		// FLAG_UPDATE_CURRENT replaces the extras of a pending intent that is still live, so the
		// newest version object is what the update screen receives.
		PendingIntent pi = PendingIntent.getActivity(this, 0, intent, 
				PendingIntent.FLAG_UPDATE_CURRENT);

		n.setLatestEventInfo(this, "“示例应用”提醒您", "示例应用有新的版本哦~", pi);

		mNotifMan.notify(NOTIF_CONNECTED, n);
	}

	/**
	 * Feedback poller built on BaseThread with the "apps" argument and the GetFeedbacks path; it
	 * overrides the success test and parse hooks, and it reports only by posting a notification.
	 */
	class CheckPushMessageThread extends BaseThread {

		private static final String KEY_GET_ALL = "ga";
		private static final String KEY_DATA = "data";
		private static final String KEY_SUCCESS = "success";

		public CheckPushMessageThread(String[] apiServerArg) {
			super("apps", "/stat/v130225/GetFeedbacks.php", apiServerArg);
		}

		public void doCheckPushMessage() {

			// Offline polls are skipped silently; the next alarm retries after pollTime.
			if (NetworkUtils.isNetworkAvailable(MessageService.this)) {
				addParam(KEY_GET_ALL, String.valueOf(LOAD_METHOD_UNREAD));
				doLoading(MessageService.this);
			}
		}

		@Override
		public boolean isFeekbackSuccess(JSONObject mJSONObj) {
			// Success here only needs the key to be present, whatever its value; parse
			// additionally requires it to be true before showing anything.
			return mJSONObj != null && mJSONObj.has(KEY_SUCCESS);
		}

		@Override
		public Object parse(JSONObject mJSONObj) {
			if (mJSONObj != null && mJSONObj.optBoolean(KEY_SUCCESS)) {

				if (mJSONObj.optBoolean(KEY_SUCCESS)) {
					JSONArray dataJAry = mJSONObj.optJSONArray(KEY_DATA);
					SuggestionList suggestionList = new SuggestionList(dataJAry);

					// Only the last suggestion in the returned list supplies the notification
					// text.
					String message = suggestionList.getLastSuggestion().getMessage();
					
					showNotification(message);
					
					ZZCDebug.i(TAG, "Done feedback detection . . .");

				} 
			}

			// Always returns null; the result is delivered only through the notification.
			return null;
		}

	}

}
