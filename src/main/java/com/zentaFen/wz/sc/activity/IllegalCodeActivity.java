/*
 * Shows the fine, points, description and law text of an IllegalCode looked up by the code passed
 * in the KEY_CODE extra. onCreate reads the code, builds the views and then posts a begin message.
 * The handler starts LoadIllegalCodeThread, whose onSuccess or onFailure callback stores the
 * result in a field and posts a success or failure message, so views are only changed from the
 * handler. Success fills the fields; failure hides the progress bar and shows the returned message
 * as a toast.
 */
package com.zentaFen.wz.sc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zentaFen.wz.sc.R;
import com.zentaFen.wz.sc.ZentaFenApplication;
import com.zentaFen.wz.sc.activity.base.BaseActivity;
import com.zentaFen.wz.sc.interfaceo.OnFeedbackListener;
import com.zentaFen.wz.sc.obj.IllegalCode;
import com.zentaFen.wz.sc.thread.LoadIllegalCodeThread;
import com.zentaFen.wz.sc.utils.DisplayAnimUtils;
import com.zentaFen.wz.sc.view.CustomToast;

import java.lang.ref.WeakReference;

public class IllegalCodeActivity extends BaseActivity implements OnFeedbackListener, View.OnClickListener{
	
	/**
	 * Intent extra key for the code to look up; the same code is also put into the title string.
	 */
	public static final String KEY_CODE = "code";
	
	private final static int MSG_LOAD_ILLEGAL_CODE_BEGIN = 10;
	private final static int MSG_LOAD_ILLEGAL_CODE_SUCCESS = 11;
	private final static int MSG_LOAD_ILLEGAL_CODE_FAILURE = 12;
	
	/**
	 * Passed to the loader and checked in both callbacks, so only results for this request are
	 * handled.
	 */
	private final static int REQUEST_CODE_LOAD_ILLEGAL_CODE = 100;
	
	private TextView titleTV;
	private TextView fineTV;
	private TextView fineRemarkTV;
	private TextView markTV;
	private TextView descTV;
	private TextView lawTV;
	
	private ProgressBar progressBar;
	private Button closeBtn;
	
	/**
	 * WeakHandler holds the activity weakly, so messages that arrive after the activity is
	 * collected are dropped.
	 */
	private Handler mHandler = new WeakHandler(this);
	
	private IllegalCode mIllegalCode;
	
	private String code;
	private String message;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setUseSlideListener(false);
		
		// initData must run first because initComponents puts the code into the title.
		initData();
		initComponents();
		
		// The load is started through the handler, so it runs after onCreate returns, on the same
		// looper.
		mHandler.sendEmptyMessage(MSG_LOAD_ILLEGAL_CODE_BEGIN);
	}
	
	protected void initComponents() {
		setContentView(R.layout.illegal_code);
		
		titleTV = (TextView) findViewById(R.id.titleTV);
		fineTV = (TextView) findViewById(R.id.fineTV);
		fineRemarkTV = (TextView) findViewById(R.id.fineRemarkTV);
		markTV = (TextView) findViewById(R.id.markTV);
		descTV = (TextView) findViewById(R.id.descTV);
		lawTV = (TextView) findViewById(R.id.lawTV);
		progressBar = (ProgressBar) findViewById(R.id.loadingProgressBar);
		
		closeBtn = (Button) findViewById(R.id.closeBtn);
		
		titleTV.setText(getString(R.string.title_illegal_code, code));
		closeBtn.setOnClickListener(this);
	}
	
	protected void initData() {
		Intent intent = getIntent();
		Bundle bd = intent.getExtras();
		
		// Without extras, code stays null; that null then goes into the title and is sent to the
		// loader.
		if (bd != null) {
			code = bd.getString(KEY_CODE);
		}
	}
	
	protected void displayIllegalCode() {
		// On a null result the views keep their layout defaults, and only the progress bar is
		// hidden.
		if (mIllegalCode != null) {
			// Fine and mark are numbers, so String.valueOf turns them into text; each gets an icon
			// as its left compound drawable.
			fineTV.setText(String.valueOf(mIllegalCode.getFine()));
			fineTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_fine_money, 0, 0, 0);
			fineRemarkTV.setText(mIllegalCode.getFineRemark());
			
			
			markTV.setText(String.valueOf(mIllegalCode.getMark()));
			markTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_fine_point, 0, 0, 0);
			
			descTV.setText(mIllegalCode.getDesc());
			lawTV.setText(mIllegalCode.getCodex());
		}
	}
	
	protected void loadIllegalCode() {
		progressBar.setVisibility(View.VISIBLE);
		
		// The server list comes from the application, which loads it from resources on first use.
		String[] serverAry = ((ZentaFenApplication) getApplication()).getApiServerArg();
		LoadIllegalCodeThread lict = new LoadIllegalCodeThread(this, serverAry, REQUEST_CODE_LOAD_ILLEGAL_CODE, this);
		lict.doLoadingIllegalCode(code);
	}
	
	protected void loadIllegalCodeSuccess() {
		progressBar.setVisibility(View.GONE);
		displayIllegalCode();
	}
	
	protected void loadIllegalCodeFailure() {
		progressBar.setVisibility(View.GONE);
		CustomToast.showConfirm(this.getApplicationContext(), message);
	}
	
	
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.closeBtn) {
			finish();
			DisplayAnimUtils.dialogExit(this);
		}
	}
	
	@Override
	public void onSuccess(int requestCode, Object resultObj) {
		switch(requestCode)	{
		case REQUEST_CODE_LOAD_ILLEGAL_CODE:
			// The result is stored before the message is posted, so the handler finds it when the
			// message runs.
			mIllegalCode = (IllegalCode) resultObj;
			mHandler.sendEmptyMessage(MSG_LOAD_ILLEGAL_CODE_SUCCESS);
			break;
		}
	}
	
	@Override
	public void onFailure(int requestCode, int resultCode, Object resultObj) {
		switch(requestCode)	{
		case REQUEST_CODE_LOAD_ILLEGAL_CODE:
			// The failure payload is cast to String and kept for the toast that
			// loadIllegalCodeFailure shows.
			message = (String) resultObj;
			mHandler.sendEmptyMessage(MSG_LOAD_ILLEGAL_CODE_FAILURE);
			break;
		}
	}
	
	
	static class WeakHandler extends Handler {
		WeakReference<IllegalCodeActivity> mActivity;
		
		WeakHandler(IllegalCodeActivity activity) {
			mActivity = new WeakReference<IllegalCodeActivity>(activity);
		}
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			// Does nothing once the activity has been garbage collected.
			IllegalCodeActivity activity = mActivity.get();
			if (activity == null)
				return;
			
			switch(msg.what) {
			case MSG_LOAD_ILLEGAL_CODE_BEGIN:
				activity.loadIllegalCode();
				break;
			case MSG_LOAD_ILLEGAL_CODE_SUCCESS:
				activity.loadIllegalCodeSuccess();
				break;
			case MSG_LOAD_ILLEGAL_CODE_FAILURE:
				activity.loadIllegalCodeFailure();
				break;
			}
		}
	}
	
}
