package unnamed;

import app.core.LazyText;

final class EncodedText extends LazyText {
    @Override
    public final String text() {
        return "\u286d\u41fd\u48ca\u51ad\u77ce\u68c4\u23f4\u52d9";
    }
}
