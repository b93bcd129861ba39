package app.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Fetches a small text document over HTTP.
 */
public final class RemoteFetcher {

	/**
	 * Returns the body of a GET of url as UTF-8 text. Connecting and reading each time out after a
	 * few seconds.
	 */
	public static String fetch(final String url) throws IOException {
		URLConnection connection = new URL(url).openConnection();
		connection.setConnectTimeout(5000);
		connection.setReadTimeout(5000);
		InputStream in = connection.getInputStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		try {
			byte [] buffer = new byte [4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				body.write(buffer, 0, n);
			}
		} finally {
			in.close();
		}
		return new String(body.toByteArray(), "UTF-8");
	}

}
