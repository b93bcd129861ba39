package app.core;

import java.awt.Desktop;
import java.net.URI;

/**
 * Opens pages of the product site in the browser.
 */
public final class UrlBuilder {

	/**
	 * Browses the site address followed by path.
	 */
	public static void open(final String path) throws Exception {
		Desktop.getDesktop().browse(new URI(AppConstants.siteUrlPrefix + AppConstants.siteHost + path));
	}

}
