/*
 * Checks the receiver that turns system and app broadcasts into commands for MessageService: boot
 * and connectivity broadcasts start it, losing connectivity stops it, and the push setting sent
 * through MessageServiceManager stops or starts it and, while off, keeps a boot broadcast from
 * starting it.
 */
package com.zentaFen.wz.sc.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.zentaFen.wz.sc.AppTestBase;
import com.zentaFen.wz.sc.service.MessageService;
import com.zentaFen.wz.sc.utils.MessageServiceManager;

import org.junit.Test;

public class ServiceManageCMDReceiverTest extends AppTestBase {

	/** The action of the service intent the broadcast led to, or null. */
	private String serviceActionAfter(Intent broadcast) {
		// Broadcasts are delivered on the main looper, so it is drained before looking for a
		// started service.
		app.sendBroadcast(broadcast);
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedService();
		if (started == null) {
			return null;
		}
		// Any started service must be MessageService; a null return means the receiver started
		// nothing.
		assertEquals(MessageService.class.getName(), started.getComponent().getClassName());
		return started.getAction();
	}

	@Test
	public void bootConnectivityAndSettingsBroadcastStartOrStopTheMessageService() {
		assertEquals("com.zentaFen.action.START", serviceActionAfter(new Intent(Intent.ACTION_BOOT_COMPLETED)));
		assertEquals("com.zentaFen.action.START", serviceActionAfter(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)));
		assertEquals("com.zentaFen.action.STOP", serviceActionAfter(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
				.putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true)));

		MessageServiceManager.getInstance(app).sendUnAllowBroadcastMSG();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("com.zentaFen.action.STOP", shadowOf(app).getNextStartedService().getAction());
		// After the disallow message a boot broadcast starts nothing, so the receiver follows the
		// push setting.
		assertNull(serviceActionAfter(new Intent(Intent.ACTION_BOOT_COMPLETED)));
		MessageServiceManager.getInstance(app).sendAllowBroadcastMSG();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("com.zentaFen.action.START", shadowOf(app).getNextStartedService().getAction());
	}
}
