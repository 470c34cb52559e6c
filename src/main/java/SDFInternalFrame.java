import java.awt.Component;
import java.io.File;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.border.TitledBorder;
import javax.swing.tree.DefaultMutableTreeNode;

public class SDFInternalFrame extends MyInternalFrame{
  // datastructures
  private SDFData sdfData;  // data structure for SDF
  private FileSystemData fsData; // data structure for FileSystem

  // gui components
  private FileSystemTree fst;  // Tree/table for the file system
  private RPMListPanel rpm;  // table for RPMs
  private TarFileChooserPanel tarfc; // Chooser for Tar Files
  private SDFTree sdfTree; // Tree/table to display the file in an archive
  private PackageInformation sdfInfo; // component to display archive info

  // file reference
  private SoftwareDescriptionFile sdf; 

  // counts
  static int openSDFFrameCount = 0; 
  static int newSDFFrameCount = 0;

  /**
   * Constructor
   */
  public SDFInternalFrame(MyCreator c) {
    super(c);
  }
  
  // constructor for an existing SDF file
  public SDFInternalFrame(File f, MyCreator c) {
    super(f,c);
  }

  /** 
   * Sets up the frame initially.
   */
  protected void createInternalFrameGUI() {
    // datastructure for SDF
    sdfData = new SDFData();
      

    // set title
    if(saveFile == null){
      // The counter is static and shared by every frame, so untitled frames get numbers that keep
      // rising across the whole session.
      setTitle("New SDF " + (++newSDFFrameCount));
    } else {
     setTitle(saveFile.getName());
     // Loading happens before the panels are built, so makeSDFPanel sees saveFile and fills the
     // contents tree and information fields.
     sdfData.openFile(saveFile);
    }

    JTabbedPane lTabs = new JTabbedPane();
    
    // file browser tab
    lTabs.addTab("File", makeFilePanel()); 
    lTabs.setSelectedIndex(0);
    
    // RPM tab
    lTabs.addTab("RPM", makeRPMPanel());

    // Tar tab
    lTabs.addTab("Tar", makeTarPanel());


    // SDF View
    JTabbedPane rightSide = makeSDFPanel();
       

    JSplitPane pane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
        lTabs,
        rightSide);
    pane.setOneTouchExpandable(true);
    // makeSDFPanel must have run before this point: isModified, updateTotalSize and enableFrame
    // all rely on sdfTree and sdfInfo being set.
    getContentPane().add(pane);
    
    // set location 
    openSDFFrameCount++;
    // Each frame built moves the next one down and right by 20 pixels; the third frame lands at
    // (60, 60). The count only ever grows here.
    setLocation(xOffset * openSDFFrameCount,
	yOffset * openSDFFrameCount);

