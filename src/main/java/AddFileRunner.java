import java.io.File;

/** <b>AddFileRunner</b> adds one file to a frame, for
    SwingUtilities.invokeAndWait.
 */

public class AddFileRunner implements Runnable
{
    private MyInternalFrame frame;
    private File file;

    /** What frame.addFile returned. */
    private int added;

    public AddFileRunner(MyInternalFrame frame, File file)
    {
	this.frame = frame;
	this.file = file;
    }//end constructor

    public void run()
    {
	added = frame.addFile(file);
    }

    /** Returns the number of files the run added. */
    public int numberFilesAdded()
    {
	return added;
    }
}// end class AddFileRunner
