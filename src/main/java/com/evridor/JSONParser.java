package com.evridor;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches a quiz server script over HTTP and parses its reply as one JSON object.
 */
public class JSONParser {

	/**
	 * Sends the params as the query string of the url. A request that fails, or a reply that is
	 * not a JSON object, gives an empty JSONObject, so the caller's getInt("success") throws
	 * JSONException and its error path runs.
	 */
	public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
		try {
			StringBuilder query = new StringBuilder();
			for (NameValuePair pair : params) {
				query.append(query.length() == 0 ? "?" : "&")
						.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
						.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
			}
			HttpURLConnection connection = (HttpURLConnection) new URL(url + query).openConnection();
			connection.setRequestMethod(method);
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			try (InputStream in = connection.getInputStream()) {
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) != -1;) {
					reply.write(buffer, 0, n);
				}
			} finally {
				connection.disconnect();
			}
			return new JSONObject(reply.toString("UTF-8"));
		} catch (IOException | JSONException e) {
			Log.e("JSON Parser", "Error fetching " + url + ": " + e);
			return new JSONObject();
		}
	}
}
