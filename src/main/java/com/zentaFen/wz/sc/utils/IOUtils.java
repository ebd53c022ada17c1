package com.zentaFen.wz.sc.utils;

import android.content.Context;
import android.os.Environment;

import com.zentaFen.wz.sc.obj.Constant;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EncodingUtils;

/**
 * Static helpers for files on external storage, in the app's private files directory, in assets,
 * and over HTTP. Every read and write here closes the stream it opens or is given.
 */
public class IOUtils {

	/**
	 * 判断是否存在手机存储卡
	 * 
	 * @return true:外存储卡存在|false:外存储卡不存在
	 */
	public static boolean hasCard() {

		// Only MEDIA_MOUNTED counts, so a card mounted read-only or shared gives false.
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);

	}

	/**
	 * 获取存储目录
	 * 
	 * @return {@link String}对象
	 */
	public static String getDirectory() {

		// Null when no card is mounted. Otherwise it is the card root with
		// Constant.DIR_ZENTAFEN_DATA appended directly, with no separator added here.
		return !hasCard() ? null : Environment
				.getExternalStorageDirectory().getPath()
				+ Constant.DIR_ZENTAFEN_DATA;

	}

	/**
	 * The app's private files directory. The result is null only when mContext is null.
	 */
	public static String getDirectory(Context mContext) {

		if (mContext == null) {

			return null;
		}

		return mContext.getFilesDir().getPath();
	}

	/**
	 * 指定文件位置是否存在某个文件
	 * 
	 * @param subdirectory
	 *            文件所在目录
	 * @param filename
	 *            文件名(包括扩展名)
	 * @return true:文件存在|false:文件不存在
	 */
	public static boolean isFileExists(Context mContext, String subdirectory,
			String filename) {

		// The path is root/subdirectory/filename, with a separator inserted between each part.
		File f = new File(getDirectory(mContext) + File.separator
				+ subdirectory + File.separator + filename);

		return f.exists();

	}

	/**
	 * 指定文件位置是否存在某个文件
	 * 
	 * @param subdirectory
	 *            文件路径
	 * @return true:文件存在|false:文件不存在
	 */
	public static boolean isFileExists(Context mContext, String subdirectory) {

		File f = new File(getDirectory(mContext) + File.separator
				+ subdirectory);

		return f.exists();

	}

	/**
	 * 指定文件位置是否存在某个文件
	 * 
	 * @param subdirectory
	 *            文件所在目录
	 * @param filename
	 *            文件名(包括扩展名)
	 * @return true:文件存在|false:文件不存在
	 */
	public static boolean isFileExists(String subdirectory, String filename) {

		File f = new File(getDirectory() + File.separator + subdirectory
				+ File.separator + filename);

		return f.exists();

	}

	/**
	 * 指定文件位置是否存在某个文件
	 * 
	 * @param subdirectory
	 *            文件路径
	 * @return true:文件存在|false:文件不存在
	 */
	public static boolean isFileExists(String subdirectory) {

		File f = new File(getDirectory() + File.separator + subdirectory);

		return f.exists();

	}

	/***
	 * 取得文件
	 * 
	 * @param mContext
	 * @param subdirectory
	 *            文件路径
	 * @return
	 */
	public static File getFile(Context mContext, String subdirectory) {

		return new File(getDirectory(mContext) + File.separator + subdirectory);

	}

	/***
	 * 取得文件
	 * 
	 * @param mContext
	 * @param subdirectory
	 *            文件所在目录
	 * @param filename
	 *            文件名
	 * @return
	 */
	public static File getFile(Context mContext, String subdirectory,
			String filename) {

		return new File(getDirectory(mContext) + File.separator + subdirectory
				+ File.separator + filename);

	}

	/***
	 * 取得文件
	 * 
	 * @param subdirectory
	 *            文件路径
	 * @return
	 */
	public static File getFile(String subdirectory) {

		return new File(getDirectory() + File.separator + subdirectory);

	}

	/***
	 * 取得文件
	 * 
	 * @param subdirectory
	 *            文件所在目录
	 * @param filename
	 *            文件名
	 * @return
	 */
	public static File getFile(String subdirectory, String filename) {

		return new File(getDirectory() + File.separator + subdirectory
				+ File.separator + filename);

	}

	/**
	 * 删除指定文件目录下指定文件
	 * 
	 * @param subdirectory
	 *            文件所在目录
	 * @param filename
	 *            文件名
	 * @return true:文件删除成功|false:文件删除失败
	 */
	public static boolean deleteFile(Context mContext, String subdirectory,
			String filename) {

		// False both when the file is absent and when deletion fails, so the two cases look the
		// same to callers.
		File f = new File(getDirectory(mContext) + File.separator
				+ subdirectory + File.separator + filename);
		if (f.exists()) {

			return f.delete();
		}

		return false;

	}

	/**
	 * 删除指定文件目录下指定文件
	 * 
	 * @param subdirectory
	 *            文件所在目录
	 * @param filename
	 *            文件名
	 * @return true:文件删除成功|false:文件删除失败
	 */
	public static boolean deleteFile(String subdirectory, String filename) {

		File f = new File(getDirectory() + File.separator + subdirectory
				+ File.separator + filename);
		if (f.exists()) {

			return f.delete();
		}

		return false;

	}

	/**
	 * 读取Assets目录下的文件数据
	 * 
	 * @param mContext
	 * @param subdirectory
	 * @param filename
	 * @return
	 * @throws IOException
	 */
	public static byte[] readAssets(Context mContext, String subdirectory,
			String filename) throws IOException {

		byte[] b = null;

		if (mContext == null || filename == null || subdirectory == null) {

			return b;
		}

		InputStream inputStream = null;

		// subdirectory is joined to filename with no separator, so it must end with "/" (e.g.
		// "data/" + "a.json" opens "data/a.json").
		inputStream = mContext.getAssets().open(subdirectory + filename);

		b = readBuffer(inputStream);

		return b;
	}

	/**
	 * 从应用文件目录下指定目录/文件名中读取数据
	 * 
	 * @param subdirectory
	 *            指定目录
	 * @param filename
	 *            指定文件名
	 * @return byte数组对象
	 * @throws FileNotFoundException
	 * @throws IOException
	 */
	public static byte[] read(Context mContext, String subdirectory,
			String filename) throws FileNotFoundException, IOException {

		byte[] b = null;

		if (mContext == null || filename == null || subdirectory == null) {

			return b;
		}

		InputStream inputStream = null;

		inputStream = getInputStream(mContext, subdirectory, filename);

		b = readBuffer(inputStream);

		return b;
	}

	/**
	 * 从存储卡指定目录/文件名中读取数据
	 * 
	 * @param subdirectory
	 *            存储卡指定目录
	 * @param filename
	 *            存储卡指定文件名
	 * @return byte数组对象
	 * @throws FileNotFoundException
	 * @throws IOException
	 */
	public static byte[] read(String subdirectory, String filename)
			throws FileNotFoundException, IOException {

		byte[] b = null;

		if (filename == null || subdirectory == null) {

			return b;
		}

		InputStream inputStream = null;

		inputStream = getInputStream(subdirectory, filename);

		b = readBuffer(inputStream);

		return b;
	}

	/**
	 * 从目标文件url中读取数据
	 * 
	 * @param url
	 * @return
	 * @throws IOException
	 * @throws ClientProtocolException
	 * @throws IllegalStateException
	 */
	public static byte[] read(String url) throws IOException,
			ClientProtocolException, IllegalStateException {

		byte[] b = null;

		if (url == null) {
			return b;
		}

		InputStream inputStream = null;

		inputStream = getInputStream(url);

		// A null stream from a blank url or a non-200 response makes this return null rather than
		// throw.
		b = readBuffer(inputStream);

		return b;

	}

	/**
	 * 从目标文件url中读取数据
	 * 
	 * @param url
	 * @param nameValuePairList
	 * @return
	 * @throws IOException
	 * @throws IllegalStateException
	 * @throws UnsupportedEncodingException
	 * @throws ClientProtocolException
	 */
	public static byte[] read(String url, List<NameValuePair> nameValuePairList)
			throws ClientProtocolException, UnsupportedEncodingException,
			IllegalStateException, IOException {

		byte[] b = null;

		if (url == null) {
			return b;
		}

		InputStream inputStream = null;

		inputStream = getInputStream(url, nameValuePairList);

		b = readBuffer(inputStream);

		return b;

	}

	/**
	 * 向应用文件目录下指定目录/文件名写入数据
	 * 
	 * @param subdirectory
	 *            指定目录
	 * @param filename
	 *            指定文件名
	 * @param buffer
	 *            等待写入的数据
	 * @throws FileNotFoundException
	 * @throws IOException
	 */
	public static void write(Context mContext, String subdirectory,
			String filename, byte[] buffer) throws FileNotFoundException,
			IOException {

		if (mContext == null || filename == null || buffer == null
				|| subdirectory == null) {

			return;
		}

		FileOutputStream fileOutputStream = getFileOutputStream(mContext,
				subdirectory, filename);

		// writeBuffer closes fileOutputStream when done, whether the write succeeds or fails.
		writeBuffer(fileOutputStream, buffer);

	}

	/**
	 * 向存储卡指定目录/文件名写入数据
	 * 
	 * @param subdirectory
	 *            存储卡指定目录
	 * @param filename
	 *            存储卡指定文件名
	 * @param buffer
	 *            等待写入的数据
	 * @throws FileNotFoundException
	 * @throws IOException
	 */
	public static void write(String subdirectory, String filename, byte[] buffer)
			throws FileNotFoundException, IOException {

		if (filename == null || buffer == null || subdirectory == null) {

			return;
		}

		FileOutputStream fileOutputStream = getFileOutputStream(subdirectory,
				filename);

		writeBuffer(fileOutputStream, buffer);

	}

	/**
	 * 向指定输出流对象写入数据
	 * 
	 * @param outputStream
	 *            {@link OutputStream}对象
	 * @param buffer
	 *            等待写入的数据
	 * @throws IOException
	 */
	public static void writeBuffer(OutputStream outputStream, byte[] buffer)
			throws IOException {

		if (outputStream == null || buffer == null) {

			return;
		}

		// The finally block closes both the wrapper and the caller's stream, so outputStream
		// cannot be written to after this call.
		BufferedOutputStream bos = new BufferedOutputStream(outputStream);

		try {

			bos.write(buffer, 0, buffer.length);
			// The flush pushes buffered bytes into outputStream before the streams are closed.
			bos.flush();

		} catch (IOException e) {
			throw e;
		} finally {

			try {
				if (bos != null)
					bos.close();
				if (outputStream != null)
					outputStream.close();
			} catch (IOException e) {
				throw e;
			}
		}
	}

	/**
	 * 读取指定输入流对象的数据
	 * 
	 * @param inputStream
	 *            {@link InputStream}对象
	 * @return byte数组对象，如果inputStream为null返回null
	 * @throws IOException
	 */
	public static byte[] readBuffer(InputStream inputStream) throws IOException {

		byte[] b = null;

		if (inputStream == null) {

			return b;
		}

		// Reads in 4096-byte chunks until end of stream. An empty stream yields a zero-length
		// array, not null.
		byte buf[] = new byte[4096];
		BufferedInputStream bis = new BufferedInputStream(inputStream, 4096);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int size = 0;

		try {

			while ((size = bis.read(buf, 0, buf.length)) != -1) {

				baos.write(buf, 0, size);
			}

			baos.flush();
			b = baos.toByteArray();

		} catch (IOException e) {
			throw e;
		} finally {

			// The caller's inputStream is closed as well, even after a read failure.
			try {
				if (bis != null)
					bis.close();
				if (baos != null)
					baos.close();
				if (inputStream != null)
					inputStream.close();
			} catch (IOException e) {

				e.printStackTrace();

				throw e;
			}
		}

		return b;

	}

	/**
	 * 获取指定目标文件的输出流对象
	 * 
	 * @param subdirectory
	 *            目标文件所在目录名
	 * @param filename
	 *            目标文件名
	 * @return {@link FileOutputStream}对象
	 * @throws FileNotFoundException
	 */
	private static FileOutputStream getFileOutputStream(Context mContext,
			String subdirectory, String filename) throws FileNotFoundException {

		File dir = new File(getDirectory(mContext) + File.separator
				+ subdirectory);
		if (!dir.exists()) {
			// mkdirs creates any missing parents. Its result is not checked, so a failure surfaces
			// as FileNotFoundException from the stream below. An existing file is truncated.
			dir.mkdirs();
		}

		return new FileOutputStream(dir.getPath() + File.separator + filename);
	}

	/**
	 * 获取指定目标文件的输出流对象
	 * 
	 * @param subdirectory
	 *            目标文件所在目录名
	 * @param filename
	 *            目标文件名
	 * @return {@link FileOutputStream}对象
	 * @throws FileNotFoundException
	 */
	private static FileOutputStream getFileOutputStream(String subdirectory,
			String filename) throws FileNotFoundException {

		File dir = new File(getDirectory() + File.separator + subdirectory);
		if (!dir.exists()) {
			dir.mkdirs();
		}

		return new FileOutputStream(dir.getPath() + File.separator + filename);
	}

	/**
	 * 获取指定目标文件的输入流对象
	 * 
	 * @param subdirectory
	 *            目标文件所在目录名
	 * @param filename
	 *            目标文件名
	 * @return {@link FileInputStream}对象
	 * @throws FileNotFoundException
	 */
	private static InputStream getInputStream(Context mContext,
			String subdirectory, String filename) throws FileNotFoundException {

		// Joined as getFileOutputStream joins them, so a read finds the file that was written.
		return new FileInputStream(getDirectory(mContext) + File.separator
				+ subdirectory + File.separator + filename);

	}

	/**
	 * 获取指定目标文件的输入流对象
	 * 
	 * @param subdirectory
	 *            目标文件所在目录名
	 * @param filename
	 *            目标文件名
	 * @return {@link FileInputStream}对象
	 * @throws FileNotFoundException
	 */
	private static InputStream getInputStream(String subdirectory,
			String filename) throws FileNotFoundException {

		return new FileInputStream(getDirectory() + File.separator
				+ subdirectory + File.separator + filename);

	}

	/**
	 * 获取目标文件url的输入流对象
	 * 
	 * @param url
	 *            目标文件所在url
	 * @return {@link InputStream}对象
	 * @throws IOException
	 * @throws ClientProtocolException
	 */
	private static InputStream getInputStream(String url)
			throws ClientProtocolException, IOException {

		InputStream inputStream = null;

		// A blank url returns null without sending any request.
		if (url == null || "".equals(url.trim())) {

			return inputStream;
		}

		HttpGet httpGet = new HttpGet(url);
		// Because gzip is requested, the body may arrive compressed.
		// getInputStream(HttpUriRequest) unwraps it.
		httpGet.addHeader("Accept-Encoding", "gzip");

		// -- 设置操作系统标识
		httpGet.setHeader("User-Agent",
				"Mozilla/5.0 (Windows; U; Windows NT 5.1; zh-CN; rv:1.9.1.2)");
		// -- 设置操作系统语言
		httpGet.setHeader("Accept-Language", "zh-cn,zh;q=0.5");
		// -- 设置可接受的内容编码
		httpGet.setHeader("Accept-Charset", "GB2312,utf-8;q=0.7,*;q=0.7");

		inputStream = getInputStream(httpGet);

		return inputStream;
	}

	/**
	 * 以POST方式获取目标url的输入流对象
	 * 
	 * @param url
	 * @param nameValuePairList
	 * @return
	 * @throws IOException
	 * @throws ClientProtocolException
	 */
	private static InputStream getInputStream(String url,
			List<NameValuePair> nameValuePairList)
			throws ClientProtocolException, IOException {

		InputStream inputStream = null;

		if (url == null || "".equals(url.trim())) {

			return inputStream;
		}

		HttpPost httpPost = new HttpPost(url);
		httpPost.addHeader("Accept-Encoding", "gzip");
		// The form body is sent at once rather than sending Expect: 100-continue and waiting for
		// the server's interim reply.
		httpPost.getParams().setBooleanParameter(
				CoreProtocolPNames.USE_EXPECT_CONTINUE, false);

		// With a null list the POST is sent with no body.
		if (nameValuePairList != null) {

			// Form fields are percent-encoded as UTF-8.
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(
					nameValuePairList, HTTP.UTF_8);

			httpPost.setEntity(entity);
		}

		inputStream = getInputStream(httpPost);

		return inputStream;
	}

	/**
	 * 获取指定HttpUriRequest的输入流对象
	 * 
	 * @param httpUriRequest
	 *            {@link HttpUriRequest}对象
	 * @return {@link InputStream}对象
	 * @throws IOException
	 * @throws ClientProtocolException
	 */
	private static InputStream getInputStream(HttpUriRequest httpUriRequest)
			throws ClientProtocolException, IOException {

		InputStream inputStream = null;

		if (httpUriRequest == null) {

			return inputStream;
		}

		// A new client is created on every call, so no connections are reused between requests.
		HttpResponse httpResponse = new DefaultHttpClient()
				.execute(httpUriRequest);

		// Any status other than 200, including other 2xx codes, yields null with no exception.
		if (httpResponse.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK) {
			HttpEntity httpEntity = httpResponse.getEntity();

			if (httpEntity != null) {

				// The body is decompressed only when the server declares gzip, so callers get
				// plain bytes either way.
				inputStream = hasGziped(httpEntity) ? new GZIPInputStream(
						httpEntity.getContent()) : httpEntity.getContent();

			}
		}

		return inputStream;
	}

	/**
	 * True when Content-Encoding contains "gzip". A missing header leads to a
	 * NullPointerException, which is caught and treated as false.
	 */
	public static boolean hasGziped(HttpEntity httpEntity) {

		boolean b = false;
		try {

			if (httpEntity.getContentEncoding().getValue().contains("gzip")) {

				b = true;
			}

		} catch (NullPointerException e) {

			b = false;
		}

		return b;

	}

	public static String byteToString(byte[] b) {

		// null becomes an empty string. Bytes are decoded as UTF-8.
		return b == null ? "" : EncodingUtils.getString(b, HTTP.UTF_8);
	}

}
