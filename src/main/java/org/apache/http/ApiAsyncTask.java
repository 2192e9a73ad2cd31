/*
 * Runs one HTTP POST off the main thread and delivers its outcome on the main thread.
 * doInBackground checks connectivity, builds the request with ApiRequestFactory.getRequest and
 * returns either the response body as a String or an Integer code: the HTTP status, TIMEOUT_ERROR
 * or BUSINESS_ERROR. onPostExecute passes that result with the action id to the HttpCallback. With
 * no callback and action -1, it parses the result as JSON for UpdateChecker.handleVersionInfo.
 * Constructing a task also calls UpdateChecker.checkUpdate.
 */
package org.apache.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.update.UpdateChecker;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiAsyncTask extends AsyncTask<Void, Void, Object> {
	private Context mContext;
	private int mRequestAction;
	private HttpCallback mHandler;
	private AndroidHttpClient mClient;
	private String url;
	private HttpEntity entity;

	/**
	 * TIMEOUT_ERROR is returned both when no network is connected and on any IOException.
	 * BUSINESS_ERROR is returned when the status is 200 but no body could be read.
	 */
	public static final int TIMEOUT_ERROR = 600;
	public static final int BUSINESS_ERROR = 610;

	public static final int SC_XML_ERROR = 422;
	public static final int SC_XML_PARAMS_ERROR = 423;
	public static final int SC_ENCODE_ERROR = 427;
	public static final int SC_DATA_NOT_EXIST = 225;
	public static final int SC_SERVER_DB_ERROR = 520;
	public static final int SC_ILLEGAL_USER_AGENT = 421;
	public static final int SC_ILLEGAL_COMMENT = 232;

	public ApiAsyncTask(Context context, int action,
			HttpCallback httpCallback, String url, HttpEntity entity) {
		this.mContext = context;
		this.mRequestAction = action;
		this.mHandler = httpCallback;
		// The client comes from the shared factory at construction, so each task keeps the client
		// it will execute on.
		this.mClient = HttpClientFactory.get().getHttpClient();
		this.url = url;
		this.entity = entity;
		// Runs on every construction, before the task is executed, with the request URL.
		UpdateChecker.checkUpdate(url, mContext);
	}

	private InputStream getInputStreamResponse(HttpResponse response) {
		HttpEntity entity = response.getEntity();
		if (entity == null) {
			return null;
		}
		InputStream is = null;
		// Read failures are swallowed and give null, which doInBackground turns into
		// BUSINESS_ERROR.
		try {
			is = AndroidHttpClient.getUngzippedContent(entity);
		} catch (IllegalStateException e) {
		} catch (IOException e) {
		}
		return is;
	}

	private Object getResponse(Context context, HttpResponse response) {
		InputStream is = getInputStreamResponse(response);

		if (is == null) {
			return null;
		}

		return readInputStream(is);
	}

	private boolean isNetworkAvailable(Context context) {
		ConnectivityManager conMann = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conMann != null) {
			// Returns true as soon as any network reports CONNECTED. A missing service or a null
			// list counts as offline.
			NetworkInfo infos[] = conMann.getAllNetworkInfo();
			if (infos != null) {
				for (NetworkInfo info : infos) {
					if (info.getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}

		}
		return false;
	}

	private String readInputStream(InputStream inputStream) {
		String line;
		String result = "";
		try {

			BufferedReader reader = new BufferedReader(new InputStreamReader(
					inputStream, "UTF-8"));
			// readLine drops line terminators, so "{\n\"a\":1}" becomes "{\"a\":1}". An empty body
			// gives "" rather than null, so it still counts as success.
			while ((line = reader.readLine()) != null) {
				result += line;
			}
			reader.close();

		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}

		return result;
	}

	/**
	 * Trims the text, strips a leading BOM, and drops one leading character when the text does not
	 * start with "{", so "x{\"a\":1}" parses as {"a":1}. A parse failure returns an object with
	 * success false and a message. Null input fails at startsWith and returns null.
	 */
	private static JSONObject superResolveResult(String json) {
		JSONObject jsonObject = null;
		try {
			if (json != null) {
				json = json.trim();
				if (json.startsWith("\ufeff"))
					json = json.substring(1);
			}

			if (json.startsWith("{")) {
				jsonObject = new JSONObject(json);
			} else {
				json = json.substring(1);
				jsonObject = new JSONObject(json);
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
			try{
				jsonObject = new JSONObject();
				jsonObject.put("success", false);
				jsonObject.put("message", "解析错误");
				return jsonObject;
			}catch(JSONException e){
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return jsonObject;
	}

	@Override
	protected Object doInBackground(Void... params) {

		// Offline is reported as TIMEOUT_ERROR without sending anything.
		if (!isNetworkAvailable(mContext))
			return Integer.valueOf(TIMEOUT_ERROR);

		HttpResponse response = null;
		HttpUriRequest httpPost = null;
		try {
			httpPost = ApiRequestFactory.getRequest(url, entity);
			response = mClient.execute(httpPost);
			int status = response.getStatusLine().getStatusCode();
			if (HttpStatus.SC_OK == status) {
				Object result = getResponse(mContext, response);
				if (result != null) {
					return result;
				} else {
					return Integer.valueOf(BUSINESS_ERROR);
				}
			} else {

				// A non-200 status is boxed into an Integer, so callers tell codes from bodies by
				// type.
				return status;
			}
		} catch (IOException e) {

			return Integer.valueOf(TIMEOUT_ERROR);
		} finally {
			if (httpPost != null) {
				httpPost.abort();
			}
			if (response != null) {
				try {
					HttpEntity entity = response.getEntity();
					if (entity != null) {
						entity.consumeContent();
					}
				} catch (IOException e) {
				}
			}
		}

	}

	@Override
	protected void onPostExecute(Object httpResult) {
		try {
			if (mHandler != null) {
				mHandler.callback(mRequestAction, httpResult);
			} else {
				// This is the update-check path. An Integer 200 or 0 is parsed as text: "200"
				// becomes "00", fails, and yields the success-false object. Other codes are
				// ignored.
				if (mRequestAction == -1) {
					if (httpResult instanceof Integer) {
						Integer result = (Integer) httpResult;
						if (result.intValue() == HttpStatus.SC_OK
								|| result.intValue() == 0) {
							JSONObject result_json = superResolveResult(httpResult
									.toString());
							UpdateChecker.handleVersionInfo(result_json);
						} else {
							return;
						}
					} else {
						JSONObject result_json = superResolveResult(httpResult
								.toString());
						UpdateChecker.handleVersionInfo(result_json);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
