import java.awt.Component;
import java.awt.Container;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StreamTokenizer;
import java.io.StringReader;
import java.util.Vector;

/**
 * This class is used to store miscellaneous utility methods
 */

public class MyUtilities
{

/**
 * <br> Method: public static String[] readValue(String)
 * <br> Description: parses a string for the first character, then reads
 *                    a string to the next white space.
 *
 * <p> Takes the string that is passed in and parses a character from it.
 * Based on the value of this character, either reads the rest of the string
 * as a value or parses the string up to the next white space to be a value
 * and the rest of the string to be a comment.
 *
 * @param s - the string to read
 *
 * @return an array containing two strings. The first is the value that was
 * read from the string and the second is the portion left to be converted to
 * a comment.
 */

public static String[] readValue(String s)
{
	// s must be non-empty: an empty string makes charAt(0) throw before anything is returned.
	String r[] = new String[2];
	StreamTokenizer t;
	r[0] = null;
	r[1] = s;
	char c = s.charAt(0);

	// Leading white space means there is no value, so r[0] stays null and r[1] holds the whole
	// input.
	if((c == ' ') || (c == '\t') || (c == '\r') || (c == '\n'))
	{
		return r;
	}
	t = new StreamTokenizer(new StringReader(s));
	t.slashStarComments(false);
	t.slashSlashComments(false);
	// A single-quoted value is read as one token, with the quotes dropped.
	t.quoteChar('\'');
	// Digits and the characters / ! _ : @ become word characters, so a value such as a path stays
	// one token instead of being split, read as a number or taken as a comment.
	t.ordinaryChars('0','9');
	t.wordChars('0','9');
	t.ordinaryChar('/');
	t.wordChars('/','/');
	t.ordinaryChar('!');
	t.wordChars('!','!');
	t.ordinaryChar('_');
	t.wordChars('_','_');
	t.ordinaryChar(':');
	t.wordChars(':',':');
	t.ordinaryChar('@');
	t.wordChars('@','@');

	try
	{
		t.nextToken();

		// If the first token is neither a word nor a quoted string, sval is null, the exception is
		// swallowed and r keeps the values set above.
		r[0] = new String(t.sval);
		// With every character made a word character, the rest of the string comes back as a
		// single token; with nothing after the value, the rest is empty.
		t.resetSyntax();
		t.wordChars(0x00,0xff);
		t.nextToken();

		r[1] = (t.sval == null) ? "" : new String(t.sval);
	}
	catch(Exception e) {}
	return r;
}

/**
 * <br> Method: public static String byteString(long)
 * <br> Description: returns a string denoting the number of kb, mb, etc.
 *
 * <p>Scales a number by kilobyte increments to determine what value
 * would be appropriate to display.
 *
 * @param t - the number to be converted
 *
 * @return string representing the number passed in
 */

public static String byteString(long t)
{
	String retval = "";
	// Units are 1024. Below 1024 bytes the value stays in bytes, so 1000 gives 1000 Bytes. Up to
	// 1024 KB it is whole kilobytes with a fixed .0, so 5000 gives 4.0 KB and 1048576 gives 1024.0
	// KB.
	long s = t/1024;
	long frac = 0;
	long m;

	if(s > 1024)
	{
		/* used to convert to mb, with one decimal */
		m = (t%(1024*1024))*10/(1024*1024);
		retval = new String(""+(t/(1024*1024))+"."+m+" MB");
	}
	else if(s > 0)
	{
		/* used to convert to kb */
		retval = new String(""+(t/(1024))+"."+frac+" KB");
	}
	else
	{
		/* no conversion, used this to display in bytes */
		retval = new String(""+t+" Bytes");
	}
	return retval;
}

/**
 * <br> Method: public static String[] getCommandOutput(String)
 * <br> Description: fetches the results of a system command.
 *
 * <p>Executes the command, opens the output stream, reads the output,
 * waits for command completion, reformats the resulting
 * data to a string[].
 *
 * @param command - command to execute
 *
 * @return string[] of the result of the command
 */

public static String[] getCommandOutput(String command)
{
	Process pid;
	InputStream in;
	String line;
	BufferedReader input;
	Object[] objs = null;
	// Returns null if the command could not be run or was interrupted, and an empty array if it
	// printed nothing or failed (exited with a status other than 0).
	String[] retval = null;
	// exec splits the command on white space and runs it without a shell.
	try
	{
		/* Execute the command */
		pid = Runtime.getRuntime().exec(command);

		/* get an output stream */
		in = pid.getInputStream();

		// All output is read before waiting for the process, so a child that fills its output pipe
		// is not left blocked.
		input = new BufferedReader(new InputStreamReader(in));
		Vector tmp = new Vector();

		/* read and parse the output */
        while((line = input.readLine()) != null)
        {
			tmp.add(line);
	    }

		/* wait for the execution to complete; a failed command's output is dropped */
		if(pid.waitFor() != 0)
		{
			tmp.clear();
		}
		objs = tmp.toArray();
	}
	catch(IOException e) {}
	catch(InterruptedException e) {}

    /* convert what was read to a string[] */
	if(objs != null)
	{
        retval = new String[objs.length];
        for(int x = 0; x < retval.length; x++)
        {
			retval[x] = objs[x].toString();
        }
	}
	return retval;
}

/**
 * <br> Method: public static void setEnableAll(Container,boolean)
 * <br> Description: recursively sets the enablement of all components of a 
 *                    container.
 *
 * @param c - container to recurse,
 * @param e - enable/disable all components
 */

public static void setEnableAll(Container c, boolean e)
{
	Component[] comp = c.getComponents();
	for(int x = 0; x < comp.length; x++)
	{
		try
		{
			// A child that is not a Container fails the cast and is left unchanged. Children are
			// set before the container itself.
			setEnableAll((Container)comp[x],e);
		}
		catch(ClassCastException ce){}
	}
	c.setEnabled(e);
}
}
