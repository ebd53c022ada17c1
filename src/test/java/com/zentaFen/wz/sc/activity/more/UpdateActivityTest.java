/*
 * Runs the update screen against a newer server version: openUpdate sets the version map, triggers
 * a check from the More menu and returns the update screen that opens. The download writes a file
 * on external storage and keeps its byte position in shared preferences under KEY_UPDATED_INDEX,
 * so a pause stores progress, a resume continues from it, and a finished or cancelled download
 * resets it to 0. The server records each update choice per IMEI, and a forced update holds back
 * navigation behind a dialog.
 */
package com.zentaFen.wz.sc.activity.more;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;

import apistub.ApiStubServer;

import com.zentaFen.wz.sc.AppTestBase;
import com.zentaFen.wz.sc.R;
import com.zentaFen.wz.sc.activity.VehicleActivity;
import com.zentaFen.wz.sc.obj.Constant_Keys;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class UpdateActivityTest extends AppTestBase {

	/**
	 * Byte length of the package the server serves; the finished file must have exactly this size.
	 */
	private static final int SIZE = 262144;

	/** The update screen as a check from the More menu opens it, for a newer server version. */
	private UpdateActivity openUpdate(boolean force) throws Exception {
		// "fu" marks the update as forced; the other two raise the version above the installed
		// one.
		server.getVersion().put("vc", 13).put("vn", "1.3").put("fu", force);
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		click(more, R.id.moreUpdateBtn);
		waitFor(() -> shadowOf(more).peekNextStartedActivity() != null);
		return startNext(more, UpdateActivity.class);
	}

	/**
	 * 0 means no partial download is on record.
	 */
	private long savedIndex() {
		return PreferenceManager.getDefaultSharedPreferences(app).getLong(Constant_Keys.KEY_UPDATED_INDEX, 0);
	}

	@Test
	public void downloadPausesResumesFromSavedPositionAndHandsFileToInstaller() throws Exception {
		final UpdateActivity update = openUpdate(false);
		assertEquals("发现新版本：1.3", text(update, R.id.updateTitleTV));
		assertEquals("1. 查询更快\n2. 修正了已知问题", text(update, R.id.updateIntroTV));

		click(update, R.id.updateZentaFenMarketTV);
		assertEquals(View.VISIBLE, update.findViewById(R.id.updateProgressRLayout).getVisibility());
		// A positive saved index proves bytes have arrived, so the pause lands mid-download.
		waitFor(() -> savedIndex() > 0);
		click(update, R.id.updatePauseIBtn);
		// Gives the download thread time to stop and write out before the file and saved position
		// are compared.
		Thread.sleep(300);
		File file = new File(android.os.Environment.getExternalStorageDirectory(), "exampleAppWeiZhang/sc/update/wz_sc_update.apk");
		long paused = savedIndex();
		assertTrue(paused < SIZE);
		// The saved index equals the file length, so resuming appends at the byte where writing
		// stopped.
		assertEquals(paused, file.length());
		assertEquals(View.VISIBLE, update.findViewById(R.id.updateRunIBtn).getVisibility());

		click(update, R.id.updateRunIBtn);
		waitFor(() -> shadowOf(update).peekNextStartedActivity() != null);
		Intent install = shadowOf(update).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(file.getPath(), install.getData().getPath());
		// Each byte of the package is regenerated by index with packageByte; matching the whole
		// file shows the resumed part joins the first without gap or repeat.
		byte[] expected = new byte[SIZE];
		for (int i = 0; i < SIZE; i++) {
			expected[i] = ApiStubServer.packageByte(i);
		}
		assertArrayEquals(expected, Files.readAllBytes(file.toPath()));
		assertEquals("100%", text(update, R.id.updateProgressValueTV));
		// A completed download clears the saved position back to 0.
		assertEquals(0, savedIndex());
		// Exactly one choice is recorded for this device, with value "1".
		assertEquals(Arrays.asList("1"), server.getUpdateChoices(IMEI));
	}

	@Test
	public void cancelDropsTheDownloadAndLeavingWithoutUpdatingReportsNotNow() throws Exception {
		UpdateActivity update = openUpdate(false);
		click(update, R.id.updateZentaFenMarketTV);
		waitFor(() -> savedIndex() > 0);
		click(update, R.id.updateCancelIBtn);
		Thread.sleep(300);
		// Cancel clears the saved position and deletes the partial file, and the option buttons
		// return.
		assertEquals(0, savedIndex());
		assertFalse(new File(android.os.Environment.getExternalStorageDirectory(), "exampleAppWeiZhang/sc/update/wz_sc_update.apk").exists());
		assertEquals(View.VISIBLE, update.findViewById(R.id.updateOptLLayout).getVisibility());

		update.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(update.isFinishing());
		// Leaving with back adds a second choice after the download's; it reaches the server
		// asynchronously, hence the wait.
		waitFor(() -> server.getUpdateChoices(IMEI).size() == 2);
		assertEquals(Arrays.asList("1", "2"), server.getUpdateChoices(IMEI));
	}

	@Test
	public void forcedUpdateOffersOnlyUpdateOrExit() throws Exception {
		UpdateActivity update = openUpdate(true);
		update.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// With a forced update, back does not close the screen; a dialog appears instead.
		assertFalse(update.isFinishing());
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertEquals("当前版本已停止使用，请更新到最新版本", text(dialog, R.id.message));
		assertEquals("去更新", text(dialog, R.id.negativeButton));
		// Here the positive button is the exit path: it starts the vehicle screen with the exit
		// flag, while the negative one reads "去更新".
		dialog.findViewById(R.id.positiveButton).performClick();
		Intent exit = shadowOf(update).getNextStartedActivity();
		assertEquals(VehicleActivity.class.getName(), exit.getComponent().getClassName());
		assertEquals(VehicleActivity.FLAG_EXIT, exit.getIntExtra(VehicleActivity.FLAG, 0));
	}
}
