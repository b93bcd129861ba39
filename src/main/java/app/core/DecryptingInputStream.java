package app.core;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads what RandomPadOutputStream writes: the IV, then blocks of encrypted bytes each followed by
 * a count of the real bytes in it.
 */
public final class DecryptingInputStream extends FilterInputStream {

	private CbcCipher block;
	private int blockSize;
	private byte [] record;
	private byte [] plain;
	private int count = 0;
	private int pos = 0;
	private boolean started = false;

	public DecryptingInputStream(final BlockCipher key, final InputStream in) {
		super(in);
		block = new CbcCipher(key);
		blockSize = key.blockSize;
		record = new byte [blockSize + 1];
		plain = new byte [blockSize];
	}

	/**
	 * Makes sure unread bytes are in plain. Returns false at the end of the data.
	 */
	private boolean fill() throws IOException {
		if (!started) {
			byte [] iv = new byte [blockSize];
			if (!readFully(iv)) {
				return false;
			}
			block.setIv(iv);
			started = true;
		}
		while (pos >= count) {
			if (!readFully(record)) {
				return false;
			}
			block.decryptBlock(record, 0, plain, 0);
			count = record[blockSize] & 0xFF;
			pos = 0;
			if (count > blockSize) {
				throw new IOException("bad block count " + count);
			}
		}
		return true;
	}

	/**
	 * Fills buf from the underlying stream. Returns false when it ends first.
	 */
	private boolean readFully(final byte [] buf) throws IOException {
		int n = 0;
		while (n < buf.length) {
			int r = in.read(buf, n, buf.length - n);
			if (r < 0) {
				return false;
			}
			n += r;
		}
		return true;
	}

	public int read() throws IOException {
		if (!fill()) {
			return -1;
		}
		return plain[pos++] & 0xFF;
	}

	public int read(byte [] b, int off, int len) throws IOException {
		if (len == 0) {
			return 0;
		}
		if (!fill()) {
			return -1;
		}
		int n = count - pos;
		if (n > len) {
			n = len;
		}
		System.arraycopy(plain, pos, b, off, n);
		pos += n;
		return n;
	}

}
