import java.io.File;
import java.util.StringTokenizer;

//===========================================================================
/// <summary>
///    Extension to MyDescriptionFile to handle Image Description Files.
/// </summary>
public class ImageDescriptionFile extends MyDescriptionFile {
	/*
		<REGION  "Constructor, Initialize, and Destroy 2 Regions">
	*/
	//-----------------------------------------------------------------------
	/// <summary>
	///    Constructor, creates a description file without a file.
	/// </summary>
	public ImageDescriptionFile() {
		this(null); //let super handle null
	}
	//-----------------------------------------------------------------------
	/// <summary>
	///    Constructor, calls super(file);
	/// </summary>
	public ImageDescriptionFile(File file) {
		super(file);
	}
	/*
		</REGION>
	*/
	
	/*
		<REGION  "Overrides 1 Regions">
	*/
	//-----------------------------------------------------------------------
	/// <summary>
	///    Returns a new ImageDescriptionItem by parsing the given line.
	/// If the line has no tokens, null is returned.
	/// </summary>
	protected MyDescriptionItem readItem(String beginLine) {
		ImageDescriptionItem nextToRead = null;
		//	Grab complete line of file
		StringTokenizer beginFileTokenizer = new StringTokenizer(beginLine, " =\t\n\r", true);
		String name = null;
		//skip the FILE header
		while (beginFileTokenizer.hasMoreTokens()) {
			name = beginFileTokenizer.nextToken(); //value, assignment, or delim			
			if (!name.equalsIgnoreCase("FILE")) {
				break;
			}			
			//it is FileTag look for next token
		}
		//at least one token was read
		if (name != null) {
			nextToRead = new ImageDescriptionItem();
			while (beginFileTokenizer.hasMoreTokens()) {
				String value = null;
				// Only space tokens are skipped. A tab, line break or '=' token would be taken as
				// a key.
				while (beginFileTokenizer.hasMoreTokens()) {
					value = beginFileTokenizer.nextToken();
					if (!value.equalsIgnoreCase(" ")) {
						break;
					}
				}
				// END is skipped rather than ending the line, and parsing continues after it.
				if (value == null || value.equalsIgnoreCase("END")) {
					continue;
				}
				//it is a name so look for the value assignment					
				name = value;
				// The token right after the key must be "=". "NAME =x" fails, and the token tested
				// is consumed, so the key is dropped.
				if (beginFileTokenizer.hasMoreTokens()
					&& beginFileTokenizer.nextToken().equals("=")
					&& beginFileTokenizer.hasMoreTokens()) {
					//assign value such that it can be a complete string or all the characters it uses
					String segments[] = MyUtilities.readValue(beginFileTokenizer.nextToken(""));
					beginFileTokenizer = new StringTokenizer(segments[1], " =\t\n\r", true);
					//	Finish reading in individual ImageDescriptionItems
					if (name.equalsIgnoreCase("CRC")){
						if (segments[0] != null) {
							// Long.decode accepts decimal, 0x or # hex and leading-zero octal:
							// "0x1F" gives 31 and "010" gives 8. A malformed number throws
							// NumberFormatException, which is not caught here.
							nextToRead.setCrc(Long.decode(segments[0]).longValue());
						}
						else {
							nextToRead.setCrc(0);
						}
					}
					else if (name.equalsIgnoreCase("SIZE")) {
						if (segments[0] != null) {
							nextToRead.setSize(Long.decode(segments[0]).longValue());
						}
						else {
							nextToRead.setSize(0);
						}
					}
					else if (name.equalsIgnoreCase("DATE")) {
						if (segments[0] != null) {
							nextToRead.setDate(new String(segments[0]));
						}
						else {
							nextToRead.setDate("");
						}
					}
					else if (name.equalsIgnoreCase("NAME")) {
						if (segments[0] != null) {
							nextToRead.setName(new String(segments[0]));
						}
						else {
							nextToRead.setName("");
						}
					}
					else if (name.equalsIgnoreCase("VERSION")) {
						if (segments[0] != null) {
							nextToRead.setVersion(new String(segments[0]));
						}
						else {
							nextToRead.setVersion("");
						}
					}
					else if (name.equalsIgnoreCase("NOTE")) {
						if (segments[0] != null) {
							nextToRead.setDescription(new String(segments[0]));
						}
						else {
							nextToRead.setDescription("");
						}
					}
					else if (name.equalsIgnoreCase("SRC")) {
						if (segments[0] != null) {
							nextToRead.setSrcURL(segments[0]);
						}
						else {
							nextToRead.setSrcURL("");
						}
					}
					else if (name.equalsIgnoreCase("DEST")) {
						if (segments[0] != null) {
							nextToRead.setDestPath(segments[0]);
						}
						else {
							nextToRead.setDestPath("");
						}
					}
					else if (name.equalsIgnoreCase("PERM")) {
						if (segments[0] != null) {
							nextToRead.setPerm(segments[0]);
						}
						else {
							//ignore parse error
							nextToRead.setPerm("");
						}
					}
					else if (name.equalsIgnoreCase("PRE")) {
						if (segments[0] != null) {
							nextToRead.setPre(segments[0]);
						}
						else {
							//ignore parse error
							nextToRead.setPre("");
						}
					}
					else if (name.equalsIgnoreCase("POST")) {
						if (segments[0] != null) {
							nextToRead.setPost(segments[0]);
						}
						else {
							//ignore parse error
							nextToRead.setPost("");
						}
					}
					else if (name.equalsIgnoreCase("ID")) {
						if (segments[0] != null) {
							nextToRead.setId(new String(segments[0]));
						}
						else {
							nextToRead.setId("");
						}
					}
					else {
						//Do not parse unknown values					
						nextToRead.appendUnknown(name + "=");
						if (segments[0] == null) {
							nextToRead.appendUnknown(" ");
						}
						//quote the value only if it contains whitespace
						else if (segments[0].lastIndexOf(' ') == -1
							&& segments[0].lastIndexOf('\t') == -1
							&& segments[0].lastIndexOf('\r') == -1
							&& segments[0].lastIndexOf('\n') == -1) {
							nextToRead.appendUnknown(segments[0] + " ");
						}
						else {
							nextToRead.appendUnknown("\'" + segments[0] + "\' ");
						}
					}
				}
			}
		}
		return nextToRead;
	}
	/*
		</REGION>
	*/
}
