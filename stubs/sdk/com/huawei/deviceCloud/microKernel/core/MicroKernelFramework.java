package com.huawei.deviceCloud.microKernel.core;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the push SDK's micro-kernel, which loads plugin jars at run time (not served by any
 * registry). Here the plugins' classes are compiled in with the stand-ins, so loading a plugin
 * only registers it by name once the framework has been started.
 */
public class MicroKernelFramework {

	private static MicroKernelFramework instance;

	private boolean started;
	private Map<String, Object> plugins = new HashMap<String, Object>();

	private MicroKernelFramework() {
	}

	public static synchronized MicroKernelFramework getInstance(Context context) {
		if (instance == null) {
			instance = new MicroKernelFramework();
		}
		return instance;
	}

	public void start() {
		started = true;
	}

	public Object getPlugin(String name) {
		return plugins.get(name);
	}

	public void loadPlugin(String name) {
		if (!started) {
			throw new IllegalStateException("framework is not started");
		}
		plugins.put(name, name);
	}
}
