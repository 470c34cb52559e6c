import java.beans.PropertyVetoException;
import java.io.File;

import javax.swing.JFileChooser;

/**
 * <BR> Class: SDFCreator
 * <BR> Description: main frame of the Software Description File Creator.
 * <P> Creates and opens SDF internal frames and provides the file chooser
 * for software description files.
 */

public class SDFCreator extends MyCreator
{
	/**
	 * <br> Method: public SDFCreator()
	 * <br> Description: creates an instance of the SDFCreator class
	 *
	 * <p> Constructor will set the title of the SDF Creator frame.
	 *
	 */

	public SDFCreator()
	{
		super();
		setTitle("Software Description File Creator");
	}

	protected void createFrame()
	{
		SDFInternalFrame f = new SDFInternalFrame(this);
		f.setVisible(true);
		desktop.add(f);
		// The frame is selected only after it is added to the desktop. A veto leaves it open but
		// unselected.
		try
		{
			f.setSelected(true);
		}
		catch(PropertyVetoException pve) {}
	}

	protected void openFrame(File file)
	{
		SDFInternalFrame f = new SDFInternalFrame(file,this);
		f.setVisible(true);
		desktop.add(f);
		try
		{
			f.setSelected(true);
		}
		catch(PropertyVetoException pve) {}
	}

	protected JFileChooser createFileChooser()
	{
		// Falls back to the second directory when the first does not exist.
		defaultDirectory = new File("/IBM/update/sdf");
		if(!defaultDirectory.exists())
		{
			defaultDirectory = new File("/nstation/linux/IBM/update/sdf");
		}
		JFileChooser fc = new JFileChooser();
		String[] ext = new String[1];
		ext[0] = "sdf";
		fc.setFileFilter(new MyFileFilter(ext,"Software Description Files (*.sdf)"));
		return fc;
	}

	protected File verifyFileSelection(File f)
	{
		File sdfFile = f;
		// The check is case-sensitive: report.sdf is kept, but report.SDF becomes report.SDF.sdf.
		if(!f.getName().endsWith(".sdf"))
		{
			sdfFile = new File(f.getAbsolutePath()+".sdf");
		}
		return sdfFile;
	}

	/**
	 * <br> Method: public static void main(String[])
	 * <br> Description: main method that is used to instantiate anSDFCreator
	 *                    object.
	 */

	public static void main(String[] args)
	{
		SDFCreator sdf = new SDFCreator();
		sdf.setVisible(true);
	}
}
