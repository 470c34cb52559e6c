import java.io.File;

import javax.swing.filechooser.FileFilter;

/** <b>MyFileFilter</b> lets a file chooser show folders and the files
    whose extension is one of the given ones.
*/

public class MyFileFilter extends FileFilter
{
    /** The accepted extensions, without the dot. */
    private String[] extensions;

    /** The text the chooser shows for this filter. */
    private String description;

    /** Constructor with the extensions and the description.
     */
    public MyFileFilter(String[] extensions, String description)
    {
	this.extensions = extensions;
	this.description = description;
    }//end constructor

    /** Accepts folders, and files ending in one of the extensions.
	The match is case-sensitive, as in verifyFileSelection.
     */
    public boolean accept(File file)
    {
	if ( file.isDirectory() )
	{
	    return true;
	}

	for ( int t=0; t<extensions.length; t++ )
	{
	    if ( file.getName().endsWith("." + extensions[t]) )
	    {
		return true;
	    }
	}

	return false;
    }//end accept

    public String getDescription()
    {
	return description;
    }
}// end class MyFileFilter
