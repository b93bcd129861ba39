package app.core;

/**
 * Class loader that loads one class given by name.
 */
public abstract class ResourceClassLoader extends ClassLoader {

	private String targetName;

	protected ResourceClassLoader(final String name) {
		this.targetName = name;
	}

	/**
	 * Loads and initializes the named class through the loader of this class.
	 */
	public Class loadTargetClass() throws ClassNotFoundException {
		return Class.forName(targetName, true, ResourceClassLoader.class.getClassLoader());
	}

}
