/*
 * Checks that IOUtils.write and IOUtils.read, given the same subdirectory and file name under
 * Robolectric's application context, round-trip a UTF-8 byte array unchanged.
 */
package com.zentaFen.wz.sc.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IOUtilsTest {

	@Test
	public void fileWrittenToASubdirectoryReadsBackFromThere() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		IOUtils.write(context, "cache", "vehicles.json", "[]".getBytes("UTF-8"));
		assertEquals("[]", new String(IOUtils.read(context, "cache", "vehicles.json"), "UTF-8"));
	}
}
