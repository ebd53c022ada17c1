/*
 * Exercises the violation list screen through the shared helpers: openVehicleScreen and
 * searchViolations fill the vehicle form and return the list screen the search starts, and the
 * `server` fixture decides what each query returns. The tests check the title and totals line, row
 * fields read from the adapter, refresh and its history entry, and the message shown for no
 * results, a mismatched frame number and a used-up daily limit. The last test covers the
 * long-press dialog that copies one violation to the clipboard.
 */
package com.zentaFen.wz.sc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.zentaFen.wz.sc.AppTestBase;
import com.zentaFen.wz.sc.R;
import com.zentaFen.wz.sc.obj.Violation;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ViolationListActivityTest extends AppTestBase {

	/**
	 * The plate, frame number and engine number here are the ones the server answers with three
	 * violations, so every test that reuses this search can rely on the totals asserted below.
	 */
	private ViolationListActivity searchSichuanA12345() throws Exception {
		return searchViolations(openVehicleScreen(), "A12345", "LSVAB2BJ6DN123456", "A2301567");
	}

	@Test
	public void vehicleWithViolationsShowsThemWithTotalsAndRefreshReloads() throws Exception {
		final ViolationListActivity list = searchSichuanA12345();
		assertEquals("川A12345", text(list, R.id.titleTV));
		assertEquals("共 3 条违章，罚款 450 元，扣 6 分", text(list, R.id.violationCountTV));
		assertEquals("长按一条违章可复制它的内容", latestToast());
		final ListView listView = (ListView) list.findViewById(R.id.violationListV);
		// getView gets a null convertView, so the adapter inflates a fresh row; position 1 is the
		// second violation, and its index label reads "2", so the label counts from one.
		View second = listView.getAdapter().getView(1, null, listView);
		assertEquals("2", text(second, R.id.indxTV));
		assertEquals("成都市二环路东三段", text(second, R.id.addrTV));
		assertEquals("13522", text(second, R.id.illegalCodeTV));
		// The third violation's row hides its code field entirely instead of showing it, so rows
		// differ in layout by violation.
		assertEquals(View.GONE, listView.getAdapter().getView(2, null, listView).findViewById(R.id.illegalCodeTV).getVisibility());

		// The adapter object is captured because a finished refresh installs a new one; the count
		// stays at three, so waiting for a different instance is the only sign the reload is done.
		final Object before = listView.getAdapter();
		click(list, R.id.refreshBtn);
		waitFor(() -> listView.getAdapter() != before);
		assertEquals(3, listView.getAdapter().getCount());
		// the reload is kept under the same history entry
		assertEquals(1, openVehicleScreen().<ListView>findViewById(R.id.historyListV).getAdapter().getCount());

		// a reload that finds no violations any more hides the list
		HashMap<String, Object> none = new HashMap<String, Object>();
		none.put("msg", "恭喜您，没有查到违章记录");
		none.put("violationList", new ArrayList<Violation>());
		// onSuccess is called directly with a map shaped like a server reply, a msg string plus an
		// empty violationList, so no network round trip is needed.
		list.onSuccess(101, none);
		// The message view turning visible marks that the result was applied, after which the list
		// must be hidden.
		waitFor(() -> list.findViewById(R.id.messageTV).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, listView.getVisibility());
	}

	@Test
	public void vehicleWithoutViolationsShowsServerText() throws Exception {
		ViolationListActivity list = searchViolations(openVehicleScreen(), "A88888", "LFV2A21K7C4012345", "C86271");
		assertEquals("共 0 条违章，罚款 0 元，扣 0 分", text(list, R.id.violationCountTV));
		assertEquals("恭喜您，没有查到违章记录", text(list, R.id.messageTV));
	}

	@Test
	public void wrongVinShowsServerErrorText() throws Exception {
		ViolationListActivity list = searchViolations(openVehicleScreen(), "A12345", "LSVAB2BJ6DN000000", "A2301567");
		assertEquals("车架号或发动机号与车牌不符，请核对后再查", text(list, R.id.messageTV));
		assertEquals(View.GONE, list.findViewById(R.id.violationCountTV).getVisibility());
		assertEquals(View.GONE, list.findViewById(R.id.violationListV).getVisibility());
	}

	@Test
	public void overTheDaysLimitShowsRequestLimitWithoutRefresh() throws Exception {
		server.setDailyLimit(0);
		ViolationListActivity list = searchSichuanA12345();
		assertEquals("今天查询这辆车的次数已达上限，请明天再试", text(list, R.id.messageTV));
		assertEquals(View.GONE, list.findViewById(R.id.refreshBtn).getVisibility());
	}

	@Test
	public void longPressCopiesTheViolationAfterConfirming() throws Exception {
		ViolationListActivity list = searchSichuanA12345();
		ListView listView = (ListView) list.findViewById(R.id.violationListV);
		ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);

		listView.getOnItemLongClickListener().onItemLongClick(listView, null, 0, 0);
		assertEquals("复制这条违章信息吗？", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.message));
		ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
		assertNull(clipboard.getPrimaryClip());

		listView.getOnItemLongClickListener().onItemLongClick(listView, null, 1, 1);
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		assertEquals("车牌：川A12345\n时间：2013-02-03 18:05\n地点：成都市二环路东三段\n"
				+ "违章：驾驶中型以上载客载货汽车、危险物品运输车辆以外的其他机动车行驶超过规定时速未达20%的\n扣分：3\n罚款：200 元",
				clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("已复制到剪贴板", latestToast());
	}
}
