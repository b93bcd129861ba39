package app.core;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Two-key triple DES on 8-byte blocks, keyed by a 16-character string.
 */
public final class DesEdeCipher extends BlockCipher {

	private Cipher encryptor;
	private Cipher decryptor;

	/**
	 * The first 8 key bytes are K1 and the next 8 are K2; the cipher runs with K1 K2 K1.
	 */
	public DesEdeCipher(final String key) {
		blockSize = 8;
		byte [] k = key.getBytes();
		byte [] full = new byte [24];
		System.arraycopy(k, 0, full, 0, 16);
		System.arraycopy(k, 0, full, 16, 8);
		try {
			SecretKeySpec spec = new SecretKeySpec(full, "DESede");
			encryptor = Cipher.getInstance("DESede/ECB/NoPadding");
			encryptor.init(Cipher.ENCRYPT_MODE, spec);
			decryptor = Cipher.getInstance("DESede/ECB/NoPadding");
			decryptor.init(Cipher.DECRYPT_MODE, spec);
		} catch (GeneralSecurityException e) {
			throw new RuntimeException(e);
		}
	}

	public void encryptBlock(byte [] in, int inOff, byte [] out, int outOff) {
		try {
			encryptor.doFinal(in, inOff, blockSize, out, outOff);
		} catch (GeneralSecurityException e) {
			throw new RuntimeException(e);
		}
	}

	public void decryptBlock(byte [] in, int inOff, byte [] out, int outOff) {
		try {
			decryptor.doFinal(in, inOff, blockSize, out, outOff);
		} catch (GeneralSecurityException e) {
			throw new RuntimeException(e);
		}
	}

}
