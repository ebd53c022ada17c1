package com.zentaFen.wz.sc;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.Parcel;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import apistub.ApiStubServer;

import com.huawei.deviceCloud.microKernel.core.MicroKernelFramework;
import com.zentaFen.wz.sc.activity.VehicleActivity;
import com.zentaFen.wz.sc.activity.ViolationListActivity;
import com.zentaFen.wz.sc.utils.MessageServiceManager;
import com.zentaFen.wz.sc.utils.PhoneUtils;
import com.zentaFen.wz.sc.utils.SysUtils;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Every test runs the app against its own API stub server, as the device IMEI below.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected static final String IMEI = "860000000000001";

	protected ApiStubServer server;
	protected ZentaFenApplication app;

	@Before
	public void startServer() throws Exception {
		server = ApiStubServer.start();
		app = (ZentaFenApplication) RuntimeEnvironment.getApplication();
		app.setApiServerArg(new String[] { server.getDomain() });
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(IMEI);
	}

	/** The app's singletons keep the first context; the next test starts a new application. */
	@After
	public void stopServer() throws Exception {
		server.stop();
		for (Class<?> c : new Class<?>[] { SysUtils.class, PhoneUtils.class, MessageServiceManager.class,
				MicroKernelFramework.class }) {
			for (Field f : c.getDeclaredFields()) {
				if (f.getType() == c) {
					f.setAccessible(true);
					f.set(null, null);
				}
			}
		}
	}

	/** Opens the vehicle screen and waits for its history list. */
	public static VehicleActivity openVehicleScreen() throws Exception {
		final VehicleActivity vehicle = Robolectric.buildActivity(VehicleActivity.class).setup().get();
		waitFor(() -> ((ListView) vehicle.findViewById(R.id.historyListV)).getAdapter() != null);
		return vehicle;
	}

	/** Fills the form (the abbreviation stays as it is) and taps search. */
	public static void search(Activity vehicle, String plateNo2, String vin, String motorNo) {
		((EditText) vehicle.findViewById(R.id.plateNo2ET)).setText(plateNo2);
		((EditText) vehicle.findViewById(R.id.vinET)).setText(vin);
		((EditText) vehicle.findViewById(R.id.motorNoET)).setText(motorNo);
		click(vehicle, R.id.searchBtn);
	}

	/** Searches from the form and waits for the violation list it opens to load. */
	public static ViolationListActivity searchViolations(Activity vehicle, String plateNo2, String vin, String motorNo)
			throws Exception {
		search(vehicle, plateNo2, vin, motorNo);
		final ViolationListActivity list = startNext(vehicle, ViolationListActivity.class);
		waitFor(() -> list.findViewById(R.id.violationCountTV).getVisibility() == View.VISIBLE
				|| list.findViewById(R.id.messageTV).getVisibility() == View.VISIBLE);
		return list;
	}

	/** Runs the main looper (and real time, for the app's worker threads) until the condition holds. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	/** Starts the activity that the given one asked for, as the system would: with a parcelled copy of the intent. */
	public static <T extends Activity> T startNext(Activity from, Class<T> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertTrue(String.valueOf(intent), intent != null && expected.getName().equals(intent.getComponent().getClassName()));
		Parcel parcel = Parcel.obtain();
		intent.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		return Robolectric.buildActivity(expected, Intent.CREATOR.createFromParcel(parcel)).setup().get();
	}

	public static void click(Activity activity, int id) {
		assertTrue(activity.findViewById(id).performClick());
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	public static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** The text of the latest CustomToast (a toast with its own view). */
	public static String latestToast() {
		Toast toast = ShadowToast.getLatestToast();
		return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.msgTV)).getText().toString();
	}

	/** All texts (or hints, where empty) shown in a view tree, in layout order. */
	public static String texts(View view) {
		StringBuilder sb = new StringBuilder();
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		}
		if (view instanceof TextView) {
			TextView tv = (TextView) view;
			CharSequence shown = tv.getText().length() > 0 ? tv.getText() : tv.getHint();
			if (shown != null) {
				sb.append(shown).append('\n');
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (!coveredByLaterSibling((ViewGroup) view, i)) {
					sb.append(texts(((ViewGroup) view).getChildAt(i)));
				}
			}
		}
		return sb.toString();
	}

	/** A child hidden behind a later sibling with a background over all of it. */
	private static boolean coveredByLaterSibling(ViewGroup parent, int index) {
		View child = parent.getChildAt(index);
		Rect area = new Rect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
		for (int i = index + 1; i < parent.getChildCount(); i++) {
			View over = parent.getChildAt(i);
			if (over.getVisibility() == View.VISIBLE && over.getBackground() != null
					&& new Rect(over.getLeft(), over.getTop(), over.getRight(), over.getBottom()).contains(area)) {
				return true;
			}
		}
		return false;
	}
}
