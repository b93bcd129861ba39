package app.core;

final class LiteralStringSource extends LazyText {

	private String value;
	
	LiteralStringSource(final MessageBundle bundleIn, final String v) {
		super();
		this.value = v;
		
	}

	@Override
	public final String text() {
		return value;
	}

}
