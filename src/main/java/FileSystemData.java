import java.io.File;

//===========================================================================
/// <summary>
///    Extend MyFileData to present file system files hierarchically.
/// </summary>
public class FileSystemData extends MyFileData {
	/*
		<REGION  "Public Constructors and Finalizer 0 Regions">
	*/
	//-----------------------------------------------------------------------
	/// <summary>
	///    Constructor, fills a tree with all the file roots.
	/// </summary>
	public FileSystemData() {
		// Uses every file-system root; the null extensions array is handed on to MyFileData
		// unchanged.
		this(File.listRoots(), null);
	}
	/*
		</REGION>
	*/
	
	/*
		<REGION  "Constructors 3 Regions">
	*/
	//-----------------------------------------------------------------------
	/// <summary>
	///    Constructs the data using the given roots.
	/// </summary>
	public FileSystemData(File[] roots) {
		this(roots, null);
	}
	//-----------------------------------------------------------------------
	/// <summary>
	///    Constructs the data using all the file roots, filtered for the
	///    given extensions.
	/// </summary>
	public FileSystemData(String extensions[]) {
		this(File.listRoots(), extensions);
	}
	//-----------------------------------------------------------------------
	/// <summary>
	///    Constructs the data using the given roots, filtered for the
	///    given extensions.
	/// </summary>
	public FileSystemData(File[] roots, String extensions[]) {
		super(roots, extensions);
	}
	/*
		</REGION>
	*/
	
	/*
		<REGION  "Public Methods 1 Regions">
	*/
	//-----------------------------------------------------------------------
	/// <summary>
	///    Add the contents of the given directory.
	/// </summary>
	public void expand(File file) {
		// A denied read leaves the directory unexpanded instead of passing the SecurityException
		// to the caller.
		try {
			// listFiles returns null when the path is not a directory or cannot be read, so such a
			// file adds nothing.
			File files[] = file.listFiles();
			if (files != null) {
				for (int i = 0; i < files.length; i++) {
					addFile(files[i]);
				}
			}
		} catch (SecurityException securityException) {
			//don't expand;
		}
	}
	/*
		</REGION>
	*/
}
