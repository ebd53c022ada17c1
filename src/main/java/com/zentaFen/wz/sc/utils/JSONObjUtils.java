/*
 * Loads bytes through IOUtils and parses them into a JSONObject or JSONArray. The bytes can come
 * from a URL by GET, from a URL by POST with form pairs, from the storage card, from the app files
 * directory or from assets. Each getter returns null when a required argument is null, and the
 * storage-card getters also return null when no card is mounted. Parsing first tries the decoded
 * text as it is. On failure it strips an "android(...)" wrapper and escapes CRLF before a second
 * parse, whose JSONException reaches the caller.
 */
package com.zentaFen.wz.sc.utils;

import android.content.Context;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONObjUtils {

	public static JSONObject getJSON(String url) throws IOException,
			ClientProtocolException, IllegalStateException, JSONException {

		JSONObject json = null;

		if (url == null) {
			return json;
		}

		// IOUtils.read gives null when the response status is not 200 or has no entity, and
		// generateJSON then returns null instead of throwing.
		byte[] b = IOUtils.read(url);

		json = generateJSON(b);

		return json;

	}

	public static JSONArray getJSONArray(String url) throws IOException,
			ClientProtocolException, IllegalStateException, JSONException {

		JSONArray jsonArray = null;

		if (url == null) {
			return jsonArray;
		}

		byte[] b = IOUtils.read(url);

		jsonArray = generateJSONArray(b);

		return jsonArray;

	}

	public static JSONObject getJSON(String url,
			List<NameValuePair> nameValuePairList)
			throws ClientProtocolException, UnsupportedEncodingException,
			IllegalStateException, IOException, JSONException {

		JSONObject json = null;

		// IOUtils.read would post without a body on a null list, but here the list is required and
		// a null list returns null without any request.
		if (url == null || nameValuePairList == null) {
			return json;
		}

		byte[] b = IOUtils.read(url, nameValuePairList);

		json = generateJSON(b);

		return json;
	}

	public static JSONArray getJSONArray(String url,
			List<NameValuePair> nameValuePairList)
			throws ClientProtocolException, UnsupportedEncodingException,
			IllegalStateException, IOException, JSONException {

		JSONArray json = null;

		if (url == null || nameValuePairList == null) {
			return json;
		}

		byte[] b = IOUtils.read(url, nameValuePairList);

		json = generateJSONArray(b);

		return json;
	}

	public static JSONObject getJSON(String subdirectory, String filename)
			throws IOException, FileNotFoundException, JSONException {

		JSONObject json = null;

		// Without the card check, getDirectory() would return null and the path would start with
		// the text "null".
		if (filename == null || subdirectory == null || !IOUtils.hasCard()) {

			return json;
		}

		byte[] b = IOUtils.read(subdirectory, filename);

		json = generateJSON(b);

		return json;

	}

	public static JSONArray getJSONArray(String subdirectory, String filename)
			throws IOException, FileNotFoundException, JSONException {

		JSONArray json = null;

		if (filename == null || subdirectory == null || !IOUtils.hasCard()) {

			return json;
		}

		byte[] b = IOUtils.read(subdirectory, filename);

		json = generateJSONArray(b);

		return json;

	}

	public static JSONObject getJSON(Context mContext, String subdirectory,
			String filename) throws FileNotFoundException, IOException,
			JSONException {

		JSONObject json = null;
		// -- 需要读取文件所在的Context[上下文]、目录名、文件名
		if (filename == null || mContext == null || subdirectory == null) {

			return json;
		}

		// Reads from the app files directory with no existence check, so a missing file throws
		// FileNotFoundException.
		byte[] b = IOUtils.read(mContext, subdirectory, filename);

		json = generateJSON(b);

		return json;

	}

	public static JSONArray getJSONArray(Context mContext, String subdirectory,
			String filename) throws FileNotFoundException, IOException,
			JSONException {

		JSONArray json = null;
		// -- 需要读取文件所在的Context[上下文]、目录名、文件名
		if (filename == null || mContext == null || subdirectory == null) {

			return json;
		}

		byte[] b = IOUtils.read(mContext, subdirectory, filename);

		json = generateJSONArray(b);

		return json;

	}

	public static JSONObject getAssetsJSON(Context mContext,
			String subdirectory, String filename) throws IOException,
			JSONException {

		JSONObject json = null;
		// -- 需要读取文件所在的Context[上下文]、目录名、文件名
		if (mContext == null || filename == null || subdirectory == null) {

			return json;
		}

		// readAssets joins the two names with no separator, so subdirectory needs its trailing
		// slash, e.g. "data/" plus "a.json".
		byte[] b = IOUtils.readAssets(mContext, subdirectory, filename);

		json = generateJSON(b);

		return json;

	}

	public static JSONArray getAssetsJSONArray(Context mContext,
			String subdirectory, String filename) throws IOException,
			JSONException {

		JSONArray json = null;
		// -- 需要读取文件所在的Context[上下文]、目录名、文件名
		if (mContext == null || filename == null || subdirectory == null) {

			return json;
		}

		byte[] b = IOUtils.readAssets(mContext, subdirectory, filename);

		json = generateJSONArray(b);

		return json;

	}

	public static JSONObject generateJSON(byte[] b) throws JSONException {

		JSONObject json = null;

		if (b == null) {

			return json;
		}

		// new String(b) decodes with the platform default charset, not the UTF-8 that
		// IOUtils.byteToString uses.
		json = generateJSON(new String(b));

		return json;

	}

	public static JSONArray generateJSONArray(byte[] b) throws JSONException {

		JSONArray json = null;

		if (b == null) {

			return json;
		}

		json = generateJSONArray(new String(b));

		return json;

	}

	public static JSONObject generateJSON(String str) throws JSONException {

		JSONObject json = null;

		try {

			// A null string yields null here without an exception, so the fallback in the catch
			// never sees null.
			json = str == null ? null : new JSONObject(str);

		} catch (JSONException e) {

			// -- 0-去掉android({JSON Data})外壳
			if (str != null && str.startsWith("android(") && str.endsWith(")")) {

				// Drops the 8-character prefix and the final parenthesis, e.g. "android({})"
				// (length 11) becomes substring(8, 10) = "{}". The CRLF pairs are then turned into
				// an escaped \n so that line breaks inside string values can parse.
				str = str.substring(8, str.length() - 1);
			}
			// -- 1-将\r\n替换为\\n
			json = new JSONObject(str.replace("\r\n", "\\n"));
		}

		return json;

	}

	public static JSONArray generateJSONArray(String str) throws JSONException {

		JSONArray json = null;

		try {

			json = str == null ? null : new JSONArray(str);

		} catch (JSONException e) {

			// -- 0-去掉android({JSON Data})外壳
			if (str != null && str.startsWith("android(") && str.endsWith(")")) {

				// Same unwrapping as for objects, e.g. "android([1])" (length 12) becomes
				// substring(8, 11) = "[1]".
				str = str.substring(8, str.length() - 1);
			}
			// -- 1-将\r\n替换为\\n
			json = new JSONArray(str.replace("\r\n", "\\n"));
		}

		return json;

	}

}
