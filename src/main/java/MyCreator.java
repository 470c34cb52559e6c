import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;
import java.io.File;
import java.net.URL;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.swing.Box;
import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.WindowConstants;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * Main window that hosts MyInternalFrame windows on a desktop pane. It counts opened and closed
 * internal frames and the saves under way so that exit can wait until every frame has gone through
 * its close handling and every save has been written.
 */
public class MyCreator extends JFrame
       implements InternalFrameListener {
    
    JDesktopPane desktop;
    JMenu fileMenu;
    JMenu windowMenu;
    JMenuItem closeMenuItem;
    JMenuItem saveMenuItem;
    JMenuItem saveAsMenuItem;
    JFileChooser fchooser;

    HelpSet helpSet = null;
    HelpBroker helpBroker = null;

    /* Exit has been requested */
    private boolean startExit;

    /* Exit Application on Close */
    private boolean exitApplicationOnClose;

    /* Quantity of frames on window */
    private int openFrames;

    /* Quantity of saves under way */
    private int runningSaves;

    /* Reference to this frame for the listeners */
    private JFrame thisFrame = this;

    /* Is help up and running */
    private boolean helpEnabled;

    /* Default directory for the file chooser */
    protected File defaultDirectory;

    //Create frame with default size.
    public MyCreator() {
	super("My Creator");	
	exitApplicationOnClose = true;
	this.startExit = false;
	this.openFrames = 0;
	this.runningSaves = 0;

	// Set frame size
	int offsetX = 25;
	int offsetY = 25;
        int loadSizeX = 800;
        int loadSizeY = 600;
        Dimension screenSize =
            Toolkit.getDefaultToolkit().getScreenSize();
        int screenX = (int) screenSize.getWidth();
        int screenY = (int) screenSize.getHeight();
	// Keeps a 25 pixel margin on each side. On a 1024x768 screen the window is 800x600. On an
	// 800x600 screen it is 750x550, because 800 < 800 + 50 and 600 < 600 + 50.
	int sizeX = ((screenX < loadSizeX + (offsetX * 2)) ?
		     (screenX - (offsetX *2)) : (loadSizeX));
	int sizeY = ((screenY < loadSizeY + (offsetY * 2)) ?
		     (screenY - (offsetY *2)) : (loadSizeY));
        setBounds(offsetX, offsetY, sizeX, sizeY);

	// Help Enable
	helpEnabled = false;
	// Any failure leaves helpEnabled false, which disables the Help menu. This block must run
	// before createMenuBar, which reads helpEnabled.
	try {
	    String helpHS = "help/IDFSDFHelp";
	    ClassLoader cl = null;
	    URL hsURL = HelpSet.findHelpSet(cl, helpHS);
	    if (hsURL == null) {
		System.err.println("Help Set URL is null. Help is disabled.");
	    } else {
		helpSet = new HelpSet(null,hsURL);

		helpBroker = helpSet.createHelpBroker();
		helpBroker.initPresentation();
		helpEnabled = true;  // it worked
	    }
	} catch (Exception e) {
	    System.err.println("Exception occurred: " + e.toString());
	}

        desktop = new JDesktopPane(); //a specialized layered pane
	// Must run before createMenuBar, which copies fchooser and defaultDirectory into final locals
	// for the Open action. A later reassignment would not reach that action.
	fchooser = createFileChooser();

        setContentPane(desktop);
        setJMenuBar(createMenuBar());

	desktop.putClientProperty("JDesktopPane.dragMode", "outline");

	// The window system must not close the frame directly: closeWindow first closes every internal
	// frame so modified files get their save prompt.
	setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
	addWindowListener (new WindowAdapter () {
		public void windowClosing(WindowEvent e) {
		    closeWindow();
		}
	    });
    }

    /*
     *  exitCreator    Method closes window will quit if in exit application
     *                 mode.
     */
    private void exitCreator() {
	// Quit Application
	if (exitApplicationOnClose) {
	    // Ends the whole JVM. Call setExitApplicationOnClose(false) when this window is not the
	    // whole application.
	    System.exit(0);

	// Release Window
	} else {
	    dispose();
	}
    }

    /*
     *  exitWhenDone   Method exits once exit is requested, every frame is
     *                 closed and every save has ended.
     */
    private void exitWhenDone() {
	if ((startExit) && (openFrames == 0) && (runningSaves == 0)) {
	    // A creator that is only disposed can be shown again, so it starts without an exit request.
	    startExit = false;
	    exitCreator();
	}
    }

    /*
     *  saveStarted    Method counts a save that has started
     */
    void saveStarted() {
	runningSaves += 1;
    }

    /*
     *  saveFinished   Method counts a save that has ended and exits if it was
     *                 the last thing exit waited for
     */
    void saveFinished() {
	runningSaves -= 1;
	exitWhenDone();
    }

    /*
     *  setExitApplicationOnClose
     */
    public void setExitApplicationOnClose(boolean exitBool) {
	exitApplicationOnClose = exitBool;
    }

    /*
     *  createFileChooser   Method that creates the filechooser class for
     *                      this application
     */
    protected JFileChooser createFileChooser() {
	// Uses the first path if it exists, otherwise the second path. The second path is not checked.
	defaultDirectory = new File("/IBM/update");
	if (!defaultDirectory.exists())
	    defaultDirectory = new File("/nstation/linux/IBM/update");

	return new JFileChooser();
    }

    /*
     *  createMenuBar   Method that create the menu bar for this window
     */
    protected JMenuBar createMenuBar() {
	// Anonymous listeners can only use final locals. These hold the values as they are at this
	// point.
	final JDesktopPane mydesktop = desktop;
	final MyCreator creator = this;
	final JFileChooser fc = fchooser;
	final File defaultDir = defaultDirectory;
        JMenuBar menuBar = new JMenuBar();

	// Build File Menu
        //Set up the first menu
        fileMenu = new JMenu("File");
        fileMenu.setMnemonic(KeyEvent.VK_F);
	fileMenu.addMenuListener(new MenuListener() {
		// Test each File Menu item before activation
		public void menuSelected(MenuEvent e) {
		    // The cast expects every desktop frame to be a MyInternalFrame. A new frame can only
		    // be "Saved As", and only once modified. An existing file can always be "Saved As",
		    // and "Saved" only when modified.
		    MyInternalFrame activeFrame =
			(MyInternalFrame)mydesktop.getSelectedFrame();
		    if ( (activeFrame != null) &&
			 (activeFrame.isFrameEnabled())) {
			closeMenuItem.setEnabled(true);
			if (activeFrame.isNew()) {
			    saveMenuItem.setEnabled(false);
			    saveAsMenuItem.setEnabled(activeFrame.isModified());
			} else {
			    saveAsMenuItem.setEnabled(true);
			    saveMenuItem.setEnabled(activeFrame.isModified());
			}
		    } else {
			saveAsMenuItem.setEnabled(false);
			saveMenuItem.setEnabled(false);
			closeMenuItem.setEnabled(false);
		    }
		}

		public void menuDeselected(MenuEvent e) {};
		public void menuCanceled(MenuEvent e) {};
	    });

	// Add New to File Menu
        JMenuItem newMenuItem = new JMenuItem("New...");
        newMenuItem.setMnemonic(KeyEvent.VK_N);
	newMenuItem.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    createFrame();
		}
	    });

        fileMenu.add(newMenuItem);

	// Add Open to File Menu
        JMenuItem openMenuItem = new JMenuItem("Open...");
        openMenuItem.setMnemonic(KeyEvent.VK_O);
	openMenuItem.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    fc.setCurrentDirectory(defaultDir);
		    int returnVal = fc.showOpenDialog(creator);
		    if (returnVal == JFileChooser.APPROVE_OPTION) {
			File file = fc.getSelectedFile();
			openFrame(file);
		    }
		}
	    });

        fileMenu.add(openMenuItem);

	// Add Close to File Menu
	closeMenuItem = new JMenuItem("Close");
	closeMenuItem.setMnemonic(KeyEvent.VK_C);
	closeMenuItem.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    try {
			// The menu listener enables Close only while a frame is selected. A vetoed close is
			// ignored.
			desktop.getSelectedFrame().setClosed(true);
		    } catch (PropertyVetoException err) {}
		}
	    });
	closeMenuItem.setEnabled(false);
	fileMenu.add(closeMenuItem);

        fileMenu.addSeparator();

	// Add Save to File Menu
	saveMenuItem = new JMenuItem("Save");
	saveMenuItem.setMnemonic(KeyEvent.VK_S);
	saveMenuItem.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    MyInternalFrame activeFrame =
			(MyInternalFrame)mydesktop.getSelectedFrame();
		    // Reached only while Save is enabled, which requires a selected frame.
		    saveFile(activeFrame);
		}
	    });
	saveMenuItem.setEnabled(false);
        fileMenu.add(saveMenuItem);

	// Add Save As to File Menu
	saveAsMenuItem = new JMenuItem("Save As...");
	saveAsMenuItem.setMnemonic(KeyEvent.VK_A);
	saveAsMenuItem.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    MyInternalFrame activeFrame =
			(MyInternalFrame)mydesktop.getSelectedFrame();
		    saveAsFile(activeFrame);
		}
	    });
	saveAsMenuItem.setEnabled(false);
        fileMenu.add(saveAsMenuItem);

        fileMenu.addSeparator();

	// Add Exit to File Menu
        JMenuItem exitMenuItem = new JMenuItem("Exit");
        exitMenuItem.setMnemonic(KeyEvent.VK_X);
	exitMenuItem.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    closeWindow();
		}
	    });
        fileMenu.add(exitMenuItem);

	// Add File Menu to Window
        menuBar.add(fileMenu);
	
	// Add Classes Additional Menus
	createAdditionalMenus(menuBar);

        //Create Window menu for the menu bar.
        windowMenu = new JMenu("Window");
        windowMenu.setMnemonic(KeyEvent.VK_W);
	windowMenu.setEnabled(false);
        menuBar.add(windowMenu);

        // Glue pushes the Help menu to the right edge.
        menuBar.add(Box.createHorizontalGlue());

	// Create Help Menu
	JMenu helpMenu = new JMenu("Help");
	helpMenu.setMnemonic(KeyEvent.VK_H);
	if (helpEnabled) {
	    // Add Content to Help Menu
	    JMenuItem helpMenuItem = new JMenuItem("Help Topics...");
	    helpMenuItem.setMnemonic(KeyEvent.VK_T);
	    helpMenuItem.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent e) {
			helpBroker.setLocation(thisFrame.getLocation());
			helpBroker.setDisplayed(true);
		    }
		});
	    helpMenu.add(helpMenuItem);

	    // Add About to Help Menu
	    helpMenuItem = new JMenuItem("About...");
	    helpMenuItem.setMnemonic(KeyEvent.VK_A);
	    helpMenuItem.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent e) {
			// The bundle is looked up on every click. A missing bundle or key throws
			// MissingResourceException.
			String messageString =
			    (ResourceBundle.
			     getBundle("resources/IDFSDF",Locale.getDefault()).
			     getString("IDFSDF.ABOUT"));
			JOptionPane.showMessageDialog(thisFrame,
						      messageString,
						      "About...",
						      JOptionPane.
						      PLAIN_MESSAGE);
		    }
		});
	    helpMenu.add(helpMenuItem);
	}
	helpMenu.setEnabled(helpEnabled);
	menuBar.add(helpMenu);

        return menuBar;
    }

    /*
     *  createAdditionalMenus
     */
    protected void createAdditionalMenus(JMenuBar menuBar) {
    }

    /*
     *  createFrame         Internal frame constructor
     */
    protected void createFrame() {
        MyInternalFrame frame = new MyInternalFrame(this);
        frame.setVisible(true);
        desktop.add(frame);
        try {
	    // A vetoed selection leaves the new frame added but unselected.
	    frame.setSelected(true);
	} catch (java.beans.PropertyVetoException e) {}
    }

    /*
     *  openFile          Open Window Handler
     */
    public void openFile(File file) {
	openFrame(file);
    }

    /*
     *  openFrame         Open Window Handler
     */
    protected void openFrame(File file) {
        MyInternalFrame frame = new MyInternalFrame(file, this);
	// Content is loaded before the frame is shown and added to the desktop.
	frame.openFile(file);
        frame.setVisible(true);
        desktop.add(frame);
        try {
	    frame.setSelected(true);
	} catch (java.beans.PropertyVetoException e) {}
    }

    /*
     *  saveFile   Save file window handler
     */
    private void saveFile(MyInternalFrame activeFrame) {
	if (activeFrame.okToSave()) {
	    activeFrame.save();
	}
    }

    /*
     *  saveAsFile  Save As File Window Handler
     */
    private void saveAsFile(MyInternalFrame activeFrame) {
	if (activeFrame.okToSave()) {
	    fchooser.setCurrentDirectory(defaultDirectory);
	    int returnVal = fchooser.showSaveDialog(this);
	    if (returnVal == JFileChooser.APPROVE_OPTION) {
		// The extension is added before the existence check, so the check and the overwrite prompt
		// apply to the name actually written.
		File file = verifyFileSelection(fchooser.getSelectedFile());
		// Any answer but Yes, including closing the dialog, cancels the save.
		if ((file.exists()) &&
		    (JOptionPane.showConfirmDialog(activeFrame,
						   "File Exists. Overwrite?",
						   "File Exists",
						   JOptionPane.YES_NO_OPTION,
						   JOptionPane.QUESTION_MESSAGE)
		     != JOptionPane.YES_OPTION)) {
		    JOptionPane.showMessageDialog(activeFrame,
						  "File not saved.",
						  "Save Canceled",
						  JOptionPane.INFORMATION_MESSAGE);
		} else {
		    activeFrame.save(file);
		}
	    }
	}
    }

    /*
     * verifyFileSelection      Verify that the file choosen ends with a
     *                          recognized extension.
     *
     * extProgress == 0 nothing
     * extProgress == 1 .xxx
     */
    protected File verifyFileSelection(File file) {
	// "/d/report" becomes "/d/report.xxx", and "a.xxx" is returned unchanged. The test is case
	// sensitive, so "A.XXX" becomes "A.XXX.xxx". Only an appended name is made absolute.
	int extProgress = 0;
	File myFile = file;

	// Verify Extension
	if (!myFile.getName().endsWith(".xxx")) {
	    extProgress++;
	}

	// Add xxx extension
	switch(extProgress) {
	    case 0:
		break;
	    case 1:
	    default:
		myFile = new File(myFile.getAbsolutePath() + ".xxx");
		break;
	}

	return myFile;
    }

    /*
     *  closeFile   Handler for closing files in the MyCreator
     */
    private void closeFile(MyInternalFrame activeFrame) {
	// Answering No skips saving. Nothing here vetoes the close, so the frame closes whichever way
	// the dialog ends.
	if (activeFrame.isModified()) {
	    // Ask to Save
	    if (JOptionPane.showConfirmDialog(activeFrame,
					      (activeFrame.getTitle() +
					       " has been modified. Would you like to save?"),
					      "File Modified",
					      JOptionPane.YES_NO_OPTION,
					      JOptionPane.QUESTION_MESSAGE) ==
		JOptionPane.YES_OPTION) {
		if (activeFrame.isNew()) {
		    saveAsFile(activeFrame);
		} else {
		    saveFile(activeFrame);
		}
	    }
	}
    }

    /*
     *  closeWindow  Close Window Handler
     */
    final void closeWindow() {
	// If frames are open or saves are under way, exit is deferred: internalFrameClosed or
	// saveFinished exits when both counts reach zero. If a close is vetoed, the count stays above
	// zero and the app does not exit. startExit stays true, so closing the last frame later still
	// exits.
	startExit = true;
	// Close All Files
	if (openFrames > 0) {
	    JInternalFrame[] frameArray = desktop.getAllFrames();
	    for (int i = 0; i < frameArray.length; i++) {
		try {
		    frameArray[i].setClosed(true);
		} catch (PropertyVetoException v) {}
	    }
	// Exit Creator
	} else {
	    exitWhenDone();
	}
    }

    /* 
     *  removeInternalFrameFromWindowMenu    Method that removes internal
     *                                       frame from list of windows
     *                                       in the window menu
     */
    protected void removeInternalFrameFromWindowMenu(MyInternalFrame frame) {
	// Remove frame from window menu.
	int windowMenuItemCount = windowMenu.getItemCount();
	int i = 0;
	while (i < windowMenuItemCount) {
	    JMenuItem nextItem = windowMenu.getItem(i);
	    String menuItemName = nextItem.getText();
	    // Frames are matched by title, so with duplicate titles the first matching item is
	    // removed.
	    if (menuItemName.equals(frame.getTitle())) {
		windowMenu.remove(i);
		// The count was taken before the removal, so 1 means the menu is now empty.
		if (windowMenuItemCount == 1) {
		    windowMenu.setEnabled(false);
		}
		break;
	    }
	    i = i + 1;
	}
    }

    /*
     *   addInternalFrameToWindowMenu    Method which adds an internal
     *                                   frame to the list of windows on the
     *                                   window menu.
     */
    protected void addInternalFrameToWindowMenu(MyInternalFrame frame) {
	// Add frame to window menu
	JMenuItem nextItem = new JMenuItem(frame.getTitle());
	nextItem.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    JInternalFrame[] frameArray = desktop.getAllFrames();
		    for (int i = 0; i < frameArray.length; i++) {
			// The action command defaults to the item text, which is the frame title. The first
			// frame with that title is shown, and selecting it brings it to the front.
			if (frameArray[i].getTitle().equals(e.getActionCommand())) {
			    frameArray[i].show();
			    try {
				frameArray[i].setSelected(true);
			    } catch (PropertyVetoException v) {}
			    break;
			}
		    }
		}
	    });
	windowMenu.add(nextItem);
	windowMenu.setEnabled(true);
    }

    /*
     *  Listener Methods
     */
    public void internalFrameClosing(InternalFrameEvent e) {
	MyInternalFrame frame = (MyInternalFrame)e.getInternalFrame();
	closeFile(frame);
    }

    public void internalFrameClosed(InternalFrameEvent e) {
	MyInternalFrame frame = (MyInternalFrame)e.getInternalFrame();
	removeInternalFrameFromWindowMenu(frame);
	// openFrames equals opened minus closed events. closeWindow and this method rely on it
	// reaching zero.
	openFrames -= 1;
	exitWhenDone();
    }

    public void internalFrameOpened(InternalFrameEvent e) {
	MyInternalFrame frame = (MyInternalFrame)e.getInternalFrame();
	addInternalFrameToWindowMenu(frame);
	openFrames += 1;
    }

    /*
     *  internalFrameIconified   Method handles when a
     *                           MyInternalFrame is iconified    
     */
    public void internalFrameIconified(InternalFrameEvent e) {
    }

    /*
     *  internalFrameDeiconified Method handles when a
     *                           MyInternalFrame is de-iconified    
     */
    public void internalFrameDeiconified(InternalFrameEvent e) {
    }

    /*
     *  internalFrameActivated   Method handles when a
     *                           MyInternalFrame is activated.
     */
    public void internalFrameActivated(InternalFrameEvent e) {
    }

    /*
     *  internalFrameDeactivated Method handles when a
     *                           MyInternalFrame is de-activated.
     */
    public void internalFrameDeactivated(InternalFrameEvent e) {
    }
}
