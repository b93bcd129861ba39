package app.core;

import java.lang.reflect.Method;

final class CipherLoader extends ResourceClassLoader {

	static Method encryptMethod;
	static Method decryptMethod;
	
	static {
		// Both methods take (byte[], byte[], boolean) on the class loaded for "x2". On any failure
		// they stay null and the error is only printed.
		CipherLoader c = new CipherLoader();
		try {
			Class cls = c.loadTargetClass();
			
			decryptMethod = cls.getMethod("d", byte [].class,
						byte [].class, boolean.class);
			encryptMethod = cls.getMethod("e", byte [].class,
					byte [].class, boolean.class);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
	}
	
	public CipherLoader() {
		super("x2");
	}

}
