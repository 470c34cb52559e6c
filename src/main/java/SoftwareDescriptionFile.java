import java.io.File;

//===========================================================================
/// <summary>
///    Extension to MyDescriptionFile to handle Software Description Files.
/// </summary>
public class SoftwareDescriptionFile extends MyDescriptionFile {
	//-----------------------------------------------------------------------
	/// <summary>
	///    Constructor, creates a description file without a file.
	/// </summary>
	public SoftwareDescriptionFile() {
		this(null); //let super handle null
	}
	//-----------------------------------------------------------------------
	/// <summary>
	///    Constructor, calls super(file);
	/// </summary>
	public SoftwareDescriptionFile(File file) {
		super(file);
	}
	//-----------------------------------------------------------------------
	/// <summary>
	///    Returns a new SoftwareDescriptionItem read from the given line,
	///    or null if the line has no tokens. The item lines have the
	///    layout that ImageDescriptionFile reads.
	/// </summary>
	protected MyDescriptionItem readItem(String line) {
		MyDescriptionItem item = new ImageDescriptionFile().readItem(line);
		if (item == null) {
			return null;
		}
		return new SoftwareDescriptionItem(item);
	}
}
