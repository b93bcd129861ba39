package app.core;

import java.lang.reflect.Method;

import unnamed.ToolbarItem;

/**
 * Resolves a class and a one-argument method by name at load time, then calls that method with
 * three fixed keys.
 */
public class ProviderLookup {

  /**
   * Stays null if the class or the method is not found. Every lookup then fails inside
   * invokeLookup and yields null.
   */
  private static Method lookupMethod = null;

  static {
    ClassLoader cl = ProviderLookup.class.getClassLoader();

    try {
      // The class and method names are stored encoded and decoded once, when this class is loaded.
      Class providerClass = cl.loadClass(
          ProviderWrapper.wrap(new ProviderClassName()).text());

      lookupMethod = providerClass.getMethod(
          ProviderWrapper.wrap(new ProviderMethodName()).text(), String.class
      );

    } catch (ClassNotFoundException error) {
      error.printStackTrace();

    } catch (NoSuchMethodException error) {
      error.printStackTrace();
    }
  }

  public static String firstLookup() {
    return ToolbarItem.appendSlash(invokeLookup(ProviderWrapper.wrap(new FirstKeyName()).text()));
  }

  public static String secondLookup() {
    return ToolbarItem.appendSlash(invokeLookup(ProviderWrapper.wrap(new SecondKeyName()).text()));
  }

  public static String thirdLookup() {
    return ToolbarItem.appendSlash(invokeLookup(ProviderWrapper.wrap(new ThirdKeyName()).text()));
  }

  private static String invokeLookup(String key) {
    String result = null;
    try {
      // The receiver is null, so only a static method succeeds. Any failure, including a null
      // lookupMethod, yields null.
      result = (String) lookupMethod.invoke(null, key);
    } catch (Exception error) {
      result = null;
      error.printStackTrace();
    }
    return result;
  }
}