    // Clears any change recorded while the panels were being filled, so a freshly built or loaded
    // frame starts out unmodified.
    sdfData.resetModified();
    updateTotalSize();
  }

  /**
   * Returns true if this frames data have been modified
   */
  public boolean isModified(){
    // Both the file list and the package information fields count as changes.
    return (sdfData.isModified() || sdfInfo.isModified());
  }
  
  /**
   * Adds a MyDescriptionItem object to this SDF, returns 1 if it
   * was added and 0 otherwise
   */
  public int addFile(MyDescriptionItem i){
    int howManyAdded = 0;
    if(sdfTree.addFile(i))
      howManyAdded++;

    return howManyAdded;
  }

  /**
   * Adds a file or a directory of files to this SDF, returns 1 if it
   * was added and 0 otherwise
   */
  public int addFile(File f){
    int howManyAdded = 0;
    if(sdfTree.addFile(f))
      howManyAdded++;

    return howManyAdded;
  }

  public int addFile(File f, File destDir){
    int howManyAdded = 0;
    if(sdfTree.addFile(f, destDir))
      howManyAdded++;

    return howManyAdded;
  }


  /**
   * Loops through the array of Files, and adds them to the archive
   */
  public int addFile(File[] f){
    int fileCount = 0;
    for(int i = 0; i < f.length; i++){
      if(sdfTree.addFile(f[i]))
	fileCount++;
    } 
    return fileCount;
  }

  /**
   * open a File for this SDF. 
   */
  public void openFile(File f){
    // saveFile changes only when loading succeeds; a null file or a failed load leaves it as it
    // was.
    boolean load = false;
    // load...
    if(f != null)
      load = sdfData.openFile(f);
    
    // see if there was an error loading
    if(load == true)
      this.saveFile = f;
  }
  
  /**
   * Constructs the sdfComponent for this frame
   * containing the SDF table and SDF Properties tabs
   */
  private JTabbedPane makeSDFPanel(){
    JTabbedPane sdfPane = new JTabbedPane();
    
    //sdf contents tab
    sdfTree = new SDFTree(sdfData);
    sdfInfo = new PackageInformation();
    sdfInfo.setBorderTitle("SDF Package Information");
    sdfPane.addTab("Contents", sdfTree.getPanel());
    sdfPane.setSelectedIndex(0);
    
    // sdf properties tab
    sdfPane.addTab("Information", sdfInfo.getPanel());
                   
    // set the sdf reference
    if(saveFile != null){
      // Each stored item goes through addFile, so the contents tree rebuilds the same list that
      // internalSave writes back.
      sdf = new SoftwareDescriptionFile(saveFile);
      Enumeration e = sdf.getItems();
       
       while(e.hasMoreElements()) {
	 SoftwareDescriptionItem sdfItem = (SoftwareDescriptionItem) e.nextElement();
	 addFile(sdfItem);  //This adds the item to the contents tree
       }
       sdfInfo.setName(sdf.getName());
       sdfInfo.setVersion(sdf.getVersion());
       sdfInfo.setDescription(sdf.getDescription());
    } else {
      sdf = null;
    }

    return sdfPane;
  }
  
  /**
   * Constructs the table for the File System browser
   * and returns its panel
   */
  private Component makeFilePanel(){
    // file table
    fsData = new FileSystemData();
    fst = new FileSystemTree(fsData);
    fst.setParent(this);
    
    return fst.getPanel();
  }
  
  /**
   * Constructs the table for the RPM panel and returns
   * its panel
   */
  private Component makeRPMPanel(){
    // rpm table
    rpm = new RPMListPanel();
    rpm.setParent(this);
  
    return rpm.getPanel();
  }

  private Component makeTarPanel(){
    // tar file viewer
    String[] accepts = {"tar", "tgz"};
    tarfc = new TarFileChooserPanel();
    // Only files ending in tar or tgz are offered in the chooser.
    MyFileFilter filter = new MyFileFilter(accepts, "TAR Files (*.tar; *.tgz)");
    tarfc.getFileChooser().setFileFilter(filter);
    tarfc.setParent(this);

    TitledBorder statusBorder = BorderFactory.createTitledBorder(
        BorderFactory.createEmptyBorder(), "Add TAR Files to Package");
    statusBorder.setTitleJustification(TitledBorder.CENTER);
    tarfc.getPanel().setBorder(statusBorder);

    return tarfc.getPanel();

  }
 
  
  /**
   * Recomputes the size of this configured packages
   * and displays it in this frame's table
   */
  public void updateTotalSize(){
    sdfTree.updateTotalSize();
  }  

  /**
   * Returns the number of nodes in this SDFData structure,
   * used to compute the largest possible value for the progress bar.
   * Entered given the Enumeration of all its nodes 
   */
  protected int computeNodeNumber(){
    // Counts every node, including the root that internalSave skips, so the result is one more
    // than the number of items it walks.
    int totalNodes = 0;
    // enumeration of all files in the SDF Data structure
    Enumeration e = sdfData.getAllFiles(); 
    
    while(e.hasMoreElements()){
      totalNodes++;
      e.nextElement();  
    }
    return totalNodes;
  }
  
  /**
   * Method from MyInternalFrame that must be overwritten.
   * The actual save method that does the work
   */
  protected boolean internalSave(File f, SwingWorker worker){
    boolean successfullySaved = false;
    if(f != null){
      int fileCount = 0; // how many files we add
      worker.setValue(new Integer(fileCount));

      // A new frame has no SoftwareDescriptionFile until its first save.
      if(sdf == null){
	sdf = new SoftwareDescriptionFile();
      }
      sdf.setFile(f);

      // add information to SDF
      sdf.setName(sdfInfo.getName());
      sdf.setVersion(sdfInfo.getVersion());
      sdf.setDescription(sdfInfo.getDescriptionLine());
      // Items are rebuilt from the tree on every save, so previously saved or loaded items are
      // never written twice.
      sdf.removeAllItems();

      // add files to SDF
      Enumeration e = sdfData.getAllFiles(); 
      
      worker.setMaxValue(-1);
      //skip the root of the Enumeration
      if(e.hasMoreElements())
	e.nextElement();
      
      // Checked before every node, so a stop request leaves the remaining nodes unread.
      while(e.hasMoreElements() && !worker.stopNow()){
	DefaultMutableTreeNode currentNode =(DefaultMutableTreeNode) e.nextElement();
	MyDescriptionItem myItem = (MyDescriptionItem) currentNode.getUserObject();
	SoftwareDescriptionItem realItem =
	    new SoftwareDescriptionItem(myItem);
	realItem.refresh();
	
	// only plain files are added to the SDF
	if(realItem.isFile() ){
	  sdf.addItem(realItem);
	  worker.setValue(new Integer(++fileCount));
	}
      }
      // Leftover nodes mean the loop was stopped; then nothing is written and saveFile and the
      // modified flags stay unchanged. A stop after the last node is read still counts as a full
      // save.
      if(e.hasMoreElements()){
	// save is aborted, do nothing
      } else {
	// reset date
        sdf.setDate(null);
	successfullySaved = sdf.write();
        // saveFile moves to f only once the file is written.
	if(successfullySaved){
	  this.saveFile = f;
	  // reset modifications
	  sdfData.resetModified();
	  sdfInfo.resetModified();
	}
      }
    }
    return successfullySaved;
  }
  
  public void disableFrame(){
    // The flag is cleared before components are disabled and set again only after every sub-panel
    // has restored its state.
    frameEnabled = false;
    MyUtilities.setEnableAll(this, false);
  }
  
  public void enableFrame(){
    MyUtilities.setEnableAll(this, true);
    // Each sub-panel re-applies its own enablement after the blanket enable, since setEnableAll
    // turns on every component.
    fst.resetEnablement();
    rpm.resetEnablement();
    tarfc.resetEnablement();
    sdfTree.resetEnablement();
    frameEnabled = true;
  }
}
