import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyVetoException;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

//===========================================================================
/// <summary>
///    IDFBuilder is a specialization of the MyCreator for creating IDF files.
/// </summary>
public class IDFBuilder extends MyCreator {
	//Reference to SDFCreator program
	private SDFCreator sdfCreatorProgram = null;
	/*
		<REGION  "Constructor 0 Regions">
	*/
	//-----------------------------------------------------------------------
	/// <summary>
	///    Constructor, sets frame name.
	/// </summary>
	public IDFBuilder() {
		super();
		setTitle("Image Description File Builder");
	}
	/*
		</REGION>
	*/
	
	/*
		<REGION  "Overrides 6 Regions">
	*/
	//-----------------------------------------------------------------------
	/// <summary>
	///    Initialize the frame with additional menu buttons.
	/// </summary>
	protected void createAdditionalMenus(JMenuBar menuBar) {
		JMenu optionMenu = new JMenu("Option");
		optionMenu.setMnemonic(KeyEvent.VK_O);
		JMenuItem jmiLaunch = new JMenuItem("SDF Creator");
		jmiLaunch.setMnemonic(KeyEvent.VK_S);
		
		// The menu item never creates a creator directly; launchSDFCreator decides whether to
		// reuse the existing one.
		jmiLaunch.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
               launchSDFCreator();
            }
        });
		
		optionMenu.add(jmiLaunch);
		menuBar.add(optionMenu);
		
	}
	//-----------------------------------------------------------------------
	/// <summary>
	///     Directly launch or bring up the Software Description File Creator
	/// </summary>
	private void launchSDFCreator() {
		// Only one SDFCreator is ever created per builder. Later menu selections reuse it, so
		// whatever it holds survives being hidden and shown again.
		if (sdfCreatorProgram == null){		
			sdfCreatorProgram = new SDFCreator();
			sdfCreatorProgram.setExitApplicationOnClose(false);
			sdfCreatorProgram.setVisible(true);
		}
		else {
			// setVisible reshows a hidden creator, and toFront raises one that is already open
			// above the builder.
			sdfCreatorProgram.setVisible(true);
			sdfCreatorProgram.toFront();
		}
	}
	//-----------------------------------------------------------------------
	/// <summary>
	///     Initialize a new MyInternalFrame.
	/// </summary>
	protected void createFrame() {
		IDFInternalFrame frame = new IDFInternalFrame(this);
		frame.setVisible(true);
		desktop.add(frame);
		try {
			// A listener may veto selection. The veto is ignored, and the frame stays on the
			// desktop unselected.
			frame.setSelected(true);
		} catch (PropertyVetoException e) {
			;
		}
	}
	//-----------------------------------------------------------------------
	/// <summary>
	///     Open a specified MyInternalFrame for viewing and editing.
	/// </summary>
	protected void openFrame(File file) {
		IDFInternalFrame frame = new IDFInternalFrame(file, this);
		frame.setVisible(true);
		desktop.add(frame);
		try {
			// Same as createFrame: a vetoed selection leaves the opened frame shown but
			// unselected.
			frame.setSelected(true);
		} catch (PropertyVetoException e) {
			;
		}
	}	
	//-----------------------------------------------------------------------
	/// <summary>
	///     Initialize a new file chooser.
	/// </summary>
	protected JFileChooser createFileChooser() {
		//Set default directory and filters
		defaultDirectory = new File("/IBM/update/idf");
		// The fallback path is used without checking whether it exists.
		if (!defaultDirectory.exists()) {
			defaultDirectory = new File("/nstation/linux/IBM/update/idf");
		}
		// defaultDirectory is set above, but this chooser only receives the idf filter.
		JFileChooser chooser = new JFileChooser();
		String[] filters = {"idf"};
		MyFileFilter filter = new MyFileFilter(filters, "Image Description Files (*.idf)");
		chooser.setFileFilter(filter);
		return chooser;
	}
	//-----------------------------------------------------------------------
	/// <summary>
	///     Makes sure the file name ends with the .idf extension.
	/// </summary>
	protected File verifyFileSelection(File file) {
		File correctFile = file;
		// The check is case-sensitive, so "a.IDF" becomes "a.IDF.idf". Using the absolute path
		// makes the result absolute, e.g. "pkg" becomes "<working dir>/pkg.idf".
		if (!correctFile.getName().endsWith(".idf")) {
			correctFile = new File(correctFile.getAbsolutePath() + ".idf");
		}
		return correctFile;
	}
	/*
		</REGION>
	*/
	
	/*
		<REGION  "Main Method 0 Regions">
	*/
	//-----------------------------------------------------------------------
	/// <summary>
	///    Start this application.
	/// </summary>
	public static void main(String[] args) {
		IDFBuilder owner = new IDFBuilder();
		owner.setVisible(true);
	}
	/*
		</REGION>
	*/
}
