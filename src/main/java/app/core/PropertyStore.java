package app.core;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * String settings kept in a UTF-8 file of key-separator-value lines.
 */
public final class PropertyStore {

	/**
	 * String keys to String values.
	 */
	public Hashtable values = new Hashtable();

	private String separator;

	public PropertyStore() {
		this("=");
	}

	public PropertyStore(final String separator) {
		this.separator = separator;
	}

	/**
	 * Adds the values in the file, each line split at its first separator. Lines without one are
	 * skipped, a missing file loads nothing, and read errors are printed.
	 */
	public final void load(final String path) {
		if (!new File(path).exists()) {
			return;
		}
		BufferedReader in = null;
		try {
			in = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"));
			String line;
			while ((line = in.readLine()) != null) {
				int i = line.indexOf(separator);
				if (i != -1) {
					values.put(line.substring(0, i), line.substring(i + separator.length()));
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Writes every value as one line. Errors are printed.
	 */
	public final void save(final String path) {
		Writer out = null;
		try {
			out = new OutputStreamWriter(new FileOutputStream(path), "UTF-8");
			Enumeration keys = values.keys();
			while (keys.hasMoreElements()) {
				String key = (String)keys.nextElement();
				out.write(key + separator + values.get(key) + "\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Returns null when the key is missing.
	 */
	public final String getString(final String key) {
		return (String)values.get(key);
	}

	public final void setString(final String key, final String value) {
		values.put(key, value);
	}

	/**
	 * Returns def when the key is missing or its value is not a number.
	 */
	public final int getInt(final String key, final int def) {
		String value = (String)values.get(key);
		if (value == null) {
			return def;
		}
		try {
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return def;
		}
	}

	public final void setInt(final String key, final int value) {
		values.put(key, Integer.toString(value));
	}

	/**
	 * Stores "true" or "false".
	 */
	public final void setBoolean(final String key, final boolean value) {
		values.put(key, value ? "true" : "false");
	}

}
