package unnamed;

import app.core.LazyText;

final class PlainTextLine extends LazyText {
    private String text;

    PlainTextLine(String content) {
        this.text = content;
    }

    @Override
    public final String text() {
        return text;
    }
}
