/*
 * Runs the main Swing window: a tree of folders, each holding an AttributeTable whose entries fill
 * a four-column table, plus menus, saving prompts, locking, recent files and drag and drop. The
 * constructor builds the menus, panes and saved geometry, and setupComponents must follow to
 * install models, renderers, toolbar and drop targets on them. nodesByKey maps each node's path
 * text to its node and is kept in step on every add, rename, move, delete and reset.
 * setSelectedNode picks currentData and the enabled items, while modified, locked, currentFile and
 * documentPassword hold the document state shared by save, lock and exit.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.TreePath;

import app.core.BaseTreeNode;
import app.core.Constants;
import app.core.ConfigHolder;
import app.core.DirectoryNode;
import app.core.LanguageNames;
import app.core.Level;
import app.core.MessageBundle;
import app.core.ProxyDialogController;
import app.core.PropertyStore;
import app.core.Settings;
import app.core.SliderDialog;
import app.core.StringSplitter;
import app.core.TreeNodeIcons;
import app.core.TreeNodeRenderer;
import app.core.UndoableTextCellEditor;
import app.core.UrlBuilder;
import app.core.VersionInfo;
import app.core.WrappingCellRenderer;
import app.core.CellStateSource;
import app.core.TreeCellEditorWithListener;

/**
 * Instance field initializers, including tableModel, rootNode and every popup item, run before the
 * constructor body, so the constructor can attach icons and listeners to them. Fields declared
 * further down the class are also initialized before that body starts.
 */
public final class MainWindow extends JFrame {

  private static final long serialVersionUID = 1L;

  private JPanel       mainPanel  = null;
  private JSplitPane   splitPane  = null;
  public JTree         tree       = null;
  private JScrollPane  tableScrollPane = null;
  private JScrollPane  treeScrollPane  = null;
  private JMenuBar     menuBar     = null;
  private JMenu        fileMenu    = null;
  private JMenuItem    newItem    = null;
  private JMenuItem    openItem  = null;

  /**
   * The AttributeTable of the selected folder. setSelectedNode sets it for any non-root node, and
   * resetDocument and deleteSelectedNode set it to null. showContextMenu disables its row items
   * while it is null.
   */
  AttributeTable currentData = null;
  /**
   * Keys are node.getPath().toString(). handleDrop looks nodes up with TreePath.toString() from
   * the tree and with payload text built the same way, so a node is found only while its entry was
   * made with its current path.
   */
  public Hashtable nodesByKey = new Hashtable();

  /**
   * One header per table column. setupComponents gives column 2 the masking renderer, and
   * resizeColumns pairs each index with columnWeights.
   */
  private static String[] columnNames = {
    MessageBundle.getMessage( Constants.FIRST_COLUMN_HEADER ), MessageBundle.getMessage( Constants.SECOND_COLUMN_HEADER ), MessageBundle.getMessage( Constants.MASKED_COLUMN_HEADER ), MessageBundle.getMessage( Constants.LAST_COLUMN_HEADER )
  };

  /**
   * Relative widths of the four columns, summing to 510. resizeColumns spreads the visible width
   * in these proportions and gives the last column whatever remains.
   */
  private static double[] columnWeights = {
    80,
    60,
    70,
    300
  };
  /**
   * Built during field initialization, before the table exists; setupComponents attaches it to the
   * table.
   */
  RecordTableModel tableModel = new RecordTableModel( this, columnNames, 1 );

  JPopupMenu       popupMenu;

  /**
   * At the end of the constructor these popup entries get the same listener classes as the folder
   * menu items. setSelectedNode and updateMenuState enable and disable them together with those
   * items.
   */
  JMenu   newFolderMenu        = new JMenu( MessageBundle.getMessage( Constants.NEW_FOLDER_TEXT ) );

  JMenu   newSubFolderMenu        = new JMenu( MessageBundle.getMessage( Constants.NEW_SUB_FOLDER_TEXT ) );

  JMenu   kindMenu       = new JMenu( MessageBundle.getMessage( Constants.KIND_MENU_TEXT ) );

  JMenuItem  importPopupItem       = new JMenuItem( MessageBundle.getMessage( Constants.IMPORT_TEXT ) );

  JMenuItem  exportPopupItem      = new JMenuItem( MessageBundle.getMessage( Constants.EXPORT_TEXT ) );

  JMenuItem  renamePopupItem     = new JMenuItem( MessageBundle.getMessage( Constants.RENAME_TEXT ) );

  JMenuItem  deletePopupItem    = new JMenuItem( MessageBundle.getMessage( Constants.DELETE_TEXT ) );

  private JPopupMenu  contextMenu = null;

  /**
   * Row commands for the table's context menu. showContextMenu adds them to contextMenu the first
   * time it runs.
   */
  private JMenuItem copyUserItem  = new JMenuItem( MessageBundle.getMessage( Constants.COPY_USER_TEXT ) );

  private JMenuItem copyPasswordItem = new JMenuItem( MessageBundle.getMessage( Constants.COPY_PASSWORD_TEXT ) );

  private JMenuItem deleteRowsItem = new JMenuItem( MessageBundle.getMessage( Constants.DELETE_ROWS_TEXT ) );

  /**
   * Eight recent-file slots. setupComponents, refreshRecentItems and addRecentFile all hold the
   * list to this same count.
   */
  private JMenuItem[] recentItems = new JMenuItem[ 8 ];

  /**
   * The root has an empty name and the default kind, the one parseNodePath uses when none is given.
   */
  DirectoryNode rootNode = new DirectoryNode( null, "", FileActions.defaultItem.index );
  /**
   * Within this class only setSelectedNode assigns it, so the menu states and currentData follow
   * each change.
   */
  public BaseTreeNode selectedNode = null;

  /**
   * A later node with the same path text replaces the earlier entry.
   */
  private void registerNode( BaseTreeNode node ) {

    nodesByKey.put( node.getPath().toString(), node );

  }
  /**
   * Registers node and every descendant, children before parents, each under its current path
   * text. renameNode and moveNode call it after a change so that the new paths become the keys.
   */
  private void registerSubtree( BaseTreeNode node ) {

    int count = node.getChildCount();

    for ( int i=0; i<count; i++ ) {

      BaseTreeNode child = (BaseTreeNode)node.getChildAt( i );
      registerSubtree( child );

    }
    registerNode( node );

  }
  /**
   * Must run before a node's name or parent changes, because the keys it removes are computed from
   * the paths as they are now. Once it has run, the old path text no longer resolves.
   */
  private void unregisterSubtree( BaseTreeNode node ) {

    int count = node.getChildCount();
    
    for ( int i=0; i<count; i++ ) {

      BaseTreeNode child = (BaseTreeNode)node.getChildAt( i );
      unregisterSubtree( child );

    }
    nodesByKey.remove( node.getPath().toString() );

  }

  /**
   * The three steps must stay in this order: old keys out, name changed, new keys in. Each
   * descendant's path includes this name, so all descendants are re-keyed too. It neither sets
   * modified nor reloads the tree.
   */
  public final void renameNode( BaseTreeNode node, String newName ) {

    unregisterSubtree( node );
    node.name = newName;
    registerSubtree( node );

  }

  /**
   * Sets preferred widths from columnWeights unless settings holds a saved width under
   * COLUMN_WIDTH_KEY plus the column index. For a scroll pane 800 pixels wide, totalWidth is 797
   * and the weights sum to 510, so columns 0 to 2 get 125, 93 and 109 and the last gets 797 - 327
   * = 470. remaining is reduced by the width actually used, so saved widths change what the last
   * column receives.
   */
  final void resizeColumns() {
    // Automatic resizing stays off while the preferred widths are set; subsequent-column resizing
    // is restored at the end.
    table.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );

    int totalWeight = 0;
    for ( int i = 0; i < columnWeights.length; i++ ) {
      totalWeight += columnWeights[i];
    }
    TableColumnModel columnModel = table.getColumnModel();
    int totalWidth = tableScrollPane.getWidth() - 3;
    int remaining  = totalWidth;

