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
		blockSize = inner.blockSize;
		chain = new byte [blockSize];
	}

	/**
	 * Makes a random IV of one block, keeps it as the chain value and returns it.
	 */
	public byte [] randomIv() {
		byte [] iv = new byte [blockSize];
		ivRandom.nextBytes(iv);
		setIv(iv);
		return iv;
	}

	/**
	 * Sets the chain value, as a reader does with the IV it read.
	 */
	public void setIv(final byte [] iv) {
		chain = new byte [blockSize];
		System.arraycopy(iv, 0, chain, 0, blockSize);
	}

	public void encryptBlock(byte [] in, int inOff, byte [] out, int outOff) {
		byte [] mixed = new byte [blockSize];
		int i;
		for (i=0;i<blockSize;i++) {
			mixed[i] = (byte)(in[inOff + i] ^ chain[i]);
		}
		inner.encryptBlock(mixed, 0, out, outOff);
		System.arraycopy(out, outOff, chain, 0, blockSize);
	}

	public void decryptBlock(byte [] in, int inOff, byte [] out, int outOff) {
		byte [] saved = new byte [blockSize];
		System.arraycopy(in, inOff, saved, 0, blockSize);
		inner.decryptBlock(in, inOff, out, outOff);
		int i;
		for (i=0;i<blockSize;i++) {
			out[outOff + i] = (byte)(out[outOff + i] ^ chain[i]);
		}
		chain = saved;
	}

}
