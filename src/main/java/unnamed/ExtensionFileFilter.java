package unnamed;

import java.io.File;

import javax.swing.filechooser.FileFilter;

import app.core.CaseInsensitiveMatcher;
import app.core.Constants;
import app.core.MessageBundle;


final class ExtensionFileFilter extends FileFilter {
    @Override
    public final boolean accept(File f) {
        return CaseInsensitiveMatcher.endsWithIgnoreCase(f.getName(), FileActions.fileExtension);
    }

    @Override
    public final String getDescription() {
        return MessageBundle.getMessage(Constants.ID_7) + FileActions.fileExtension;
    }
}
