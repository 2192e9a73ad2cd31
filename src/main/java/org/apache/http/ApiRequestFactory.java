/*
 * Builds POST requests and their form-encoded JSON bodies. getRequestEntity goes through
 * getJsonRequest to generateJsonRequestBody. That method adds a random rand and the MD5 hex of
 * "@rand@" as signature, then merges HashMap params and turns non-basic values into JSON strings.
 * The JSON is sent as the single UTF-8 form field "api". getRequest wraps a URL and entity in an
 * HttpPost.
 */
package org.apache.http;

import android.content.pm.PackageInfo;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiRequestFactory {

	@SuppressWarnings("rawtypes")
	private static String convertJsonArrayString(Collection collection) {
		StringBuffer buffer = new StringBuffer();
		// Elements are serialized one by one and joined with commas, and an empty collection gives
		// "[]". The result is a String, so it lands in the request as a string value, not a nested
		// array.
		for (Object obj : collection) {
			if (buffer.length() != 0) {
				buffer.append(",");
			}
			buffer.append(convertJsonString(obj));
		}
		return "[" + buffer.toString() + "]";
	}

	private static String convertJsonString(Object obj) {
		JSONObject object = new JSONObject();

		// PackageInfo contributes only these three fields; every other type goes through Gson.
		if (obj instanceof PackageInfo) {
			PackageInfo packageInfo = (PackageInfo) obj;
			try {
				object.put("versionCode", packageInfo.versionCode);
				object.put("versionName", packageInfo.versionName);
				object.put("packageName", packageInfo.packageName);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {

			return new Gson().toJson(obj);
		}
		return object.toString();
	}

	private static String convertToHex(byte[] data) {
		StringBuilder buf = new StringBuilder();
		for (int i = 0; i < data.length; i++) {
			// Emits the high nibble, then the low one, so byte 0xA3 gives "a3". The mask keeps
			// sign-extended negative bytes in range. The loop runs twice per byte.
			int halfbyte = (data[i] >>> 4) & 0x0F;
			int two_halfs = 0;
			do {
				if ((0 <= halfbyte) && (halfbyte <= 9))
					buf.append((char) ('0' + halfbyte));
				else
					buf.append((char) ('a' + (halfbyte - 10)));
				halfbyte = data[i] & 0x0F;
			} while (two_halfs++ < 1);
		}
		return buf.toString();
	}

	@SuppressWarnings("unchecked")
	private static String generateJsonRequestBody(int action, Object params) {
		JSONObject requestJson = new JSONObject();
		try {
			// rand is in 0..9999. With rand 42, signature is the MD5 of "@42@".
			int rand = new Random().nextInt(10000);
			requestJson.put("rand", rand);
			String sign = "@" + rand + "@";
			requestJson.put("signature", getMD5(sign));
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		if (params == null)
			return requestJson.toString();
		// Only HashMap params are merged. Any other non-null params leave just rand and signature.
		// Keys named rand or signature overwrite them.
		if (params instanceof HashMap) {
			HashMap<String, Object> paramsMap = (HashMap<String, Object>) params;
			Set<String> keys = paramsMap.keySet();

			try {
				Iterator<String> iter = keys.iterator();
				while (iter.hasNext()) {
					String key = iter.next();
					Object obj = paramsMap.get(key);
					// Strings, boxed primitives and null are put as they are, and org.json drops a
					// key whose value is null.
					if (!isBaseType(obj)) {
						if (obj instanceof Collection) {
							obj = convertJsonArrayString((Collection<?>) obj);
						} else {
							obj = convertJsonString(obj);
						}
					}
					requestJson.put(key, obj);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// Any JSON failure makes the whole body an empty string.
				return "";
			}
			return requestJson.toString();
		} else {
			return requestJson.toString();
		}

	}

	private static StringEntity getJsonRequest(int action, Object params) {
		String body = generateJsonRequestBody(action, params);
		List<NameValuePair> qparams = new ArrayList<NameValuePair>(4);
		qparams.add(new BasicNameValuePair("api", body));
		try {
			return new UrlEncodedFormEntity(qparams, HTTP.UTF_8);
		} catch (UnsupportedEncodingException e) {
			// passes the checked exception on unchanged without declaring it
			throw ApiRequestFactory.<RuntimeException> rethrow(e);
		}

	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to T is erased, so the checked exception escapes unchecked. The
		// RuntimeException return type only lets callers write throw.
		throw (T) thrown;
	}

	private static String getMD5(String message) {
		// Returns "" if hashing fails; otherwise the 16-byte digest gives 32 hex characters.
		String digest = "";
		try {
			byte[] b = message.getBytes("utf8");
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(b, 0, b.length);
			digest = convertToHex(md.digest());
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return digest;
	}

	public static HttpUriRequest getRequest(String url, HttpEntity entity) {
		HttpPost httpPost = new HttpPost(url);
		// The charset is sent as its own header; the body encoding comes from the entity.
		httpPost.setHeader("charset", "UTF-8");
		httpPost.setEntity(entity);
		return httpPost;
	}

	public static HttpEntity getRequestEntity(int action, Object params) {

		return getJsonRequest(action, params);
	}

	private static boolean isBaseType(Object object) {
		// Null counts as basic, so it is put directly.
		if (object == null)
			return true;
		if (object instanceof String) {
			return true;
		} else if (object instanceof Integer) {
			return true;
		} else if (object instanceof Long) {
			return true;
		} else if (object instanceof Double) {
			return true;
		} else if (object instanceof Float) {
			return true;
		} else if (object instanceof Boolean) {
			return true;
		} else if (object instanceof Byte) {
			return true;
		} else if (object instanceof Short) {
			return true;
		} else if (object instanceof Character) {
			return true;
		} else {
			return false;
		}
	}

}
