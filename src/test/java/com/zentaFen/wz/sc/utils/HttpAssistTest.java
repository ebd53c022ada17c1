/*
 * Tests HttpAssist's domain fallback against the local test server. The tests cover a request
 * whose first domain fails, the single failure report once the server is stopped, the preferential
 * start index, repeated runs on one instance, and a query parameter added twice under one name.
 * Listener callbacks append to a shared results list, and the tests poll that list with waitFor.
 */
package com.zentaFen.wz.sc.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.zentaFen.wz.sc.AppTestBase;
import com.zentaFen.wz.sc.interfaceo.OnFeedbackListener;
import com.zentaFen.wz.sc.obj.IllegalCode;
import com.zentaFen.wz.sc.thread.LoadIllegalCodeThread;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpRequestBase;
import org.junit.Test;

public class HttpAssistTest extends AppTestBase {

	private final List<Object> results = new ArrayList<Object>();

	/**
	 * Callbacks can arrive on a loader thread, so both methods are synchronized. A failure is
	 * stored as "errorCode:message" so a test can compare the whole list as one string.
	 */
	private final OnFeedbackListener listener = new OnFeedbackListener() {
		@Override
		public synchronized void onSuccess(int code, Object data) {
			results.add(data);
		}

		@Override
		public synchronized void onFailure(int code, int errorCode, Object message) {
			results.add(errorCode + ":" + message);
		}
	};

	@Test
	public void requestGoesOnToTheNextDomainWhenOneFails() throws Exception {
		new LoadIllegalCodeThread(app, new String[] { "down.test", server.getDomain() }, 1, listener)
				.doLoadingIllegalCode("13450");
		waitFor(() -> results.size() == 1);
		assertEquals(100, ((IllegalCode) results.get(0)).getFine());
	}

	@Test
	public void failureIsReportedOnceAfterEveryDomainFailed() throws Exception {
		server.stop();
		new LoadIllegalCodeThread(app, new String[] { "down.test", server.getDomain() }, 1, listener)
				.doLoadingIllegalCode("13450");
		waitFor(() -> results.size() == 1);
		// The pause gives any second callback time to arrive, so the assertion shows the failure
		// was reported only once.
		Thread.sleep(200);
		assertEquals("[2:很抱歉，加载失败，请稍后再试]", results.toString());
	}

	@Test
	public void preferentialRequestStartsNextTimeAtTheDomainThatAnswered() {
		HttpAssist assist = new HttpAssist("weizhang", "/missing.php", new String[] { "down.test", server.getDomain() }) {
			@Override
			public boolean requestSuccess(HttpRequestBase request, HttpResponse response, int index, boolean isTheLast) {
				// Every response counts as success, including the server's 404 for /missing.php,
				// so the first domain that answers at all is the one recorded.
				return true;
			}
		};
		assist.setPreferential(true);
		assist.run();
		// Index 1 is the server's domain, the second entry, because down.test gives no response.
		assertEquals(1, assist.getIndex());
	}

	@Test
	public void responsesTheHookLeavesDoNotHoldTheSharedConnections() throws Exception {
		HttpAssist assist = new HttpAssist("weizhang", "/missing.php", new String[] { server.getDomain() });
		// One HttpAssist runs three times in turn. A run still alive after five seconds fails the
		// test as one stuck waiting for a connection.
		for (int i = 0; i < 3; i++) {
			Thread request = new Thread(assist);
			request.start();
			request.join(5000);
			assertFalse("waiting for a connection", request.isAlive());
		}
	}

	@Test
	public void getParamOfTheSameNameReplacesOnlyThatParam() {
		HttpAssist assist = new HttpAssist("weizhang", "/a.php", new String[] { server.getDomain() });
		assist.addParam("hashcode", "1");
		assist.addParam("code", "30");
		assist.addParam("code", "3");
		// The second "code" overwrote the first value in its original place after "hashcode", so
		// no second pair was appended.
		assertEquals("?hashcode=1&code=3", assist.getHttpGetParams());
	}
}
