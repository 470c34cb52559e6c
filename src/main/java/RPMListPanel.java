/*
 * Loads named RPM lists from three layered property files, gives each list its own list model
 * chosen through a combo box, and lets the user add the files of the selected RPMs to the parent
 * frame. initializeList builds the models and the combo box; the combo box and the Add and Clear
 * buttons all report to actionPerformed. The shared model field is pointed at a model before that
 * model's entries are added, and must end on the selected one. addSelectedFiles runs a SwingWorker
 * that lists each selected RPM's files and adds them on the event thread, while a timer drives a
 * non-modal progress dialog.
 */
import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;

public class RPMListPanel extends MyListPanel implements ActionListener
{
	private JButton addButton;
	private JButton clearButton;
	private JLabel selectionSizeLabel;
	/**
	 * Indexed like the combo box entries: 0 is the installed list, 1 the default list, and 2
	 * onward the custom lists in rpm.custom.keys order.
	 */
	private DefaultListModel[] models;
	private int selectionSize;

	static String selectionText = "Selection Size: ";

	/* constructor used to build and add UI components to the frame */
	public RPMListPanel()
	{
		TitledBorder tb = BorderFactory.createTitledBorder(BorderFactory.
			createEmptyBorder(),"Available RPMs");
		tb.setTitleJustification(TitledBorder.CENTER);
		panel.setBorder(tb);
	}

	/* this method is called to populate the RPM list component */
	protected void initializeList()
	{
		Properties defProps = new Properties();
		try
		{
			FileInputStream fis = 
				new FileInputStream("/IBM/update/rpm_default.properties");
			defProps.load(fis);
			fis.close();
		}
		catch(Exception e){}

		// Each Properties object takes the previous one as its defaults, so custom keys override
		// installed ones, which override defaults; a missing or unreadable file leaves its layer
		// empty.
		Properties installedProps = new Properties(defProps);
		try
		{
			FileInputStream fis = 
				new FileInputStream("/IBM/update/rpm_installed.properties");
			installedProps.load(fis);
			fis.close();
		}
		catch(Exception e){}

		Properties props = new Properties(installedProps);
		try
		{
			FileInputStream fis = 
				new FileInputStream("/IBM/update/rpm_custom.properties");
			props.load(fis);
			fis.close();
		}
		catch(Exception e){}

		String[] customKeys = null;
		
		StringTokenizer cl = null;
		int lists = 0;
		// The keys are whitespace separated; for example "a b" gives lists = 2 and four combo
		// entries, the last two named by rpm.a.name and rpm.b.name or else "Custom RPM List1" and
		// "Custom RPM List2".
		String keys = props.getProperty("rpm.custom.keys");
		if(keys != null)
		{
			cl = new StringTokenizer(keys);
			lists = cl.countTokens();
			customKeys = new String[lists];
		}
		// Two fixed entries come before the custom ones; with no keys, lists stays 0 and
		// customKeys stays null, which the loops then never read.
		String[] comboList = new String[lists + 2];

		comboList[0] = props.getProperty("rpm.installed.name",
			"All Installed RPMs");
		comboList[1] = props.getProperty("rpm.ibm.name",
			"IBM Default RPM List");
		for(int x = 0; x < lists; x++)
		{
			customKeys[x] = cl.nextToken();
			comboList[x+2] = props.getProperty("rpm."+customKeys[x]+".name",
				"Custom RPM List"+(x+1));
		}

		models = new DefaultListModel[comboList.length];
		for(int x = 0; x < models.length; x++)
		{
			models[x] = new DefaultListModel();
		}

		model = models[0];
		String list = props.getProperty("rpm.installed.list");
		if(list != null)
		{
			cl = new StringTokenizer(list);
			String value;
			while(cl.hasMoreTokens())
			{
				value = cl.nextToken();
				add(value);
			}
		}
		else
		{
			// Without an rpm.installed.list property the installed list comes from the rpm
			// database, one entry per output line; a null result leaves the list empty.
			String command = "rpm -q -a";
			String[] results = MyUtilities.getCommandOutput(command);
			if(results != null)
			{
				for(int x = 0; x < results.length; x++)
				{
					add(results[x]);
				}
			}
		}

		model = models[1];
		list = props.getProperty("rpm.ibm.list");
		if(list != null)
		{
			cl = new StringTokenizer(list);
			String value;
			while(cl.hasMoreTokens())
			{
				value = cl.nextToken();
				add(value);
			}
		}
		for(int x = 0; x < lists; x++)
		{
			model = models[x + 2];
			list = props.getProperty("rpm."+customKeys[x]+".list");
			if(list != null)
			{
				cl = new StringTokenizer(list);
				String value;
				while(cl.hasMoreTokens())
				{
					value = cl.nextToken();
					add(value);
				}
			}
		}

		// The listener is added after setSelectedIndex, so that initial selection does not reach
		// actionPerformed; model is reset to models[1] because the loops leave it on the last
		// list.
		JComboBox selectList = new JComboBox(comboList);
		selectList.setSelectedIndex(1);
		model = models[1];
		selectList.addActionListener(this);
		panel.add(selectList,BorderLayout.NORTH);
	}

	/* this method is called to build and add UI components under the list */
	protected JPanel createLabelPanel()
	{
		selectionSize = 0;
		JPanel sizePanel = new JPanel(new GridLayout(1,1));

		return sizePanel;
	}

