/*
 * A singleton that posts a JSON body to a URL on a new thread per request. It reports to the
 * RequestCallback: onSuccess with the UTF-8 response text on status 200, or onFailure on any other
 * status or exception. hash gives a SHA-256 hex digest. Callbacks run on that worker thread, not
 * on the caller's.
 */
package com.solsatra.android.ANMP.GloftBCHM.iab;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;

/** Posts the billing requests to the validation server, off the caller's thread. */
class RequestManager {
	private static final RequestManager instance = new RequestManager();

	static RequestManager getInstance() {
		return instance;
	}

	void sendRequest(final String url, final Map<String, String> headers, final String body, final RequestCallback callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					connection.setRequestMethod("POST");
					connection.setDoOutput(true);
					connection.setRequestProperty("Content-Type", "application/json");
					// Caller headers are set after the default Content-Type, so a header with that
					// name replaces it.
					if (headers != null)
						for (Map.Entry<String, String> header : headers.entrySet())
							connection.setRequestProperty(header.getKey(), header.getValue());
					try (OutputStream out = connection.getOutputStream()) {
						out.write(body.getBytes(StandardCharsets.UTF_8));
					}
					// Any status other than 200, even another 2xx, goes to onFailure.
					if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
						throw new java.io.IOException("HTTP " + connection.getResponseCode());
					ByteArrayOutputStream response = new ByteArrayOutputStream();
					try (InputStream in = connection.getInputStream()) {
						byte[] buffer = new byte[4096];
						for (int n; (n = in.read(buffer)) > 0; )
							response.write(buffer, 0, n);
					}
					// An exception thrown from onSuccess also lands in the catch and triggers
					// onFailure.
					callback.onSuccess(response.toString("UTF-8"));
				}
				catch (Exception e) {
					callback.onFailure();
				}
			}
		}).start();
	}

	/** The SHA-256 of the text, in hex. */
	String hash(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
			// %064x pads to 64 hex digits, restoring leading zeros that BigInteger drops. A digest
			// starting with byte 0x00 still gives 64 characters.
			return String.format("%064x", new BigInteger(1, digest));
		}
		catch (Exception e) {
			// Any failure, a null text included, yields "".
			return "";
		}
	}
}
