import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/** <b>MyInformation</b> is the base class for the panels that
    describe a package. Subclasses add their fields to <b>panel</b>.
*/

public class MyInformation
{
    /** The panel that holds the information fields. */
    protected JPanel panel;

    /** Default constructor.
     */
    public MyInformation()
    {
	panel = new JPanel(new BorderLayout());
    }//end constructor

    /** Returns the panel that holds the information fields.
     */
    public JPanel getPanel()
    {
	return panel;
    }//end getPanel

    /** Sets the title shown centred above the panel.
     */
    public void setBorderTitle(String title)
    {
	TitledBorder border = BorderFactory.createTitledBorder(BorderFactory.createEmptyBorder(),
							       title);
	border.setTitleJustification(TitledBorder.CENTER);
	panel.setBorder(border);
    }//end setBorderTitle
}// end class MyInformation
