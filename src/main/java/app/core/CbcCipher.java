package app.core;

import java.security.SecureRandom;

/**
 * Cipher block chaining over another block cipher.
 */
public final class CbcCipher extends BlockCipher {

	private static final SecureRandom ivRandom = new SecureRandom();

	private BlockCipher inner;
	private byte [] chain;

	public CbcCipher(final BlockCipher inner) {
		this.inner = inner;
		mode = inner.mode;
		chain = new byte [mode];
	}

	/**
	 * Makes a random IV of one block, keeps it as the chain value and returns it.
	 */
	public byte [] randomIv() {
		byte [] iv = new byte [mode];
		ivRandom.nextBytes(iv);
		setIv(iv);
		return iv;
	}

	/**
	 * Sets the chain value, as a reader does with the IV it read.
	 */
	public void setIv(final byte [] iv) {
		chain = new byte [mode];
		System.arraycopy(iv, 0, chain, 0, mode);
	}

	public void encryptBlock(byte [] in, int inOff, byte [] out, int outOff) {
		byte [] mixed = new byte [mode];
		int i;
		for (i=0;i<mode;i++) {
			mixed[i] = (byte)(in[inOff + i] ^ chain[i]);
		}
		inner.encryptBlock(mixed, 0, out, outOff);
		System.arraycopy(out, outOff, chain, 0, mode);
	}

	public void decryptBlock(byte [] in, int inOff, byte [] out, int outOff) {
		byte [] saved = new byte [mode];
		System.arraycopy(in, inOff, saved, 0, mode);
		inner.decryptBlock(in, inOff, out, outOff);
		int i;
		for (i=0;i<mode;i++) {
			out[outOff + i] = (byte)(out[outOff + i] ^ chain[i]);
		}
		chain = saved;
	}

}
