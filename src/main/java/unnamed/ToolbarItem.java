package unnamed;

import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import app.core.MessageBundle;

public class ToolbarItem {
    int index;
    String label;
    Icon icon;

    ToolbarItem(int l, int i, int intent) {
        this.label = MessageBundle.getMessage(l);
        this.index = intent;
        URL url2 = getClass().getResource(FileActions.imagePath + MessageBundle.getMessage(i));
        icon = new ImageIcon(url2);
    }

    public ToolbarItem() {

    }

    public static String appendSlash(String path) {
        if (!path.endsWith("/") && !path.endsWith("\\")) {
            path += "/";
        }
        return path;
    }
}
