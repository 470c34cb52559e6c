import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.Timer;

/** <b>TimerListener</b> shows the progress of a SwingWorker in a
    dialog on each tick of a timer, and asks the worker to stop once
    the dialog's Cancel is pressed or the dialog is closed.
 */

public class TimerListener implements ActionListener
{
    private JDialog dialog;
    private JOptionPane pane;
    /** The progress bar; null when the pane's message shows the count. */
    private JProgressBar bar;
    private Timer timer;
    private SwingWorker worker;

    public TimerListener(JDialog dialog, JOptionPane pane, JProgressBar bar,
			 Timer timer, SwingWorker worker)
    {
	this.dialog = dialog;
	this.pane = pane;
	this.bar = bar;
	this.timer = timer;
	this.worker = worker;
    }//end constructor

    public void actionPerformed(ActionEvent e)
    {
	// The pane holds a value once Cancel is pressed or the dialog is
	// closed; the worker's finished() then reports the cancel.
	if ( pane.getValue() != JOptionPane.UNINITIALIZED_VALUE )
	{
	    worker.stopPlease();
	    timer.stop();
	    return;
	}

	// The first tick comes after a second, so quick work shows no dialog.
	if ( !dialog.isShowing() )
	{
	    dialog.setVisible(true);
	}

	Object value = worker.getValue();
	if ( bar == null )
	{
	    pane.setMessage("Files Added: " + value);
	}
	else
	{
	    int max = worker.getMaxValue();
	    if ( max < 0 )
	    {
		bar.setIndeterminate(true);
	    }
	    else if ( max > 0 )
	    {
		bar.setMaximum(max);
	    }

	    if ( value instanceof Integer )
	    {
		bar.setValue(((Integer)value).intValue());
	    }
	}
    }//end actionPerformed
}// end class TimerListener
