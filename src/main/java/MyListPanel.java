import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
   MyListPanel holds a sorted list with an action panel below it.
*/

public class MyListPanel implements ListSelectionListener
{
    /** The model associated with this panel. */
    protected DefaultListModel model;

    /** The JList bean.  */
    protected JList list;

    /** The JList panel. */
    protected JPanel panel;

    /** The action panel. This panel holds all the actions that
        influence the <b>list</b> of files in the form of buttons */
    protected JPanel actionPanel;

    /** The internal frame of this panel. */
    protected MyInternalFrame parent;

    /** The modified indicater.  */
    private boolean modified;

    /** Default constructor.
     */
    public MyListPanel()
    {
	panel = new JPanel(new BorderLayout());
	TitledBorder border = BorderFactory.createTitledBorder(BorderFactory.createEmptyBorder(),
							       "MyListPanel");
	border.setTitleJustification(TitledBorder.CENTER);
	panel.setBorder(border);

	// The model must exist before the JList is built from it, and subclasses override
	// initializeList to supply their own. Because it is called from the constructor, an override
	// runs before the subclass's field initializers.
	initializeList();
	modified = false;

	list = new JList(model);
	list.getSelectionModel().addListSelectionListener(this);
	JComponent sp = new JScrollPane(list);
	sp.setMinimumSize(new Dimension(50,50));
	panel.add(sp, BorderLayout.CENTER);

	// create the button List panel 
	actionPanel = new JPanel(new BorderLayout());
	// createLabelPanel and createButtonPanel are hooks for subclasses to fill; the base versions
	// return empty panels.
	JPanel tpanel = createLabelPanel();
	actionPanel.add(tpanel, BorderLayout.NORTH);
	tpanel = createButtonPanel();
	actionPanel.add(tpanel, BorderLayout.SOUTH);
	panel.add(actionPanel, BorderLayout.SOUTH);
    }//end constructor

    protected void initializeList()
    {
	model = new DefaultListModel();
    }

    public boolean isModified() {return modified;}
    public void setModified() {modified = true;}
    public void resetModified() {modified = false;}

    protected JPanel createLabelPanel()
    {
	// create a new panel, add labels and return
	JPanel tempPanel = new JPanel(new GridLayout(1, 1));

	return tempPanel;
    }
    protected JPanel createButtonPanel()
    {
	// create a new panel, add buttons and return
	JPanel tempPanel = new JPanel(new GridLayout(1, 2));

	return tempPanel;
    }

    /** Add the object into the list and reset the list modified value.
     */
    public boolean add(Object o)
    {
	boolean returnValue = false;
	boolean insertedFlag = false;
	boolean duplicateFlag = false;

	// if we've already added it, skip this part...
	if( !model.contains(o) )
	{
	    if ( model.isEmpty() )
	    {
		model.addElement(o);
		returnValue = true;
		modified = true;
	    }
	    else
	    {
		// Keeps the list in ascending toString order: with "a" and "c" present, adding "b" inserts
		// at index 1.
		for (int i=0; i < model.getSize(); i++)
		{
		    int result = model.elementAt(i).toString().compareTo(o.toString());

		    // Don't even allow duplicate names to be inserted...
		    if ( result == 0 )
		    {
			duplicateFlag = true;
			break;
		    }

		    if ( result > 0 ) // element i comes after o
		    {
			model.insertElementAt(o, i);
			returnValue = true;
			insertedFlag = true;
			break;
		    }
		}// end for loop

		// If we get here, we have the largest.
		// Insert it at end of list.
		if ( !insertedFlag && !duplicateFlag )
		{
		    model.addElement(o);
		    insertedFlag = true;
		    returnValue = true;
		}

		// modified is set only when something was inserted. A duplicate returns false and leaves
		// the flag unchanged.
		if ( insertedFlag )
		{
		    modified = true;
		}
	    }
	}//end check if we already have the element

	return returnValue;
    }// end add

    /** Returns the model associated with this panel. */
    public DefaultListModel model() {return model;}
    /** Returns the list. */
    public JList list() {return list;}
    /** Returns the panel containing the list.
     */
    public JPanel getPanel()
    {
	return panel;
    }//end getPanel

    /** Sets the internal frame to use for this Document.
     */
    public void setParent(MyInternalFrame parent)
    {
	this.parent = parent;
    }//end setParent

    /** Called whenever the selection of the list changes.
    */
    public void valueChanged(ListSelectionEvent e)
    {
	if ( list.isSelectionEmpty() )
	{
	}
    }// end valueChanged

    public void resetEnablement()
    {
    }
}// end class MyListPanel