    for ( int i = 0; i < columnModel.getColumnCount(); i++ ) {
      TableColumn column = columnModel.getColumn( i );
      // the last column takes whatever width is left
      int width = remaining;
      // The cast back to int truncates, and the last column absorbs the pixels lost that way.
      if ( i != columnModel.getColumnCount() - 1 )
        width = (int)( ( (double)columnWeights[i] * totalWidth ) / totalWeight );
      int colWidth = settings.getInt( MessageBundle.getMessage( Constants.COLUMN_WIDTH_KEY ) + i, width );
      column.setPreferredWidth( colWidth );
      remaining -= colWidth;
    }
    table.setColumnModel( columnModel );
    table.setAutoResizeMode( JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS );
    table.setBackground( Color.white );
    tableScrollPane.getViewport().setBackground( Color.white );

  }

  /**
   * Set by edits made through this class. resetDocument, confirmAndOpen and saveSettingsAndExit
   * check it to offer a save before state is replaced or the program exits.
   */
  boolean modified = false;

  /**
   * Passed to every WrappingCellRenderer that setupComponents creates.
   */
  private CellStateSource      cellStateSource = new NormalModeSource( this );

  /**
   * Does nothing without a selection. Otherwise the node's index is replaced by the item's index
   * and the document is marked modified; nothing here repaints the tree.
   */
  final void setFolderKind( ToolbarItem item ) {

    if ( selectedNode != null ) {
      modified = true;
      selectedNode.index = item.index;
    }

  }

  /**
   * Adds one item per entry of FileActions.toolbarItems, up to toolbarItemCount, each with its
   * label and icon and a KeyItemAction that carries topLevel and that entry.
   */
  final void addKindItems( boolean topLevel, JMenu menu ) {

    JMenuItem menuItem;

    for ( int i = 0; i < FileActions.toolbarItemCount; i++ ) {
      ToolbarItem item = FileActions.toolbarItems[ i ];
      menuItem = new JMenuItem( item.label, item.icon );
      menuItem.addActionListener( new KeyItemAction( this, topLevel, item ) );
      menu.add( menuItem );
    }

  }

  /**
   * modified is cleared whichever button is pressed, so after answering No the pending changes no
   * longer trigger a prompt. Yes saves through FileActions.saveFile with both targets null, the
   * same call a plain save in chooseFile makes.
   */
  private void confirmSaveChanges() {

    int choice = JOptionPane.showConfirmDialog( this, MessageBundle.getMessage( Constants.SAVE_CHANGES_MESSAGE ), MessageBundle.getMessage( Constants.SAVE_CHANGES_TITLE ), JOptionPane.YES_NO_OPTION );

    if ( choice == JOptionPane.YES_OPTION )
      FileActions.saveFile(this, null, null );

    modified = false;

  }

  /**
   * The save prompt comes first, while the old tree and file are still in place. Everything after
   * it empties the document. Requires setupComponents to have run, since treeModel is created
   * there.
   */
  final void resetDocument() {

    if ( modified ) confirmSaveChanges();

    FileActions.resetLongTimer(this);
    nodesByKey.clear();
    currentData = null;

    // Disables the node-dependent items and refreshes the table; currentData was already cleared
    // just above.
    setSelectedNode(null);
    tree.setSelectionRow(-1);
    currentFile = null;
    documentPassword = null;
    rootNode.children.removeAllElements();
    // Put back right after the clear, so nodesByKey still holds the root's path text.
    registerNode( rootNode );
    modified = false;
    // The table is refreshed after currentData is null, and the tree is reloaded after the root
    // lost its children.
    tableModel.fireTableDataChanged();
    treeModel.reload();
    // the lock guarded the closed document, and its backups are gone with it
    locked = false;
    updateMenuState( locked );
    updateHistoryMenu();

  }

  /**
   * Manages three backup slots, numbered 1 to 3 and found through FileActions.backupFile; without
   * a current file the whole menu is disabled. Each call relabels the items. A slot whose file
   * exists shows its number, name and modification time and is enabled; otherwise it shows the
   * missing-backup text and is disabled.
   */
  final void updateHistoryMenu() {

    if ( currentFile == null ) {
      historyMenu.setEnabled( false );
      return;
    }
    historyMenu.setEnabled( true );

    int menuItemCount = historyMenu.getItemCount();
    // Items are created only on the first call, each bound through HistoryItemAction to a fixed
    // slot number; later calls reuse them by position.
    if ( menuItemCount == 0 ) {
      JMenuItem menuItem;
      for ( int i=1; i<=3; i++ ) {
        menuItem = new JMenuItem();
        menuItem.addActionListener( new HistoryItemAction( this, i ) );
        historyMenu.add( menuItem );
      }
    }

    for ( int i=1; i<=3; i++ ) {
      JMenuItem menuItem = historyMenu.getItem( i-1 );
      File file = FileActions.backupFile( currentFile, i );
      if ( file.exists() ) {
        Date date = new Date( file.lastModified() );
        menuItem.setText( MessageBundle.getFormattedMessage( Constants.BACKUP_ITEM_FORMAT, Integer.toString( i ), file.getName(), date.toLocaleString() ) );
        menuItem.setEnabled( true );
      }
      else {
        menuItem.setText( MessageBundle.getFormattedMessage( Constants.MISSING_BACKUP_FORMAT, Integer.toString( i ), null, null ) );
        menuItem.setEnabled( false );
      }
    }

  }

  /**
   * Null while the document has not been saved to or loaded from a file. In that case lockDocument
   * refuses to lock and updateHistoryMenu disables the history menu.
   */
  File   currentFile = null;
  /**
   * Compared with the user's entry in unlockDocument. resetDocument clears it, and chooseFile
   * clears it when a plain save picks a different file.
   */
  String documentPassword = null;

  /**
   * Cancelling the chooser does nothing. Save As writes selectedNode to the chosen file and keeps
   * currentFile. A plain save adopts the chosen file, and documentPassword is cleared when its path
   * differs, so that name only carries over for the same file.
   */
  final void chooseFile( boolean saveAs ) {

    // The chooser is given currentFile only for a plain save.
    File file = FileActions.chooseSaveFile( this, saveAs ? null : currentFile );
    if ( file == null ) return;

    if ( saveAs ) {
      FileActions.saveFile(this, selectedNode, file );
    }
    else {
      // Example: currentFile is a.dat and the chosen file is b.dat, so documentPassword is cleared
      // before currentFile becomes b.dat; choosing a.dat again keeps it.
      if ( ( currentFile != null ) && !file.getAbsolutePath().equals( currentFile.getAbsolutePath() ) )
        documentPassword = null;
      currentFile = file;
      FileActions.saveFile(this, null, null );
    }

  }

  /**
   * Offers to save pending changes first, then hands over to FileActions.openFile.
   */
  final void confirmAndOpen() {

    if ( modified ) confirmSaveChanges();
    FileActions.openFile( this );

  }

  /**
   * The popup is built on first use and reused. Its items are enabled only for a selected row
   * above the last one, and only while currentData is set. With 5 rows, a selection in rows 0 to 3
   * enables them, while row 4 or no selection (-1) disables them.
   */
  final void showContextMenu( MouseEvent event ) {
    if ( contextMenu == null ) {
      contextMenu = new JPopupMenu();
      contextMenu.add( copyUserItem );
      contextMenu.add( copyPasswordItem );
      contextMenu.add( deleteRowsItem );
    }
    int selectedRow = table.getSelectedRow();
    int rowCount    = tableModel.getRowCount();
    boolean enabled = selectedRow >= 0 && selectedRow < rowCount - 1 && currentData != null;
    copyUserItem.setEnabled( enabled );
    copyPasswordItem.setEnabled( enabled );
    deleteRowsItem.setEnabled( enabled );
    contextMenu.show( event.getComponent(), event.getX(), event.getY() );
  }

  private JMenuItem saveItem = null;

  /**
   * Created once and reused, so the file menu and the toolbar get the same item.
   */
  private JMenuItem getSaveItem() {

    if ( saveItem == null ) {
      saveItem = new JMenuItem();
      saveItem.setText( MessageBundle.getMessage( Constants.SAVE_ITEM_TEXT ) );
      saveItem.setIcon( new ImageIcon( getClass().getResource( MessageBundle.getMessage( Constants.SAVE_ITEM_ICON ) ) ) );
      saveItem.addActionListener( new SaveActionListener( this ) );
    }
    return saveItem;

  }

  private JMenuItem saveAsItem = null;

  /**
   * Built lazily like getSaveItem and shared the same way between menu and toolbar.
   */
  private JMenuItem getSaveAsItem() {

    if ( saveAsItem == null ) {
      saveAsItem = new JMenuItem();
      saveAsItem.setText( MessageBundle.getMessage( Constants.SAVE_AS_ITEM_TEXT ) );
      saveAsItem.setIcon( new ImageIcon( getClass().getResource( MessageBundle.getMessage( Constants.SAVE_AS_ITEM_ICON ) ) ) );
      saveAsItem.addActionListener( new FlagActionListener( this ) );
    }
    return saveAsItem;

  }

  /**
   * Null until setupComponents creates it. resetDocument, moveNode, addChildFolder and
   * deleteSelectedNode all reload it, so they depend on that call having happened.
   */
  RootTreeModel treeModel;

  /**
   * Shared by the table, the tree and both cell editors.
   */
  private static Font tableFont = new Font( null, Font.PLAIN, 14 );
  JTable       table      = null;
  private JMenuItem    exitItem   = null;
  private JMenu   languageMenu       = null;
  private JMenuItem    firstLanguageItem      = null;
  private JMenuItem    secondLanguageItem    = null;
  private JMenuItem    thirdLanguageItem   = null;
  /**
   * Joined to Settings.dataFolderPath to form the path that the constructor loads and
   * saveSettingsAndExit saves.
   */
  private static String settingsName = MessageBundle.getMessage( Constants.SETTINGS_FILE_NAME );
  /**
   * Holds the window geometry, divider position, column widths, maximized flag and recent-file
   * list; some code reads its values map directly.
   */
  PropertyStore  settings   = new PropertyStore();
  private int         screenWidth = 0;
  private int         screenHeight = 0;

  /**
   * Builds the menus and panes, wires the listeners, then loads settings and applies the saved
   * geometry. Models, renderers and toolbar buttons are left to setupComponents, which must be
   * called afterwards.
   */
  public MainWindow() {

    deletePopupItem.setIcon( new ImageIcon( getClass().getResource( MessageBundle.getMessage( Constants.DELETE_ICON ) ) ) );
    renamePopupItem.setIcon( new ImageIcon( getClass().getResource( MessageBundle.getMessage( Constants.RENAME_ICON ) ) ) );
    deleteRowsItem.setIcon( new ImageIcon( getClass().getResource( MessageBundle.getMessage( Constants.DELETE_ROWS_ICON ) ) ) );
    copyUserItem.setIcon( new ImageIcon( getClass().getResource( MessageBundle.getMessage( Constants.COPY_USER_ICON ) ) ) );
    copyPasswordItem.setIcon( new ImageIcon( getClass().getResource( MessageBundle.getMessage( Constants.COPY_PASSWORD_ICON ) ) ) );
    kindMenu.setIcon( new ImageIcon( getClass().getResource( MessageBundle.getMessage( Constants.KIND_MENU_ICON ) ) ) );
    exportPopupItem.setIcon( new ImageIcon( getClass().getResource( MessageBundle.getMessage( Constants.EXPORT_ICON ) ) ) );
    importPopupItem.setIcon( new ImageIcon( getClass().getResource( MessageBundle.getMessage( Constants.IMPORT_ICON ) ) ) );
    newFolderMenu.setIcon( new ImageIcon( getClass().getResource( MessageBundle.getMessage( Constants.NEW_FOLDER_MENU_ICON ) ) ) );
    newSubFolderMenu.setIcon( new ImageIcon( getClass().getResource( MessageBundle.getMessage( Constants.NEW_SUB_FOLDER_ICON ) ) ) );
    // A starting size that the saved geometry below replaces.
    setSize( 800, 600 );
    setIconImage( Toolkit.getDefaultToolkit().getImage( getClass().getResource( MessageBundle.getMessage( Constants.APP_ICON ) ) ) );

    // Every field tested in these blocks is still null when the body starts, so each component is
    // built exactly once here.
    if ( menuBar == null ) {
      menuBar = new JMenuBar();

      if ( fileMenu == null ) {
        fileMenu = new JMenu();
        fileMenu.setText( MessageBundle.getMessage( Constants.FILE_MENU_TEXT ) );
        if ( newItem == null ) {
          newItem = new JMenuItem();
          newItem.setText( MessageBundle.getMessage( Constants.NEW_ITEM_TEXT ) );
          newItem.setIcon( new ImageIcon( getClass().getResource( MessageBundle.getMessage( Constants.NEW_ITEM_ICON ) ) ) );
          newItem.addActionListener( new SaveItemAction( this ) );
        }
        fileMenu.add( newItem );
        if ( openItem == null ) {
          openItem = new JMenuItem( MessageBundle.getMessage( Constants.OPEN_ITEM_TEXT ) );
          openItem.setIcon( new ImageIcon( getClass().getResource( MessageBundle.getMessage( Constants.OPEN_ITEM_ICON ) ) ) );
          openItem.addActionListener( new SaveAsItemAction( this ) );
        }
        fileMenu.add( openItem );
        if ( recentMenu == null ) {
          recentMenu = new JMenu();
          recentMenu.setText( MessageBundle.getMessage( Constants.RECENT_MENU_TEXT ) );
          recentMenu.setIcon( new ImageIcon( getClass().getResource( MessageBundle.getMessage( Constants.RECENT_MENU_ICON ) ) ) );
        }
        fileMenu.add( recentMenu );
        if ( historyMenu == null ) {
          historyMenu = new JMenu();
          historyMenu.setText( MessageBundle.getMessage( Constants.HISTORY_MENU_TEXT ) );
          historyMenu.setIcon( new ImageIcon( getClass().getResource( MessageBundle.getMessage( Constants.HISTORY_MENU_ICON ) ) ) );
          historyMenu.setEnabled( false );
        }
        fileMenu.add( historyMenu );
        fileMenu.addSeparator();
        // The first calls to the lazy getters happen here. They create saveItem, saveAsItem,
        // lockItem and unlockItem, which updateMenuState reads directly and setupComponents puts
        // on the toolbar.
        fileMenu.add( getSaveItem() );
        fileMenu.add( getSaveAsItem() );
        fileMenu.addSeparator();
        fileMenu.add( getLockItem() );
        fileMenu.add( getUnlockItem() );
        fileMenu.addSeparator();
        if ( exitItem == null ) {
          exitItem = new JMenuItem( MessageBundle.getMessage( Constants.EXIT_ITEM_TEXT ) );
          exitItem.setIcon( new ImageIcon( getClass().getResource( MessageBundle.getMessage( Constants.EXIT_ITEM_ICON ) ) ) );
          exitItem.addActionListener( new ExecuteActionListener( this ) );
        }
        fileMenu.add( exitItem );
      }
      menuBar.add( fileMenu );

      if ( folderMenu == null ) {
        folderMenu = new JMenu();
        folderMenu.setText( MessageBundle.getMessage( Constants.FOLDER_MENU_TEXT ) );
        if ( newFolderItem == null ) {
          newFolderItem = new JMenuItem();
          newFolderItem.setText( MessageBundle.getMessage( Constants.NEW_FOLDER_TEXT ) );
          newFolderItem.setIcon( new ImageIcon( getClass().getResource( MessageBundle.getMessage( Constants.NEW_FOLDER_ICON ) ) ) );
          newFolderItem.setMnemonic( 0 );
          newFolderItem.addActionListener( new OpenItemAction( this ) );
        }
        folderMenu.add( newFolderItem );
        if ( newSubFolderItem == null ) {
          newSubFolderItem = new JMenuItem();
          newSubFolderItem.setText( MessageBundle.getMessage( Constants.NEW_SUB_FOLDER_TEXT ) );
          newSubFolderItem.setIcon( new ImageIcon( getClass().getResource( MessageBundle.getMessage( Constants.NEW_SUB_FOLDER_ICON ) ) ) );
          newSubFolderItem.addActionListener( new NewItemAction( this ) );
        }
        folderMenu.add( newSubFolderItem );
        folderMenu.addSeparator();
        if ( exportItem == null ) {
          exportItem = new JMenuItem();
          exportItem.setText( MessageBundle.getMessage( Constants.EXPORT_TEXT ) );
          exportItem.setIcon( new ImageIcon( getClass().getResource( MessageBundle.getMessage( Constants.EXPORT_ICON ) ) ) );
          exportItem.addActionListener( new MoveItemAction( this ) );
        }
        folderMenu.add( exportItem );
        if ( importItem == null ) {
          importItem = new JMenuItem();
          importItem.setText( MessageBundle.getMessage( Constants.IMPORT_TEXT ) );
          importItem.setIcon( new ImageIcon( getClass().getResource( MessageBundle.getMessage( Constants.IMPORT_ICON ) ) ) );
          importItem.addActionListener( new DuplicateItemAction( this ) );
        }
        folderMenu.add( importItem );
        folderMenu.addSeparator();
        if ( renameItem == null ) {
          renameItem = new JMenuItem();
          renameItem.setText( MessageBundle.getMessage( Constants.RENAME_TEXT ) );
          renameItem.setIcon( new ImageIcon( getClass().getResource( MessageBundle.getMessage( Constants.RENAME_ICON ) ) ) );
          renameItem.addActionListener( new RenameItemAction( this ) );
        }
        folderMenu.add( renameItem );
        if ( deleteItem == null ) {
          deleteItem = new JMenuItem();
          deleteItem.setText( MessageBundle.getMessage( Constants.DELETE_TEXT ) );
          deleteItem.setIcon( new ImageIcon( getClass().getResource( MessageBundle.getMessage( Constants.DELETE_ICON ) ) ) );
          deleteItem.addActionListener( new ClearItemAction( this ) );
        }
        folderMenu.add( deleteItem );
        // EditMenuListener is attached to the folder menu as a whole rather than to single items.
        folderMenu.addMenuListener( new EditMenuListener( this ) );
      }
      menuBar.add( folderMenu );

      if ( optionsMenu == null ) {
        optionsMenu = new JMenu();
        optionsMenu.setText( MessageBundle.getMessage( Constants.OPTIONS_MENU_TEXT ) );
        if ( generatorItem == null ) {
          generatorItem = new JMenuItem();
          generatorItem.setText( MessageBundle.getMessage( Constants.GENERATOR_ITEM_TEXT ) );
          generatorItem.setIcon( new ImageIcon( getClass().getResource( MessageBundle.getMessage( Constants.GENERATOR_ITEM_ICON ) ) ) );
          generatorItem.addActionListener( new PreferencesItemAction( this ) );
        }
        optionsMenu.add( generatorItem );
      }
      menuBar.add( optionsMenu );

      if ( languageMenu == null ) {
        languageMenu = new JMenu();
        languageMenu.setText( MessageBundle.getMessage( Constants.LANGUAGE_MENU_TEXT ) );
        if ( firstLanguageItem == null ) {
          firstLanguageItem = new JMenuItem( LanguageNames.primaryName );
          firstLanguageItem.addActionListener( new FirstSecureAction( this ) );
        }
        languageMenu.add( firstLanguageItem );
        if ( secondLanguageItem == null ) {
          secondLanguageItem = new JMenuItem( LanguageNames.secondaryName );
          secondLanguageItem.addActionListener( new SecondSecureAction( this ) );
        }
        languageMenu.add( secondLanguageItem );
        if ( thirdLanguageItem == null ) {
          thirdLanguageItem = new JMenuItem( LanguageNames.tertiaryName );
          thirdLanguageItem.addActionListener( new ThirdSecureAction( this ) );
        }
        languageMenu.add( thirdLanguageItem );
      }
      menuBar.add( languageMenu );

      if ( helpMenu == null ) {
        helpMenu = new JMenu();
        helpMenu.setText( MessageBundle.getMessage( Constants.HELP_MENU_TEXT ) );
        if ( helpItem == null ) {
          helpItem = new JMenuItem();
          helpItem.setText( MessageBundle.getMessage( Constants.HELP_ITEM_TEXT ) );
          helpItem.addActionListener( new ExportItemAction( this ) );
        }
        helpMenu.add( helpItem );
        if ( checkVersionItem == null ) {
          checkVersionItem = new JMenuItem();
          checkVersionItem.setText( MessageBundle.getMessage( Constants.CHECK_VERSION_ITEM_TEXT ) );
          checkVersionItem.addActionListener( new SearchItemAction( this ) );
        }
        helpMenu.add( checkVersionItem );
        if ( aboutItem == null ) {
          aboutItem = new JMenuItem();
          aboutItem.setText( MessageBundle.getMessage( Constants.ABOUT_ITEM_TEXT ) );
          aboutItem.addActionListener( new RedoItemAction( this ) );
        }
        helpMenu.add( aboutItem );
        if ( importTopLevelItem == null ) {
          importTopLevelItem = new JMenuItem();
          importTopLevelItem.setText( MessageBundle.getMessage( Constants.IMPORT_TOP_LEVEL_ITEM_TEXT ) );
          importTopLevelItem.addActionListener( new ImportItemAction( this ) );
        }
        helpMenu.add( importTopLevelItem );
      }
      menuBar.add( helpMenu );

      if ( licenseMenu == null ) {
        licenseMenu = new JMenu();
        licenseMenu.setText( MessageBundle.getMessage( Constants.LICENSE_MENU_TEXT ) );
        if ( licenseItem == null ) {
          licenseItem = new JMenuItem();
          licenseItem.setText( MessageBundle.getMessage( Constants.LICENSE_ITEM_TEXT ) );
          licenseItem.setIcon( new ImageIcon( getClass().getResource( MessageBundle.getMessage( Constants.LICENSE_ITEM_ICON ) ) ) );
          licenseItem.setCursor( Cursor.getPredefinedCursor( Cursor.HAND_CURSOR ) );
          licenseItem.addActionListener( new RefreshItemAction( this ) );
        }
        licenseMenu.add( licenseItem );
      }
      menuBar.add( licenseMenu );
    }
    setJMenuBar( menuBar );

    if ( mainPanel == null ) {
      mainPanel = new JPanel();
      mainPanel.setLayout( new BorderLayout() );
      if ( splitPane == null ) {
        splitPane = new JSplitPane();
        splitPane.setDividerSize( 6 );
        // Only a starting position; the saved divider location is applied at the end of the
        // constructor.
        splitPane.setDividerLocation( 180 );
        if ( treePanel == null ) {
          GridBagConstraints infoConstraints = new GridBagConstraints();
          infoConstraints.gridx = 0;
          infoConstraints.fill = GridBagConstraints.HORIZONTAL;
          infoConstraints.insets = new Insets( 5, 5, 5, 0 );
          infoConstraints.gridy = 0;
          GridBagConstraints treeConstraints = new GridBagConstraints();
          treeConstraints.fill = GridBagConstraints.BOTH;
          treeConstraints.weighty = 1.0;
          treeConstraints.gridx = 0;
          treeConstraints.gridy = 1;
          treeConstraints.weightx = 1.0;
          treePanel = new JPanel();
          treePanel.setLayout( new GridBagLayout() );
          treePanel.setSize( new Dimension( 78, 60 ) );
          if ( treeScrollPane == null ) {
            treeScrollPane = new JScrollPane();
            if ( tree == null ) {
              tree = new JTree();
              tree.setEditable( false );
              tree.setBorder( BorderFactory.createEmptyBorder( 4, 4, 6, 4 ) );
              tree.addMouseListener( new TreeMouseHandler( this ) );
              tree.addTreeSelectionListener( new TreeSelectionHandler( this ) );
            }
            treeScrollPane.setViewportView( tree );
            // The same listener class is attached to the tree's scroll pane, the table's scroll
            // pane and the main panel.
            treeScrollPane.addMouseListener( new PanelMouseListener( this ) );
          }
          treePanel.add( treeScrollPane, treeConstraints );
          if ( infoPanel == null ) {
            GridBagConstraints labelConstraints = new GridBagConstraints();
            labelConstraints.gridy = 0;
            labelConstraints.weightx = 1.0;
            labelConstraints.fill = GridBagConstraints.HORIZONTAL;
            labelConstraints.gridx = 0;
            infoLabel = new JLabel();
            infoLabel.setText( MessageBundle.getMessage( Constants.INFO_LABEL_TEXT ) );
            infoPanel = new JPanel();
            infoPanel.setLayout( new GridBagLayout() );
            infoPanel.add( infoLabel, labelConstraints );
          }
          // The info panel sits in row 0 above the tree in row 1, and only the tree's cell takes
          // extra space.
          treePanel.add( infoPanel, infoConstraints );
        }
        splitPane.setLeftComponent( treePanel );
        if ( tableScrollPane == null ) {
          tableScrollPane = new JScrollPane();
          if ( table == null ) {
            table = new JTable();
            table.addMouseListener( new TableMouseHandler( this ) );
          }
          tableScrollPane.setViewportView( table );
          tableScrollPane.addMouseListener( new PanelMouseListener( this ) );
        }
        splitPane.setRightComponent( tableScrollPane );
      }
      // Uses BorderLayout's string constraints: the split pane goes in the center and the toolbar
      // along the top.
      mainPanel.add( splitPane, "Center" );
      if ( toolBar == null ) {
        toolBar = new JToolBar();
        toolBar.setFloatable( false );
      }
      mainPanel.add( toolBar, "North" );
      mainPanel.addMouseListener( new PanelMouseListener( this ) );
    }
    setContentPane( mainPanel );
    setTitle( MessageBundle.getFormattedMessage( Constants.TITLE_FORMAT, FileActions.title, VersionInfo.versionNumber, VersionInfo.buildId ) );
    addWindowListener( new MainWindowListener( this ) );
    // Each popup item gets a fresh instance of the same listener class as its folder menu
    // counterpart; the three context items get the Context actions.
    newFolderMenu.addActionListener( new OpenItemAction( this ) );
    newSubFolderMenu.addActionListener( new NewItemAction( this ) );
    importPopupItem.addActionListener( new DuplicateItemAction( this ) );
    exportPopupItem.addActionListener( new MoveItemAction( this ) );
    renamePopupItem.addActionListener( new RenameItemAction( this ) );
    deletePopupItem.addActionListener( new ClearItemAction( this ) );
    copyUserItem.addActionListener( new ContextCutAction( this ) );
    copyPasswordItem.addActionListener( new ContextCopyAction( this ) );
    deleteRowsItem.addActionListener( new ContextPasteAction( this ) );

    // Settings must be loaded before the geometry keys are read; a missing key yields the -1
    // default.
    settings.load( Settings.dataFolderPath + settingsName );
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    screenWidth  = (int)screenSize.getWidth();
    screenHeight = (int)screenSize.getHeight();
    // On a first start with no keys, width and height become 600 and 480 and the location stays at
    // -1, -1. A saved x of 2500 on a screen 1920 pixels wide resets to 0. Any exception prints its
    // trace and leaves the size already set.
    try {
      int width  = settings.getInt( MessageBundle.getMessage( Constants.WIDTH_KEY ), -1 );
      int height = settings.getInt( MessageBundle.getMessage( Constants.HEIGHT_KEY ), -1 );
      int x      = settings.getInt( MessageBundle.getMessage( Constants.X_KEY ), -1 );
      int y      = settings.getInt( MessageBundle.getMessage( Constants.Y_KEY ), -1 );
      // keep the window on screen and at a usable size
      if ( x > screenWidth ) x = 0;
      if ( y > screenHeight ) y = 0;
      if ( width < 100 ) width = 600;
      if ( height < 100 ) height = 480;
      setSize( width, height );
      setLocation( x, y );
    }
    catch ( Exception e ) {
      e.printStackTrace();
    }

    // A missing maximized key is written back as true, so the window opens maximized on a first
    // start. A stored value other than true, in any letter case, reads as false.
    String maximizedKey = MessageBundle.getMessage( Constants.MAXIMIZED_KEY );
    String maximizedValue = (String)settings.values.get( maximizedKey );
    boolean maximized;
    if ( maximizedValue != null ) maximized = Boolean.valueOf( maximizedValue );
    else {
      settings.setBoolean( maximizedKey, true );
      maximized = true;
    }
    if ( maximized ) setExtendedState( JFrame.MAXIMIZED_BOTH );
    // Falls back to 200 when no divider position was saved.
    splitPane.setDividerLocation( settings.getInt( MessageBundle.getMessage( Constants.DIVIDER_KEY ), 200 ) );

  }

  private TreeNodeIcons nodeIcons = new TreeNodeIcons( this );
  Component firstComponent;
  /**
   * The tree row under a drop, read by handleDrop. This class does not assign it, and a negative
   * value means no row.
   */
  int dropRow;

  /**
   * Must run after the constructor, since it uses the tree, table, toolbar, recentMenu and the
   * menu items built there. It installs the tree and table models, then reads the recent-file
   * list, fills the toolbar and enables drag and drop on the tree, table, table scroll pane and
   * info label.
   */
  final void setupComponents() {

    // The fixed menu bar size is applied for every language index except the ordinal of
    // Level.THIRD.
    if ( Settings.languageIndex != Level.THIRD.getOrdinal() ) menuBar.setPreferredSize( new Dimension( 204, 36 ) );

    TreeNodeRenderer renderer = new TreeNodeRenderer( nodeIcons );
    tree.setCellRenderer( renderer );

    // The model is set before the column model is read, because JTable creates its columns from
    // the model when one is set.
    table.setModel( tableModel );
    table.setFont( tableFont );
    TableColumnModel columnModel = table.getColumnModel();
    // One renderer serves columns 0, 1 and 3. Column 2 needs its own instance because maskText is
    // set per renderer.
    WrappingCellRenderer wrapper = new WrappingCellRenderer( cellStateSource, true, true );

    columnModel.getColumn( 0 ).setCellRenderer( wrapper );
    columnModel.getColumn( 1 ).setCellRenderer( wrapper );
    columnModel.getColumn( 3 ).setCellRenderer( wrapper );
    wrapper = new WrappingCellRenderer( cellStateSource, true, true );
    wrapper.maskText = true;
    columnModel.getColumn( 2 ).setCellRenderer( wrapper );

    // Columns 0 and 3 share one editor; columns 1 and 2 share another, built with the extra false
    // argument.
    UndoableTextCellEditor editor = new UndoableTextCellEditor( tableFont );
    columnModel.getColumn( 0 ).setCellEditor( editor );
    columnModel.getColumn( 3 ).setCellEditor( editor );
    editor = new UndoableTextCellEditor( tableFont, false );
    columnModel.getColumn( 1 ).setCellEditor( editor );
    columnModel.getColumn( 2 ).setCellEditor( editor );
    treeModel = new RootTreeModel( this, rootNode );
    tree.setRowHeight( 22 );
    tree.setFont( tableFont );
    tree.setExpandsSelectedPaths( true );
    tree.setModel( treeModel );
    // With the root hidden, its children show as the top level of the tree.
    tree.setRootVisible( false );
    tree.setCellEditor(new TreeCellEditorWithListener(tree, new ProxyDialogController(this)));

    treeModel.reload();

    String key;
    // Eight slots read the keys recentKeyPrefix plus 1 to 8. A missing key hides its slot, and
    // each name found is appended to FileActions.recentFiles in order. saveSettingsAndExit writes
    // the names back with the same 1-based numbering.
    for ( int i = 0; i < 8; i++ ) {
      recentItems[i] = new JMenuItem();
      recentItems[i].addActionListener( new RecentItemAction( this, i ) );
      recentMenu.add( recentItems[i] );
      key = settings.getString( recentKeyPrefix + ( i + 1 ) );
      if ( key == null ) recentItems[i].setVisible( false );
      else {
        FileActions.recentFiles.addElement( key );
        recentItems[i].setText( key );
      }
    }
    // Disables the recent menu when no names were found.
    updateRecentMenuEnabled();
    // StartupTask is queued on the event thread and runs only after this method and the current
    // event have finished.
    SwingUtilities.invokeLater( new StartupTask( this ) );
    // Toolbar buttons come in groups split by separators, and the false arguments leave unlock and
    // the node-dependent items disabled at start.
    addToolbarItem( openItem, true );

    toolBar.addSeparator();
    addToolbarItem( getSaveItem(), true );
    addToolbarItem( getSaveAsItem(), true );

    toolBar.addSeparator();
    addToolbarItem( getLockItem(), true );
    addToolbarItem( getUnlockItem(), false );

    toolBar.addSeparator();
    addToolbarItem( newFolderItem, true );
    addToolbarItem( newSubFolderItem, false );
    addToolbarItem( exportItem, false );
    addToolbarItem( importItem, false );
    addToolbarItem( renameItem, false );
    addToolbarItem( deleteItem, true );

    toolBar.addSeparator();
    addToolbarItem( generatorItem, true );
    // Applies the no-selection state through setSelectedNode, which also refreshes the table
    // model.
    setSelectedNode( null );

    // One transfer handler serves both tree and table; createTransferable and handleDrop tell the
    // two apart by component.
    TreeTransferHandler handler = new TreeTransferHandler( this );
    tree.setDragEnabled( true );
    tree.setTransferHandler( handler );
    tree.setDropTarget( new DropHandler( this, tree ) );
    table.setDragEnabled( true );
    table.setTransferHandler( handler );
    table.setDropTarget( new DropHandler( this, table ) );
    // A drop on the table's scroll pane is reported as a drop on the table. A drop on infoLabel
    // moves the dragged folder to the top level in handleDrop.
    tableScrollPane.setDropTarget( new DropHandler( this, table ) );
    infoLabel.setDropTarget( new DropHandler( this, infoLabel ) );

  }

  /**
   * Payload kind 0 carries the text of the selected tree path and the selected node. Kind 1
   * carries the selected node's path text and the selected table row indices. Returns null when
   * the given component has no selection, when the table is used with no node selected, or for any
   * other component.
   */
  final TransferPayload createTransferable( Component component ) {

    TreePath path;
    int[] rows;
    if ( component == tree ) {
      if ( ( path = tree.getSelectionPath() ) != null ) {
        TransferPayload payload = new TransferPayload( this, 0, path.toString() );
        payload.node = selectedNode;
        return payload;
      }
    }
    else if ( ( component == table ) && ( selectedNode != null ) ) {
      if ( ( ( rows = table.getSelectedRows() ) != null ) && ( rows.length > 0 ) ) {
        TransferPayload payload = new TransferPayload( this, 1, selectedNode.getPath().toString() );
        payload.rows = rows;
        return payload;
      }
    }
    return null;

  }
  /**
   * Refuses a move into one of the source's own descendants. Does nothing when the destination is
   * already the parent or is the source itself. Otherwise re-parents source together with its
   * subtree.
   */
  private void moveNode( BaseTreeNode source, BaseTreeNode destination ) {

    boolean invalid = false;
    
    // a node cannot be moved below one of its own descendants
    for ( BaseTreeNode parent = destination.parent; parent!= null; parent=parent.parent ) {
      // Example: moving A onto C in A/B/C walks C's ancestors, B then A, finds A and shows the
      // error.
      if ( source == parent ) {
        invalid = true;
        break;
      }
    }
  if ( invalid ) {
    JOptionPane.showMessageDialog(this, MessageBundle.getMessage( Constants.INVALID_MOVE_MESSAGE ), MessageBundle.getMessage( Constants.ERROR_TITLE ), JOptionPane.ERROR_MESSAGE);
    return;
  }
  // Dropping a node onto its current parent leaves it where it is.
  if ( destination == source.parent) return;
  DirectoryNode directory;
  if ( destination != source )  {
    // Keys are dropped while source still has its old path, before removeChild and addChild change
    // it.
    unregisterSubtree( source );
  directory = (DirectoryNode)destination;
  source.parent.removeChild( source );
  directory.addChild( source );
  // Re-registering the whole destination subtree puts source and its descendants under their new
  // path text.
  registerSubtree( destination );
  expandTree( (DirectoryNode)destination );
  treeModel.reload();
  // The moved node is selected again after the reload, and setSelectedNode shows its table.
  tree.setSelectionPath( source.getPath() );
  setSelectedNode( source );
  modified = true;
    }

  }

  /**
   * dropRow must hold the tree row that is the drop target; a negative value means none. The
   * source node is looked up by the payload's path text, so it is null when that path is no longer
   * registered.
   */
  final void handleDrop( Component component, TransferPayload payload ) {

    // A missing payload or text prints a trace and the drop is ignored.
    if ( ( payload == null ) || ( payload.text == null ) ) {
      ( new Throwable( "null" ) ).printStackTrace();
      return;
    }

    String path = payload.text.toString();
    // The dragged node, found by the path text stored when the payload was made; it is null when
    // that text is no longer in nodesByKey.
    BaseTreeNode node = (BaseTreeNode)nodesByKey.get( path );

    if ( component == tree ) {

      TreePath treePath;
      BaseTreeNode target;

      // Kind 0 comes from a tree selection, and the node is moved under the node at dropRow.
      if ( payload.kind == 0 ) {
        // Nothing happens when no tree row is under the drop.
        if ( dropRow < 0 ) return;
        if ( ( treePath = tree.getPathForRow( dropRow ) ) != null ) {
          target = (BaseTreeNode)nodesByKey.get( treePath.toString() );
          moveNode( node, target );
        }
        return;
      }

      // Kind 1 carries table rows of node. Those entries move into the AttributeTable of the node
      // at dropRow.
      if ( payload.kind == 1 ) {
        if ( node == null ) {
          JOptionPane.showMessageDialog( this, MessageBundle.getMessage( Constants.NO_SOURCE_MESSAGE ), MessageBundle.getMessage( Constants.ERROR_TITLE ), JOptionPane.ERROR_MESSAGE );
          return;
        }

        int[] indices;
        if ( ( ( indices = payload.rows ) == null ) || ( indices.length == 0 ) ) {
          JOptionPane.showMessageDialog( this, MessageBundle.getMessage( Constants.NO_ROWS_MESSAGE ), MessageBundle.getMessage( Constants.ERROR_TITLE ), JOptionPane.ERROR_MESSAGE );
          return;
        }

        if ( dropRow >= 0 ) {
          // The target node is found through the path text of the row under the drop. A negative
          // dropRow or an unknown path makes the drop do nothing.
          target = ( treePath = tree.getPathForRow( dropRow ) ) == null ? null : (BaseTreeNode)nodesByKey.get( treePath.toString() );
          if ( target != null ) {
            // a folder never selected has no table yet
            if ( target.userObject == null ) target.userObject = new AttributeTable( (Hashtable)null );
            AttributeTable destTable = (AttributeTable)target.userObject;
            AttributeTable sourceTable = (AttributeTable)node.userObject;
            // Rows are taken from last to first, so removing an entry cannot shift an earlier row
            // that is still to be read. An entry for which removeEntry returns null is not added
            // to the target.
            for ( int i = indices.length - 1; i >= 0; i-- ) {
              int row = indices[i];
              String name = sourceTable.keyAt( row );
              ConfigHolder holder = sourceTable.removeEntry( name );
              if ( holder != null ) destTable.addEntry( name, holder );
            }
            // The source folder is selected again, so the table refreshes without the moved
            // entries.
            tree.setSelectionPath( node.getPath() );
            setSelectedNode( node );
            modified = true;
          }
        }
      }
    }
    else {
      // A drop on the info label moves the dragged node to the top level.
      if ( component == infoLabel ) {
        moveNode( node, rootNode );
        return;
      }

      // Handles a tree payload dropped on the table. Every entry of node's table, last first,
      // moves into the table of the node registered under payload.node's path, and that node is
      // selected. Without node or payload.node an error message is shown.
      if ( ( component == table ) && ( payload.kind != 1 ) ) {
        if ( node != null ) {
          if ( payload.node != null ) {
            BaseTreeNode target = (BaseTreeNode)nodesByKey.get( payload.node.getPath().toString() );
            if ( target != null ) {
              AttributeTable targetTable = (AttributeTable)target.userObject;
              AttributeTable sourceTable = (AttributeTable)node.userObject;
              int row = sourceTable.size();
              for ( int i = row - 1; i >= 0; i-- ) {
                String name = sourceTable.keyAt( i );
                ConfigHolder holder = sourceTable.removeEntry( name );
                if ( holder != null ) targetTable.addEntry( name, holder );
              }
              tree.setSelectionPath( payload.node.getPath() );
              setSelectedNode( payload.node );
              modified = true;
            }
          }
          else {
            JOptionPane.showMessageDialog( this, MessageBundle.getMessage( Constants.DROP_TARGET_MESSAGE ), MessageBundle.getMessage( Constants.ERROR_TITLE ), JOptionPane.ERROR_MESSAGE );
          }
        }
        else {
          JOptionPane.showMessageDialog( this, MessageBundle.getMessage( Constants.DROP_TARGET_MESSAGE ), MessageBundle.getMessage( Constants.ERROR_TITLE ), JOptionPane.ERROR_MESSAGE );
        }
      }
    }

  }

  /**
   * The drag-and-drop flavor uses TransferPayload as its representation class and the MIME type
   * text from the bundle.
   */
  static final String flavorMimeType = MessageBundle.getMessage( Constants.FLAVOR_MIME_TYPE ); 
  static DataFlavor nodeFlavor = new DataFlavor( TransferPayload.class, flavorMimeType );

  boolean loaded = false;

  /**
   * The toolbar button wraps the menu item, and setItemEnabled gives both their starting state.
   */
  private void addToolbarItem( JMenuItem menuItem, boolean enabled ) {

    ToolbarButton button = new ToolbarButton( this, menuItem );
    toolBar.add( button );
    setItemEnabled( menuItem, enabled );

  }

  static final String titleText = MessageBundle.getMessage( Constants.TITLE_TEXT ); 
  /**
   * Recent-file keys are this prefix followed by a number from 1 to 8.
   */
  private static String recentKeyPrefix = MessageBundle.getMessage( Constants.RECENT_KEY_PREFIX );

  /**
   * Governs recentMenu, which stays enabled only while recentFiles is non-empty.
   */
  private void updateRecentMenuEnabled() {
    recentMenu.setEnabled( FileActions.recentFiles.size() > 0 );
  }

  /**
   * Positions outside the list are ignored. A name whose file no longer exists is reported,
   * removed from the list and dropped from the menu. Otherwise the file is loaded through
   * FileActions.loadFile.
   */
  final void openRecentFile( int position ) {
    int recentFileCount = FileActions.recentFiles.size();
    if ( position >= 0 && position < recentFileCount ) {
      String name = (String)FileActions.recentFiles.elementAt( position );
      File file = new File( name );
      if ( !file.exists() ) {
        JOptionPane.showMessageDialog( this, MessageBundle.getFormattedMessage( Constants.FILE_NOT_FOUND_FORMAT, name, null, null ) );
        FileActions.recentFiles.removeElement( name );
        refreshRecentItems();
        return;
      }
      FileActions.loadFile( this, file );
    }
  }

  /**
   * Offers to save first, then stores the window size, position, maximized state, divider
   * location, each column's current width and the recent list. It then writes the settings file,
   * calls RunSecuredStorage.shutdown and exits the JVM, so it does not return.
   */
  final void saveSettingsAndExit() {
    if ( modified ) confirmSaveChanges();
    settings.setInt( MessageBundle.getMessage( Constants.WIDTH_KEY ), getWidth() );
    settings.setInt( MessageBundle.getMessage( Constants.HEIGHT_KEY ), getHeight() );
    settings.setInt( MessageBundle.getMessage( Constants.X_KEY ), getX() );
    settings.setInt( MessageBundle.getMessage( Constants.Y_KEY ), getY() );
    settings.setBoolean( MessageBundle.getMessage( Constants.MAXIMIZED_KEY ), getExtendedState() == JFrame.MAXIMIZED_BOTH );
    settings.setInt( MessageBundle.getMessage( Constants.DIVIDER_KEY ), splitPane.getDividerLocation() );
    TableColumnModel columns = table.getColumnModel();
    for ( int i = 0; i < columns.getColumnCount(); i++ ) {
      TableColumn column = columns.getColumn( i );
      settings.setInt( MessageBundle.getMessage( Constants.COLUMN_WIDTH_KEY ) + i, column.getWidth() );
    }
    // Names are written under 1-based keys. Example: a list cut from 5 names to 3 writes keys 1 to
    // 3; the loop below then removes keys 4 and 5 and stops at the first missing key, 6.
    int fileCount = FileActions.recentFiles.size();
    for ( int i = 0; i < fileCount; i++ ) {
      String name = (String)FileActions.recentFiles.elementAt( i );
      settings.setString( recentKeyPrefix + ( i + 1 ), name );
    }
    // keys left from a longer list would bring dropped files back at the next start
    for ( int i = fileCount + 1; settings.values.remove( recentKeyPrefix + i ) != null; i++ );
    settings.save( Settings.dataFolderPath + settingsName );
    RunSecuredStorage.shutdown();
    System.exit( 0 );
  }

  /**
   * Shows the first min(size, 8) names in slot order, hides the other slots, then updates whether
   * the menu is enabled. Example: 3 names fill slots 1 to 3 and hide slots 4 to 8.
   */
  private void refreshRecentItems() {
    Vector recentFiles = FileActions.recentFiles;
    int fileCount  = Math.min( recentFiles.size(), 8 );
    String value;
    int i = 0;
    for (; i < fileCount; i++ ) {
      value = (String)recentFiles.elementAt( i );
      recentItems[i].setText( value );
      recentItems[i].setVisible( true );
    }
    for (; i < 8; i++ ) {
      recentItems[i].setVisible( false );
    }
    updateRecentMenuEnabled();
  }

  /**
   * Puts the path at the front of FileActions.recentFiles. A path already first leaves the list
   * as it is. A path found further down is moved up instead of being listed twice. When 8 entries
   * exist before the insert, the last one is dropped first, so the list keeps at most 8.
   */
  final void addRecentFile( File file ) {
    Vector recentFiles = FileActions.recentFiles;
    String path = file.getAbsolutePath();
    // Example: with a, b and c listed, adding c removes it from position 2 and reinserts it in
    // front, giving c, a, b. With eight names and a new path, the eighth is dropped and the new
    // path goes first.
    int index = recentFiles.indexOf( path );
    if ( index == 0 ) return;
    if ( index > 0 ) recentFiles.removeElementAt( index );
    recentFiles.indexOf( path, 0 );
    if ( recentFiles.size() >= 8 ) recentFiles.removeElementAt( recentFiles.size()-1 );
    recentFiles.insertElementAt( path, 0 );
    refreshRecentItems();
  }

  /**
   * Names the new folder after the item's label, adding a counter while a sibling already uses the
   * name. If the label and the label plus " 1" are both taken, count reaches 2 and the name ends
   * in " 2". The folder takes the item's index as its kind, is registered, marks the document
   * modified and is shown expanded.
   */
  private void addChildFolder( DirectoryNode parentNode, ToolbarItem item ) {

    String base = item.label;
    int count = 0;
    String label = base;
    // append a counter until the name is not taken by a sibling
    while ( parentNode.containsChildNamed( label ) ) {
      count++;
      label = ( base + " " + count );
    }
    DirectoryNode child = new DirectoryNode( parentNode, label, item.index );
    parentNode.addChild( child );
    registerNode( child );
    modified = true;
    // Reloaded before expanding, so the expansion applies to the rebuilt tree.
    treeModel.reload();
    expandTree( parentNode );
    // reload cleared the tree's selection; keep it on the selected folder, as moveNode does
    if ( selectedNode != null ) tree.setSelectionPath( selectedNode.getPath() );

  }
  /**
   * Expands node and, recursively, every descendant; each child is cast to DirectoryNode.
   */
  private void expandTree( DirectoryNode node ) {

    tree.expandPath( node.getPath() );
    int count = node.getChildCount();
    for ( int i=0; i<count; i++ ) {
      DirectoryNode child = (DirectoryNode)node.getChildAt( i );
      expandTree( child );
    }

  }

  /**
   * Set by lockDocument and cleared by unlockDocument and resetDocument. updateMenuState hides the
   * split pane while it is true.
   */
  private boolean locked = false;

  private JMenuItem lockItem = null;

  private JMenuItem unlockItem = null;

  private JMenu helpMenu = null;

  private JMenuItem importTopLevelItem = null;

  private JToolBar toolBar = null;

  /**
   * Also enables or disables the Action stored under the item's myaction client property, when
   * there is one, so both follow the same state.
   */
  private static void setItemEnabled( JMenuItem item, boolean enabled ) {

    item.setEnabled( enabled );
    Action action = (Action)item.getClientProperty( "myaction" );
    if ( action != null ) action.setEnabled( enabled );

  }

  /**
   * With locked set, the split pane is hidden and unlockItem is the only one of its group left
   * enabled. Node-dependent items also need a selection, while deletePopupItem and deleteItem depend
   * only on locked.
   */
  private void updateMenuState( boolean locked ) {

    // Reads saveItem, saveAsItem, lockItem and unlockItem directly; the constructor's calls to
    // their getters have created them.
    splitPane.setVisible( !locked );
    setItemEnabled( saveItem, !locked );
    setItemEnabled( saveAsItem, !locked );
    setItemEnabled( lockItem, !locked );
    setItemEnabled( unlockItem, locked );
    setItemEnabled( newFolderMenu, !locked );
    setItemEnabled( newFolderItem, !locked );
    // Node-dependent items need both an unlocked document and a selection.
    boolean enabled = !locked && selectedNode != null;
    setItemEnabled( kindMenu, enabled );
    setItemEnabled( exportPopupItem, enabled );
    setItemEnabled( importPopupItem, enabled );
    setItemEnabled( newSubFolderMenu, enabled );
    setItemEnabled( renamePopupItem, enabled );
    setItemEnabled( deletePopupItem, !locked );
    setItemEnabled( newSubFolderItem, enabled );
    setItemEnabled( exportItem, enabled );
    setItemEnabled( importItem, enabled );
    setItemEnabled( renameItem, enabled );
    setItemEnabled( deleteItem, !locked );

  }

  /**
   * Without a current file it returns silently when quiet is true, and otherwise shows a
   * message. With a file it enters the locked state once. Later calls change nothing until
   * unlockDocument or resetDocument leaves that state.
   */
  final void lockDocument( boolean quiet ) {
    if ( currentFile == null ) {
      if ( quiet) return;
      JOptionPane.showMessageDialog( this, MessageBundle.getMessage( Constants.NO_FILE_MESSAGE ) );
      return;
    }
    // A second lock call skips the menu update.
    if ( !locked ) {
      locked = true;
      updateMenuState( locked );
    }

  }

  /**
   * True while unlockDocument's prompt loop runs.
   */
  private boolean promptActive = false;

  private JMenu recentMenu = null;

  private JMenuItem helpItem = null;

  private JMenu folderMenu = null;

  private JMenuItem newFolderItem = null;

  JMenuItem newSubFolderItem = null;

  JMenuItem importItem = null;

  private JPanel treePanel = null;

  private JPanel infoPanel = null;

  private JLabel infoLabel = null;

  private JMenuItem licenseItem = null;

  private JMenu licenseMenu = null;

  private JMenu optionsMenu = null;

  private JMenuItem generatorItem = null;

  SliderDialog passwordGenerator;

  /**
   * Acts only while locked is set. promptActive keeps a second call from opening another
   * prompt while one is showing. The loop repeats until the dialog returns null or the entry
   * equals documentPassword; a match clears locked and restores the menus. While that is
   * null, only cancelling ends the loop.
   */
  final void unlockDocument() {

    if ( locked ) {
      if ( promptActive ) return;
      promptActive = true;
      for ( ;; ) {
        // The prompt names currentFile, which lockDocument requires before it sets locked.
        String password = FileActions.promptPassword(this, currentFile, MessageBundle.getFormattedMessage( Constants.PASSWORD_PROMPT_FORMAT, currentFile.getName(), null, null ) );
        if ( password == null ) break;
        if ( password.equals( documentPassword ) ) {
          locked = false;
          updateMenuState( locked );
          break;
        }
        JOptionPane.showMessageDialog( this, MessageBundle.getMessage( Constants.WRONG_PASSWORD_MESSAGE ) );
        if ( password == null ) break;
      }
      // Cleared after the loop however it ended, so the next call can prompt again.
      promptActive = false;
    }

  }

  /**
   * Asks once for all selected rows, then removes them from the highest index down so that each
   * removal leaves the remaining indices valid: rows 0, 2 and 3 are removed as 3, 2, 0. A single
   * data-changed event follows the removals.
   */
  final void deleteSelectedRows() {

    int[] selectedRows;
    if ( ( ( selectedRows = table.getSelectedRows() ) != null ) && ( selectedRows.length > 0 ) ) {
      int reply = JOptionPane.showConfirmDialog( this, MessageBundle.getMessage( Constants.DELETE_ROWS_MESSAGE ), FileActions.title, JOptionPane.YES_NO_OPTION );
      if ( reply != JOptionPane.YES_OPTION ) return;
      for ( int i = selectedRows.length - 1; i >= 0; i-- ) {
        int row = selectedRows[i];
        tableModel.getValueAt( row, 0 );
        tableModel.getValueAt( row, 1 );
        tableModel.removeRow( row );
      }
      tableModel.fireTableDataChanged();
    }

  }

  /**
   * The StringSelection is also passed as the clipboard owner.
   */
  final void copyToClipboard( String value ) {
    Toolkit toolkit = getToolkit();
    Clipboard clip = toolkit.getSystemClipboard();
    StringSelection sel = new StringSelection( value );
    clip.setContents( sel, sel );
  }

  /**
   * Asks before deleting the selected folder. The vector handed to collectNames gathers the keys
   * that are then removed from nodesByKey.
   */
  final void deleteSelectedNode() {

    if ( selectedNode != null ) {
      int reply = JOptionPane.showConfirmDialog( this, MessageBundle.getFormattedMessage( Constants.DELETE_NODE_FORMAT, selectedNode.name, null, null ), FileActions.title, JOptionPane.YES_NO_OPTION );
      // Keys are dropped and the selection, currentData and views reset only when collectNames
      // returns true.
      if ( reply != JOptionPane.YES_OPTION ) return;
      Vector keys = new Vector();
      if ( selectedNode.collectNames( keys ) ) {
        int keyCount = keys.size();
        for ( int i=0; i<keyCount; i++ ) {
          String key = (String)keys.elementAt( i );
          nodesByKey.remove( key );
        }
        modified = true;
        setSelectedNode( null );
        tree.setSelectionRow( -1 );
        currentData = null;
        treeModel.reload();
        tableModel.fireTableDataChanged();
      }
    }

  }

  /**
   * Adds the folder under the selected node, cast to DirectoryNode, or under the root when nothing
   * is selected; in that second case it matches addTopLevelFolder.
   */
  final void addSubFolder( ToolbarItem item ) {

    DirectoryNode parentNode = null;
    if ( selectedNode != null ) parentNode = (DirectoryNode)selectedNode;
    if ( parentNode == null ) parentNode = rootNode;
    addChildFolder( parentNode, item );

  }

  /**
   * Always adds the folder under the root, whatever is selected.
   */
  final void addTopLevelFolder( ToolbarItem item ) {

    addChildFolder( rootNode, item );

  }

  /**
   * Reads the comma-separated items from the second-to-last back to the first, so the last item is
   * never used. Each item is "name>index". The name passes through FileActions.decrypt, and the
   * index is the default kind when missing or not a number. For items A>2, B and C, B is placed
   * under parent, A goes under B with index 2, and C is skipped. The deepest node reached is
   * returned.
   */
  final BaseTreeNode parseNodePath( String path, DirectoryNode parent ) {
    // With a single item, count - 2 is -1, so the loop is skipped and parent comes back unchanged.
    Vector items = StringSplitter.split( path, "," );
    int count = items.size();
    for ( int i=count-2; i>=0; i-- ) {
      Vector parts = StringSplitter.split( (String)items.elementAt( i ), ">" );
      if ( parts.size() == 0 ) continue;
      String key = (String)parts.elementAt( 0 );
      int index = FileActions.defaultItem.index;
      if ( parts.size() > 1 ) {
        try {
          // A non-numeric index prints its trace and keeps the default kind.
          index = Integer.parseInt( (String)parts.elementAt( 1 ) );
        }
        catch ( Exception x ) {
          x.printStackTrace();
        }
      }
      String text = FileActions.decrypt( key.getBytes() ).trim();
      // An empty decrypted name returns null at once. Nodes added for earlier items stay in the
      // tree and in nodesByKey.
      if ( text.length() == 0 ) return null;

      DirectoryNode newNode = new DirectoryNode( parent, text, index );
      // The candidate node only supplies a path to look up. When that path is already registered,
      // the stored node is reused, so parsing the same text twice adds nothing new.
      BaseTreeNode storedNode = (BaseTreeNode)nodesByKey.get( newNode.getPath().toString() );
      if ( storedNode != null ) newNode = (DirectoryNode)storedNode;
      else {
        parent.addChild( newNode );
        registerNode( newNode );
        parent = newNode;
        continue;
      }
      parent = newNode;
    }
    return parent;
  }

  /**
   * Created once, so the file menu and the toolbar share the item; its icon is the application
   * icon.
   */
  private JMenuItem getLockItem() {
    if ( lockItem == null ) {
      lockItem = new JMenuItem();
      lockItem.setText( MessageBundle.getMessage( Constants.LOCK_ITEM_TEXT ) );
      lockItem.setIcon( new ImageIcon( getClass().getResource( MessageBundle.getMessage( Constants.APP_ICON ) ) ) );
      lockItem.addActionListener( new PropertiesItemAction( this ) );
    }
    return lockItem;
  }

  /**
   * Starts disabled, matching a document that is not locked.
   */
  private JMenuItem getUnlockItem() {
    if ( unlockItem == null ) {
      unlockItem = new JMenuItem();
      unlockItem.setText( MessageBundle.getMessage( Constants.UNLOCK_ITEM_TEXT ) );
      unlockItem.setEnabled( false );
      unlockItem.setIcon( new ImageIcon( getClass().getResource( MessageBundle.getMessage( Constants.UNLOCK_ITEM_ICON ) ) ) );
      unlockItem.addActionListener( new UndoItemAction( this ) );
    }
    return unlockItem;
  }

  /**
   * When FileActions.isExpired is true, the user is asked whether to open LICENSE_URL through
   * UrlBuilder, and a failure there only prints its trace. Otherwise ActivationTask is queued on
   * the event thread.
   */
  final void launchLicenseDialog() {

    if ( FileActions.isExpired() ) {
      int res = JOptionPane.showConfirmDialog( this, MessageBundle.getMessage( Constants.EXPIRED_MESSAGE ), MessageBundle.getMessage( Constants.EXPIRED_TITLE ), JOptionPane.YES_NO_OPTION );
      if ( res == JOptionPane.YES_OPTION ) {
        try {
          UrlBuilder.open( MessageBundle.getMessage( Constants.LICENSE_URL ) );
        }
        catch ( Exception x ) {
          x.printStackTrace();
        }
      }
    }
    else
      SwingUtilities.invokeLater( new ActivationTask( this ) );

  }

  /**
   * Stores the selection and enables the node-dependent items when it is non-null. For a non-root
   * node, currentData becomes that node's AttributeTable, created and attached the first time the
   * node is selected. For null, currentData is not changed here; resetDocument and
   * deleteSelectedNode clear it themselves.
   */
  final void setSelectedNode( BaseTreeNode node ) {

    selectedNode = node;
    boolean enabled = selectedNode != null;
    setItemEnabled( kindMenu, enabled );
    setItemEnabled( exportPopupItem, enabled );
    setItemEnabled( renamePopupItem, enabled );
    setItemEnabled( importPopupItem, enabled );
    setItemEnabled( newSubFolderMenu, enabled );
    setItemEnabled( newSubFolderItem, enabled );
    setItemEnabled( exportItem, enabled );
    setItemEnabled( importItem, enabled );
    setItemEnabled( renameItem, enabled );

    if ( node != null ) {
      // Selecting rootNode returns before the table refresh, leaving currentData and the table as
      // they were.
      if ( selectedNode == rootNode ) return;
      if ( selectedNode == null )
        currentData = null;
      else if ( ( currentData = ( (AttributeTable)selectedNode.userObject) ) == null )
        selectedNode.userObject = ( currentData = new AttributeTable( (Hashtable)null ) );
    }
    tableModel.fireTableDataChanged();

  }

  private JMenuItem    aboutItem     = null;

  private JMenuItem    exportItem     = null;

  private JMenu   historyMenu  = null;

  private JMenuItem    checkVersionItem   = null;

  private JMenuItem    renameItem   = null;

  private JMenuItem    deleteItem    = null;

}
