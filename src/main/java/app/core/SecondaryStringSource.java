package app.core;

final class SecondaryStringSource extends LazyText {
	
	@Override
	public final String text() {
		return "\u284b\u41da\u48e0\u518d\u77f0\u68ef\u23d0\u52b8\u3b00\u5938\u7abf\u97e4\u5c6e";
	}
}
