package app.core;

import java.security.SecureRandom;

/**
 * Makes random passwords.
 */
public final class RandomStringGenerator {

	private static final SecureRandom random = new SecureRandom();

	private static final String letters =
		"ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
	private static final String punctuation = "!#$%&()*+-./:;=?@[]^_{|}~";

	/**
	 * Returns size random letters and digits, with punctuation too when withPunctuation is true.
	 */
	public static String randomString(final int size, final boolean withPunctuation) {
		String chars = letters;
		if (withPunctuation) {
			chars = letters + punctuation;
		}
		StringBuffer sb = new StringBuffer(size);
		int i;
		for (i=0;i<size;i++) {
			sb.append(chars.charAt(random.nextInt(chars.length())));
		}
		return sb.toString();
	}

}
