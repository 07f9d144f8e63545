/*
 * Sends one form-encoded POST to the service and returns the reply text. Every failure becomes an
 * empty string, which callers must treat as no answer.
 */
package com.valrevia.Utility;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class InvokeWebHelp {

	/**
	 * Posts the parameters form-encoded in UTF-8 and returns the reply's body, or "" when the call
	 * fails.
	 */
	public static String InvokeUrl(String surl, Map<String, String> params) {
		try {
			StringBuilder body = new StringBuilder();
			for (Map.Entry<String, String> param : params.entrySet()) {
				// Joins pairs with '&' in map order, so {a=1, b="x y"} becomes a=1&b=x+y, since
				// URLEncoder writes a space as '+'.
				if (body.length() > 0) {
					body.append('&');
				}
				body.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(param.getValue(), "UTF-8"));
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(surl).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			// HttpURLConnection throws here on an error status such as 404, so such replies also
			// end in the catch and yield "".
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				reply.write(buffer, 0, len);
			}
			in.close();
			return reply.toString("UTF-8");
		} catch (Exception ex) {
			Log.v("InvokeUrl", surl + ":" + ex);
			return "";
		}
	}
}
