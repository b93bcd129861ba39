package app.core;

public final class KeyBuffer {

	/**
	 * At most 128 key bytes fit; a longer key in setKey throws ArrayIndexOutOfBoundsException.
	 */
	private byte [] buffer = new byte [128];
	private int length = 0;
	
	public final void setKey(final byte [] in) {
		int i;
		length = 0;
		for (i=0;i<in.length;i++,length++) {
			buffer[length] = in[length];
		}
	}
	
	public final BlockCipher createCipher() {
		// The cipher always gets a key of exactly 16 characters.
		return new DesEdeCipher(deriveKey(16));
	}
	
	private final byte [] getKeyBytes() {
		byte [] key = new byte [length];
		int i;
		for (i=0;i<length;i++) {
			key[i] = buffer[i];
		}
		return key;
	}
	
	/**
	 * Repeats the transform until it yields len bytes, then doubles and trims the string. A
	 * 10-char result becomes 20 chars, cut to 16.
	 */
	private final String deriveKey(final int len) {
		
		byte [] keybuf = null;

		do {
			keybuf = new String(this.getKeyBytes()).getBytes();
			keybuf = ReflectiveCipher.encrypt(keybuf
				, "http://www.tickerlab.example/support/".getBytes()
				, false);
			
			if (keybuf.length < len) {
				keybuf = ReflectiveCipher.encrypt(keybuf
						, "http://www.tickerlab.example/support/".getBytes()
						, false);
			}
			
		} while (keybuf.length < len);

		String key = new String(keybuf);
		while (key.length() < len) {
			key = key + key;
		}

		return key.substring(0, len);
	}
	
}
