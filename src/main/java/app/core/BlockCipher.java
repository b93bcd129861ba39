package app.core;

/**
 * A block cipher with a keystream (output feedback) built on its block encryption.
 */
public abstract class BlockCipher {

	/**
	 * The block size in bytes.
	 */
	public int blockSize;

	private byte [] feedback = null;
	private int feedbackPos = 0;

	public abstract void encryptBlock(byte [] in, int inOff, byte [] out, int outOff);

	public abstract void decryptBlock(byte [] in, int inOff, byte [] out, int outOff);

	/**
	 * Returns the next keystream byte (0 to 255). The feedback block starts as zeros and is
	 * encrypted again each time its bytes are used up.
	 */
	public int encryptByte() {
		if (feedback == null) {
			feedback = new byte [blockSize];
			feedbackPos = blockSize;
		}
		if (feedbackPos >= blockSize) {
			byte [] next = new byte [blockSize];
			encryptBlock(feedback, 0, next, 0);
			feedback = next;
			feedbackPos = 0;
		}
		return feedback[feedbackPos++] & 0xFF;
	}

	/**
	 * XORs len bytes of in with the keystream into out.
	 */
	public void encryptRange(byte [] in, int inOff, byte [] out, int outOff, int len) {
		int i;
		for (i=0;i<len;i++) {
			out[outOff + i] = (byte)(in[inOff + i] ^ encryptByte());
		}
	}

}
