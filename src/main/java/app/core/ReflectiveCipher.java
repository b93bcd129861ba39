package app.core;

import java.lang.reflect.InvocationTargetException;

public final class ReflectiveCipher {
	
	/**
	 * Invokes the method held in CipherLoader.encryptMethod. If the reflective call fails, the
	 * trace is printed and null is returned.
	 */
	public static byte [] encrypt(final byte [] bytes, 
		final byte [] keyBytes, 
		final boolean salted) {
		try {
			return (byte [])(CipherLoader.encryptMethod.invoke(null, bytes, 
					keyBytes, 
					new Boolean(salted)));
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		return null;
		
	}

	/**
	 * Invokes CipherLoader.decryptMethod and returns null after a failed call. A null method field
	 * throws NullPointerException, which is not caught here.
	 */
	public static byte [] decrypt(final byte [] bytes, 
			final byte [] keyBytes, 
			final boolean salted) {
		try {
			return (byte [])(CipherLoader.decryptMethod.invoke(null, bytes, 
					keyBytes, 
					new Boolean(salted)));
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		return null;
		
	}
}
