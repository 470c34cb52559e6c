import java.io.File;

import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.Timer;

/** <b>MyInternalFrame</b>
    is the internal frame that holds the various displays.
    It has the ability to activate/deactivate the panels.
 */

public class MyInternalFrame extends JInternalFrame
{
    /** An int representing the number internal frames that are open 
     at any given time. */
    static int openFrameCount = 0;

    /** An int representing the number of new internal frames
     that have been created.  */
    static int newFrameCount = 0;

    /** An constant int representing the offset of each new internal
     frame from  the previous one. This trick makes it easier to
     see the border between overlapping frames on the desktop.  */
    static final int xOffset = 20, yOffset = 20;

    /** An MyCreator object that is the parent of this object. */
    private MyCreator parent;

    /** A boolean associated with whether or not the internal frame
     has been modified since the last save operation */
    private boolean modified;

    /** The file associated with this internal frame.
     */
    protected File saveFile;

    /** Flag for enabled internal frame
     */
    protected boolean frameEnabled;

    /** Constructs an internal frame with no associated file.
     */
    public MyInternalFrame(MyCreator parent)
    {
	// The pre-increment numbers untitled frames from 1: "New 1", "New 2", and so on across all
	// frames.
	super("New " + (++newFrameCount), true, true, true, true);
	saveFile = null;

	initializeFrame(parent);
    }//end constructor1

    /** Constructs an internal frame with an associated file.
     */
    public MyInternalFrame(File file, MyCreator parent)
    {
	// file must not be null; its name becomes the title.
	super(file.getName(), true, true, true, true);
	saveFile = file;
	initializeFrame(parent);
    }//end constructor2

    /** initializes all the frame listeners. 
     */
    protected void initializeFrame(MyCreator parent)
    {
	// set all the private values
	this.parent = parent;
	this.modified = false;

	// add the internal frame listener
	this.addInternalFrameListener(parent);

	// create the GUI
	createInternalFrameGUI();

	// set the size and location
	this.setSize(580, 360);

	// unlock the frame and make it visible
	frameEnabled = true;
	this.setVisible(true);
    }// end initializeFrame

    /** Creates the GUI that is seen. The InternalFrame is placed
     offset from the previously opened one. This method should
     be overriden.
     */
    protected void createInternalFrameGUI()
    {
	// Each frame cascades one step further, so the third open frame lands at (60, 60).
	openFrameCount++;

	// set the location of the internal Frame
	setLocation(xOffset*openFrameCount, yOffset*openFrameCount);
    }//end createInternalFrameGUI

    /** Returns a value indicating whether or not the
        internal frame has been modified. */
    public boolean isModified()
    {
	return modified;
    }//end isModified

    /** Returns a value indicating whether or not the
        MyInternalFrame is a new {not associated with a save file}
    */
    public boolean isNew()
    {
	// Stays true until openFile supplies a file; a frame built with a file starts false.
	return saveFile==null;
    }//end isNew

    /** Adds a new file. This method should be overridden.
    */
    public int addFile(File file)
    {
	System.out.println("add file: " + file);
	return 1;
    }//end addFile1

    /** Adds new files. This method should be overridden.
    */
    public int addFile(File[] files)
    {
	for ( int t=0; t<files.length; t++ )
	{
	    System.out.println("add file: " + files[t]);
	}//end foor

	return files.length;
    }//end addFile2

    /** Loads the listed file information from a file and sets it
        as the save file. This method should be over ridden.
    */
    public void openFile(File currentFile)
    {
	System.out.println("open file: " + currentFile);
	saveFile = currentFile;
    }//end openFile


    /** Determines whether or not the current frame is able to be saved.
    */
    public boolean okToSave()
    {
	// always ok to save for the base class
	return true;
    }

    /** Saves the file information to the associated save file. 
        The <b>internalFrame</b> must be selected in order to save.
        This method should be over ridden.
    */
    public boolean save()
    {
	return save(saveFile);
    }//end save

    /** Saves the file information to the associated save file. 
        The <b>internalFrame</b> must be selected in order to save.
        This method should be over ridden.
    */
    public boolean save(final File fileToSave)
    {
	// Make a progress bar and disable frame
	final MyInternalFrame frame = this;
	final MyCreator parent = this.parent;
	// The timer first fires after one second, then every 100 ms, driving the TimerListener that is
	// given the dialog, bar and worker.
	final Timer timer = new Timer(100,null);
	timer.setInitialDelay(1000);
	String[] options2 = {"Cancel"};
	String msg = "Saving File: " + fileToSave.getName();
	// The bar's maximum comes from computeNodeNumber, which subclasses override with the real
	// count.
	JProgressBar myBar = new JProgressBar(0, computeNodeNumber());
	Object[] list = {msg,myBar};
	JOptionPane jop = new JOptionPane(list, JOptionPane.INFORMATION_MESSAGE,
					  JOptionPane.OK_CANCEL_OPTION, null, options2);
	final JDialog dialog = jop.createDialog(this.parent, "Saving File");
	// The dialog is non-modal so the event thread keeps running during the save. The frame is
	// disabled instead, to block edits.
	dialog.setModal(false);
	// disable frame and they CAN'T mess with me any more
	disableFrame();

	SwingWorker worker = new SwingWorker()
	{
	    private boolean successfulSave = false;

	    public Object construct()
	    {
		successfulSave = false;

		// tell the displays to start building up a file version
		startPlease();
		// The result is kept in the worker and read only in finished.
		successfulSave = frame.internalSave(fileToSave, this);

		return new Integer(0);
	    }//end construct

	    //Runs on the event-dispatching thread.
	    public void finished()
	    {
		// On every path the timer stops, the dialog is disposed and the frame is re-enabled at the
		// end.
		timer.stop();
		dialog.dispose();
		// If we've canceled, don't issue message
		// at end.
		if ( stopNow() )
		{
		    // stopNow is tested first, so a cancel is reported even if internalSave returned true.
		    JOptionPane.showMessageDialog(frame,
						  new String("User canceled save operation."),
						  "Operation Canceled",
						  JOptionPane.WARNING_MESSAGE);
		}
		else if ( successfulSave )
		{
		    // The window menu entry of a frame still open is removed and re-added around setTitle
		    // so that it shows the new name. A closed frame has no entry left.
		    if ( !frame.isClosed() )
		    {
			parent.removeInternalFrameFromWindowMenu(frame);
			frame.setTitle(fileToSave.getName());
			parent.addInternalFrameToWindowMenu(frame);
		    }
		}
		else
		{
		    JOptionPane.showMessageDialog(frame, 
						  "Unable to save file.",
						  "Save Error",
						  JOptionPane.ERROR_MESSAGE);			
		}// end if || else stopping || else
		// reenabling choices now.
		frame.enableFrame();
		// an exit that waited for this save goes on now
		parent.saveFinished();
	    }// end finished
	};// end WORKER

	timer.addActionListener(new TimerListener(dialog, jop, myBar, timer, worker));
	// save returns true at once. The real outcome reaches the user only through finished.
	parent.saveStarted();
	worker.start();
	timer.start();

	// we'll assume it'll save correctly
	return true;
    }//end save

    public void updateTotalSize()
    {
    }

    /** Computes the number of Nodes to show in progress bar.
     */
    protected int computeNodeNumber()
    {
	int number = 5000; // simply make it large

	return number;
    }

    protected boolean internalSave(File fileToSave, SwingWorker w)
    {
	return true;
    }

    public void disableFrame()
    {
    }

    public void enableFrame()
    {
    }

    public boolean isFrameEnabled()
    {
	return frameEnabled;
    }
}// end class MyInternalFrame
