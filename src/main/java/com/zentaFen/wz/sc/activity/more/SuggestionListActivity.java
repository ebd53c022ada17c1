/*
 * Feedback screen that loads the conversation list on creation and lets the user send a new
 * message with optional email and phone. Loading and sending run through worker classes that
 * report back through OnFeedbackListener. onSuccess and onFailure only store the result and post a
 * message, and WeakHandler then runs the matching UI step on the handler's thread. Request codes
 * tell the two operations apart. A successful send clears the form, records registration and
 * reloads the list.
 */
package com.zentaFen.wz.sc.activity.more;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zentaFen.wz.sc.R;
import com.zentaFen.wz.sc.activity.base.BaseActivity;
import com.zentaFen.wz.sc.adapter.SuggestionAdapter;
import com.zentaFen.wz.sc.interfaceo.OnFeedbackListener;
import com.zentaFen.wz.sc.obj.Constant;
import com.zentaFen.wz.sc.obj.Suggestion;
import com.zentaFen.wz.sc.obj.SuggestionList;
import com.zentaFen.wz.sc.thread.CommitStatThread;
import com.zentaFen.wz.sc.thread.LoadSuggestionsThread;
import com.zentaFen.wz.sc.view.AutoCompleteEmailEdit;
import com.zentaFen.wz.sc.view.CustomToast;

import java.lang.ref.WeakReference;

/**
 * 意见反馈：与客服的对话列表，以及发送新意见（可留邮箱和手机）
 */
public class SuggestionListActivity extends BaseActivity implements View.OnClickListener, OnFeedbackListener {

	/**
	 * Exactly 11 digits with the first being 1, for example 12345678901 matches and a 10-digit
	 * string does not.
	 */
	private static final String MOBILE_REG = "^1\\d{10}$";

	private static final int REQUEST_CODE_LOAD_SUGGESTIONS = 100;
	private static final int REQUEST_CODE_COMMIT_SUGGESTION = 200;

	private static final int MSG_LOAD_SUCCESS = 1;
	private static final int MSG_COMMIT_SUCCESS = 2;
	private static final int MSG_FAILURE = 3;

	private ListView suggestionListV;
	private EditText contentET, phoneET;
	private AutoCompleteEmailEdit emailET;
	private TextView wordCountTV;

	private SuggestionList mSuggestionList;
	/**
	 * Error text from the last onFailure, read later by failure() when the handler runs.
	 */
	private String message;

	/**
	 * The handler holds the activity only weakly, so pending messages do not keep a finished
	 * activity alive.
	 */
	private Handler mHandler = new WeakHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.suggestion_list);

		suggestionListV = (ListView) findViewById(R.id.suggestionListV);
		contentET = (EditText) findViewById(R.id.sug_ed_content);
		emailET = (AutoCompleteEmailEdit) findViewById(R.id.sug_et_email);
		phoneET = (EditText) findViewById(R.id.sug_et_phone);
		wordCountTV = (TextView) findViewById(R.id.wordCountTV);
		findViewById(R.id.sug_bt_post).setOnClickListener(this);

		contentET.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The counter shows the raw length, spaces included, although the sent content is
				// trimmed.
				wordCountTV.setText(getString(R.string.tip_suggestion_words_tip, s.length()));
			}
		});
		wordCountTV.setText(getString(R.string.tip_suggestion_words_tip, 0));

		loadSuggestions();
	}

	protected void loadSuggestions() {
		showProgressDialog(R.string.tip_loading_suggestion_list);
		new LoadSuggestionsThread(this, getZentaFenApp().getApiServerArg(),
				REQUEST_CODE_LOAD_SUGGESTIONS, this).doLoadSuggestions();
	}

	protected void loadSuggestionsSuccess() {
		hideProgressDialog();
		suggestionListV.setAdapter(new SuggestionAdapter(this, mSuggestionList));
		// Selects the last row so the end of the conversation is in view.
		suggestionListV.setSelection(suggestionListV.getCount() - 1);
	}

	/**
	 * 发送意见：内容不能为空，邮箱和手机可不填，填了要格式正确。本版本尚未注册时一并注册。
	 */
	protected void commitSuggestion() {
		// All three fields are trimmed, so content made only of spaces counts as empty.
		String content = contentET.getText().toString().trim();
		String email = emailET.getText().toString().trim();
		String mobile = phoneET.getText().toString().trim();

		// Checks stop at the first failure in order: empty content, then email format, then phone
		// format. An empty email or phone skips its format check.
		if (content.length() == 0) {
			CustomToast.showConfirm(this, R.string.msg_suggestion_empty);
		} else if (email.length() > 0 && !email.matches(Constant.EMAIL_REG)) {
			CustomToast.showConfirm(this, R.string.msg_email_invalid);
		} else if (mobile.length() > 0 && !mobile.matches(MOBILE_REG)) {
			CustomToast.showConfirm(this, R.string.msg_mobile_invalid);
		} else {
			showProgressDialog(R.string.tip_submiting_suggestion);
			CommitStatThread thread = new CommitStatThread(this, getZentaFenApp().getApiServerArg(),
					REQUEST_CODE_COMMIT_SUGGESTION, this);
			thread.addFeedback(new Suggestion(content, mobile, email));
			// Registration rides along in the same request only while the app has not recorded it
			// yet.
			if (!getZentaFenApp().isRegist()) {
				thread.regist();
			}
			// The result comes back through onSuccess or onFailure with
			// REQUEST_CODE_COMMIT_SUGGESTION.
			thread.doCommitStat();
		}
	}

	protected void commitSuggestionSuccess() {
		hideProgressDialog();
		// Recorded after every successful send, whether or not regist was added to the request.
		getZentaFenApp().saveRegist();
		contentET.setText("");
		emailET.setText("");
		phoneET.setText("");
		CustomToast.showInfo(this, R.string.tip_submiting_suggestion_success);
		loadSuggestions();
	}

	protected void failure() {
		hideProgressDialog();
		CustomToast.showConfirm(this, message);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.sug_bt_post) {
			commitSuggestion();
		}
	}

	@Override
	public void onSuccess(int requestCode, Object resultObj) {
		switch (requestCode) {
		case REQUEST_CODE_LOAD_SUGGESTIONS:
			// Stored before posting so loadSuggestionsSuccess can read it when the handler runs.
			mSuggestionList = (SuggestionList) resultObj;
			mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
			break;
		case REQUEST_CODE_COMMIT_SUGGESTION:
			mHandler.sendEmptyMessage(MSG_COMMIT_SUCCESS);
			break;
		}
	}

	@Override
	public void onFailure(int requestCode, int resultCode, Object resultObj) {
		// Both requests share this failure path, and the result object is cast to String, so
		// workers must pass the error text.
		message = (String) resultObj;
		mHandler.sendEmptyMessage(MSG_FAILURE);
	}

	static class WeakHandler extends Handler {
		WeakReference<SuggestionListActivity> mActivity;

		WeakHandler(SuggestionListActivity activity) {
			mActivity = new WeakReference<SuggestionListActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			SuggestionListActivity activity = mActivity.get();
			// The activity is already collected, so the message is dropped.
			if (activity == null)
				return;
			switch (msg.what) {
			case MSG_LOAD_SUCCESS:
				activity.loadSuggestionsSuccess();
				break;
			case MSG_COMMIT_SUCCESS:
				activity.commitSuggestionSuccess();
				break;
			case MSG_FAILURE:
				activity.failure();
				break;
			}
		}
	}
}
