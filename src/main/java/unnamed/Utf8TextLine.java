package unnamed;

import java.io.UnsupportedEncodingException;

import app.core.LazyText;

final class Utf8TextLine extends LazyText {
    private String text;

    Utf8TextLine(String content) {
        this.text = content;
    }

    @Override
    public final String text() {
        try {
            byte data[] = text.getBytes("UTF-8");
            return new String(data, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        }
        return null;
    }
}
