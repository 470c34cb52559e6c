import java.awt.Container;
import java.io.File;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.border.TitledBorder;

//===========================================================================
/// <summary>
///    Class for internal frames in a IDFBuilder application.
/// </summary>
public class IDFInternalFrame extends MyInternalFrame {
	//Frame number counters
	static int openIDFFrameCount = 0;
	/**
	 * These counters are static, so they are shared by every frame in the process. Nothing shown
	 * decrements openIDFFrameCount, so it counts frames created, not frames open.
	 */
	static int newIDFFrameCount = 0;
	private IDFListPanel idfList; //Table for list of files selected to be used
	private PackageInformation idfInfo; //Panel for image name, desc, and ver info
	private SdfFileChooserPanel fcp; //File chooser panel
	private ImageDescriptionFile idf; //IDF File
	/*
		<REGION  "Constructors 2 Regions">
	*/
	//-----------------------------------------------------------------------
	/// <summary>
	///    Constructor, sets parent and makes frame a new file.
	/// </summary>
	public IDFInternalFrame(MyCreator parent) {
		super(parent);
	}
	//-----------------------------------------------------------------------
	/// <summary>
	///    Constructor, sets frame name, parent, and makes frame an opened file.
	/// </summary>
	public IDFInternalFrame(File file, MyCreator parent) {
		super(file, parent);
	}
	/*
		</REGION>
	*/

