package app.core;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * MessageBundle class manages multi-lingual support.  This class loads a msg file
 * and provides lookup services for all internationalization strings.
 */
public final class MessageBundle {
	
	/**
	 * MessageBundle constructor.
	 */
	private MessageBundle() {
		super();
	}
	
	/** Secondary string source. */
	public static final LazyText stringSource = ProviderWrapper.wrap(new SecondaryStringSource());
	
	/** The messages. */
	private String [] messages;

	
	/**
	 * Gets the message.
	 * 
	 * @param i the message index
	 * 
	 * @return the message
	 */
	private String lookupMessage(final int i) {
		// An unloaded bundle or an index past the end gives "??___??". A negative index throws,
		// and a slot the file never filled returns null.
		if (messages == null || (i >= messages.length)) {
			return "??___??";
		}

		return messages[i];
	}
	
	public static String getMessage(final int i) {
		if (instance == null) {
			return "??___??";
		}
		
		return instance.lookupMessage(i);
	}

	/**
	 * Retrieve a formatted message Format similar to printf() except % is
	 * represented as [%].
	 * 
	 * @param index the message index
	 * @param p1 value for [%1]
	 * @param p2 value for [%2]
	 * @param p3 value for [%3]
	 * 
	 * @return the string
	 */
	public static String getFormattedMessage(final int index, 
			final String p1, final String p2, final String p3) {

		if (instance == null) {
			return "??___??";
		}

		return instance.formatMessage(index, p1, p2, p3);
	}
	
	private static MessageBundle instance;
	
	/**
	 * Only creates the bundle; it never loads messages, so lookups stay "??___??" until a load
	 * happens.
	 */
	public static MessageBundle getInstance() {
		return getInstance(false, "");
	}
	
	private static boolean loaded = false;
	
	/**
	 * Messages load at most once. Later calls with load set print a stack trace and do not reload.
	 */
	private static MessageBundle getInstance(final boolean load, final String image) {
		if (instance == null) {
			instance = new MessageBundle();
		} else if (load) {
			
			Throwable t = new Throwable();
			t.printStackTrace();
			
		}
			
		try {
			if (load && !loaded) {
				// The resource path is the prefix, then image, then the first language's
				// extension.
				instance.load(new String(AppConstants.imagePathPrefix) + image, Level.FIRST.getOrdinal());
				loaded = true;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
			
		return instance;
	}
	
	/**
	 * Format a message Format similar to printf() except % is represented as
	 * [%].
	 * 
	 * @param i the message index
	 * @param p1 value for [%1]
	 * @param p2 value for [%2]
	 * @param p3 value for [%3]
	 * 
	 * @return the string
	 */
	private String formatMessage(final int i, final String p1, final String p2, 
			final String p3) {
		
		String msg = lookupMessage(i);
		// An unfilled slot gives null, which the caller receives unchanged.
		if (msg == null) {
			return null;
		}
		
		StringBuffer sb = new StringBuffer();
		
		int oldIndex = 0;
		int pctIndex;

		// look for potential parameters
		while ((pctIndex = msg.indexOf(LanguageNames.SUBSTITUTION_PLACEHOLDER_OPEN, oldIndex)) >= 0) {
			
			int closeIndex = msg.indexOf(LanguageNames.SUBSTITUTION_PLACEHOLDER_CLOSE, pctIndex);
			
			if (closeIndex > 0) {
				
				String digit = msg.substring(pctIndex 
						+ LanguageNames.openBracketLength, closeIndex);
				
				if (digit.length() > 0) {

					try {

						// extract parameter number
						int num = Integer.valueOf(digit).intValue();
						
						// can parse so far
						sb.append(msg.substring(oldIndex, pctIndex));

						// add parameter
						switch (num) {
							case 1:
							sb.append(p1);
							break;
							
							case 2:
							sb.append(p2);
							break;
							
							case 3:
							sb.append(p3);
							break;
							
							default:
						}

					} catch (NumberFormatException e) {

						// didn't parse digits after [%
						sb.append(msg.substring(oldIndex, closeIndex + LanguageNames.closeBracketLength));

					}
					
				} else {
					
					// no digits after [%
					sb.append(msg.substring(oldIndex, 
							closeIndex + LanguageNames.closeBracketLength));
					
				}

				// move old index ahead of close marker
				oldIndex = closeIndex + LanguageNames.closeBracketLength;

			} else {
				
				// no terminating marker
				sb.append(msg.substring(oldIndex, pctIndex + LanguageNames.openBracketLength));
				
				// move old index ahead of %
				oldIndex = pctIndex + LanguageNames.openBracketLength;
				
			} // else
			
		} // while
		
		// oldIndex stays 0 only when no "[%" was found, so the message comes back as it is.
		if (oldIndex == 0) {
			
			// no substitutions made
			return msg;
			
		} else {
			
			// append remaining part of string
			if (msg.length() > oldIndex) {
				sb.append(msg.substring(oldIndex));	
			}

			return sb.toString();
			
		}
				
	}

	/**
	 * Read messages.
	 * 
	 * @param dis the input
	 * @param debug true if debug messages shown 
	 * 
	 * @return the messages read, or null if there is no input
	 * 
	 * @throws IOException 
	 */
	private String [] readMessages(final DataInputStream dis, final boolean debug) 
		throws IOException {
		
		// The format is a char count, then pairs of char position and UTF string until no bytes
		// remain. A position at or above the count throws ArrayIndexOutOfBoundsException.
		if (dis==null) {
			return null;
		}
		char size;
		try {
			size = dis.readChar();
		} catch (NullPointerException npe) {
			npe.printStackTrace();
			return null;
		}
		
		String [] localMessages = new String [size];
		
		String str;
		char posn;
			
		if (debug) {
			System.out.println("Size=" + (int)size);
		}

		// available() serves as end of data, so the read relies on the resource stream reporting
		// its remaining bytes.
		while (dis.available() > 0) {
			
			posn = dis.readChar();
			str = dis.readUTF();
			if (debug) {
				localMessages[posn] = str;
			} else {
				String text = ProviderWrapper.wrap(new LiteralStringSource(this, str)).text();
				// a position equal to size lies outside the array
				if (posn==size) {
					new Throwable("Crash: " + text).printStackTrace();
				}
				localMessages[posn] = text;
			}

		}

		System.gc();
		
		return localMessages;
	}

	
	public final boolean load(final String prefix, final int index) 
		throws IOException {

		return loadMessages(prefix, index, false);
		
	}



	private boolean loadMessages(String prefix, final int index, final boolean debug) 
		throws IOException {

		// index selects the file extension; an index outside 0 to 3 throws.
		String ext = new String(LanguageNames.extensions[index]);
		
		String resource = prefix + ext;
		// A leading slash makes the lookup start at the classpath root instead of Stub's package.
		if (!resource.startsWith(LanguageNames.resourceSlash)) {
			resource = LanguageNames.resourceSlash + resource;
		}
		
		DataInputStream dis = new DataInputStream(Stub.class.getResourceAsStream(resource));
		
		// Cleared first, so a failed or missing load leaves no messages rather than the old ones.
		messages = null;
		try {
			messages=readMessages(dis, debug);
		} finally {
			try {
				if (dis != null) {
					dis.close();
				}
			} catch (Exception e) {}
		}
		
		if (messages!=null) {
			return true;
		}
		
		return false;
	}


	
}
