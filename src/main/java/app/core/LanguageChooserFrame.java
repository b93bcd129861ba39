package app.core;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Closing or continuing only hides this frame. Callers read selectedIndex after it is hidden.
 */
public final class LanguageChooserFrame extends JFrame {

	private static final long serialVersionUID = 1L;
	private JPanel contentPanel = null;
	private JPanel buttonPanel = null;
	private JButton continueButton = null;
	private JScrollPane listScroll = null;
	/**
	 * Package-private so ContinueButtonListener can read the selection.
	 */
	JList languageList = null; 
	private JLabel promptLabel = null;
	
	
	/**
	 * Index chosen in the language list; -1 if none.
	 */
	public int selectedIndex = -1;
	
	/**
	 * Creates the language chooser frame.
	 */
	public LanguageChooserFrame() {
		super();
		initialize();
	}

	/**
	 * Sets up the frame and fills the language list.
	 */
	private void initialize() {
        this.setSize(264, 262);
        // The window listener only hides the frame, so closing it leaves selectedIndex at -1.
        this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        this.setResizable(false);
        // The content panel must be built first, since it creates languageList, which the model is
        // set on below.
        this.setContentPane(getContentPanel());
		this.setTitle("Choose Your Language");
        this.addWindowListener(new LanguageWindowListener(this));
        
        int i=0;
        String name;
 		DefaultListModel listModel = new DefaultListModel();
 		languageList.setModel(listModel);
        // Stops at the first null name. Past the last index getLanguageName returns null, and a
        // null name also ends the list early.
        while ((name=LanguageNames.getLanguageName(i)) != null) {
 		
        	listModel.addElement(name);
        	i++;
        }
        
	}

	/**
	 * Builds the content panel.
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getContentPanel() {
		if (contentPanel == null) {
			BorderLayout bl = new BorderLayout();
			bl.setHgap(3);
			bl.setVgap(3);
			promptLabel = new JLabel();
			promptLabel.setText("<html>Please select your language to continue:</html>");
			contentPanel = new JPanel();
			contentPanel.setLayout(bl);
			contentPanel.setBorder(BorderFactory.createEmptyBorder(8, 8, 10, 8));
			// Each panel getter builds its part once and returns the same instance later.
			contentPanel.add(getButtonPanel(), BorderLayout.SOUTH);
			contentPanel.add(getListScroll(), BorderLayout.CENTER);
			contentPanel.add(promptLabel, BorderLayout.NORTH);
		}
		return contentPanel;
	}

	/**
	 * Builds the button panel.
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getButtonPanel() {
		if (buttonPanel == null) {
			FlowLayout fl = new FlowLayout();
			fl.setAlignment(FlowLayout.RIGHT);
			buttonPanel = new JPanel();
			buttonPanel.setLayout(fl);
			buttonPanel.add(getContinueButton(), null);
		}
		return buttonPanel;
	}

	/**
	 * This method initializes continueButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getContinueButton() {
		if (continueButton == null) {
			continueButton = new JButton();
			continueButton.setText("Continue  >>");
			continueButton.addActionListener(new ContinueButtonListener(this));
		}
		return continueButton;
	}

	/**
	 * This method initializes listScroll	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getListScroll() {
		if (listScroll == null) {
			listScroll = new JScrollPane();
			listScroll.setViewportView(getLanguageList());
		}
		return listScroll;
	}

	/**
	 * This method initializes languageList	
	 * 	
	 * @return javax.swing.JList	
	 */
	private JList getLanguageList() {
		if (languageList == null) {
			languageList = new JList();
		}
		return languageList;
	}
	
}
