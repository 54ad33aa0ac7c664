package com.dallevel.net;

import android.content.Context;

import com.dallevel.core.EventDispatcher;
import com.dallevel.core.RequestEvent;
import com.dallevel.resource.Strings;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One call to the platform API. The dispatcher's queue starts requests one at a time: start()
 * refuses while another request is running. The call runs on a worker thread (a GET of base URL +
 * path with the parameters from addParams); the reply is handled on the UI thread. A reply whose
 * "err" is not 0 fails with statusFromCode(err); a failed transfer fails with Network. A failure
 * goes out as Err, then every request ends with RequestEnd (getStatus() null on success) and
 * RequestComplete.
 */
public abstract class ApiRequest {
	private static Thread worker;

	protected final EventDispatcher dispatcher;
	private final UUID requestId = UUID.randomUUID();
	private boolean shared = true;
	private StatusCode status;

	public ApiRequest(EventDispatcher dispatcher) {
		this.dispatcher = dispatcher;
	}

	protected abstract String getBaseUrl();

	protected abstract String getPath();

	protected abstract void addParams(HashMap params);

	protected abstract void onResponse(JSONObject body) throws JSONException;

	protected abstract StatusCode statusFromCode(int code);

	/**
	 * A parameter named "null" whose value is "name|v1|v2" goes out as name=v1&name=v2.
	 */
	protected String sendGet(HashMap params, HashMap headers) throws IOException {
		List<NameValuePair> query = new ArrayList<NameValuePair>();
		for (Object key : params.keySet()) {
			String value = String.valueOf(params.get(key));
			if (key.equals("null")) {
				String[] values = value.split("\\|");
				for (int i = 1; i < values.length; i++) {
					query.add(new BasicNameValuePair(values[0], values[i]));
				}
			} else {
				query.add(new BasicNameValuePair((String) key, value));
			}
		}
		URL url = new URL(getBaseUrl() + getPath() + "?" + URLEncodedUtils.format(query, "UTF-8"));
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(20000);
		conn.setReadTimeout(20000);
		for (Object header : headers.entrySet()) {
			Map.Entry entry = (Map.Entry) header;
			conn.setRequestProperty((String) entry.getKey(), (String) entry.getValue());
		}
		BufferedReader in = null;
		try {
			// A status other than 2xx makes getInputStream throw IOException.
			in = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
			StringBuilder reply = new StringBuilder();
			char[] buffer = new char[1024];
			int size;
			while ((size = in.read(buffer)) != -1) {
				reply.append(buffer, 0, size);
			}
			return reply.toString();
		} finally {
			if (in != null)
				in.close();
			conn.disconnect();
		}
	}

	public final UUID getRequestId() {
		return requestId;
	}

	/**
	 * A shared request shows its loading message and its error; the default is shared.
	 */
	public final void setShared(boolean shared) {
		this.shared = shared;
	}

	public final boolean isShared() {
		return shared;
	}

	public boolean isSilent() {
		return false;
	}

	public String getLoadingMessage(Context context) {
		return context.getString(Strings.msg_loading);
	}

	/**
	 * Null until the request failed.
	 */
	public final StatusCode getStatus() {
		return status;
	}

	/**
	 * Clears the outcome of an earlier run, so the request can be queued again.
	 */
	public void reset() {
		status = null;
	}

	/**
	 * Starts the call on a worker thread, unless another request is still running.
	 */
	public final boolean start() {
		if (worker != null) {
			return false;
		}
		final HashMap params = new HashMap();
		addParams(params);
		worker = new Thread(new Runnable() {
			public void run() {
				JSONObject reply = null;
				StatusCode failure = null;
				try {
					reply = new JSONObject(sendGet(params, new HashMap()));
					int code = reply.optInt("err");
					if (code != 0) {
						failure = statusFromCode(code);
					}
				} catch (IOException e) {
					failure = RequestStatus.Network;
				} catch (JSONException e) {
					failure = RequestStatus.Network;
				} catch (Exception e) {
					// UploadImageRequest throws its HttpStatusException unchecked.
					failure = RequestStatus.Default;
				}
				final JSONObject body = reply;
				final StatusCode result = failure;
				dispatcher.runOnUiThread(new Runnable() {
					public void run() {
						finish(body, result);
					}
				});
			}
		});
		worker.start();
		return true;
	}

	private void finish(JSONObject body, StatusCode failure) {
		worker = null;
		status = failure;
		if (status == null) {
			try {
				onResponse(body);
			} catch (JSONException e) {
				e.printStackTrace();
				status = RequestStatus.Default;
			}
		}
		if (status != null) {
			dispatcher.dispatchError(this);
		}
		dispatcher.dispatchEvent(RequestEvent.RequestEnd, this);
		dispatcher.completeRequest(this);
	}
}
