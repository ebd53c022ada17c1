/*
 * Tests the province abbreviation picker opened from the vehicle form's abbreviation button. The
 * grid holds 31 provinces, and the current one, Sichuan at position 22, is drawn in the link
 * colour. Picking a cell returns RESULT_OK with the choice, and the form then shows it on its
 * button.
 */
package com.zentaFen.wz.sc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.zentaFen.wz.sc.AppTestBase;
import com.zentaFen.wz.sc.R;

import org.junit.Test;

public class ProvinceAbbrActivityTest extends AppTestBase {

	@Test
	public void gridShowsTheProvincesWithCurrentOneHighlightedAndPickGoesBackToForm() throws Exception {
		VehicleActivity vehicle = openVehicleScreen();
		click(vehicle, R.id.plateNo1Btn);
		ProvinceAbbrActivity picker = startNext(vehicle, ProvinceAbbrActivity.class);

		GridView grid = (GridView) picker.findViewById(R.id.gridView);
		assertEquals(31, grid.getAdapter().getCount());
		int linkColor = picker.getResources().getColor(R.color.color_link_txt);
		View sichuan = grid.getAdapter().getView(22, null, grid);
		assertEquals("川", text(sichuan, R.id.abbrTV));
		assertEquals(linkColor, ((TextView) sichuan.findViewById(R.id.nameTV)).getCurrentTextColor());
		View beijing = grid.getAdapter().getView(0, null, grid);
		assertNotEquals(linkColor, ((TextView) beijing.findViewById(R.id.nameTV)).getCurrentTextColor());
		// Sichuan's cell, recycled for another province, loses the highlight
		View recycled = grid.getAdapter().getView(1, sichuan, grid);
		assertNotEquals(linkColor, ((TextView) recycled.findViewById(R.id.abbrTV)).getCurrentTextColor());
		assertNull(recycled.getBackground());

		grid.performItemClick(beijing, 0, 0);
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		// Hands the result back by hand, pairing the request the form started with the picker's
		// result intent.
		shadowOf(vehicle).receiveResult(shadowOf(vehicle).getNextStartedActivityForResult().intent,
				Activity.RESULT_OK, shadowOf(picker).getResultIntent());
		assertEquals("京", text(vehicle, R.id.plateNo1Btn));
	}
}
