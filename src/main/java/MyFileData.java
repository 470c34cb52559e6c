import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/** <b>MyFileData</b> is the base class for the actual file data.
    This class holds all the actual elements of the files
    and provides the public methods for interaction with these 
    elements.
 */

public class MyFileData
{
    /** A boolean value telling whether or not the list has been modified. */
    protected boolean modified;

    /** The total size in bytes of the added files. */
    private long totalSize;

    /** A model containing all the description items. */
    protected DefaultTreeModel model;

    /** The extensions to accept for the model. 
        If null, accept all. */
    protected String[] extensions;

    /** Default Constructor.
     */
    public MyFileData()
    {
	this(null, null);
    }

    /** Constructor with filelist argument.
     */
    public MyFileData(File[] files)
    {
	this(files, null);
    }

    /** Constructor with fileFilter arguements.
     */
    public MyFileData(String[] fileFilters)
    {
	this(null, fileFilters);
    }

    /** Constructor with filelist arguement.
     */
    public MyFileData(File[] files, String[] extensions)
    {
	this.extensions = extensions;

	DefaultMutableTreeNode top = null;

	// create the top root node
	top = new DefaultMutableTreeNode(new String("This root node should never be displayed."));

	// create the default tree model
	model = new DefaultTreeModel(top, true);

	totalSize = 0;

	// The initial files go through addFile, which sets modified. The flag is cleared afterwards so
	// a fresh list starts unmodified.
	addFile(files);

	modified = false;
    }//end constructor

    public boolean isModified() {return modified;}
    public void resetModified() { modified = false;}
    public void setModified() { modified = true;}
    public DefaultTreeModel model() {return model;}
    public void setFilterExtensions(String[] extensions)
    {
	this.extensions = extensions;
    }

    /**
     * null is rejected. Directories and paths that do not exist pass regardless of the filter;
     * only regular files must end with one of the extensions. The match is case-sensitive, so
     * ".txt" accepts "a.txt" but not "a.TXT".
     */
    private boolean acceptFile(File file)
    {
	boolean returnValue = false;
	
	if ( file != null )
	{
	    returnValue = true;

	    if ( file.isFile() && (extensions != null) )
	    {
		returnValue = false;
		for ( int t=0; t<extensions.length; t++ )
		{
		    if ( file.getName().endsWith(extensions[t]) )
		    {
			returnValue = true;
			break;
		    }
		}
	    }
	}

	return returnValue;
    }// end acceptFile

