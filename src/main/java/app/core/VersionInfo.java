package app.core;

/**
 * These fields are not final, so any caller can reassign them.
 */
public final class VersionInfo {
	
	public static String versionNumber = "1.3";
	
	public static String buildDate = "2010-08-31";
	public static String buildId = "1008311130";
	
}
