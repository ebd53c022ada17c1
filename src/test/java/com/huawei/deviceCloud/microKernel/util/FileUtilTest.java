/*
 * Tests the FileUtil helpers in a temporary folder under Robolectric: writing, reading, copying
 * from a file or a stream, changing an extension, deleting and parsing XML. It also covers the
 * failure results and the log entries written under the PushMicrokernel tag.
 */
package com.huawei.deviceCloud.microKernel.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.w3c.dom.Document;

@RunWith(RobolectricTestRunner.class)
public class FileUtilTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void writeReadCopyChangeExtensionAndDelete() throws Exception {
		String dir = folder.getRoot().getPath();
		FileUtil.writeFile(dir, "push.txt", "第一行\n第二行");
		// readFile is expected to join lines without the line break, so the two written lines come
		// back as one string.
		assertEquals("第一行第二行", FileUtil.readFile(dir + "/push.txt"));

		File copies = folder.newFolder("copies");
		// copyFile on a File returns the number of bytes copied, which must equal the source
		// file's length.
		assertEquals(new File(dir, "push.txt").length(), FileUtil.copyFile(new File(dir, "push.txt"), copies, "copy.txt"));
		assertEquals("第一行第二行", FileUtil.readFile(copies + "/copy.txt"));
		FileUtil.copyFile(new ByteArrayInputStream("流".getBytes(StandardCharsets.UTF_8)), dir + "/stream.txt");
		assertEquals("流", FileUtil.readFile(dir + "/stream.txt"));

		FileUtil.writeFile(dir, "Push.plugin", "jar");
		// changeExtensionName is expected to rename the file to a .jar extension, return the new
		// path and keep the contents.
		assertEquals(dir + "/Push.jar", FileUtil.changeExtensionName(dir + "/Push.plugin"));
		assertEquals("jar", FileUtil.readFile(dir + "/Push.jar"));

		FileUtil.delFile(dir + "/Push.jar");
		assertFalse(FileUtil.checkFileExist(dir + "/Push.jar"));
		// A missing source gives -1 rather than an exception.
		assertEquals(-1, FileUtil.copyFile(new File(dir, "missing"), copies, "x"));
	}

	@Test
	public void readsXmlAndLogsFailures() throws Exception {
		File xml = folder.newFile("PushCheckInterval.xml");
		Files.write(xml.toPath(), "<map><long name=\"lastcheck\" value=\"1\" /></map>".getBytes(StandardCharsets.UTF_8));
		Document doc = FileUtil.readXml(xml.getPath());
		assertEquals("lastcheck", doc.getDocumentElement().getFirstChild().getAttributes().getNamedItem("name").getNodeValue());

		// A missing file reads as an empty string, and its failure is expected to be the first log
		// entry under the tag.
		assertEquals("", FileUtil.readFile(folder.getRoot() + "/missing.txt"));
		// A document whose DTD declares an external entity must make readXml return null and log
		// the path together with the throwable.
		Files.write(xml.toPath(), "<!DOCTYPE map [<!ENTITY e SYSTEM \"file:///etc/passwd\">]><map>&e;</map>".getBytes(StandardCharsets.UTF_8));
		assertNull(FileUtil.readXml(xml.getPath()));
		boolean logged = false;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PushMicrokernel")) {
			logged |= item.msg.startsWith("Fail to readXml " + xml.getPath()) && item.throwable != null;
		}
		assertTrue(logged);
		assertTrue(ShadowLog.getLogsForTag("PushMicrokernel").get(0).msg.startsWith("Fail to readFile "));
	}
}
