import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.StringTokenizer;

//===========================================================================
/// <summary>
///    Extension of MyDescriptionItem to handle IDF file descriptions.
/// </summary>
public class ImageDescriptionItem extends MyDescriptionItem {
	/*
		<REGION  "Constructors 3 Regions">
	*/
	//-----------------------------------------------------------------------
	/// <summary>
	///    Constructor, creates an item without a file.
	/// </summary>
	public ImageDescriptionItem() {
		// The cast chooses the File constructor; without it, null matches the MyDescriptionItem
		// constructor as well and does not compile.
		this((File)null); //let super handle null
	}
	//-----------------------------------------------------------------------
	/// <summary>
	///    Constructor, calls super(file).
	/// </summary>
	public ImageDescriptionItem(File file) {
		super(file);
		// Every item is typed SDF, set after super returns, whichever constructor is used.
		setType("SDF");
	}
	//-----------------------------------------------------------------------
	/// <summary>
	///    Constructor, calls super(src).
	/// </summary>
	public ImageDescriptionItem(MyDescriptionItem src) {
		super(src);
		// As with the File constructor, SDF is set after super(src) returns.
		setType("SDF");
	}
	/*
		</REGION>
	*/
	
	/*
		<REGION  "Overrides 2 Regions">
	*/
	//-----------------------------------------------------------------------
	/// <summary>
	///    Flag used during printing, this should not print destination paths.
	/// </summary>
	protected boolean printDestPath() {
		// DEST is still parsed by load; it is only left out when printing.
		return false;
	}
	//-----------------------------------------------------------------------
	/// <summary>
	///    Flag used during printing, this should not print permissions.
	/// </summary>
	protected boolean printPerm() {
		// load has no PERM case, so a PERM key on the first line is kept as unknown text, as are
		// PRE and POST.
		return false;
	}
	//-----------------------------------------------------------------------
	/// <summary>
	///    Return the source (the name) of the this description
	/// </summary>
	public String toString() {
		return getSrc();
	}
	//-----------------------------------------------------------------------
	/// <summary>
	///    Extract values from the first line of the file. The HEAD header is
	///    skipped.
	/// </summary>
	protected void load(File file) {
		// A null file loads nothing and leaves every field as the superclass set it.
		if (file != null) {
			// Any exception, such as a missing file or a bad number, stops parsing silently.
			// Fields set before the failure are kept. The reader is closed either way.
			try (BufferedReader reader = new BufferedReader(
					new InputStreamReader(new FileInputStream(file)))) {
				String name;
				//	Grab complete line of file
				StringTokenizer beginFileTokenizer = 
					new StringTokenizer(reader.readLine(), " =\t\n\r", true);
				// A refresh reads the unknown tags anew instead of appending them again.
				setUnknown(null);
				name = null;
				//skip the HEAD header
				while (beginFileTokenizer.hasMoreTokens()) {
					name = beginFileTokenizer.nextToken(); //value, assignment, or delim			
					if (!name.equalsIgnoreCase("HEAD")) {
						break;
					}			
				}				
				//at least one token was read
				if (name != null) {					
					while (beginFileTokenizer.hasMoreTokens()) {
						String value = null;
						while (beginFileTokenizer.hasMoreTokens()) {
							value = beginFileTokenizer.nextToken();
							// Only spaces are skipped; other delimiter tokens become keys.
							if (!value.equalsIgnoreCase(" ")) {
								break;
							}
						}
						if (value == null || value.equalsIgnoreCase("END")) {
							continue;
						}						
						//it is a name so look for the value assignment					
						name = value;
						// "=" must immediately follow the key, or the key is dropped along with
						// the token tested.
						if (beginFileTokenizer.hasMoreTokens()
							&& beginFileTokenizer.nextToken().equals("=")
							&& beginFileTokenizer.hasMoreTokens()) {
							//assign value such that it can be a complete string or all the 
							//characters it uses
							String segments[] = MyUtilities.readValue(beginFileTokenizer.nextToken(""));
							beginFileTokenizer = new StringTokenizer(segments[1], " =\t\n\r", true);
							
							//	Finish reading in individual ImageDescriptionItems
							if (name.equalsIgnoreCase("CRC")){
								if (segments[0] != null) {
									// Long.decode accepts hex and octal forms and throws on a
									// malformed value, which ends the load.
									setCrc(Long.decode(segments[0]).longValue());
								}
								else {								
									setCrc(0);
								}
							}
							else if (name.equalsIgnoreCase("SIZE")) {
								if (segments[0] != null) {
									setSize(Long.decode(segments[0]).longValue());
								}
								else {
									setSize(0);
								}
							}
							else if (name.equalsIgnoreCase("DATE")) {
								if (segments[0] != null) {
									setDate(new String(segments[0]));
								}
								else {
									setDate("");
								}
							}
							else if (name.equalsIgnoreCase("NAME")) {
								if (segments[0] != null) {
									setName(new String(segments[0]));
								}
								else {
									setName("");
								}
							}
							else if (name.equalsIgnoreCase("VERSION")) {
								if (segments[0] != null) {
									setVersion(new String(segments[0]));
								}
								else {
									setVersion("");
								}
							}
							else if (name.equalsIgnoreCase("NOTE")) {
								if (segments[0] != null) {
									setDescription(new String(segments[0]));
								}
								else {
									setDescription("");
								}
							}
							else if (name.equalsIgnoreCase("SRC")) {
								if (segments[0] != null) {
									setSrcURL(new String(segments[0]));
								}
								else {
									setSrcURL("");
								}
							}
							else if (name.equalsIgnoreCase("DEST")) {
								if (segments[0] != null) {
									setDestPath(new String(segments[0]));
								}
								else {
									setDestPath("");
								}
							}
							else if (name.equalsIgnoreCase("ID")) {
								if (segments[0] != null) {
									setId(new String(segments[0]));
								}
								else {
									setId("");
								}
							}
							else {
								//Do not parse unknown values					
								appendUnknown(name + "=");
								if (segments[0] == null) {
									appendUnknown(" ");
								}
								//quote the value only if it contains whitespace
								else if (segments[0].lastIndexOf(' ') == -1
									&& segments[0].lastIndexOf('\t') == -1
									&& segments[0].lastIndexOf('\r') == -1
									&& segments[0].lastIndexOf('\n') == -1) {
									appendUnknown(segments[0] + " ");
								}
								else {
									appendUnknown("\'" + segments[0] + "\' ");
								}
							}
						}
					}
				}				
			} catch (Exception e) { }
		}
	}
	/*
		</REGION>
	*/
}