	/*
		<REGION  "Overrides 12 Regions">
	*/
	//-----------------------------------------------------------------------
	/// <summary>
	///    Create the internal frame then show it.
	/// </summary>
	protected void createInternalFrameGUI() {
		if (saveFile == null) {
			// The increment comes first, so the first untitled frame is "New IDF 1".
			setTitle("New IDF " + ++newIDFFrameCount);
		}
		else {
			setTitle(saveFile.getName());
		}
		// Both panel builders assign fcp, idfList and idfInfo. isModified, enableFrame and the
		// save methods need them, so this must run before any of those. The source panel is built
		// before the destination panel.
		JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, makeSourcePanel(),
			makeDestinationPanel());
 		splitPane.setOneTouchExpandable(true);
 		Container contentPane = getContentPane();
		contentPane.add(splitPane);
		openIDFFrameCount++;
		// This cascades frames: the third frame sits at (60, 60). The offset keeps growing because
		// the counter never drops.
		setLocation(xOffset * openIDFFrameCount, yOffset * openIDFFrameCount);
		// Reset after the destination panel has loaded its items, so a just-opened or new frame
		// starts unmodified.
		idfList.resetModified();
	}
	//-----------------------------------------------------------------------
	/// <summary>
	///    Return true if there are changes that need to be saved.
	/// </summary>
	public boolean isModified() {
		return (idfList.isModified() || idfInfo.isModified());
	}
	//-----------------------------------------------------------------------
	/// <summary>
	///    Add the specified file to the IDF and return the number added.
	/// </summary>
	public int addFile(File file) {
		int numAdded = 0;
		// This returns 0 or 1. An item that idfList.add rejects counts as 0.
		if (idfList.add(new ImageDescriptionItem(file))) {
			numAdded++;
		}
		return numAdded;
	}
	//-----------------------------------------------------------------------
	/// <summary>
	///    Add the specified files to the IDF and returns the number added.
	/// </summary>
	public int addFile(File[] files) {
		int numAdded = 0;
		// files must be non-null; an empty array returns 0.
		for (int i = 0; i < files.length; i++) {
			numAdded += addFile(files[i]);
		}
		return numAdded;
	}
	//-----------------------------------------------------------------------
	/// <summary>
	///    Not used by this frame.
	/// </summary>
	public void openFile(File file) {
	}
	//-----------------------------------------------------------------------
	/// <summary>
	///    Create source panel on left side of split with Tabs.
	/// </summary>
	private JTabbedPane makeSourcePanel() {
		JTabbedPane jtp = new JTabbedPane();
		fcp = new SdfFileChooserPanel();
		String filters[] = new String[1];
		filters[0] = "sdf";
		MyFileFilter filter = new MyFileFilter(filters, "Software Description Files (*.sdf)");
		fcp.getFileChooser().setFileFilter(filter);		
		//check if directory exists if not select alternative
		File idfPath = new File("/IBM/update/sdf");
		if (!idfPath.exists()) {
			idfPath = new File("/nstation/linux/IBM/update/sdf");
		}
		fcp.getFileChooser().setCurrentDirectory(idfPath);
		fcp.setParent(this);
		TitledBorder tb = BorderFactory.createTitledBorder(
			BorderFactory.createEmptyBorder(), "Add SDFs to Package");
		tb.setTitleJustification(TitledBorder.CENTER);
		fcp.getPanel().setBorder(tb);
		jtp.addTab("SDF", fcp.getPanel());
		jtp.setSelectedIndex(0);
		return jtp;
	}
	//-----------------------------------------------------------------------
	/// <summary>
	///    Create destination panel on right side of split with Tabs.
	/// </summary>
	private JTabbedPane makeDestinationPanel() {
		JTabbedPane jtp = new JTabbedPane();
		idfInfo = new PackageInformation();
		idfInfo.setBorderTitle("IDF Package Information");		
		idfList = new IDFListPanel();
		// Only an opened frame loads items. Each one goes through idfList.add, so the panel's
		// total size includes it.
		if (saveFile != null) {
			idf = new ImageDescriptionFile(saveFile);
			ImageDescriptionItem idi = null;
			Enumeration e = idf.getItems();
			while (e.hasMoreElements()) {
				idi = (ImageDescriptionItem) e.nextElement();
				idfList.add(idi);
			}
			idfInfo.setName(idf.getName());
			idfInfo.setVersion(idf.getVersion());
			idfInfo.setDescription(idf.getDescription());
		}
		else {
			// A new frame has no idf until its first save, when internalSave creates one.
			idf = null;
		}
		jtp.addTab("Contents", idfList.getPanel());
		jtp.setSelectedIndex(0);
		jtp.addTab("Information", idfInfo.getPanel());
		return jtp;
	}
	//-----------------------------------------------------------------------
	/// <summary>
	///    Return the approximate number of nodes.
	/// </summary>
	protected int computeNodeNumber() {
		// This counts one node per list item.
		int nodes = 0;
		Enumeration items = idfList.model().elements();
		while (items.hasMoreElements()) {
			nodes++;
			items.nextElement();
		}
		return nodes;
	}
	//-----------------------------------------------------------------------
	/// <summary>
	///    Check that IDF is valid be checking for Base OS and Kernel SDFs 
	///		are present. Return true if the checks pass.
	/// </summary>
	public boolean okToSave() {
		boolean baseOSExists = false;
		boolean kernelExists = false;
		MyDescriptionItem mdi;
		Enumeration e = idfList.model().elements();
		while (e.hasMoreElements()) {
			mdi = (ImageDescriptionItem) e.nextElement();
			// ids are compared without case. Both BASEOS and KERNEL must be present; items with
			// any other id are ignored.
			mdi.refresh(); //make sure file is up to date before checking
			if (mdi.getId().equalsIgnoreCase("BASEOS")){
				baseOSExists = true;
			}
			else if (mdi.getId().equalsIgnoreCase("KERNEL")) {
				kernelExists = true;
			}
		}
		// One dialog covers either missing id, and a false return stops the save.
		if (!baseOSExists || !kernelExists) {
			JOptionPane.showMessageDialog(this, "Save aborted. Required \"Base OS\" or \"Kernel\" SDFs not specified.", "Save Error", JOptionPane.ERROR_MESSAGE);
		}			
		return (baseOSExists && kernelExists);
	}
	//-----------------------------------------------------------------------
	/// <summary>
	///    A utility function that saves data to a file. Returns true if 
	///		successful.
	/// </summary>
	protected boolean internalSave(File file, SwingWorker worker) {
		boolean saved = false;
		// A null file writes nothing, returns false and leaves the modified flags set.
		if (file != null) {
			//Contents
			if (idf == null) {
				idf = new ImageDescriptionFile();
			}
			idf.setFile(file);
			idf.setName(idfInfo.getName());
			idf.setVersion(idfInfo.getVersion());
			idf.setDescription(idfInfo.getDescriptionLine());
			// The items are rebuilt from the list in list order, so removals and reordering reach
			// the file.
			idf.removeAllItems();
			ImageDescriptionItem idi = null;
			Enumeration e = idfList.model().elements();
			while (e.hasMoreElements()) {
				idi = (ImageDescriptionItem) e.nextElement();
				idi.refresh();
				idf.addItem(idi);
			}
			idf.setDate(null); //have object provide its own date
			saved = idf.write();
			// Only a file that was written becomes saveFile and clears the modified flags; if
			// write fails, they stay as they were.
			if (saved) {
				saveFile = file;
				idfList.resetModified();
				idfInfo.resetModified();
			}
		}
		return saved;
	}
	//-----------------------------------------------------------------------
	/// <summary>
	///    Disable the frame.
	/// </summary>
	public void disableFrame() {
		// The flag is cleared before the controls are disabled.
		frameEnabled = false;
		MyUtilities.setEnableAll(this, false);
	}
	//-----------------------------------------------------------------------
	/// <summary>
	///    Enable the list panel and file chooser.
	/// </summary>
	public void enableFrame() {
		MyUtilities.setEnableAll(this, true);		
		// Enabling everything also turns on selection-dependent controls, so these two are
		// re-evaluated, e.g. Remove goes off again when nothing is selected.
		fcp.resetEnablement();
		idfList.resetEnablement();
		// The flag is set only after the enablement has been restored.
		frameEnabled = true;
	}	
	/*
		</REGION>
	*/
}
