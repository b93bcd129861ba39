package unnamed;

import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import app.core.MessageBundle;

public class ToolbarItem {
    int index;
    String label;
    Icon icon;

    ToolbarItem(int labelId, int iconId, int index) {
        this.label = MessageBundle.getMessage(labelId);
        this.index = index;
        URL url = getClass().getResource(FileActions.imagePath + MessageBundle.getMessage(iconId));
        icon = new ImageIcon(url);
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
