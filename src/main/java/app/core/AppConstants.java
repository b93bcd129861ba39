package app.core;

public final class AppConstants extends ProviderWrapper {

	/**
	 * Byte form of the prefix MessageBundle puts before an image name when loading messages.
	 */
	public static byte [] imagePathPrefix = {
		0x2F, 0x69, 0x6D, 0x61, 0x67, 0x65, 0x73, 0x2F, 0x6C, 0x6F, 0x63, 0x2F
		};
	
	public static String appName = "TickerLab";
	public static String siteHost = "www.tickerlab.example";
	public static String siteUrlPrefix = "http://";
}
