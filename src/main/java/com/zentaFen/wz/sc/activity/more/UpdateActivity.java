/*
 * Update screen for the new version passed in the intent. The user can open a market app or
 * download the package directly, with pause, resume and cancel, and the finished file goes to the
 * system installer. The first choice to update, or leaving without one, is reported through
 * UpdateRegistrationThread. DownloadThread resumes from a byte offset and percentage kept in the
 * default shared preferences and reports through OnUpdateListener. Those callbacks post to
 * WeakHandler so view changes run on the handler's thread.
 */
package com.zentaFen.wz.sc.activity.more;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zentaFen.wz.sc.R;
import com.zentaFen.wz.sc.activity.base.BaseActivity;
import com.zentaFen.wz.sc.interfaceo.OnUpdateListener;
import com.zentaFen.wz.sc.obj.Constant;
import com.zentaFen.wz.sc.obj.Constant_Keys;
import com.zentaFen.wz.sc.obj.Version;
import com.zentaFen.wz.sc.thread.UpdateRegistrationThread;
import com.zentaFen.wz.sc.utils.HttpConnectionManager;
import com.zentaFen.wz.sc.utils.PreDialog;
import com.zentaFen.wz.sc.utils.SysUtils;
import com.zentaFen.wz.sc.view.CustomToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.lang.ref.WeakReference;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;

/**
 * 版本更新：显示新版本说明，可去电子市场或直接下载（暂停、继续、取消），下载完成后交给安装程序。
 * Intent 参数 version 为 <code>Version</code>。
 */
public class UpdateActivity extends BaseActivity implements View.OnClickListener, OnUpdateListener {

	private static final int MSG_PROGRESS = 1;
	private static final int MSG_SUCCESS = 2;
	private static final int MSG_FAILURE = 3;

	private Version version;
	/**
	 * Set by either update route and cleared by cancel, so a later choice is reported again and
	 * leaving afterwards reports not updating.
	 */
	private boolean isUpdateChosen = false;

	private View optLLayout, progressRLayout, pauseIBtn, runIBtn;
	private ProgressBar progressBar;
	private TextView progressValueTV;

	/**
	 * The running download, or null while paused, cancelled, failed or finished.
	 */
	private DownloadThread downloadThread;

	private Handler mHandler = new WeakHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		version = (Version) getIntent().getSerializableExtra("version");

		setContentView(R.layout.update);
		optLLayout = findViewById(R.id.updateOptLLayout);
		progressRLayout = findViewById(R.id.updateProgressRLayout);
		progressBar = (ProgressBar) findViewById(R.id.updateProgressBar);
		progressValueTV = (TextView) findViewById(R.id.updateProgressValueTV);
		pauseIBtn = findViewById(R.id.updatePauseIBtn);
		runIBtn = findViewById(R.id.updateRunIBtn);

		((TextView) findViewById(R.id.updateTitleTV)).setText(
				getString(R.string.lbl_has_new_version, version.getLastVerName()));
		((TextView) findViewById(R.id.updateIntroTV)).setText(version.getUpdateDescription());
		((TextView) findViewById(R.id.updateURLTV)).setText(
				getString(R.string.lbl_download_url, version.getDownloadURL()));

