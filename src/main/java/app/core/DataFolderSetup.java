package app.core;

import java.io.File;

import unnamed.ToolbarItem;

public final class DataFolderSetup {

	public static String dataFileName = ProviderWrapper.wrap(new PrimaryStringSource()).text();
	

	/**
	 * True only for more than two entries. A missing path or a plain file lists as null and gives
	 * false.
	 */
	private static boolean hasExistingData(File f) {
		File [] files = f.listFiles();
		if (files != null && files.length > 2) {
			return true;
		}
		return false;
	}
	
	/**
	 * <p>Ensures data folder exists
	 * <p>Sets static data folder path
	 * <p>Sets and saves DATA_FOLDER to the installation folder when that folder
	 * holds data and the data folder does not.
	 */
	public static PropertyStore initDataFolder() {
		PropertyStore s = new PropertyStore(":=");
		
		String userHome = ProviderLookup.firstLookup();
		if (userHome == null) {
			userHome = ProviderLookup.thirdLookup();
		}
		userHome=ToolbarItem.appendSlash(userHome);
		
		String dfPath = userHome + ".TickerLab" + File.separatorChar;
		File dfFile = new File(dfPath);
		// The dot folder is kept only if it already holds data. Otherwise the folder without the
		// dot is used and created when missing.
		if (hasExistingData(dfFile)) {
			//old folder is good, it has more than 2 entries: don't create a new one
		} else {
			dfPath = userHome + "TickerLab" + File.separatorChar;
			dfFile = new File(dfPath);
			if (!dfFile.exists()) {
				dfFile.mkdirs();
			}
		}
		
		Settings.dataFolderPath = dfPath;
		ProviderLookup.secondLookup();
		
		// done with data folder path
		
		String path = Settings.dataFolderPath + dataFileName;
		
		s.load(path);
		
		File pf = new File("C:/Program Files/TickerLab");
		File pfx = new File("C:/Program Files (x86)/TickerLab");
		
		String installedTo = null;
		if (hasExistingData(pf)) {
			installedTo = pf.getAbsolutePath();
		} else if (hasExistingData(pfx)) {
			installedTo = pfx.getAbsolutePath();
		}
		
		// DATA_FOLDER points to the install folder only while the data folder has no data, and is
		// saved at once.
		if (installedTo != null) {
			File f = new File(dfPath);
			
			if (!hasExistingData(f)) {
				s.setString("DATA_FOLDER", ToolbarItem.appendSlash(installedTo));
				s.save(path);
			}
		}
		
		// check for trailing slash
		String temp = s.getString("DATA_FOLDER");
		// Adds a trailing slash, so "C:/Data" becomes "C:/Data/". The store is saved only when it
		// changes.
		if (temp != null && (!temp.endsWith("/") && !temp.endsWith("\\"))) {
			s.setString("DATA_FOLDER", temp + "/");
			s.save(path);
		}
		
		// A proxy setup failure is printed and startup goes on with the loaded store.
		try {
			ProxyDialogController.applySystemProxy();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return s;
		
	}
	
}