    /** Adds a description item into the list if it doesn't
     already exist and reset the list modified value.
     */
    public boolean addFile(MyDescriptionItem di)
    {
	boolean returnValue = false;

	// Acceptance is judged on the source file, while the position in the tree comes from destPath.
	if ( acceptFile(di.getSrcFile()) )
	{
	    DefaultMutableTreeNode curNode = null;
	    Enumeration e = null;
	    Vector fileAndPaths = new Vector();

	    // get the file info and handle the absolute path
	    fileAndPaths.add(0, di);
	    // Builds the chain from the top down: destPath "/a/b/c.txt" gives items for "/", "/a",
	    // "/a/b", then di. A relative destPath stops at its first named segment.
	    File curFile = new File(di.getDestPath()).getParentFile();
	    while ( curFile != null )
	    {
		fileAndPaths.add(0, new MyDescriptionItem(curFile));
		curFile = curFile.getParentFile();
	    }// end while loop

	    // start at top of tree and
	    // create the appropriate tree path
	    e = fileAndPaths.elements();
	    DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode)model.getRoot();
	    Enumeration children = parentNode.children();
	    while ( e.hasMoreElements() )
	    {
		boolean addNodeFlag = true;
		MyDescriptionItem pathItem = (MyDescriptionItem)e.nextElement();

		// look for a relationship...
		while ( children.hasMoreElements() )
		{
		    curNode = (DefaultMutableTreeNode)children.nextElement();
		    MyDescriptionItem childItem = (MyDescriptionItem)curNode.getUserObject();

		    // Nodes at one level are matched by last path segment only. An item whose whole name
		    // chain already exists creates no node, and the method returns false.
		    if ( childItem.toString().equals(pathItem.toString()) )
		    {
			addNodeFlag = false;
			break;
		    }
		}// end while loop

		// create a node if you need to
		// place node in the tree
		if ( addNodeFlag || (curNode == null) )
		{
		    int numChildren = 0;

		    setModified();

		    curNode = new DefaultMutableTreeNode(pathItem);
		    // Existing regular files become leaves. Directories and paths that do not exist may
		    // take children.
		    if ( pathItem.getSrcFile().exists() && pathItem.getSrcFile().isFile() )
		    {
			// existing files are leaves
			curNode.setAllowsChildren(false);
		    }
		    else
		    {
			curNode.setAllowsChildren(true);
		    }

		    // keep the children sorted by name
		    numChildren = model.getChildCount(parentNode);
		    boolean inserted = false;
		    // Children are kept in ascending String order of their names, case-sensitive, so "B"
		    // sorts before "a". insertNodeInto notifies the tree's listeners.
		    for ( int t=0; t<numChildren; t++ )
		    {
			DefaultMutableTreeNode dmtn = (DefaultMutableTreeNode)(model.getChild(parentNode, t));
			MyDescriptionItem mdi = (MyDescriptionItem)dmtn.getUserObject();
			if ( mdi.toString().compareTo(curNode.toString()) > 0 )
			{
			    model.insertNodeInto(curNode, parentNode, t);
			    inserted = true;
			    break;
			}
		    }

		    if ( !inserted )
		    {
			model.insertNodeInto(curNode, parentNode, numChildren);
		    }

		    // Set the return value to true.
		    // This is significant only during file additions.
		    returnValue = true;
		    try {
			// Only nodes created here add to the total, so adding the same path again is not
			// counted twice.
			totalSize += pathItem.getSrcFile().length();
		    }
		    catch ( SecurityException se ) {
			// just catch it...
		    }
		}

		parentNode = curNode;
		children = parentNode.children();
	    }// end while
	}//end check if we accept file added

	return returnValue;
    }// end addFile

    /** Adds a file to the tree, placed at the given destination path.
    */
    public boolean addFile(File f, File srcDir)
    {
	MyDescriptionItem di = new MyDescriptionItem(f);
	// The item is placed at srcDir's position in the tree, while f stays the file it describes.
	// srcDir must not be null.
	di.setDestPath(srcDir.getAbsolutePath());
	return addFile(di);
    }//end addFile

    /** Adds a file to the list only if the path is in an acceptable format.
     */
    public boolean addFile(File f)
    {
	return addFile(f, f);
    }//end addFile1

    /** Adds a list of  file to the list. 
     */
    public boolean addFile(File[] files)
    {
	boolean returnValue = true;

	if ( files != null )
	{
	    // loop and add the file to the end of the list
	    for ( int t=0; t<files.length; t++ )
	    {
		// Keeps adding after a failure. The result is false if any element was not newly added,
		// and a null array counts as success.
		if ( !addFile(files[t]) )
		{
		    returnValue = false;
		}
	    }// end for loop
	}

	return returnValue;
    }// end addFile2

    /** Loads the listed file information from a file. It clears any
     excess information in the list first. This function returns
     true is file can be properly loaded. It returns false if there
     is an error or the file cannot properly be loaded. This method
     should be over ridden.
     */
    public boolean openFile(File currentFile)
    {
	return false;
    }//end openFile

    /** Returns a long representing the total number of bytes
        inside all the files.
    */
    public long totalSize()
    {
	return totalSize;
    }

    /** Saves the file.
     */
    public boolean save(File currentFile)
    {
	boolean returnValue = true;

	// Only clears the flag and returns true; nothing is written here.
	modified = false;

	System.out.println("MyFileData.save()");
	return returnValue;
    }//end save
}// end class MyFileData