		findViewById(R.id.updateMarketIBtn).setOnClickListener(this);
		findViewById(R.id.updateZentaFenMarketTV).setOnClickListener(this);
		pauseIBtn.setOnClickListener(this);
		runIBtn.setOnClickListener(this);
		findViewById(R.id.updateCancelIBtn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.updateMarketIBtn:
			chooseUpdate();
			SysUtils sysUtils = SysUtils.getInstance(this);
			if (sysUtils.checkMarketAvaliable()) {
				sysUtils.goMarket();
			} else {
				CustomToast.showConfirm(this, "抱歉，尚未检测到电子市场");
			}
			break;
		case R.id.updateZentaFenMarketTV:
			chooseUpdate();
			// Swaps the option panel for the progress panel before starting.
			optLLayout.setVisibility(View.GONE);
			progressRLayout.setVisibility(View.VISIBLE);
			startDownload();
			break;
		case R.id.updateRunIBtn:
			startDownload();
			break;
		case R.id.updatePauseIBtn:
			stopDownload(false);
			break;
		case R.id.updateCancelIBtn:
			stopDownload(true);
			isUpdateChosen = false;
			progressRLayout.setVisibility(View.GONE);
			optLLayout.setVisibility(View.VISIBLE);
			break;
		}
	}

	/** 离开：强制更新时只能选择更新或退出，否则报告“以后再说” */
	@Override
	public void goHome() {
		// In a forced update with no choice made yet, the dialog is shown, the activity stays open
		// and nothing is reported.
		if (!isUpdateChosen && getZentaFenApp().isForceUpdate()) {
			PreDialog.forceUpdate(this, version).show();
			return;
		}
		if (!isUpdateChosen) {
			registUpdateChoice(UpdateRegistrationThread.CHOOICE_NOT_UPDATE);
		}
		// Pausing rather than discarding keeps the partial file and saved offset for a later
		// resume.
		stopDownload(false);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goHome();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void chooseUpdate() {
		if (!isUpdateChosen) {
			isUpdateChosen = true;
			registUpdateChoice(UpdateRegistrationThread.CHOOICE_UPDATE);
		}
	}

	private void registUpdateChoice(int chooice) {
		new UpdateRegistrationThread(this, getZentaFenApp().getApiServerArg(), this)
				.doUpdateRegistration(chooice);
	}

	/** 从保存的位置开始（继续）下载 */
	private void startDownload() {
		// Shows the saved percentage at once, before the thread sends new progress.
		showProgress(getUpdatePreferences().getInt(Constant_Keys.KEY_UPDATED_PROGESS, 0));
		pauseIBtn.setVisibility(View.VISIBLE);
		runIBtn.setVisibility(View.GONE);
		// Each start makes a new thread, which reads the saved offset itself.
		downloadThread = new DownloadThread(version.getDownloadURL(), getUpdateFile(), this);
		downloadThread.start();
	}

	/** 停止下载；discard 时删掉已下载的部分和保存的位置（下载中由下载线程停下后删） */
	private void stopDownload(boolean discard) {
		// The flags are checked between reads, so a running thread may write one more chunk before
		// it stops.
		if (downloadThread != null) {
			downloadThread.cancel(discard);
			downloadThread = null;
		} else if (discard) {
			// With no thread running, the partial download is discarded here directly.
			discardDownload();
		}
		pauseIBtn.setVisibility(View.GONE);
		runIBtn.setVisibility(View.VISIBLE);
	}

	private void showProgress(int progress) {
		progressBar.setProgress(progress);
		progressValueTV.setText(getString(R.string.lbl_download_completed_progress, progress));
	}

	private SharedPreferences getUpdatePreferences() {
		return SysUtils.getInstance(this).getPreferences();
	}

	private void discardDownload() {
		getUpdateFile().delete();
		clearSavedPosition();
	}

	private void clearSavedPosition() {
		getUpdatePreferences().edit().remove(Constant_Keys.KEY_UPDATED_INDEX)
				.remove(Constant_Keys.KEY_UPDATED_PROGESS).commit();
	}

	private File getUpdateFile() {
		String url = version.getDownloadURL();
		// The file name is the URL's last path segment, so a URL ending in /app-2.apk gives
		// app-2.apk in the update directory.
		return new File(Environment.getExternalStorageDirectory().getPath() + Constant.DIR_ZENTAFEN_UPDATE,
				url.substring(url.lastIndexOf('/') + 1));
	}

	@Override
	public void onUpdateProgress(int progress) {
		// The percentage travels in arg1, so no object is attached.
		mHandler.obtainMessage(MSG_PROGRESS, progress, 0).sendToTarget();
	}

	@Override
	public void onUpdateSuccess(String filePath) {
		mHandler.obtainMessage(MSG_SUCCESS, filePath).sendToTarget();
	}

	@Override
	public void onUpdateFailure(String errorMsg) {
		mHandler.obtainMessage(MSG_FAILURE, errorMsg).sendToTarget();
	}

	protected void updateSuccess(String filePath) {
		// Clears the saved offset so a later download does not resume from the finished file's
		// end.
		clearSavedPosition();
		downloadThread = null;
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The APK MIME type makes the package installer open the file.
		intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	protected void updateFailure(String errorMsg) {
		// Keeps the partial file and offset, so Run resumes from where the failure happened.
		stopDownload(false);
		CustomToast.showConfirm(this, "下载失败，请稍后再试：" + errorMsg);
	}

	static class WeakHandler extends Handler {
		WeakReference<UpdateActivity> mActivity;

		WeakHandler(UpdateActivity activity) {
			mActivity = new WeakReference<UpdateActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			UpdateActivity activity = mActivity.get();
			if (activity == null)
				return;
			switch (msg.what) {
			case MSG_PROGRESS:
				activity.showProgress(msg.arg1);
				break;
			case MSG_SUCCESS:
				activity.updateSuccess((String) msg.obj);
				break;
			case MSG_FAILURE:
				activity.updateFailure((String) msg.obj);
				break;
			}
		}
	}

	/**
	 * 下载线程：从已保存的位置续传（Range），边写边保存位置和进度，取消后停止
	 */
	class DownloadThread extends Thread {
		private final String url;
		private final File file;
		private final OnUpdateListener listener;
		/**
		 * Written by the UI thread through cancel and read by the download thread, hence volatile.
		 */
		private volatile boolean isCanceled = false;
		private volatile boolean isDiscarded = false;

		DownloadThread(String url, File file, OnUpdateListener listener) {
			this.url = url;
			this.file = file;
			this.listener = listener;
		}

		void cancel(boolean discard) {
			// isDiscarded is written before isCanceled, so once the thread sees the cancel it also
			// sees the discard choice.
			isDiscarded = discard;
			isCanceled = true;
		}

		@Override
		public void run() {
			SharedPreferences pref = getUpdatePreferences();
			// 文件比保存的位置短（或不存在）时从它的实际长度续传
			long index = Math.min(pref.getLong(Constant_Keys.KEY_UPDATED_INDEX, 0), file.length());
			HttpGet httpGet = new HttpGet(url);
			// Requests everything from the offset on, for example offset 1024 sends bytes=1024-.
			httpGet.addHeader("Range", "bytes=" + index + "-");
			InputStream is = null;
			RandomAccessFile raf = null;
			try {
				HttpResponse response = HttpConnectionManager.getHttpClient().execute(httpGet);
				// Any status other than 206 means the whole file is coming, so writing restarts at
				// zero.
				if (response.getStatusLine().getStatusCode() != HttpStatus.SC_PARTIAL_CONTENT) {
					index = 0;
				}
				HttpEntity entity = response.getEntity();
				// The content length covers only the part being sent, so the offset is added: 1000
				// already written plus 9000 remaining gives 10000.
				long total = index + entity.getContentLength();
				file.getParentFile().mkdirs();
				raf = new RandomAccessFile(file, "rw");
				// Cutting the file to the offset removes stale bytes past it, such as an old
				// longer file when restarting from zero.
				raf.setLength(index);
				raf.seek(index);
				is = entity.getContent();
				byte[] buf = new byte[4096];
				int len;
				while (!isCanceled && (len = is.read(buf)) != -1) {
					raf.write(buf, 0, len);
					index += len;
					// Percent of the whole file, for example 2500 of 10000 bytes gives 25. The
					// product stays long, so it does not overflow int.
					int progress = (int) (index * 100 / total);
					// Offset and percent are committed after every chunk, so a pause resumes from
					// the last written byte.
					pref.edit().putLong(Constant_Keys.KEY_UPDATED_INDEX, index)
							.putInt(Constant_Keys.KEY_UPDATED_PROGESS, progress).commit();
					listener.onUpdateProgress(progress);
				}
				// A cancel during the loop, pause or discard, suppresses the success callback.
				if (!isCanceled) {
					listener.onUpdateSuccess(file.getPath());
				}
			} catch (IOException e) {
				// Errors after a cancel stay silent, since the user already stopped the download.
				if (!isCanceled) {
					listener.onUpdateFailure(e.getMessage());
				}
			} finally {
				// 未读完的连接要中止才能放回连接池
				httpGet.abort();
				try {
					if (raf != null) {
						raf.close();
					}
					if (is != null) {
						is.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				// The delete happens only after the file is closed.
				if (isDiscarded) {
					discardDownload();
				}
			}
		}
	}
}
