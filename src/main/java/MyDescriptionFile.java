import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Reads and writes a description file. The first line is "HEAD tag=value ... END", and each later
 * line is one item. The base readItem returns null, so this class itself keeps no items.
 */
public class MyDescriptionFile {

    /* Tag Information */
    protected String name = "";
    protected String version = "";
    protected String date = "";
    protected long crcsum = 0;
    protected long sizesum = 0;
    protected String description = "";

    /* Tags that are not known, and the items of the file */
    protected StringBuffer unknownTags = new StringBuffer();
    protected Vector items = new Vector();

    /* Date format and backing file */
    protected DateFormat df =
	new SimpleDateFormat("MM.dd.yyyy");
    protected File myFile;

    public MyDescriptionFile(){
	this(null);
    }

    public MyDescriptionFile(File file){
	myFile = file;

	if(myFile!=null){
	    load(myFile);
	}
    }

    /*
     *  load   gets file data
     */
    private void load(File file){
	if(file!=null){
	    // the reader is closed whether the load ends or fails
	    try (BufferedReader lnr = new BufferedReader(new InputStreamReader(new FileInputStream(file)))) {
		// Read Header
		String headLine = lnr.readLine();
		// Delimiters are returned as tokens so "=" and spaces can be recognised. An empty file
		// makes headLine null; the resulting exception is swallowed and the fields keep their
		// defaults.
		StringTokenizer st = new StringTokenizer(headLine, " =\t\n\r", true);
		String nextToken = null;
		while (st.hasMoreTokens()) {
		    nextToken = st.nextToken();
		    if (!nextToken.equalsIgnoreCase("HEAD")) {
			break;
		    }
		}

		// Item header
		if (nextToken != null) {
		    while (st.hasMoreTokens()) {
			nextToken = null;
			// Get Tag Name
			while (st.hasMoreTokens()) {
			    // Only space tokens are skipped. A tab or "=" becomes the tag name.
			    nextToken = st.nextToken();
			    if (!nextToken.equalsIgnoreCase(" ")) {
				break;
			    }
			}
			if ((nextToken != null) &&
			    (!nextToken.equalsIgnoreCase("END"))) {
			    String tagName = nextToken;

			    // Read Tag Value
			    if (st.hasMoreTokens() &&
				st.nextToken().equals("=") &&
				st.hasMoreTokens()) {

				// Add to Tag Name to Item
				String [] rtv = MyUtilities.readValue(st.nextToken(""));
				st = new StringTokenizer(rtv[1],
							 " =\t\n\r", true);

				// Crc sum element
				if (tagName.equalsIgnoreCase("CRC")) {
				    // Long.decode accepts "0x" hex and leading-zero octal. A malformed number
				    // throws, which ends the whole load, items included.
				    crcsum = (rtv[0]!=null)?
					 Long.decode(rtv[0]).longValue():0;

				// Size sum element
				} else if (tagName.equalsIgnoreCase("SIZE")) {
				    sizesum = (rtv[0]!=null)?
					 Long.decode(rtv[0]).longValue():0;

				// Date Element
				} else if (tagName.equalsIgnoreCase("DATE")) {
				    date = (rtv[0]!=null)?
					 new String(rtv[0]):"";

				// Name Element
				} else if (tagName.equalsIgnoreCase("NAME")) {
				    name = (rtv[0]!=null)?
					 new String(rtv[0]):"";

				// Version Element
				} else if (tagName.equalsIgnoreCase("VERSION")) {
				    version = (rtv[0]!=null)?
					 new String(rtv[0]):"";

				// Description Element
				} else if (tagName.equalsIgnoreCase("NOTE")) {
				    description = (rtv[0]!=null)?
					 new String(rtv[0]):"";

				// All Other Elements
				} else {
				    // Unknown tags are kept so write can reproduce them. Values containing
				    // whitespace are re-quoted.
				    unknownTags.append(tagName+"=");
				    if(rtv[0]==null){
					unknownTags.append(" ");
				    } else if(
						(rtv[0].lastIndexOf(' ')!=-1) ||
						(rtv[0].lastIndexOf('\t')!=-1) ||
						(rtv[0].lastIndexOf('\r')!=-1) ||
						(rtv[0].lastIndexOf('\n')!=-1) ){
					unknownTags.append("'"+rtv[0]+"' ");
				    } else {
					unknownTags.append(rtv[0]+" ");
				    }
				}
			    }
			}
		    }
		}

		// Get Items; once items are read, their sums replace the header's
		String line;
		while ((line = lnr.readLine()) != null) {
		    MyDescriptionItem mdi = readItem(line);
		    if(mdi != null){
			if(items.isEmpty()){
			    removeAllItems();
			}
			addItem(mdi);
		    }
		}
	    } catch(Exception e){}
	}
    }

