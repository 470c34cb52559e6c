import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.StringTokenizer;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Edits the name, version and description of a package, and tracks whether any of them changed
 * since they were last set or recorded.
 */
public class PackageInformation extends MyInformation
{
	private JTextField nameText;
	private JTextField versionText;
	private JTextArea descriptionText;
	private String originalName = "";
	private String originalVersion = "";
	private String originalDescription = "";

	/* Constructor used to build and add UI components to the frame */
	public PackageInformation()
	{
		JLabel label;
		JScrollPane sp;
		// Three rows of label and field. The Description row has only its label, because the text
		// area goes to the center instead.
		JPanel textPanel = new JPanel(new GridLayout(3,2));

		/* create a label and add it to the text panel */
		label = new JLabel("Name");
		textPanel.add(label);

		/* create a text field for the name information and add it to text
		   panel */
		nameText = new JTextField();
		textPanel.add(nameText);

		/* create a label and add it to the text panel */
		label = new JLabel("Version");
		textPanel.add(label);

		/* create a text field for the version information and add it to
		   text panel */
		versionText = new JTextField();
		textPanel.add(versionText);

		/* create a label and add it to the text panel */
		label = new JLabel("Description");
		textPanel.add(label);

		/* add the labels and text fields to the upper part of the panel */
		panel.add(textPanel,BorderLayout.NORTH);

		/* create a text area for multi-line description and add it in a
		the center of the frame */
		descriptionText = new JTextArea();
		sp = new JScrollPane(descriptionText);
		panel.add(sp,BorderLayout.CENTER);
	}

	public void setName(String s)
	{
		nameText.setText(s);
		// Shows the start of a long value rather than its end.
		nameText.setCaretPosition(0);
		// s must not be null here. The copy becomes the baseline for isModified.
		originalName = new String(s);
	}

	public String getName()
	{
		String n = nameText.getText();
		if(n == null)
		{
			n = "";
		}
		String tok = null;
		StringBuffer s = new StringBuffer();
		// Returning the delimiters as tokens lets each quote, tab, CR and LF be replaced one at a
		// time. For example a'b followed by a tab becomes a\'b\t with literal backslashes, so the
		// value fits on one line.
		StringTokenizer st =
			new StringTokenizer(n,"'\t\r\n",true);
		while(st.hasMoreTokens())
		{
			tok = st.nextToken();
			if(tok.equals("'"))
			{
				s.append("\\'");
			}
			else if(tok.equals("\t"))
			{
				s.append("\\t");
			}
			else if(tok.equals("\r"))
			{
				s.append("\\r");
			}
			else if(tok.equals("\n"))
			{
				s.append("\\n");
			}
			else
			{
				s.append(tok);
			}
		}
		n = s.toString();
		return n;
	}

	public void setVersion(String s)
	{
		versionText.setText(s);
		versionText.setCaretPosition(0);
		originalVersion = new String(s);
	}

	/**
	 * Uses the same escaping as getName.
	 */
	public String getVersion()
	{
		String n = versionText.getText();
		if(n == null)
		{
			n = "";
		}

		String tok = null;
		StringBuffer s = new StringBuffer();
		StringTokenizer st =
			new StringTokenizer(n,"'\t\r\n",true);
		while(st.hasMoreTokens())
		{
			tok = st.nextToken();
			if(tok.equals("'"))
			{
				s.append("\\'");
			}
			else if(tok.equals("\t"))
			{
				s.append("\\t");
			}
			else if(tok.equals("\r"))
			{
				s.append("\\r");
			}
			else if(tok.equals("\n"))
			{
				s.append("\\n");
			}
			else
			{
				s.append(tok);
			}
		}
		n = s.toString();
		return n;
	}

	public void setDescription(String s)
	{
		descriptionText.setText(s);
		descriptionText.setCaretPosition(0);
		originalDescription = new String(s);
	}

	/**
	 * Returns the raw text, unescaped. getDescriptionLine gives the escaped single-line form.
	 */
	public String getDescription()
	{
		String n = descriptionText.getText();
		if(n == null)
		{
			n = "";
		}
		
		return n;
	}

	/**
	 * Escapes like getName, so a multi-line description comes back as one line.
	 */
	public String getDescriptionLine()
	{
		String n = descriptionText.getText();
		if(n == null)
		{
			n = "";
		}

		String tok = null;
		StringBuffer s = new StringBuffer();
		StringTokenizer st =
			new StringTokenizer(n,"'\t\r\n",true);
		while(st.hasMoreTokens())
		{
			tok = st.nextToken();
			if(tok.equals("'"))
			{
				s.append("\\'");
			}
			else if(tok.equals("\t"))
			{
				s.append("\\t");
			}
			else if(tok.equals("\r"))
			{
				s.append("\\r");
			}
			else if(tok.equals("\n"))
			{
				s.append("\\n");
			}
			else
			{
				s.append(tok);
			}
		}
		n = s.toString();
		return n;
	}

	public boolean isModified()
	{
		// Compares the raw field text, not the escaped form, against the baseline.
		if(originalName.equals(nameText.getText()) &&
		   originalVersion.equals(versionText.getText()) &&
		   originalDescription.equals(descriptionText.getText()))
		{
			return false;
		}
		else
		{
			return true;
		}
	}

	/* record the state of the text fields */
	public void resetModified()
	{
		originalName = new String(nameText.getText());
		originalVersion = new String(versionText.getText());
		originalDescription = new String(descriptionText.getText());
	}
}
