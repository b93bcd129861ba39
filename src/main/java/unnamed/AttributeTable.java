package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import app.core.ConfigHolder;
import app.core.Constants;
import app.core.Marker;
import app.core.HttpConnection;
import app.core.StringSplitter;
import app.core.MessageBundle;

public final class AttributeTable {
    private Hashtable entries;
    private Vector orderedKeys = new Vector();

    public AttributeTable(Hashtable from) {
        setEntries(null);
    }

    private void setEntries(Hashtable entries) {
        if (entries == null) {
            entries = new Hashtable();
        }
        this.entries = entries;

        orderedKeys.removeAllElements();
        if (entries != null) {
            Enumeration enu = entries.keys();
            while (enu.hasMoreElements()) {
                HttpConnection.insertSorted(orderedKeys, (String) enu.nextElement());
            }
        }
    }

    public final void appendTo(StringBuffer destination) {
        Enumeration enu = entries.keys();
        String key;
        while (enu.hasMoreElements()) {

            key = (String) enu.nextElement();

            String data = FileActions.encrypt(key);
            ConfigHolder entry = getOrCreateEntry(key, true);
            destination.append(data).append(",").append(FileActions.encrypt(entry.firstValue)).append(",")
                    .append(FileActions.encrypt(entry.secondValue)).append(",").append(FileActions.encrypt(entry.thirdValue)).append("<");
        }
    }

    public AttributeTable(String text) {
        if (text == null) {
            setEntries(null);
            return;
        }
        Vector vector = StringSplitter.split(text, "<");
        if (vector == null || vector.size() == 0) {
            setEntries(null);
            return;
        }

        try {
            Hashtable entries = new Hashtable();
            int size = vector.size();
            String line;
            for (int i = 0; i < size; i++) {
                line = (String) vector.elementAt(i);
                Vector fields = StringSplitter.split(line, ",");
                if (fields.size() < 4) {
                    continue;
                }
                ConfigHolder configData = new ConfigHolder();
                String key = FileActions.decrypt(((String) fields.elementAt(0)).getBytes("UTF-8"));
                configData.firstValue = FileActions.decrypt(((String) fields.elementAt(1)).getBytes("UTF-8"));
                configData.secondValue = FileActions.decrypt(((String) fields.elementAt(2)).getBytes("UTF-8"));
                configData.thirdValue = FileActions.decrypt(((String) fields.elementAt(3)).getBytes("UTF-8"));
                entries.put(key, configData);
            }

            setEntries(entries);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    public final int size() {
        if (entries == null) {
            return 0;
        } else {
            return entries.size();
        }
    }

    public final boolean renameEntry(int slot, String newKey) {
        int dupIndex = orderedKeys.indexOf(newKey);
        if (dupIndex != -1) {
            if (slot == dupIndex) {
                return true;
            } else {
                return false;
            }
        }
        if (slot >= 0 && slot < orderedKeys.size()) {
            String oldKey = (String) orderedKeys.get(slot);
            orderedKeys.set(slot, newKey);
            ConfigHolder entry = (ConfigHolder) entries.get(oldKey);
            entries.remove(oldKey);
            if (entries == null) {
                new Throwable("null").printStackTrace();
            } else {
                entries.put(newKey, entry);
            }
        } else {
            orderedKeys.addElement(newKey);
        }
        return true;
    }

    private static String newKeyPrefix = MessageBundle.getMessage(Constants.ID_167) + " ";

    public final void setField(int row, String value, Marker column) {
        String key = keyAt(row);
        if (key == null) {
            int i = 0;
            do {
                key = newKeyPrefix + i++;
                if (orderedKeys.contains(key)) {
                    continue;
                }
                break;
            } while (true);
            orderedKeys.addElement(key);
        }
        ConfigHolder entry = getOrCreateEntry(key, true);
        if (column == ConfigHolder.FIRST) {
            entry.firstValue = value;
        } else if (column == ConfigHolder.SECOND) {
            entry.secondValue = value;
        } else if (column == ConfigHolder.THIRD) {
            entry.thirdValue = value;
        }
    }

    private ConfigHolder getOrCreateEntry(final String key, boolean create) {
        ConfigHolder entry = (ConfigHolder) entries.get(key);
        if (entry == null && create) {
            entry = new ConfigHolder();
            entries.put(key, entry);
        }
        return entry;
    }

    public final void addEntry(String key, ConfigHolder entry) {
        if (this.entries == null) {
            new Throwable("null").printStackTrace();
            return;
        }
        String key_origin = key;
        int i = 2;
        while (entries.containsKey(key)) {
            key = key_origin + " " + i;
            i++;
        }
        entries.put(key, entry);
        HttpConnection.insertSorted(orderedKeys, key);
    }

    public final ConfigHolder removeEntry(String key) {
        if (this.entries == null) {
            new Throwable("null").printStackTrace();
            return null;
        }
        if (key == null) {
            return null;
        }
        orderedKeys.removeElement(key);
        return (ConfigHolder) entries.remove(key);
    }

    public final ConfigHolder removeEntryAt(int row) {
        if (this.entries == null) {
            new Throwable("null").printStackTrace();
            return null;
        }
        String key = keyAt(row);
        if (key != null) {
            return removeEntry(key);
        }
        return null;
    }

    public final String keyAt(int i) {
        if (i < 0 || i >= orderedKeys.size()) {
            return null;
        }
        return (String) orderedKeys.elementAt(i);
    }

    public final String getField(int row, Marker column) {
        if (row < 0 || row >= orderedKeys.size()) {
            return "";
        }
        final String key = (String) orderedKeys.elementAt(row);
        ConfigHolder entry = getOrCreateEntry(key, false);
        if (entry == null) {
            return "";
        }
        if (column == ConfigHolder.FIRST) {
            return entry.firstValue;
        } else if (column == ConfigHolder.SECOND) {
            return entry.secondValue;
        } else if (column == ConfigHolder.THIRD) {
            return entry.thirdValue;
        } else {
            return "";
        }
    }
}
