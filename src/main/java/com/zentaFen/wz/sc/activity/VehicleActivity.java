/*
 * Drives the vehicle violation-query screen: a form for one vehicle's plate, plate type, VIN,
 * engine number, mobile and violation region, which slides aside to show a list of saved vehicles.
 * Network work goes to LoadVehicleListThread and DeleteVehicleThread, which report back through
 * onSuccess/onFailure; those callbacks only post messages, and WeakHandler then runs the matching
 * UI step on the handler's looper. mViolationVehicle, mProvinceAbbr and mProvince hold the vehicle
 * being edited. validate copies the form into that vehicle before search opens the violation list.
 * Form contents are saved to and restored from shared preferences.
 */
package com.zentaFen.wz.sc.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cnzz.mobile.android.sdk.MobileProbe;
import com.huawei.android.pushagent.api.PushManager;
import com.huawei.deviceCloud.microKernel.push.UpdateHelper;
import com.zentaFen.wz.sc.R;
import com.zentaFen.wz.sc.activity.base.BaseActivity;
import com.zentaFen.wz.sc.activity.more.MoreActivity;
import com.zentaFen.wz.sc.adapter.VehicleListAdapter;
import com.zentaFen.wz.sc.interfaceo.OnFeedbackListener;
import com.zentaFen.wz.sc.interfaceo.OnListViewFlingListener;
import com.zentaFen.wz.sc.obj.ProvinceAbbr;
import com.zentaFen.wz.sc.obj.Region;
import com.zentaFen.wz.sc.obj.Vehicle;
import com.zentaFen.wz.sc.obj.ViolationVehicle;
import com.zentaFen.wz.sc.thread.DeleteVehicleThread;
import com.zentaFen.wz.sc.thread.LoadVehicleListThread;
import com.zentaFen.wz.sc.utils.MessageServiceManager;
import com.zentaFen.wz.sc.utils.PhoneUtils;
import com.zentaFen.wz.sc.utils.PreDialog;
import com.zentaFen.wz.sc.utils.SlidingImplUtils;
import com.zentaFen.wz.sc.utils.StringUtils;
import com.zentaFen.wz.sc.utils.SysUtils;
import com.zentaFen.wz.sc.utils.UpdateNotifyHelper;
import com.zentaFen.wz.sc.view.CustomToast;
import com.zentaFen.wz.sc.view.NotifyAdBar;
import com.zentaFen.wz.sc.view.PlateTypeSpinner;
import com.zentaFen.wz.sc.view.SelfGestureListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

