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
			
			encryptMethod = cls.getMethod("d", new byte [1].getClass(),
						new byte [1].getClass(), boolean.class);
			decryptMethod = cls.getMethod("e", new byte [1].getClass(),
					new byte [1].getClass(), boolean.class);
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
