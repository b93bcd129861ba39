package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

import app.core.CaseInsensitiveMatcher;
import app.core.Constants;
import app.core.DecryptingInputStream;
import app.core.FileUtil;
import app.core.KeyBuffer;
import app.core.MessageBundle;
import app.core.PasswordDialog;
import app.core.PathInput;
import app.core.PathOutput;
import app.core.ProviderWrapper;
import app.core.RandomPadOutputStream;
import app.core.ReflectiveCipher;
import app.core.RemoteFetcher;
import app.core.Settings;
import app.core.VersionInfo;
import app.core.BaseTreeNode;
import app.core.DirectoryNode;


public final class FileActions {
	static final String imagePath=MessageBundle.getMessage(Constants.ID_72);
    public static final ToolbarItem[] toolbarItems = {
        new ToolbarItem(Constants.ID_40, Constants.ID_10, 0),
        new ToolbarItem(Constants.ID_41, Constants.ID_11, 1),
        new ToolbarItem(Constants.ID_42, Constants.ID_13, 2),
        new ToolbarItem(Constants.ID_43, Constants.ID_15, 3),
        new ToolbarItem(Constants.ID_44, Constants.ID_16, 4),
        new ToolbarItem(Constants.ID_45, Constants.ID_17, 5),
        new ToolbarItem(Constants.ID_46, Constants.ID_36, 6),
        new ToolbarItem(Constants.ID_50, Constants.ID_60, 7),
        new ToolbarItem(Constants.ID_51, Constants.ID_61, 8),
        new ToolbarItem(Constants.ID_52, Constants.ID_87, 9),
        new ToolbarItem(Constants.ID_53, Constants.ID_131, 10),
        new ToolbarItem(Constants.ID_54, Constants.ID_146, 11),
        new ToolbarItem(Constants.ID_55, Constants.ID_150, 12),
        new ToolbarItem(Constants.ID_56, Constants.ID_162, 13),
        new ToolbarItem(Constants.ID_57, Constants.ID_166, 14),
        new ToolbarItem(Constants.ID_58, Constants.ID_177, 15),
        new ToolbarItem(Constants.ID_59, Constants.ID_180, 16),
        new ToolbarItem(Constants.ID_47, Constants.ID_37, 17),
        new ToolbarItem(Constants.ID_48, Constants.ID_38, 18),
        new ToolbarItem(Constants.ID_49, Constants.ID_39, 19)
    };

    public static final int toolbarItemCount = toolbarItems.length;

    public static final ToolbarItem defaultItem = toolbarItems[9];

    public static Icon getIcon(int index) {
        if (index < 0 || index >= toolbarItemCount) {
            new Throwable("out of bound").printStackTrace();
            return null;
        }
        return toolbarItems[index].icon;
    }

    public final static String title = MessageBundle.getMessage(Constants.ID_158);

    private static final byte[] key = MessageBundle.getMessage(Constants.ID_181).getBytes();

    public final static String encrypt(String s) {
        if (s == null) {
            return "";
        } else {
            try {
                byte[] buffer = s.getBytes("UTF-8");
                buffer = ReflectiveCipher.encrypt(buffer, key, true);
                return new String(buffer, "UTF-8");
            } catch (UnsupportedEncodingException ex) {
                ex.printStackTrace();
            }
        }
        return null;
    }

