import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;

/** <b>MyFileChooserPanel</b> shows a file chooser inside a panel. Its
    Add button hands the selected files to the parent frame.
 */

public class MyFileChooserPanel implements ActionListener
{
    /** The file chooser shown in the panel. */
    protected JFileChooser chooser;

    /** The panel holding the chooser. */
    protected JPanel panel;

    /** The internal frame of this panel. */
    protected MyInternalFrame parent;

    /** Default constructor.
     */
    public MyFileChooserPanel()
    {
	chooser = new JFileChooser();
	chooser.setMultiSelectionEnabled(true);
	chooser.setApproveButtonText("Add");
	chooser.addActionListener(this);

	panel = new JPanel(new BorderLayout());
	panel.add(chooser, BorderLayout.CENTER);
    }//end constructor

    /** Returns the file chooser. */
    public JFileChooser getFileChooser() {return chooser;}

    /** Returns the panel holding the chooser. */
    public JPanel getPanel() {return panel;}

    /** Sets the internal frame that receives the added files.
     */
    public void setParent(MyInternalFrame parent)
    {
	this.parent = parent;
    }//end setParent

    /** Add hands the selected files to the parent; Cancel clears the
	selection.
     */
    public void actionPerformed(ActionEvent e)
    {
	if ( e.getActionCommand().equals(JFileChooser.APPROVE_SELECTION) )
	{
	    parent.addFile(chooser.getSelectedFiles());
	    parent.updateTotalSize();
	}
	else
	{
	    chooser.setSelectedFiles(null);
	}
    }//end actionPerformed

    /** Puts the chooser's buttons back in step with their actions (Up
	One Level is off at the root), after a blanket enable.
     */
    public void resetEnablement()
    {
	resetEnablement(chooser);
    }

    private void resetEnablement(Container c)
    {
	Component[] comp = c.getComponents();
	for ( int t=0; t<comp.length; t++ )
	{
	    if ( (comp[t] instanceof AbstractButton) &&
		 (((AbstractButton)comp[t]).getAction() != null) )
	    {
		comp[t].setEnabled(((AbstractButton)comp[t]).getAction().isEnabled());
	    }
	    else if ( comp[t] instanceof Container )
	    {
		resetEnablement((Container)comp[t]);
	    }
	}
    }
}// end class MyFileChooserPanel