// 违章车辆查询
public class VehicleActivity extends BaseActivity implements View.OnClickListener,
		View.OnTouchListener, GestureDetector.OnGestureListener, OnFeedbackListener , VehicleListAdapter.OnVehicleOptListener, OnListViewFlingListener{
	/**
	 * Bundle key under which a ViolationVehicle is read in initData and sent to
	 * ViolationListActivity in searchViolation.
	 */
	public static final String KEY_VIOLATION_VEHICLE = "violationVehicle";

	public static final String KEY_FLAG = "flag";
	public static final int FLAG_ADD = 1;
	public static final int FLAG_EDIT = 2;
	/**
	 * Extra read in onNewIntent; a value equal to FLAG_EXIT closes this screen, and the default 0
	 * leaves ordinary intents alone.
	 */
	public static final String FLAG = "intentFlag";
	public static final int FLAG_EXIT = 1;
	
	/**
	 * Handler message codes, grouped by tens: 1x for list loading, 2x for deleting, 30 for the
	 * delayed push-service start.
	 */
	private static final int MSG_LOAD_VEHICLE_BEGIN = 10;
	private static final int MSG_LOAD_VEHICLE_SUCCESS = 11;
	private static final int MSG_LOAD_VEHICLE_FAILURE = 12;
	private static final int MSG_DELETE_VEHICLE_BEGIN = 20;
	private static final int MSG_DELETE_VEHICLE_SUCCESS = 21;
	private static final int MSG_DELETE_VEHICLE_FAILURE = 22;
	private static final int MSG_START_MSG_SERVICE = 30;
	
	/**
	 * The first two codes pair startActivityForResult with onActivityResult. The last two are
	 * handed to the worker threads and come back as requestCode in onSuccess/onFailure.
	 */
	private static final int REQUEST_CODE_PROVINCE_ABBR_PICK = 100;
	private static final int REQUEST_CODE_VIOLATION_PROVINCE_PICK = 200;
	private static final int REQUEST_CODE_LOAD_VEHICLE = 300;
	private static final int REQUEST_CODE_DELETE_VEHICLE = 400;

	/**
	 * Preference keys shared by saveInputInfo and loadInputInfo, so both must use the same names.
	 */
	private static final String PREFERENCE_PLATE_NO1 = "plateNo1";
	private static final String PREFERENCE_PLATE_NO2 = "plateNo2";
	private static final String PREFERENCE_PLATE_TYPE = "plateType";
	private static final String PREFERENCE_VIN = "vin";
	private static final String PREFERENCE_MOTOR_NO = "motorNo";
	private static final String PREFERENCE_MOBILE = "mobile";
	
	private Button plateNo1Btn;
	private EditText plateNo2ET, vinET, motorNoET, mobileET;
	private PlateTypeSpinner plateTypeSpinner;
	
	private Button provinceBtn;		//违章区域
	private Button searchBtn;		//查询违章
	private Button moreBtn;			//更多选项
	private Button refreshBtn;		//刷新列表
	private Button addVehicleBtn;	//添加车辆

	//历史车辆列表
	private Button historyBtn;		//历史车辆
	private SelfGestureListView historyListV;
	
	/**
	 * Selected plate prefix. It is always created in initData, either from the passed vehicle or
	 * from initDefaultVehicle, so later code dereferences it without a null check.
	 */
	private ProvinceAbbr mProvinceAbbr;
	private Region mProvince;
	/**
	 * Vehicle currently shown in the form; validate writes the form fields into its Vehicle.
	 */
	private ViolationVehicle mViolationVehicle;
	/**
	 * Last list received from the load thread. It stays unchanged if a success result is not an
	 * ArrayList.
	 */
	private List<ViolationVehicle> mList;
	
	private View provinceView;		//违章地区
	
	private TextView hitoryTitleTV;	//历史车辆标题
	/**
	 * isNationwide is overwritten in initData from a string resource before initComponents reads
	 * it. needRefresh is set by search and cleared when a load finishes.
	 */
	private boolean isNationwide = true, needRefresh = false;	//nationwide:全国查询; needRefresh:退出查询界面是否刷新
	/**
	 * Time of the last back press that showed the exit toast; 0 means none yet.
	 */
	private long exitTime = 0;
	
	//-----------滑动相关--------------

	private RelativeLayout currentRLayout,   //当前页面
	                          historyRLayout;        //历史车辆列表页面
	private SlidingImplUtils slidingImplUtils;		//滑动工具
	private GestureDetector mGestureDetector;		//手势监听
	
	/**
	 * Created without an explicit looper, so it binds to the thread that constructs the activity.
	 * Posting to it moves worker-thread callbacks onto that thread.
	 */
	private Handler mHandler = new WeakHandler (this);
	
	/**
	 * Failure text stored by onFailure just before it posts a failure message, and shown by the
	 * failure handlers.
	 */
	private String message;
	private NotifyAdBar notifyAdBar;		//消息广告条
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setUseSlideListener (false);
		
		// initData must run before initComponents, because initComponents reads isNationwide and
		// displayProvinceAbbr reads mProvinceAbbr.
		initData();
		initComponents();
		
		//滑动功能相关
		slidingImplUtils = new SlidingImplUtils (this, currentRLayout, historyRLayout);
		mGestureDetector = new GestureDetector (this, this);
		// Long press is off, so a held finger keeps producing scroll events for the sliding helper
		// instead of ending in onLongPress.
		mGestureDetector.setIsLongpressEnabled (false);
		
		mHandler.sendEmptyMessage(MSG_LOAD_VEHICLE_BEGIN);
		//延迟启动push service
		mHandler.sendEmptyMessageDelayed(MSG_START_MSG_SERVICE, 1000);
		
		// Runs last because it writes into the views found in initComponents, replacing the text
		// they were given up to this point.
		loadInputInfo();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// needRefresh is true only after a search opened the violation list, so coming back from
		// that list reloads the saved vehicles.
		if (needRefresh)
			mHandler.sendEmptyMessage(MSG_LOAD_VEHICLE_BEGIN);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		refreshNotifyADBar();
	}
	


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker leaves the current abbreviation or region unchanged. The extras are
		// read with the same keys that were sent to the pickers.
		if (resultCode != RESULT_OK)
			return ;
		
		switch (requestCode) {
		case REQUEST_CODE_PROVINCE_ABBR_PICK:
			mProvinceAbbr = (ProvinceAbbr) 
				data.getSerializableExtra("selectedProvinceAbbr");
			displayProvinceAbbr();
			
			break;
			
		case REQUEST_CODE_VIOLATION_PROVINCE_PICK:
			mProvince = (Region) data.getSerializableExtra("selectedRegion");
			displayViolationProvince();
			
			break;
		}
	}

	/**
	 * 选中历史车牌时,点击返回钮,默认返回到主页上,而不是退出应用
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = false;
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// A negative left margin on the current page is taken to mean the history list is slid
			// in. Back then slides the form back instead of starting the exit sequence.
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) currentRLayout.getLayoutParams();
			
			if (params.leftMargin < 0) {
				slidingImplUtils.slideIn ();
				return false;
			} else {
				// Exit needs two back presses within 2000 ms. For example, a press at 10000 ms
				// shows the toast and stores 10000; a press at 11500 ms differs by 1500 and calls
				// exitApp. Since exitTime starts at 0, the first press always shows the toast.
				if (System.currentTimeMillis() - exitTime > 2 * 1000 ) {
					CustomToast.show(getApplicationContext(), R.string.msg_exit_zentafen, 
							CustomToast.STYLE_INFO, true);
					exitTime = System.currentTimeMillis();
				} else {
					PreDialog.exitApp (this);
				}
				consumed = true;
			}
		}
		return consumed ? true : super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onNewIntent (Intent intent) {
		// Clears the app's cached intents and reports the exit to the analytics probe before
		// finishing.
		if (intent.getIntExtra(FLAG, 0) == FLAG_EXIT) {
			getZentaFenApp().removeAllIntentCache();
			MobileProbe.onExit(getApplicationContext());
			this.finish();
		}
		super.onNewIntent(intent);
	}
	/**
	 * 初始化界面
	 */
	protected void initComponents () {
		setContentView(R.layout.vehicle);
		
		hitoryTitleTV = (TextView) findViewById (R.id.hitoryTitleTV);
		plateNo2ET = (EditText) findViewById(R.id.plateNo2ET);
		vinET = (EditText) findViewById(R.id.vinET);
		motorNoET = (EditText) findViewById(R.id.motorNoET);
		mobileET = (EditText) findViewById(R.id.mobileET);
		plateTypeSpinner = (PlateTypeSpinner) findViewById(R.id.plateTypeSpinner);
		plateNo1Btn = (Button) findViewById (R.id.plateNo1Btn);
		provinceBtn = (Button) findViewById (R.id.provinceBtn);
		searchBtn = (Button) findViewById(R.id.searchBtn);
		moreBtn = (Button) findViewById (R.id.moreBtn);
		refreshBtn = (Button) findViewById(R.id.refreshBtn);
		historyBtn = (Button) findViewById(R.id.historyBtn);
		addVehicleBtn = (Button) findViewById(R.id.addVehicleBtn);
		historyListV = (SelfGestureListView) findViewById (R.id.historyListV);

		provinceView = findViewById (R.id.provinceLLayout);
		notifyAdBar = (NotifyAdBar) findViewById(R.id.notifyAdBar);
		
		currentRLayout = (RelativeLayout) findViewById (R.id.currentRLayout);
		historyRLayout = (RelativeLayout) findViewById (R.id.historyRLayout);

		// The region row is shown only for a nationwide query.
		provinceView.setVisibility(isNationwide ? View.VISIBLE : View.GONE);
		
		plateNo1Btn.setOnClickListener(this);
		searchBtn.setOnClickListener(this);
		provinceBtn.setOnClickListener(this);
		moreBtn.setOnClickListener(this);
		refreshBtn.setOnClickListener(this);
		historyBtn.setOnClickListener(this);
		addVehicleBtn.setOnClickListener(this);
		
		// Both pages feed touches to onTouch, so a drag on either page moves the sliding panels.
		currentRLayout.setOnTouchListener(this);
		historyRLayout.setOnTouchListener(this);
		
		addFocusListener();
		addPlateNoTextListener();
		
		displayProvinceAbbr();
	}
	/**
	 * 初始化数据
	 */
	protected void initData () {
		Intent intent = this.getIntent();
		Bundle data = intent.getExtras();
		if (data != null) {
			// A vehicle passed in by the caller seeds the prefix and region from its own fields.
			// Otherwise initDefaultVehicle fills them from resources.
			mViolationVehicle = (ViolationVehicle) data.getSerializable(
					KEY_VIOLATION_VEHICLE);
			if (mViolationVehicle != null) {
				Vehicle vehicle = mViolationVehicle.getVehicle();
				
				mProvinceAbbr = new ProvinceAbbr ();
				mProvinceAbbr.setAbbr(vehicle.getPlateNo1());
				
				mProvince = new Region ();
				mProvince.setId(vehicle.getProvinceId());
				mProvince.setName(vehicle.getProvinceName());
			}
		}
		
		isNationwide = "true".equals(this.getString(R.string.wz_nationwide)); 
		
		if (mViolationVehicle == null) {
			initDefaultVehicle ();
		}
	}
	/**
	 * 初始化车辆信息
	 */
	protected void initDefaultVehicle () {
		// Replaces all three editing objects with fresh ones. It is used at startup and by the add
		// button, so afterwards the form no longer points at any listed vehicle.
		Vehicle vehicle = new Vehicle();
		mProvinceAbbr = new ProvinceAbbr();
		mProvinceAbbr.setAbbr(this.getString(R.string.wz_province_abbr));
		
		mViolationVehicle = new ViolationVehicle ();
		mViolationVehicle.setVehicle(vehicle);
		
		mProvince = new Region ();
		mProvince.setId(this.getString(R.string.wz_province_id));
		mProvince.setName(this.getString(R.string.wz_province_name));
		
		// The new vehicle gets the default region as well, so it has a region even if validate
		// finds mProvince null.
		vehicle.setProvinceId(mProvince.getId());
		vehicle.setProvinceName(mProvince.getName());
		vehicle.setMobile("");
	}
	
	/**
	 *  加载车辆列表
	 */
	protected void loadVehicle () {
		// The progress dialog opened here is closed by loadVehicleSuccess or loadVehicleFailure,
		// whichever message the thread's callback produces.
		showProgressDialog(R.string.tip_loading_vehicle);
		new LoadVehicleListThread (this, 
				this.getZentaFenApp().getApiServerArg(), REQUEST_CODE_LOAD_VEHICLE, this)
				.doLoadingVehicleList();
	}
	
	/**
	 * 加载车辆列表成功
	 */
	protected void loadVehicleSuccess () {
		// A new adapter is set on every load. The fling and touch listeners are attached here
		// because the list only gets content now.
		VehicleListAdapter listAdapter = new VehicleListAdapter (this, this, mList);
		historyListV.setAdapter(listAdapter);
		historyListV.setOnListViewFlingListener (this);
		historyListV.setOnTouchListener(this);
		needRefresh = false;
		
		this.hideProgressDialog();
		
		// With a null or empty list the history button is hidden and the zero-count title is
		// shown. Otherwise both texts get the list size as a format argument and are rendered as
		// HTML.
		if (mList != null && mList.size() > 0) {
			String title = this.getString(R.string.lbl_violate_vehicle_num, mList.size());
			String btnText = this.getString(R.string.btn_history, mList.size());
			historyBtn.setText(Html.fromHtml(btnText));
			historyBtn.setVisibility(View.VISIBLE);
			hitoryTitleTV.setText(Html.fromHtml(title));
		} else {
			historyBtn.setVisibility(View.GONE);
			hitoryTitleTV.setText(R.string.lbl_viloate_vehicle_num_0);
		}
	}
	
	/**
	 *  加载车辆列表失败
	 */
	protected void loadVehicleFailure () {
		this.hideProgressDialog();
		CustomToast.showConfirm(getApplicationContext(), message);
		
		needRefresh = false;
	}
	/**
	 * 删除车辆
	 */
	protected void deleteVehicle (ViolationVehicle vv) {
		// A null vehicle is ignored, so no dialog is left open. The vehicle's id is the only value
		// sent to the delete thread.
		if (vv != null) {
			String logId = vv.getVehicle().getId();
			showProgressDialog(R.string.tip_deleting_vehicle);
			new DeleteVehicleThread (this, 
					this.getZentaFenApp().getApiServerArg(), REQUEST_CODE_DELETE_VEHICLE, this)
					.doDeleteVehicle(logId);
		}
	}
	
	/**
	 * 删除车辆成功
	 */
	protected void deleteVehicleSuccess () {
		this.hideProgressDialog();
		// After a successful delete the list is reloaded from the server rather than edited
		// locally.
		mHandler.sendEmptyMessage(MSG_LOAD_VEHICLE_BEGIN);
	}
	
	/**
	 * 删除车辆失败
	 */
	protected void deleteVehicleFailure () {
		this.hideProgressDialog();
		CustomToast.showConfirm(getApplicationContext(), message);
	}
	
	/**
	 * 查询违章
	 */
	protected void searchViolation (ViolationVehicle vv) {
		Bundle data = new Bundle ();
		data.putSerializable(KEY_VIOLATION_VEHICLE, vv);
		
		Intent intent = new Intent (this, ViolationListActivity.class);
		intent.putExtras(data);
		
		this.startActivity(intent);
	}

	protected void displayVehicle () {
		if (mViolationVehicle != null) {
			Vehicle vehicle = mViolationVehicle.getVehicle();
			
			if (vehicle != null) {
				String mobile = vehicle.getMobile();
				// The mobile field is only overwritten when the vehicle's mobile passes this
				// check, so otherwise the text already in the field stays.
				if (!StringUtils.isEmpty2(mobile))
					mobileET.setText(mobile);
				
				plateNo2ET.setText(vehicle.getPlateNo2To7());
				vinET.setText(vehicle.getVin());
				motorNoET.setText(vehicle.getMotorNo());
				provinceBtn.setText(vehicle.getProvinceName());
			}
		}
	}
	
	protected void displayProvinceAbbr () {
		if (mProvinceAbbr != null) 
			plateNo1Btn.setText(mProvinceAbbr.getAbbr());
	}
	
	protected void displayViolationProvince () {
		if (mProvince != null) {
			provinceBtn.setText(mProvince.getName());
		}
	}
	
	protected void refreshNotifyADBar () {
		// Shows the bar with the version's notify URL when the app reports a notification, and
		// hides it otherwise. It runs on every onStart, so it reflects the current state when the
		// screen returns.
		if (getZentaFenApp().hasNotify()) {
			notifyAdBar.setFlag(NotifyAdBar.FLAG_NOTIFY);
			notifyAdBar.setURL(getZentaFenApp().getVersion()
								.getNotifyURL());
			notifyAdBar.show();
		} else {
			notifyAdBar.hide();
		}
	}
	
	protected void startPushService () {
		MessageServiceManager msm = MessageServiceManager.getInstance(this);
		// Everything below runs only when the user allows push messages: the update check, token
		// request, channel refresh broadcast, feature switch and tag registration.
		if (msm.isAllowReceiverPushMsg()) {
			// 检查是否需要升级APP
			UpdateHelper.check(this, new UpdateNotifyHelper (this));
			
			PushManager.requestToken(this);
			/**
			 * 通知Push服务刷新push通道：
			 *     com.huawei.android.push.intent.REFRESH_PUSH_CHANNEL
			 */
			String refreshPushChannelAction = "com.huawei.android.push.intent.REFRESH_PUSH_CHANNEL";
			Intent intent = new Intent (refreshPushChannelAction );
			// Includes stopped packages so that an installed but stopped push service still
			// receives the refresh broadcast.
			intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
			this.sendBroadcast(intent );
			
			//开启push msg功能
			PushManager.enableFeature(this, null, true); 
			
			//用户相关信息注册
			PhoneUtils phoneUtils = PhoneUtils.getInstance(this);
			
			// Registers three tags with the push service: device id, app version name and market
			// id.
			HashMap<String,String> tagsMap = new HashMap<String,String> ();
			tagsMap.put("IMEI", phoneUtils.getIMEI() );
			tagsMap.put("version_name", phoneUtils.getAppVersionName() );
			tagsMap.put("market_id", phoneUtils.getMarketId());
			PushManager.setTags(this.getApplicationContext(), tagsMap);
		}
	}

	//---------------- 界面交互 ------------------------

	/**
	 * 为车牌,VIN号,发动机号,添加回车跳到下一输入框的监听
	 */
	protected void addFocusListener () {
		View.OnKeyListener onKeyListener = new View.OnKeyListener () {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean consumed = false;
				// Enter is consumed on both down and up, so the field never gets a newline. Focus
				// moves on the up event to the next view below, if one exists.
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					View nextView = v.focusSearch(View.FOCUS_DOWN);
					if (event.getAction() == KeyEvent.ACTION_UP && nextView != null) {
						nextView.requestFocus();
					}
					consumed = true;
				}
				return consumed;
			}
		};
		
		plateNo2ET.setOnKeyListener(onKeyListener);
		vinET.setOnKeyListener(onKeyListener);
		motorNoET.setOnKeyListener(onKeyListener);
	}
	
	protected void addPlateNoTextListener () {
		plateNo2ET.addTextChangedListener(new TextWatcher () {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() > 0) {
					String temp = mProvinceAbbr.getAbbr() + s.toString();
					temp.toUpperCase();
				}
			}
		});
		
		// When the plate field loses focus, its text is rewritten in upper case.
		plateNo2ET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					String plateNo2To7 = plateNo2ET.getText().toString();
					plateNo2ET.setText(plateNo2To7.toUpperCase());
				}
			}
		});
	
	}
	/**
	 * 校验用户输入
	 */
	protected String validate () {
		String msg = null;
		String plateNo1 = plateNo1Btn.getText().toString();
		String plateNo2 = plateNo2ET.getText().toString();
		String plateType = plateTypeSpinner.getSelectedVal();
		String vin = vinET.getText().toString();
		String motorNo = motorNoET.getText().toString();
		String mobile = mobileET.getText().toString();
		// The upper-cased plate is written back to the field so it matches what gets stored.
		plateNo2 = plateNo2.toUpperCase();
		plateNo2ET.setText(plateNo2);
		
		// Checks run in order and the first empty field wins; whitespace-only counts as empty. A
		// null return means success, and only then are the form values copied into
		// mViolationVehicle. Example: prefix button text plus typed "ab123" gives plate number
		// prefix + "AB123".
		if (plateNo2 == null || plateNo2.trim().length() == 0) {
			msg = this.getString(R.string.msg_plate_no_error);
		} else if (vin == null || vin.trim().length() == 0) {
			msg = this.getString(R.string.hint_vin);
		} else if (motorNo == null || motorNo.trim().length() == 0) {
			msg = this.getString(R.string.hint_motor_no);
		} else {
			mViolationVehicle.getVehicle().setPlateNo(plateNo1 + plateNo2);
			mViolationVehicle.getVehicle().setPlateType(plateType);
			mViolationVehicle.getVehicle().setVin(vin);
			mViolationVehicle.getVehicle().setMotorNo(motorNo);
			mViolationVehicle.getVehicle().setMobile (mobile);
			// Region fields are copied only when a region is set; otherwise the vehicle keeps its
			// earlier region.
			if (mProvince != null) {
				mViolationVehicle.getVehicle().setProvinceId(mProvince.getId());
				mViolationVehicle.getVehicle().setProvinceName(mProvince.getName());
			}
		}
		return msg;
	}
	
	/**
	 * 挑选违章地区
	 */
	protected void pickProvince () {
		Intent intent = new Intent (this, ViolationRegionActivity.class);
	
		intent.setFlags(ViolationRegionActivity.FLAG_VIOLATION_PROVINCE);
		intent.putExtra(KEY_FLAG, ViolationRegionActivity.FLAG_VIOLATION_PROVINCE);
		// The current region is sent under the same key that onActivityResult reads the picked
		// region from.
		intent.putExtra("selectedRegion", mProvince);
		
		this.startActivityForResult(intent, REQUEST_CODE_VIOLATION_PROVINCE_PICK);
	}
	/**
	 * 搜索违章
	 */
	protected void search () {
		String errMsg = this.validate();
		if (errMsg == null) {
			// Input is saved only after it passes validation. needRefresh makes onRestart reload
			// the list on return, since the search may have stored the vehicle.
			this.saveInputInfo();
			needRefresh = true;
			searchViolation(mViolationVehicle);
		} else {
			CustomToast.showConfirm (this.getApplicationContext(), errMsg);
		}
	}
	/**
	 * 保存用户输入信息
	 */
	private void saveInputInfo () {
		SharedPreferences.Editor editor = SysUtils.getInstance(this).getEditor();
		String plateNo1 = plateNo1Btn.getText().toString();
		String plateNo2 = plateNo2ET.getText().toString();
		// The plate type is saved as its spinner position, not its value, to match setSelection in
		// loadInputInfo.
		int plateType = plateTypeSpinner.getSelectedItemPosition();
		String vin = vinET.getText().toString();
		String motorNo = motorNoET.getText().toString();
		String mobile = mobileET.getText().toString();
		
		editor.putString(PREFERENCE_PLATE_NO1, plateNo1);
		editor.putString(PREFERENCE_PLATE_NO2, plateNo2);
		editor.putInt(PREFERENCE_PLATE_TYPE, plateType);
		editor.putString(PREFERENCE_VIN, vin);
		editor.putString(PREFERENCE_MOTOR_NO, motorNo);
		editor.putString(PREFERENCE_MOBILE, mobile);
		editor.commit();
	}
	
	/**
	 * 加载用户输入信息
	 */
	private void loadInputInfo () {
		SharedPreferences preferences = SysUtils.getInstance(this).getPreferences();
		// With no saved value, the prefix falls back to the default abbreviation resource and the
		// other fields to empty text or position 0.
		String plateNo1 = preferences.getString(PREFERENCE_PLATE_NO1, this.getString(R.string.wz_province_abbr));
		String plateNo2 = preferences.getString(PREFERENCE_PLATE_NO2, "");
		int position = preferences.getInt(PREFERENCE_PLATE_TYPE, 0);
		String vin = preferences.getString(PREFERENCE_VIN, "");
		String motorNo = preferences.getString(PREFERENCE_MOTOR_NO, "");
		String mobile = preferences.getString(PREFERENCE_MOBILE, "");
		
		plateNo1Btn.setText(plateNo1);
		plateNo2ET.setText(plateNo2);
		plateTypeSpinner.setSelection(position);
		vinET.setText(vin);
		motorNoET.setText(motorNo);
		mobileET.setText(mobile);
	}
	//----------------回调------------------------

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.refreshBtn:
			//加载车辆信息
			mHandler.sendEmptyMessage(MSG_LOAD_VEHICLE_BEGIN);
			MobileProbe.onEvent(VehicleActivity.this, "点击违章车辆“刷新”按钮", 1L);
			break;
			
		case R.id.addVehicleBtn:
			//新增车辆信息
			initDefaultVehicle ();
			displayVehicle();
			slidingImplUtils.slideIn ();

			MobileProbe.onEvent(VehicleActivity.this, "点击违章车辆“添加车牌信息”按钮", 1L);
			break;
			
		case R.id.moreBtn:
			//更多
			Intent intent = new Intent (this, MoreActivity.class);
			this.startActivity(intent);
			break;
			
		case R.id.plateNo1Btn:
			intent = new Intent (this, ProvinceAbbrActivity.class);
			intent.putExtra("selectedProvinceAbbr", mProvinceAbbr.getAbbr());
			this.startActivityForResult(intent, REQUEST_CODE_PROVINCE_ABBR_PICK);
			
			break;

		case R.id.provinceBtn:
			//选择违章地区
			pickProvince();
			
			break;
			
		case R.id.searchBtn:
			//查询违章
			search();
			MobileProbe.onEvent(VehicleActivity.this, "点击违章“查询”按钮", 1L);
			break;

		case R.id.historyBtn:
			//历史车辆
			slidingImplUtils.slideOut ();
			
			MobileProbe.onEvent(VehicleActivity.this, "点击违章“历史车牌”按钮", 1L);
			break;
		}
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Every touch goes both to the sliding helper and to the gesture detector, which calls
		// onDown, onScroll and the other callbacks below.
		slidingImplUtils.doOnTouch(v, event);
		return mGestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Returning true here makes the detector report the down event as handled, so the view
		// keeps receiving the rest of the gesture.
		slidingImplUtils.doOnDown ();
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		slidingImplUtils.doOnSingleTapUp ();
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		// Horizontal scroll distance moves the panels. Returning false leaves the event marked as
		// unhandled.
		slidingImplUtils.doScrolling (distanceX);
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		
	}

	@Override
	public boolean onFling(MotionEvent e1,
			MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}
	
	@Override
	public void onFlingLeft(float distance) {
		// Fling callbacks from the list view move the panels by the given distance in both
		// directions, the same way as a scroll.
		slidingImplUtils.doScrolling (distance);
	}

	@Override
	public void onFlingRight(float distance) {
		slidingImplUtils.doScrolling (distance);
	}
	
	@Override
	public void onFlingOver(MotionEvent ev) {
		slidingImplUtils.doFlingOver (ev);
	}
	
	@Override
	public void onSuccess(int requestCode, Object resultObj) {
		switch (requestCode) {
		case REQUEST_CODE_LOAD_VEHICLE:
			// If the result is not an ArrayList, mList keeps its previous value, but the success
			// message is still posted.
			if (resultObj instanceof ArrayList<?>) {
				mList = (ArrayList<ViolationVehicle>) resultObj;
			}
			mHandler.sendEmptyMessage(MSG_LOAD_VEHICLE_SUCCESS);
			break;
			
        case REQUEST_CODE_DELETE_VEHICLE:
            mHandler.sendEmptyMessage (MSG_DELETE_VEHICLE_SUCCESS);
			break;
		}
	}
	@Override
	public void onFailure(int requestCode, int resultCode, Object resultObj) {
		switch (requestCode) {
		case REQUEST_CODE_LOAD_VEHICLE:
			// message is set before the message is posted, so the handler sees this failure's
			// text.
			message = (String) resultObj;
			mHandler.sendEmptyMessage(MSG_LOAD_VEHICLE_FAILURE);
			break;
			
		case REQUEST_CODE_DELETE_VEHICLE:
			message = (String) resultObj;
			mHandler.sendEmptyMessage (MSG_DELETE_VEHICLE_FAILURE);
			break;
		}
		
	}
	
	@Override
	public void onViewViolation(ViolationVehicle vv) {
		searchViolation (vv);
		MobileProbe.onEvent(VehicleActivity.this, "点击历史车牌“查询”", 1L);
	}
	@Override
	public void onEditVehicle(ViolationVehicle vv) {
		// From here on, the form edits the vehicle object received from the adapter, so a later
		// validate writes the form values into that object.
		mViolationVehicle = vv;
		mProvinceAbbr.setAbbr(mViolationVehicle.getVehicle().getPlateNo1());
		displayProvinceAbbr();
		displayVehicle ();
		
		//编辑车辆信息
		slidingImplUtils.slideIn ();
		
		MobileProbe.onEvent(VehicleActivity.this, "点击历史车牌", 1L);
	}
	
	@Override
	public void onDeleteVehicle(ViolationVehicle vv) {
		// Deletion is posted to the handler rather than run directly, going through the same
		// message path as the other steps.
		Message msg = new Message ();
		msg.what = MSG_DELETE_VEHICLE_BEGIN;
        msg.obj = vv;
        
        mHandler.sendMessage(msg);
        
        MobileProbe.onEvent(VehicleActivity.this, "点击历史车牌“删除”", 1L);
	}
	/**
	 * Holds the activity only weakly, so a queued message, such as the one delayed by 1000 ms at
	 * startup, does not keep a finished activity alive. If the activity has been collected, the
	 * message is dropped.
	 */
	static class WeakHandler extends Handler {
		WeakReference<VehicleActivity> mActivity;
		WeakHandler (VehicleActivity activity) {
			mActivity = new WeakReference<VehicleActivity>(activity);
		}
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			VehicleActivity activity = mActivity.get();
			if (activity == null)
				return;
			
			switch (msg.what) {
			case MSG_LOAD_VEHICLE_BEGIN :
				activity.loadVehicle ();
				break;

			case MSG_LOAD_VEHICLE_SUCCESS:
				activity.loadVehicleSuccess();
				break;	

			case MSG_LOAD_VEHICLE_FAILURE:
				activity.loadVehicleFailure();
				break;
				
			case MSG_DELETE_VEHICLE_BEGIN : 
				// The vehicle to delete travels in msg.obj, set in onDeleteVehicle.
				ViolationVehicle vv = (ViolationVehicle) msg.obj;
				activity.deleteVehicle(vv);
				break;
				
			case MSG_DELETE_VEHICLE_SUCCESS:
				activity.deleteVehicleSuccess();
				break;
				
			case MSG_DELETE_VEHICLE_FAILURE:
				activity.deleteVehicleFailure();
				break;
				
			case MSG_START_MSG_SERVICE:
				activity.startPushService();
				break;
			}
		}
	}
}
