package app.core;

/**
 * LanguageNames class contains mapping data regarding file containing
 * language messages.
 */
public final class LanguageNames {

	/** The language extensions array. */
	protected static final byte[][] extensions = new byte[][] {
		{ 0x30, 0x2E, 0x64, 0x61, 0x74 }, // 0.dat
		{ 0x31, 0x2E, 0x64, 0x61, 0x74 }, // 1.dat
		{ 0x32, 0x2E, 0x64, 0x61, 0x74 }, // 2.dat
		{ 0x33, 0x2E, 0x64, 0x61, 0x74 }, // 3.dat
	};

	/** Names of Languages. */
	public static String primaryName = ProviderWrapper.wrap(new EmptyProviderA()).text();

	/** The secondary name. */
	public static String secondaryName = ProviderWrapper.wrap(new EmptyProviderB()).text();
	
	/**
	 * names and files copy these fields when the class initialises, so these declarations must
	 * stay above those arrays.
	 */
	public static String tertiaryName = ProviderWrapper.wrap(new EmptyProviderC()).text();

	// supports up to three languages

	/** The names. */
	private static String[] names = new String[] {
			primaryName, 
			secondaryName,
			tertiaryName,
		};

	/** The default language. */
	private static String defaultLanguage = primaryName;
	
	/**
	 * Index-aligned with names: entry i of files belongs to entry i of names.
	 */
	private static String secondaryLanguage = ProviderWrapper.wrap(new EmptyProviderD()).text();
	private static String tertiaryLanguage = ProviderWrapper.wrap(new EmptyProviderE()).text();
	
	/** The files. */
	private static String[] files = new String[] {
			defaultLanguage,
			secondaryLanguage,
			tertiaryLanguage,
		};

	/*
	 * static variable initialization
	 */
	static {

		// A length mismatch is only printed, and class initialisation goes on.
		if (names.length != files.length) {
			Throwable t = new Throwable("Developer's Error!");
			t.printStackTrace();
		}
			
	}


	/** The Constant openBracketLength. */
	final static int openBracketLength = LanguageNames.SUBSTITUTION_PLACEHOLDER_OPEN.length();
	
	/** The Constant closeBracketLength. */
	final static int closeBracketLength = LanguageNames.SUBSTITUTION_PLACEHOLDER_CLOSE.length();
		
	/**
	 * Literal signifier for substitution placeholders.
	 * <p>e.g. [%1] would indicate text to be substituted for parameter 1.
	 */
	static final String SUBSTITUTION_PLACEHOLDER_OPEN = "[%";
	
	/** literal identifier for substitution placeholder closing brackets. */
	static final String SUBSTITUTION_PLACEHOLDER_CLOSE = "]";
	
	/** The Constant resourceSlash. */
	static final String resourceSlash = "/";

	/**
	 * Gets the language name of the specified index.
	 * 
	 * @param index the index
	 * 
	 * @return the language name
	 */
	public static String getLanguageName(final int index) {
		// LanguageChooserFrame relies on the null past the end to stop filling its list.
		if (index < 0 || index >= names.length) {
			return null;
		}

		return names[index];
	}


	
}
