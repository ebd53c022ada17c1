/*
 * Lazily creates one HttpClient per process, backed by a thread-safe pooled connection manager,
 * and returns that same instance to every caller.
 */
package com.zentaFen.wz.sc.utils;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpParams;

/**
 * 所有请求线程共用的一个线程安全的 HttpClient
 */
public class HttpConnectionManager {

	private static HttpClient httpClient;

	/**
	 * Synchronized so concurrent first calls create only one client.
	 */
	public static synchronized HttpClient getHttpClient() {
		if (httpClient == null) {
			// This throwaway client only supplies default parameters and the scheme registry for
			// the pooled manager.
			DefaultHttpClient client = new DefaultHttpClient();
			HttpParams params = client.getParams();
			httpClient = new DefaultHttpClient(new ThreadSafeClientConnManager(params,
					client.getConnectionManager().getSchemeRegistry()), params);
		}
		return httpClient;
	}
}
