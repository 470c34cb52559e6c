import javax.swing.SwingUtilities;

/** <b>SwingWorker</b> does a long piece of work off the event thread.
    construct() runs on a new thread started by start(); finished()
    runs on the event thread once construct() has returned. The work
    publishes its progress with setValue() and checks stopNow() to end
    early once a stop has been asked for with stopPlease().
 */

public abstract class SwingWorker
{
    /** The progress value published by the work. */
    private volatile Object value;

    /** The progress maximum; -1 when the total is not known. */
    private volatile int maxValue;

    /** A stop has been asked for. */
    private volatile boolean stop;

    /** The work, run on the worker's own thread. */
    public abstract Object construct();

    /** Runs on the event thread after construct() returns. */
    public abstract void finished();

    /** Starts construct() on a new thread.
     */
    public void start()
    {
	Thread thread = new Thread(new Runnable()
	{
	    public void run()
	    {
		// finished() runs even when construct() throws, so the frame
		// it re-enables does not stay disabled.
		try
		{
		    construct();
		}
		finally
		{
		    SwingUtilities.invokeLater(new Runnable()
		    {
			public void run()
			{
			    finished();
			}
		    });
		}
	    }
	});
	thread.start();
    }//end start

    public Object getValue() {return value;}
    public void setValue(Object value) {this.value = value;}
    public int getMaxValue() {return maxValue;}
    public void setMaxValue(int maxValue) {this.maxValue = maxValue;}

    /** Returns true once a stop has been asked for. */
    public boolean stopNow() {return stop;}
    /** Asks the work to stop. */
    public void stopPlease() {stop = true;}
    /** Clears a stop request. */
    public void startPlease() {stop = false;}
}// end class SwingWorker
