package app.core;

public final class Settings {

	public static int languageIndex = -1;
	
	/**
	 * initDataFolder replaces this with the chosen folder, which always ends in a separator.
	 */
	public static String dataFolderPath = "./";

}
