/*
 * Covers the province picker opened from the vehicle form: its list mixes letter label rows with
 * region rows, a letter index grid jumps to a group, and a pick returns a result that the form
 * shows and later sends with a search. rowOf finds rows by name, indexButton maps a letter offset
 * to a button in the two-column index table, and highlighted reads which drawable a button was
 * built from. A second test covers a failed load and a missing network.
 */
package com.zentaFen.wz.sc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.zentaFen.wz.sc.AppTestBase;
import com.zentaFen.wz.sc.R;
import com.zentaFen.wz.sc.adapter.RegionInst;
import com.zentaFen.wz.sc.interfaceo.RegionItem;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ViolationRegionActivityTest extends AppTestBase {

	/**
	 * Scans rows in order and returns the first whose content name matches, so a label such as "H"
	 * and a region such as "河北" are both found this way; a name not present fails the test with
	 * that name as message.
	 */
	private static int rowOf(ListView list, String name) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (name.equals(((RegionItem) list.getAdapter().getItem(i)).getContent().getName())) {
				return i;
			}
		}
		throw new AssertionError(name);
	}

	private static Button indexButton(Activity activity, int letter) {
		// The index table holds two buttons per row, so offset n sits in row n / 2, column n % 2;
		// for 'H' - 'A' = 7 that is row 3, column 1.
		TableRow row = (TableRow) ((TableLayout) activity.findViewById(R.id.indexTLayout)).getChildAt(letter / 2);
		return (Button) row.getChildAt(letter % 2);
	}

	private static boolean highlighted(Button button) {
		// A button counts as highlighted only when its background was created from the
		// clicked-letter drawable.
		return shadowOf(button.getBackground()).getCreatedFromResId() == R.drawable.city_fletter_clicked;
	}

	private ViolationRegionActivity openPicker(VehicleActivity vehicle) {
		click(vehicle, R.id.provinceBtn);
		return startNext(vehicle, ViolationRegionActivity.class);
	}

	@Test
	public void provincesUnderTheirLettersWithIndexAndPickGoesBackToForm() throws Exception {
		VehicleActivity vehicle = openVehicleScreen();
		final ViolationRegionActivity picker = openPicker(vehicle);
		final ListView list = (ListView) picker.findViewById(R.id.regionListV);
		waitFor(() -> list.getAdapter() != null);

		assertEquals("选择违章省份", text(picker, R.id.titleTV));
		// Label rows count toward the adapter size, so the total is the labels plus the regions.
		assertEquals(26 + 31, list.getAdapter().getCount());
		int h = rowOf(list, "H");
		// The label row is disabled, so only the regions under it can be picked; the first of them
		// follows it directly.
		assertEquals(false, list.getAdapter().isEnabled(h));
		assertEquals("河北", ((RegionItem) list.getAdapter().getItem(h + 1)).getContent().getName());
		// the current region (四川) is marked
		assertTrue(((RegionInst) list.getAdapter().getItem(rowOf(list, "四川"))).isSelected());

		indexButton(picker, 'H' - 'A').performClick();
		// The scroll and background change from the click are posted, so the main looper is
		// drained before reading them.
		shadowOf(picker.getMainLooper()).idle();
		assertTrue(highlighted(indexButton(picker, 'H' - 'A')));
		assertEquals(false, highlighted(indexButton(picker, 'A' - 'A')));
		// out of touch mode the list skips the label row to the group's first region
		RegionItem top = (RegionItem) list.getAdapter().getItem(list.getFirstVisiblePosition());
		// The top row may be the label or the first region; the ternary reads the letter from
		// whichever it is, so the check holds either way.
		assertEquals("H", top.isClickable() ? top.getContent().getFLetter() : top.getContent().getName());

		int beijing = rowOf(list, "北京");
		list.performItemClick(list.getAdapter().getView(beijing, null, list), beijing, beijing);
		// Robolectric does not deliver activity results on its own, so the picker's result intent
		// is handed to the form as RESULT_OK for the request the form started.
		shadowOf(vehicle).receiveResult(shadowOf(vehicle).getNextStartedActivityForResult().intent,
				Activity.RESULT_OK, shadowOf(picker).getResultIntent());
		assertEquals("北京", text(vehicle, R.id.provinceBtn));
		search(vehicle, "B66666", "LGVV8IJ35EK202731", "SD1234");
		// The list screen's extra carries the vehicle, whose province id now follows the picked
		// region instead of the default.
		assertEquals("11", ((com.zentaFen.wz.sc.obj.ViolationVehicle) shadowOf(vehicle).getNextStartedActivity()
				.getSerializableExtra("violationVehicle")).getVehicle().getProvinceId());
	}

	@Test
	public void failedLoadGivesToastAndNoNetworkGivesDialog() throws Exception {
		VehicleActivity vehicle = openVehicleScreen();
		// With the server stopped the region load fails, and the picker reports it as a toast.
		server.stop();
		openPicker(vehicle);
		waitFor(() -> "很抱歉，加载失败，请稍后再试".equals(latestToast()));

		// Clearing the active network makes the app see no connection; opening the picker again
		// then shows a dialog with the no-network title.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		openPicker(vehicle);
		shadowOf(vehicle.getMainLooper()).idle();
		assertEquals("网络连接不可用",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
	}
}