    public final static String decrypt(byte buffer[]) {
        try {
            buffer = ReflectiveCipher.decrypt(buffer, key, true);
            return new String(buffer, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public static boolean isExpired() {
        String url = MessageBundle.getMessage(Constants.ID_6);
        String version = null;
        try {
            version = RemoteFetcher.fetch(url).trim();
            long readVersion = 0;
            long srcVersion = 0;
            try {
                readVersion = Long.parseLong(version);
                srcVersion = Long.parseLong(VersionInfo.buildId);
                if ( readVersion > srcVersion) {
                    return true;
                }
                return false;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return false;
    }

    final static String fileExtension = MessageBundle.getMessage(Constants.ID_14);

    private static FileFilter fileFilter = new ExtensionFileFilter();

    static String promptPassword(MainWindow owner, File file, String message) {
        return promptPasswordDialog(owner, file, message, false);
    }

    private static String promptPasswordDialog(MainWindow owner, File file, String message, boolean confirm) {
        MessageBundle.getFormattedMessage(Constants.ID_175,
                file == null ? MessageBundle.getMessage(Constants.ID_2) : file.getName(), null, null);

        String password = null;

        do {
            PasswordDialog dialog = new PasswordDialog(owner);
            dialog.setTitle(MessageBundle.getMessage(Constants.ID_97));
            dialog.messageLabel.setText(message);
            dialog.confirmLabel.setEnabled(confirm);
            dialog.confirmField.setEnabled(confirm);
            password = dialog.promptPassword();
            if (password == null) {
                break;
            } else if (password.length() < 8) {
                JOptionPane.showMessageDialog(owner, MessageBundle.getMessage(Constants.ID_27),
                        MessageBundle.getMessage(Constants.ID_173), JOptionPane.ERROR_MESSAGE);
            } else {
                break;
            }
        } while (true);
        return password;
    }

    static File chooseSaveFile(MainWindow owner, File initialFile) {
        File currentFile = null;
        if (initialFile != null) {
            currentFile = initialFile.getParentFile();
        }
        JFileChooser fc = new JFileChooser(currentFile);
        fc.setFileFilter(fileFilter);
        if (fc.showSaveDialog(owner) == JFileChooser.APPROVE_OPTION) {
            File output = fc.getSelectedFile();
            if (output != null) {
                if (!CaseInsensitiveMatcher.endsWithIgnoreCase(output.getName(), fileExtension)) {
                    output = new File(output.getParent(), output.getName() + fileExtension);
                }
            }
            return output;
        }
        return null;
    }

    private static File chooseOpenFile(MainWindow owner, File initialFile) {
        File currentFile = null;
        if (initialFile != null) {
            currentFile = initialFile.getParentFile();
        }
        JFileChooser fc = new JFileChooser(currentFile);
        fc.setFileFilter(fileFilter);
        if (fc.showOpenDialog(owner) == JFileChooser.APPROVE_OPTION) {
            File input = fc.getSelectedFile();
            if (input != null) {
                if (!CaseInsensitiveMatcher.endsWithIgnoreCase(input.getName(), fileExtension)) {
                    input = new File(input.getParent(), input.getName() + fileExtension);
                }
            }
            return input;
        }
        return null;
    }

    private static byte newline[] = "\n".getBytes();

    private static void writeEncryptedLine(OutputStream out, byte pkey[], String s) throws IOException {
        byte b[] = s.getBytes("UTF-8");
        b = ReflectiveCipher.encrypt(b, pkey, false);
        s = new String(b, "UTF-8");
        s = ProviderWrapper.wrap(new PlainTextLine(s)).text();
        out.write(s.getBytes("UTF-8"));
        out.write(newline);
    }


    static void resetLockTimer(MainWindow owner) {
        if (lockTimer == null) {
            lockTimer = new AutoSaveTimer(owner);
        }
        lockTimer.countdown = 60;
    }

    static void resetShortTimer(MainWindow owner) {
        if (lockTimer == null) {
            lockTimer = new AutoSaveTimer(owner);
        }
        lockTimer.countdown = 20;
    }

    public static void resetLongTimer(MainWindow owner) {
        if (lockTimer == null) {
            lockTimer = new AutoSaveTimer(owner);
        }
        lockTimer.countdown = 60 * 3;
    }

    private static AutoSaveTimer lockTimer;


    static Vector recentFiles = new Vector();

    private static String buildPath(BaseTreeNode root, BaseTreeNode node) {
        StringBuffer sb = new StringBuffer();
        while (node != null) {
            String name = encrypt(node.name).trim();
            if (name.length() == 0) {
                return null;
            }
            sb.append(name).append(">").append(node.index).append(",");
            node = node.parent;
            if (node == root) {
                break;
            }
        }
        return sb.toString();
    }

    private static String signatureLine = MessageBundle.getMessage(Constants.ID_178);

    private static String prefixTag = MessageBundle.getMessage(Constants.ID_152);

    static void openFile(MainWindow owner) {
        File file = chooseOpenFile(owner, owner.currentFile);
        if (file == null) {
            return;
        }
        loadFile(owner, file);
    }

    static boolean openFileChecked(MainWindow owner, DirectoryNode rootNode) {
        File file = chooseOpenFile(owner, owner.currentFile);
        if (file == null) {
            return false;
        }
        return loadFileInto(owner, file, 0, rootNode);
    }

    static void loadFile(MainWindow owner, File file) {
        loadFileInto(owner, file, 0, null);
    }

    static boolean loadFileInto(final MainWindow owner, File file, final int backup, DirectoryNode destNode) {
        final File f = file;
        file = backupFile(file, backup);
        if (!file.exists()) {
            JOptionPane.showMessageDialog(owner, MessageBundle.getFormattedMessage(Constants.ID_20, file.getAbsolutePath(), null, null),
                    MessageBundle.getMessage(Constants.ID_169), JOptionPane.ERROR_MESSAGE);
            return false;
        }

        while (true) {
            String message = MessageBundle.getFormattedMessage(Constants.ID_138, file.getName(), null, null);
            String pwd = promptPassword(owner, file, message);
            if (pwd == null) {
                JOptionPane.showMessageDialog(owner, MessageBundle.getMessage(Constants.ID_24),
                        MessageBundle.getMessage(Constants.ID_169), JOptionPane.ERROR_MESSAGE);
                return false;
            }


            if (destNode == null) {
                owner.resetDocument();
            }
            boolean error = false;
            try {
                KeyBuffer keyBuffer = new KeyBuffer();
                byte[] data = pwd.getBytes("UTF-8");
                keyBuffer.setKey(data);
                PathInput pathInput = new PathInput(file.getAbsolutePath());
                DecryptingInputStream inputStream = new DecryptingInputStream(keyBuffer.createCipher(), pathInput);
                InputStreamReader reader = new InputStreamReader(inputStream, "UTF-8");
                BufferedReader in = new BufferedReader(reader);

                DirectoryNode rootNode = destNode;
                if (destNode == null) {
                    rootNode = owner.rootNode;
                }

                String line;
                while ((line = in.readLine()) != null) {

                    line = ProviderWrapper.wrap(new Utf8TextLine(line)).text();
                    byte decrypted[] = ReflectiveCipher.decrypt(line.getBytes("UTF-8"), data, false);
                    if (decrypted == null) {
                        error = true;
                        break;
                    } else {
                        String lineData = new String(decrypted, "UTF-8");
                        if (lineData.equals(signatureLine)) {
                            continue;
                        } else if (lineData.startsWith(prefixTag)) {
                            // the tagged line holds the password the file was written with
                            String filePassword = lineData.substring(prefixTag.length()).trim();
                            if (!filePassword.equals(pwd)) {
                                error = true;
                                break;
                            }
                        } else {
                            int separatorIndex = lineData.indexOf("<");
                            if (separatorIndex != -1) {
                                String pathStr = lineData.substring(0, separatorIndex);
                                String dataStr = lineData.substring(separatorIndex + 1);
                                BaseTreeNode node = owner.parseNodePath(pathStr, rootNode);
                                if (node != null) {
                                    node.userObject = new AttributeTable(dataStr);
                                }
                            }
                        }
                    }
                }

                Enumeration enumeration = owner.nodesByKey.elements();
                while (enumeration.hasMoreElements()) {
                    BaseTreeNode item = (BaseTreeNode) enumeration.nextElement();
                    owner.tree.expandPath(item.getPath());
                }
                owner.treeModel.refresh();

                if (error) {
                    // refused below: nothing is reported as opened or imported
                } else if (destNode != null) {
                    JOptionPane.showMessageDialog(owner, MessageBundle.getFormattedMessage(Constants.ID_137, file.getName(), null, null),
                            MessageBundle.getMessage(Constants.ID_171), JOptionPane.INFORMATION_MESSAGE);
                } else {
                    owner.documentPassword = pwd;
                    owner.currentFile = f;
                    owner.addRecentFile(f);
                    owner.updateHistoryMenu();
                }
                pathInput.close();
            } catch (Exception e) {
                e.printStackTrace();
                error = true;
            }
            if (error) {
                if (destNode == null) {
                    owner.resetDocument();
                }
                JOptionPane.showMessageDialog(owner, MessageBundle.getMessage(Constants.ID_33),
                        MessageBundle.getMessage(Constants.ID_169), JOptionPane.ERROR_MESSAGE);
            } else {
                return true;
            }
        }
    }

    private static String dataDirectory = null;

    // index 0 is the file itself, higher indexes are numbered copies in the data folder
    final static File backupFile(File file, int i) {

        if (dataDirectory == null) {
            dataDirectory = Settings.dataFolderPath + MessageBundle.getMessage(Constants.ID_159);
            if (dataDirectory != null) {
                File dir = new File(dataDirectory);
                if (!dir.exists()) {
                    if (!dataDirectory.endsWith("\\") && !dataDirectory.endsWith("/")) {
                        dataDirectory += File.separatorChar;
                    }
                    dir.mkdirs();
                }
            }
        }
        if (i == 0) {
            return file;
        } else {
            return new File(dataDirectory, file.getName() + "." + i);
        }
    }

    private static void collectNodeNames(DirectoryNode node, Vector targets) {
        String name = node.getPath().toString();
        targets.addElement(name);
        int c = node.getChildCount();
        for (int i = 0; i < c; i++) {
            collectNodeNames((DirectoryNode) node.getChildAt(i), targets);
        }
    }

    static void saveFile(MainWindow owner, BaseTreeNode destNode, File destFile) {
        File file = (destNode == null) ? owner.currentFile : destFile;
        if (file == null) {
            file = chooseSaveFile(owner, file);
        }
        if (file == null) {
            return;
        }

        String pwd = null;
        String message = null;
        if (destNode == null) {
            do {
                if (owner.documentPassword == null) {
                    message = MessageBundle.getFormattedMessage(Constants.ID_133, file.getName(), null, null);
                    owner.documentPassword = promptPasswordDialog(owner, file, message, true);
                    pwd = owner.documentPassword;
                } else {
                    message = MessageBundle.getFormattedMessage(Constants.ID_143, file.getName(), null, null);
                    pwd = promptPasswordDialog(owner, file, message, false);
                }
                if (owner.documentPassword == null || pwd == null) {
                    JOptionPane.showMessageDialog(owner, MessageBundle.getMessage(Constants.ID_26),
                            MessageBundle.getMessage(Constants.ID_170), JOptionPane.ERROR_MESSAGE);
                    return;
                } else if (!owner.documentPassword.equals(pwd)) {
                    JOptionPane.showMessageDialog(owner, MessageBundle.getMessage(Constants.ID_25),
                            MessageBundle.getMessage(Constants.ID_170), JOptionPane.ERROR_MESSAGE);
                } else {
                    break;
                }
            } while (true);
        } else {
            message = MessageBundle.getFormattedMessage(Constants.ID_133, file.getName(), null, null);
            pwd = promptPasswordDialog(owner, file, message, true);
            if (pwd == null) {
                JOptionPane.showMessageDialog(owner, MessageBundle.getMessage(Constants.ID_26),
                        MessageBundle.getMessage(Constants.ID_170), JOptionPane.ERROR_MESSAGE);
                return;
            }
        }

        if (destNode == null) {
            owner.addRecentFile(file);
            File bakFile = file;
            // shift copies up by one: .2 -> .3, .1 -> .2, then the file itself is copied to .1
            for (int i = 3; i > 0; i--) {
                File dest = backupFile(bakFile, i);
                File src = backupFile(bakFile, i - 1);
                if (src.exists()) {
                    if (i == 1) {
                        FileUtil.copyFile(src, dest);
                    } else {
                        dest.delete();
                        src.renameTo(dest);
                    }
                }
            }
            owner.updateHistoryMenu();
        }

        try {
            byte[] data = pwd.getBytes("UTF-8");

            KeyBuffer keyBuffer = new KeyBuffer();
            keyBuffer.setKey(data);
            PathOutput pathOutput = new PathOutput(file.getAbsolutePath());
            RandomPadOutputStream out = new RandomPadOutputStream(keyBuffer.createCipher(), pathOutput);

            writeEncryptedLine(out, data, signatureLine);

            message = MessageBundle.getFormattedMessage(Constants.ID_151, pwd, null, null);
            writeEncryptedLine(out, data, message);

            StringBuffer rc = new StringBuffer();
            Enumeration enumeration = null;
            if (destNode != null) {
                Vector targets = new Vector();
                collectNodeNames((DirectoryNode) destNode, targets);
                enumeration = targets.elements();
            }
            if (enumeration == null) {
                enumeration = owner.nodesByKey.keys();
            }

            while (enumeration.hasMoreElements()) {
                String name = (String) enumeration.nextElement();
                BaseTreeNode node = (BaseTreeNode) (owner.nodesByKey.get(name));
                AttributeTable table = (node == null) ? null : (AttributeTable) node.userObject;
                String tableText = "";
                if (table != null) {
                    StringBuffer sb = new StringBuffer();
                    table.appendTo(sb);
                    tableText = sb.toString();
                }
                rc.setLength(0);
                message = buildPath(destNode == null ? owner.rootNode : destNode.parent, node);
                if (message != null) {
                    rc.append(message).append("<").append(tableText);
                    writeEncryptedLine(out, data, rc.toString());
                }
            }

            if (destNode != null) {
                JOptionPane.showMessageDialog(owner,
                        MessageBundle.getFormattedMessage(Constants.ID_134, destNode.name, file.getName(), null),
                        MessageBundle.getMessage(Constants.ID_172), JOptionPane.INFORMATION_MESSAGE);
            } else {
                JOptionPane.showMessageDialog(owner, MessageBundle.getMessage(Constants.ID_136),
                        MessageBundle.getMessage(Constants.ID_172), JOptionPane.INFORMATION_MESSAGE);
                owner.modified = false;
                if (destNode == null) {
                    owner.currentFile = file;
                }
            }
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