    /*
     *  readItem   extracts an item from a line of the file;
     *             returns null here, subclasses may override
     */
    protected MyDescriptionItem readItem(String line){
	return null;
    }

    /*
     *  write method writes the description file
     *  does not verify modified tags
     */
    public boolean write (){
	return write(myFile);
    }

    /*
     *  write returns true only if the whole file was written;
     *  the writer is closed on every path
     */
    public boolean write (File file){
	boolean written = false;
	if(file!=null){
	    try (PrintWriter lnw = new PrintWriter(new FileWriter(file))){
		lnw.println(printString());
		Enumeration e = items.elements();
		while(e.hasMoreElements()){
		    MyDescriptionItem mdi = (MyDescriptionItem)e.nextElement();
		    lnw.println(mdi.printString());
		}
		lnw.flush();
		written = !lnw.checkError();
	    } catch (Exception e){}
	}
	return written;
    }

    /*
     *  addItem  adds current item information to vectors
     */
    protected boolean addItem(MyDescriptionItem mdi){
	items.add(mdi);
	// Sums add up the sizes and crcs of the items.
	sizesum += mdi.Size();
	crcsum += mdi.Crc();
	return true;
    }

    /*
     *  removeAllItems
     */
    protected void removeAllItems(){
	items.removeAllElements();
	sizesum = 0;
	crcsum = 0;
    }

    /*
     *  getItems  returns the items of the file
     */
    public Enumeration getItems(){
	return items.elements();
    }

    /*
     * getFile
     */
    public File getFile(){
	return myFile;
    }

    public void setFile(File file){
	myFile = file;
    }

    public void setFile(String pathname){
	if(pathname!=null){
	    myFile = new File(pathname);
	}
    }

    public String getName(){
	return name;
    }

    public void setName(String newName){
	// Quoting lets values with spaces survive a write and reload. An empty value becomes "", which
	// printString omits.
	name =
	    ((newName!=null) && (newName.length()!=0))?
	      ("'" + newName + "'"):
	      ("");
    }

    public String getVersion(){
	return version;
    }

    public void setVersion(String newVersion){
	version =
	    ((newVersion!=null) && (newVersion.length()!=0))?
	      ("'" + newVersion + "'"):
	      ("");
    }

    public String getDescription(){
	return description;
    }

    public void setDescription(String newDescription){
	description =
	    ((newDescription!=null) && (newDescription.length()!=0))?
	      ("'" + newDescription + "'"):
	      ("");
    }

    public String getDate(){
	return date;
    }

    public void setDate(){
	setDate(null);
    }

    public void setDate(String newDate) {
	if(newDate == null){
	    Date currentDate = new Date();
	    // With no argument, today's date is formatted as two-digit month, day and four-digit year,
	    // separated by dots.
	    newDate = df.format(currentDate);
	}
	date=newDate;
    }

    public String getUnknown(){
	return unknownTags.toString();
    }

    public void setUnknown(String newUnknown){
	unknownTags = (newUnknown==null)?
	    (new StringBuffer()):
	    (new StringBuffer(newUnknown));
    }

    /*
     * getCRC        determines the crc sum of current program
     */
    public String getCRC(){
	String value = String.valueOf(crcsum);
	// Keeps the first four characters of the decimal sum: 123456 gives "1234", and -12345 gives
	// "-123".
	if(value.length() > 4)
	    value = value.substring(0, 4);
	return value;
    }

    /*
     * getSize       determines the size of current program
     */
    public String getSize(){
	return String.valueOf(sizesum);
    }

    /*
     *  toString returns a string representation of the MyDescriptionFile
     */
    public String toString(){
	return getName();
    }

    /*
     *  printString returns a string representation of the MyDescriptionFile
     *              suitable for output in a readable file.
     */
    public String printString(){
	StringBuffer headerString = new StringBuffer("HEAD");
	String value;
	value = getCRC();
	// CRC and SIZE are always written, because String.valueOf never returns "".
	if(value.length() > 0)
	    headerString.append(" CRC="+value);
	value = getSize();
	if(value.length() > 0)
	    headerString.append(" SIZE="+value);
	value = getDate();
	if(value.length() > 0)
	    headerString.append(" DATE="+value);
	value = getName();
	if(value.length() > 0)
	    headerString.append(" NAME="+value);
	value = getVersion();
	if(value.length() > 0)
	    headerString.append(" VERSION="+value);
	value = getDescription();
	if(value.length() > 0)
	    headerString.append(" NOTE="+value);
	// Each unknown tag already ends in a space. END closes the header line that load scans.
	headerString.append(" "+getUnknown()+" END");
	return (headerString.toString());
    }
}
