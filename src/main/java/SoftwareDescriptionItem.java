import java.io.File;

//===========================================================================
/// <summary>
///    Extension of MyDescriptionItem to describe one file of an SDF.
/// </summary>
public class SoftwareDescriptionItem extends MyDescriptionItem {
	//-----------------------------------------------------------------------
	/// <summary>
	///    Constructor, calls super(src).
	/// </summary>
	public SoftwareDescriptionItem(MyDescriptionItem src) {
		super(src);
		// The item lines of an SDF begin with FILE.
		setType("FILE");
	}
	//-----------------------------------------------------------------------
	/// <summary>
	///    Fill CRC, size and date from the source file.
	/// </summary>
	protected void load(File file) {
		if (file != null) {
			setCrc();
			setSize();
			setDateToSrc();
		}
	}
	//-----------------------------------------------------------------------
	/// <summary>
	///    Return true if the source is a plain file that exists.
	/// </summary>
	public boolean isFile() {
		return (srcfile != null) && srcfile.isFile();
	}
}