	/* this method is called to build and add UI components under the list */
	protected JPanel createButtonPanel()
	{
		JPanel buttonPanel = new JPanel(new GridLayout(1,2));

		/* Button for adding the files of the selected RPMs to the parent */
		addButton = new JButton("Add");
		addButton.setEnabled(false);
		addButton.setActionCommand("add");
		addButton.addActionListener(this);
		buttonPanel.add(addButton);
		
		/* Button for deselecting all RPMs */
		clearButton = new JButton("Clear");
		clearButton.setEnabled(false);
		clearButton.setActionCommand("clear");
		clearButton.addActionListener(this);
		buttonPanel.add(clearButton);

		return buttonPanel;
	}

	public void actionPerformed(ActionEvent e)
	{
		if(e.getActionCommand().equals("add"))
		{
			if(!list.isSelectionEmpty())
			{
				if(parent != null)
				{
					addSelectedFiles();
				}
				// The selection is cleared even when there is no parent to add to.
				list.clearSelection();
			}
		}
		else if(e.getActionCommand().equals("clear"))
		{
			list.clearSelection();
		}
		else
		{
			// Any command other than add or clear is taken to come from the combo box, whose index
			// maps straight into models.
			JComboBox cb = (JComboBox)e.getSource();
			model = models[cb.getSelectedIndex()];
			try
			{
				list.setModel(model);
			}
			catch(Exception ex){}
		}
	}

	/* this method is being called when add button is pressed */
	private void addSelectedFiles()
	{
		final MyInternalFrame parentFrame = parent;

		String message = "Files Added: 0";
		String option = "Cancel";
		String[] options = new String[1];
		options[0] = option;

		// Fires every 100 ms after a one second delay, and drives the TimerListener built below.
		final Timer t = new Timer(100,null);
		t.setInitialDelay(1000);
		JOptionPane p = new JOptionPane(message,
			JOptionPane.INFORMATION_MESSAGE,JOptionPane.OK_CANCEL_OPTION,
			null,options);
		/* established a dialog where the above oprion pane is visible */
		final JDialog dialog = p.createDialog(parent,
										"Adding Files to SDF");
		dialog.setModal(false);
		// Paired with enableFrame in finished, which runs whether the work completes or is
		// stopped.
		parentFrame.disableFrame();

		/* worker that adds the files of every selected RPM to the parent */
		final Object[] selectedValues = list.getSelectedValues();
		SwingWorker worker = new SwingWorker()
			{
				public Object construct()
				{
					int added = 0;
					// The running count is published through setValue so finished can report it
					// after a cancel.
					setValue(new Integer(added));
					// A stop ends the remaining RPMs as well.
					for(int x = 0; (x < selectedValues.length) && !stopNow(); x++)
					{
						String command = "rpm -q -l "+selectedValues[x];
						String[] results = MyUtilities.getCommandOutput(command);
						// An RPM whose query gives no files gets a warning; the timer is paused
						// while the message is shown and then restarted.
						if((results == null) || (results.length <= 0))
						{
							t.stop();
							JOptionPane.showMessageDialog(parentFrame,
								"Invalid RPM: "+selectedValues[x],
								"Invalid RPM",
								JOptionPane.WARNING_MESSAGE,null);
							t.start();
						}
						else
						{
							for(int y = 0; y < results.length; y++)
							{
								Thread.currentThread().yield();
								// Checked before each file. The break ends this RPM's files, and the
								// outer loop then ends the rest.
								if(stopNow())
								{
									break;
								}
								File f = new File(results[y]);
								AddFileRunner afr =
									new AddFileRunner(parentFrame,f);
								try
								{
									// The worker waits for each add on the event thread so the
									// count is read after it; if that call throws, addFile is
									// called directly on this thread.
									SwingUtilities.invokeAndWait(afr);
									added += afr.numberFilesAdded();
								}
								catch(Exception ex)
								{
									added += parentFrame.addFile(
										new File(results[y]));
								}
								setValue(new Integer(added));
							}
						}
					}
					return new Integer(added);
				}
				// The cancel message shows only when stopped, but the frame is re-enabled and its
				// total size recomputed in every case.
				public void finished()
				{	
					t.stop();
					dialog.dispose();
					if(stopNow())
					{
						JOptionPane.showMessageDialog(parentFrame,
                       		new String("User canceled add operation.\n"+
                       		getValue()+" files were added"),
                       		"Operation Canceled",
							JOptionPane.WARNING_MESSAGE);
					}
					parentFrame.enableFrame();
					parentFrame.updateTotalSize();
				}
			};

		ActionListener cl =  new TimerListener(dialog,p,null,t,worker);
		t.addActionListener(cl);
		worker.start();
		t.start();
	}

	/* this method is being called when an item on the list is selected */
	public void valueChanged(ListSelectionEvent e)
	{
		resetEnablement();
	}

	/* this method is called to check whether the button needs to be enabled
	   or disabled */
	public void resetEnablement()
	{
		// Both buttons are enabled exactly when at least one RPM is selected.
		if(list.isSelectionEmpty())
		{
			addButton.setEnabled(false);
			clearButton.setEnabled(false);
		}
		else
		{
			addButton.setEnabled(true);
			clearButton.setEnabled(true);
		}
	}
}
