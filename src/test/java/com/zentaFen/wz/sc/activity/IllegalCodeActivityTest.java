/*
 * Checks the screen opened by tapping a row of the violation list. The row's code is looked up on
 * the stub server and shown with its fine, points, remark, description and law, and an unknown
 * code gives a failure toast instead. Each test first searches from the vehicle form to reach the
 * list.
 */
package com.zentaFen.wz.sc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.zentaFen.wz.sc.AppTestBase;
import com.zentaFen.wz.sc.R;

import org.junit.Test;

public class IllegalCodeActivityTest extends AppTestBase {

	private static IllegalCodeActivity tapRow(ViolationListActivity list, int position) throws Exception {
		ListView listView = (ListView) list.findViewById(R.id.violationListV);
		// Clicks the row with a null view, using the same number for position and id. startNext
		// then requires that an IllegalCodeActivity was started.
		listView.performItemClick(null, position, position);
		final IllegalCodeActivity code = startNext(list, IllegalCodeActivity.class);
		// Loading counts as done when the progress bar is gone, whether the lookup succeeded or
		// failed.
		waitFor(() -> code.findViewById(R.id.loadingProgressBar).getVisibility() == View.GONE);
		return code;
	}

	@Test
	public void tappedCodeShowsFinePointsRemarkDescriptionAndLawThenCloses() throws Exception {
		ViolationListActivity list = searchViolations(openVehicleScreen(), "A12345", "LSVAB2BJ6DN123456", "A2301567");
		IllegalCodeActivity code = tapRow(list, 0);
		assertEquals("违章代码 13450", text(code, R.id.titleTV));
		assertEquals("100", text(code, R.id.fineTV));
		assertEquals("3", text(code, R.id.markTV));
		assertEquals("罚款100元，记3分", text(code, R.id.fineRemarkTV));
		assertEquals("机动车违反禁止标线指示的", text(code, R.id.descTV));
		assertEquals("《中华人民共和国道路交通安全法》第三十八条", text(code, R.id.lawTV));
		click(code, R.id.closeBtn);
		assertTrue(code.isFinishing());

		// a violation without a code opens nothing
		((ListView) list.findViewById(R.id.violationListV)).performItemClick(null, 2, 2);
		assertNull(shadowOf(list).getNextStartedActivity());
	}

	@Test
	public void unknownCodeGivesFailureToast() throws Exception {
		VehicleActivity vehicle = openVehicleScreen();
		((android.widget.Button) vehicle.findViewById(R.id.plateNo1Btn)).setText("京");
		ViolationListActivity list = searchViolations(vehicle, "B66666", "LGVV8IJ35EK202731", "SD1234");
		tapRow(list, 0);
		assertEquals("没有找到违章代码99999的说明", latestToast());
	}
}
