import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Text cipher loaded by name through CipherLoader: AES/CBC with an HMAC tag, written as base64.
 */
public final class x2 {

	private static final SecureRandom random = new SecureRandom();

	/**
	 * Encrypts data under key. The result is base64 of IV, cipher text and a 16-byte tag. With flag
	 * false the IV comes from the data, so the same input always gives the same text; with flag true
	 * the IV is random. An empty array stays empty, and any failure is printed and gives null.
	 */
	public static byte [] e(final byte [] data, final byte [] key, final boolean flag) {
		try {
			if (data.length == 0) {
				return new byte [0];
			}
			byte [] hash = MessageDigest.getInstance("SHA-256").digest(key);
			SecretKeySpec cipherKey = new SecretKeySpec(hash, 0, 16, "AES");
			SecretKeySpec macKey = new SecretKeySpec(hash, 16, 16, "HmacSHA256");

			byte [] iv = new byte [16];
			if (flag) {
				random.nextBytes(iv);
			} else {
				System.arraycopy(mac(macKey, data, 0, data.length), 0, iv, 0, 16);
			}

			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, cipherKey, new IvParameterSpec(iv));
			byte [] encrypted = cipher.doFinal(data);

			byte [] out = new byte [16 + encrypted.length + 16];
			System.arraycopy(iv, 0, out, 0, 16);
			System.arraycopy(encrypted, 0, out, 16, encrypted.length);
			byte [] tag = mac(macKey, out, 0, 16 + encrypted.length);
			System.arraycopy(tag, 0, out, 16 + encrypted.length, 16);

			return Base64.getEncoder().encode(out);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	/**
	 * Decrypts what e wrote. A wrong key, a bad tag or text that is not such output gives null. An
	 * empty array stays empty. The flag is not needed, since the IV is stored in the text.
	 */
	public static byte [] d(final byte [] data, final byte [] key, final boolean flag) {
		try {
			if (data.length == 0) {
				return new byte [0];
			}
			byte [] in = Base64.getDecoder().decode(data);
			// IV, at least one cipher block, and the tag
			if (in.length < 48) {
				return null;
			}
			byte [] hash = MessageDigest.getInstance("SHA-256").digest(key);
			SecretKeySpec cipherKey = new SecretKeySpec(hash, 0, 16, "AES");
			SecretKeySpec macKey = new SecretKeySpec(hash, 16, 16, "HmacSHA256");

			byte [] tag = mac(macKey, in, 0, in.length - 16);
			byte [] expected = new byte [16];
			byte [] found = new byte [16];
			System.arraycopy(tag, 0, expected, 0, 16);
			System.arraycopy(in, in.length - 16, found, 0, 16);
			if (!MessageDigest.isEqual(expected, found)) {
				return null;
			}

			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, cipherKey, new IvParameterSpec(in, 0, 16));
			return cipher.doFinal(in, 16, in.length - 32);
		} catch (Exception ex) {
			return null;
		}
	}

	private static byte [] mac(final SecretKeySpec macKey, final byte [] data, final int off,
			final int len) throws GeneralSecurityException {
		Mac mac = Mac.getInstance("HmacSHA256");
		mac.init(macKey);
		mac.update(data, off, len);
		return mac.doFinal();
	}

}
