package app.core;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Enumeration;
import java.util.Properties;

/**
 * Build step: writes the message files 0.dat, 1.dat and 2.dat in the form MessageBundle reads,
 * from the readable sources common.properties and 0, 1 and 2.properties, whose keys are the
 * names of the indices in Constants.
 */
public final class MessageFileWriter {

	/**
	 * @param args the folder of the sources, then the folder the message files go to
	 */
	public static void main(final String[] args) throws Exception {
		File outDir = new File(args[1]);
		outDir.mkdirs();
		for (int language = 0; language < 3; language++) {
			Properties messages = new Properties();
			read(messages, new File(args[0], "common.properties"));
			read(messages, new File(args[0], language + ".properties"));

			// The count is one past the highest index; unfilled slots stay null.
			int size = 0;
			Enumeration names = messages.keys();
			while (names.hasMoreElements()) {
				size = Math.max(size, index((String)names.nextElement()) + 1);
			}

			PlainDataOutput out = new PlainDataOutput(new FileOutputStream(new File(outDir, language + ".dat")));
			out.writeChar(size);
			names = messages.keys();
			while (names.hasMoreElements()) {
				String name = (String)names.nextElement();
				out.writeChar(index(name));
				out.writeUTF(messages.getProperty(name));
			}
			out.close();
		}
	}

	private static void read(final Properties messages, final File file) throws IOException {
		Reader in = new InputStreamReader(new FileInputStream(file), "UTF-8");
		messages.load(in);
		in.close();
	}

	/**
	 * A name that Constants lacks fails the build.
	 */
	private static int index(final String name) throws Exception {
		return Constants.class.getField(name).getInt(null);
	}

}
