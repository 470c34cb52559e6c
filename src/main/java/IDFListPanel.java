import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;

//===========================================================================
/// <summary>
///    Creates a ListPanel for the list in IDFInternalFrame.
/// </summary>
public class IDFListPanel extends MyListPanel implements ActionListener {
	private JButton removeButton, clearButton; //Buttons for actions
	private JLabel selectionSizeLabel;
	private JLabel totalSizeLabel;
	private long selectionSize, totalSize;
	static String selectionText = "Selection Uncompressed: ";
	static String totalText = "Total Uncompressed: ";
	static String noteText = "Data is compressed on flash card.";
	/*
		<REGION  "Constructor 0 Regions">
	*/
	//-----------------------------------------------------------------------
	/// <summary>
	///    Constructor, sets title.
	/// </summary>
	public IDFListPanel() {	
		super();
		TitledBorder tb = BorderFactory.createTitledBorder(
			BorderFactory.createEmptyBorder(), "IDF Package Contents");
		tb.setTitleJustification(TitledBorder.CENTER);
		panel.setBorder(tb);		
	}
	/*
		</REGION>
	*/

	/*
		<REGION  "Overrides 0 Regions">
	*/
	//-----------------------------------------------------------------------
	/// <summary>
	///    Create the label panel for the list panel's south.
	/// </summary>
	protected JPanel createLabelPanel() {
		// The counters restart whenever the label panel is built, so they match the labels created
		// here.
		selectionSize = 0;
		totalSize = 0;
		// The three rows are selection size, total size and the compression note.
		JPanel labelPanel = new JPanel(new GridLayout(3,1));
		selectionSizeLabel = new JLabel(selectionText + selectionSize);
		labelPanel.add(selectionSizeLabel);
		totalSizeLabel = new JLabel(totalText + totalSize);
		labelPanel.add(totalSizeLabel);		
		labelPanel.add(new JLabel(noteText));
		return labelPanel;
	}
	//-----------------------------------------------------------------------
	/// <summary>
	///    Create the button panel for the list panel's south.
	/// </summary>
	protected JPanel createButtonPanel() {
		JPanel buttonPanel = new JPanel(new GridLayout(1,2));
		removeButton = new JButton("Remove");
		// Both buttons start disabled; resetEnablement turns them on once something is selected.
		removeButton.setEnabled(false);
		removeButton.setActionCommand("remove");
		removeButton.addActionListener(this);
		buttonPanel.add(removeButton);
		clearButton = new JButton("Clear");
		clearButton.setEnabled(false);
		clearButton.setActionCommand("clear");
		clearButton.addActionListener(this);
		buttonPanel.add(clearButton);
		return buttonPanel;
	}
	//-----------------------------------------------------------------------
	/// <summary>
	///    Adds a value and return true. Returns false otherwise.
	/// </summary>
	public boolean add(Object o) {
		// The total grows only when super.add accepts the item, so rejected items leave it
		// unchanged.
		boolean b = super.add(o);
		if (b) {
			totalSize += ((MyDescriptionItem)o).Size();
			totalSizeLabel.setText(totalText + totalSize);
		}
		return b;
	}
	//-----------------------------------------------------------------------
	/// <summary>
	///    Responds to remove or clear buttons
	/// </summary>
	public void actionPerformed(ActionEvent e) {
		if (e.getActionCommand().equals("remove")) {
			if (!list.isSelectionEmpty()) {
				// The selected values are copied before removal, so removing from the model does
				// not disturb this loop.
				Object values[] = list.getSelectedValues();
				for (int i = 0; i < values.length; i++) {
					totalSize -= ((MyDescriptionItem)values[i]).Size();
					model.removeElement(values[i]);
					// This marks the list modified once per removed item; the effect is at least
					// one mark.
					setModified();
				}				
				totalSizeLabel.setText(totalText + totalSize);
				list.clearSelection();
			}
		}
		else if (e.getActionCommand().equals("clear")) {
			// Clear only deselects. Items stay in the list, and totalSize is unchanged.
			list.clearSelection();
			selectionSize = 0;
			selectionSizeLabel.setText(selectionText + selectionSize);
		}
	}
	//-----------------------------------------------------------------------
	/// <summary>
	///    Updates the buttons and the size of the current selection.
	/// </summary>
	public void valueChanged(ListSelectionEvent e) {
		resetEnablement();
		// Recomputed from scratch on every change: selecting items of 100 and 250 shows 350.
		selectionSize = 0;		
		if (!list.isSelectionEmpty()) {
			Object values[] = list.getSelectedValues();
			for (int i = 0; i < values.length; i++) {
				selectionSize += ((MyDescriptionItem)values[i]).Size();
			}
		}
		selectionSizeLabel.setText(selectionText + selectionSize);
	}
	//-----------------------------------------------------------------------
	/// <summary>
	///    Resets button enabled.
	/// </summary>
	public void resetEnablement() {
		// Remove and Clear follow the same rule: both are enabled only while something is
		// selected.
		if (list.isSelectionEmpty()) {
			removeButton.setEnabled(false);
			clearButton.setEnabled(false);
		}
		else {
			removeButton.setEnabled(true);
			clearButton.setEnabled(true);
		}
	}
	/*
		</REGION>
	*/
}
