/*
 * Runs the app from its launcher intent against a fresh API stub server and follows every activity
 * it starts. It stops when the expected screen is on top or after 15 seconds, then prints that
 * screen's texts and renders it to a PNG. Native graphics mode lets the decor view draw real
 * pixels. The versionCode and versionName properties can set the server's version, which decides
 * whether the splash should end on the update screen.
 */
package com.zentaFen.wz.sc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;

import apistub.ApiStubServer;

import com.zentaFen.wz.sc.obj.Version;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): runs the API stub server, starts the app from its launcher intent against
 * it, lets the splash run, then prints the screen it reaches and saves it as target/start.png.
 * -DversionCode=N (and -DversionName) set the server's current version first.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		ApiStubServer server = ApiStubServer.start();
		// versionName defaults to "new" when only versionCode is given, and a non-numeric
		// versionCode fails with NumberFormatException.
		if (System.getProperty("versionCode") != null) {
			server.getVersion().put("vc", Integer.parseInt(System.getProperty("versionCode")))
					.put("vn", System.getProperty("versionName", "new"));
		}
		ZentaFenApplication app = (ZentaFenApplication) RuntimeEnvironment.getApplication();
		app.setApiServerArg(new String[] { server.getDomain() });
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");

		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		List<Activity> started = new ArrayList<Activity>();
		started.add(launch(launcher));
		Activity top = started.get(0);
		long end = System.currentTimeMillis() + 15000;
		// Each round advances the main looper by 50 ms and also sleeps 50 ms of real time, so
		// delayed posts and the app's worker threads both make progress.
		while (System.currentTimeMillis() < end && !reachedItsScreen(app, top)) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
			// Iterates over a copy because launching adds to started. Every launched activity is
			// polled each round, since any of them may start the next one.
			for (Activity activity : new ArrayList<Activity>(started)) {
				Intent next = shadowOf(activity).getNextStartedActivity();
				if (next != null) {
					top = launch(next);
					started.add(top);
				}
			}
		}
		// One more second of looper time lets the last screen finish its posted work before it is
		// captured.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

		View screen = top.getWindow().getDecorView();
		System.out.println("Screen: " + top.getClass().getName());
		System.out.println(AppTestBase.texts(screen));
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		File png = new File("target/start.png");
		FileOutputStream out = new FileOutputStream(png);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Saved " + png.getAbsolutePath());
		server.stop();
	}

	private static Activity launch(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** The splash leads to the update screen when the server has a newer version, else to the vehicle screen. */
	private static boolean reachedItsScreen(ZentaFenApplication app, Activity top) {
		Version version = app.getVersion();
		// The update screen is the target only when the fetched version is present, says an update
		// is needed and needUpdateDetection agrees. Until the version arrives, the target is the
		// vehicle screen.
		boolean update = version != null && version.isNeedUpdate() && Version.needUpdateDetection(app);
		return top.getClass().getSimpleName().equals(update ? "UpdateActivity" : "VehicleActivity");
	}
}
