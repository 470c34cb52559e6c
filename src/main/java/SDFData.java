import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * <BR> Class: SDFData
 * <BR> Description: functions as a central storage point for the data
 *                   structures and access needed by the commands and the
 *                   user interface
 */

public class SDFData extends MyFileData
{
	/**
	* <br> Method: public SDFData()
	* <br> Description: creates an instance of SDFData.
	*
	* <p> Constructor for an instance of SDFData. Must delegate to MyFileData.
	*
	*/

	public SDFData()
	{
		this(null,null);
	}

	/**
	 * <br> Method: public SDFData(File[])
	 * <br> Description: creates an instance of SDFData with files.
	 *
	 * <p> Constructor for an instance of SDFData. Accepts files and submits
	 *                    them to MyFileData.
	 *
	 * @param files - an array of files that need to be formatted.
	 */

	public SDFData(File[] files)
   	{
		this(files,null);
	}

	public SDFData(String[] extensions)
   	{
		this(null,extensions);
	}

	/**
	 * The other constructors pass null for whichever array they lack.
	 */
	public SDFData(File[] files, String[] extensions)
   	{
		super(files,extensions);
	}

	/**
	 * Reads nothing and only reports whether a file was given.
	 */
	public boolean openFile(File file)
	{
		if(file != null)
		{
			return true;
		}
		return false;
	}

	public Enumeration getAllFiles()
	{
		DefaultMutableTreeNode root = (DefaultMutableTreeNode)(model.getRoot());
		Enumeration elements;

		// getNextNode on the root is its first child. The enumeration therefore covers that
		// child's subtree breadth-first and leaves out the root itself. With no child it is empty.
		root = (DefaultMutableTreeNode)root.getNextNode();
		if(root == null)
		{
			elements = (new Vector()).elements();
		}
		else
		{
			elements =  root.breadthFirstEnumeration(); 
			if(elements == null)
			{
				elements = (new Vector()).elements();
			}
		}
		return elements;
	}

	public boolean save(File sdfFile)
	{
		System.out.println("SDFData.save()");
		MyDescriptionFile df = new SoftwareDescriptionFile();
		df.setFile(sdfFile);
		MyDescriptionItem mdi;
		SoftwareDescriptionItem sdi;
		// An empty tree gives no elements; the file then holds its header alone.
		Enumeration elements = getAllFiles();
		while(elements.hasMoreElements())
		{
			mdi = ((MyDescriptionItem)((DefaultMutableTreeNode)
				elements.nextElement()).getUserObject());
			// An item that cannot be converted is left out of the file rather than stopping the
			// save.
			try
			{
				System.out.println("--- "+mdi.getDestPath());
				sdi = new SoftwareDescriptionItem(mdi);
				System.out.println("--- "+sdi.getDestPath());
				df.addItem(sdi);
			}
			catch(Exception e) {}
		}
		df.setDate(null);
		// Cleared only once the file is written; a failed write returns false.
		if(!df.write())
		{
			return false;
		}
		modified = false;
		return true;
	}
}
