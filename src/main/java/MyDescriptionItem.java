import java.io.File;
import java.io.FileInputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;

/**<b>MyDescriptionItem</b> is the base class for description
   items. Each description item represents an item being described.
   As such, it has unique information associated with it.
*/

public class MyDescriptionItem
{
    /** The name of this item. */
    protected String name;

    /** The version of this item. */
    protected String version;

    /** The date of this item. */
    protected String date;

    /** The CRC of this item. */
    protected long crc;

    /** The size of this item. */
    protected long size;

    /** The description of this item. */
    protected String description;

    /** The type of this item. */
    protected String type;

    /** The ID of this item. */
    protected String id;

    /** The source protocol of this ITEM--only used if the src file doesn't
	exist.
    */
    protected String srcProtocol;

    /** The actual file to be described. */
    protected File srcfile;

    /** The full path to this file. */
    protected String destPath;

    /** The permissions of this file. */
    protected String perm;

    /** The pre attribute of this file. */
    protected String pre;

    /** The post attribute of this file. */
    protected String post;

    /** Any unknown tags and their contents mapped to this file. */
    protected StringBuffer unknownTags;

    protected DateFormat df;

  /** Constructs an empty item with no associated file. */
    public MyDescriptionItem()
    {
	// Passing a null File skips load, so every field keeps its empty default.
	this((File)null);
    }

  /** Constructs an empty item with an assoicated file and builds all
      appropriate fields from the file.
      @param srcfileName a name of the source file to be described.
  */
    public MyDescriptionItem(String srcfileName)
    {
	// new File never touches the disk, so a name that does not exist still yields an item, and
	// load decides what to make of it.
	this(new File(srcfileName));
    }

  /** Constructs an empty item with an assoicated file and builds all
      appropriate fields from the file.
      @param srcfile The source file to be described.
  */
    public MyDescriptionItem(File srcfile)
    {
	// initialize instance variables
	// date format used for all dates of this item
	df = new SimpleDateFormat("MM.dd.yyyy");

	name = "";
	version = "";
	date = "";
	crc = 0;
	size = 0;
	description = "";
	type = "NONE";
	pre = "";
	post = "";
	id = "";
	srcProtocol = "";
	this.srcfile = srcfile;
	destPath = "";
	perm = "";
	unknownTags = new StringBuffer();

	// destPath is set before load so an overriding load can read it. load runs inside this
	// constructor, so a subclass override executes before the subclass's own field initializers
	// and constructor body.
	if ( srcfile != null )
	{
	    // set the install location as well.
	    destPath = this.srcfile.getAbsolutePath();
	    load(srcfile);
	}
    }// end constructor


    /**Copy constructor.
     */
    public MyDescriptionItem(MyDescriptionItem di)
    {
	// Delegating with null keeps load from running. Every field is then copied from di instead of
	// being read from disk.
	this((File)null);

	setName(new String(di.getName()));
	setVersion(new String(di.getVersion()));
	setDate(new String(di.getDate()));
	setCrc(di.Crc());
	setSize(di.Size());
	setDescription(new String(di.getDescription()));
	// The copy always carries type NONE, whatever di's type is.
	setType("NONE");
	setId(new String(di.getId()));
	setSrcProtocol(di.getSrcProtocol());
	// When di has no file, getSrc gives "", so the copy holds new File("") rather than null.
	setSrc(di.getSrc());
	setDestPath(new String(di.getDestPath()));
	setPerm(new String(di.getPerm()));
	setPre(new String(di.getPre()));
	setPost(new String(di.getPost()));
	// setUnknown builds a new buffer, so later appends to one item do not show up in the other.
	setUnknown(di.getUnknown());
    }

  /** Loads the information for this DescriptionItem from the given file.
      Subclasses override this method to load their own information.
      @param srcfile The source file to be described.
  */
    protected void load(File srcfile)
    {
	// does nothing because the base class doesn't
	// do anything with file information.
    }

  /** Refreshes the information for this DescriptionItem from srcFile.
  */
    protected void refresh()
    {
	// Re-reads from the current srcfile, so after setSrc or setSrcURL this picks up the new file.
	load(srcfile);
    }

  /** This is a simple toString. It provides a simple name representation
      of an item.
  */
    public String toString()
    {
	// Returns the last '/'-separated segment of destPath, e.g. "/opt/app/a.txt" gives "a.txt". A
	// destPath of "" or only slashes has no tokens and comes back unchanged, so the root "/" stays
	// "/". Only '/' splits, so a path using another separator is returned whole.
	String returnString = this.getDestPath();
	StringTokenizer st = new StringTokenizer(returnString,"/");

	while ( st.hasMoreTokens() )
	{
	    returnString = st.nextToken();
	}// end while

	return returnString;
    }// end toString

  /** This is an extensive toString. It provides a complete description
      of an item.
  */
    public String printString()
    {
	String returnString = null;
	// Field order is fixed: type, CRC, SIZE, DATE, NAME, VERSION, NOTE, SRC, DEST, PERM, PRE,
	// POST, ID, unknown text, END. Only name, version, note, pre and post are single-quoted.
	StringBuffer crcBuffer = new StringBuffer(getType());
	String tempString = "";

	// Get the crc and append...
	tempString = getCrc();
	// getCrc and getSize never return an empty string, so CRC and SIZE are always written. The
	// unknown text is appended even when empty, so a fresh item prints "NONE CRC=0 SIZE=0  END"
	// with two spaces before END.
	if ( tempString.length() > 0 )
	{
	    crcBuffer.append(" CRC=" + tempString);
	}

	// Get size and append...
	tempString = getSize();
	if ( tempString.length() > 0 )
	{
	    crcBuffer.append(" SIZE=" + tempString);
	}

	// Get date and append...
	tempString = getDate();
	if ( tempString.length() > 0 )
	{
	    crcBuffer.append(" DATE=" + tempString);
	}

	// Get name and append...
	tempString = getName();
	if ( tempString.length() > 0 )
	{
	    crcBuffer.append(" NAME='" + tempString + "'");
	}

	// Get version and append...
	tempString = getVersion();
	if ( tempString.length() > 0 )
	{
	    crcBuffer.append(" VERSION='" + tempString + "'");
	}

	// Get description and append...
	tempString = getDescription();
	if ( tempString.length() > 0 )
	{
	    crcBuffer.append(" NOTE='" + tempString + "'");
	}

	// Get source file and append...
	tempString = getSrc();
	if ( tempString.length() > 0 )
	{
	    crcBuffer.append(" SRC=" + getSrcProtocol() + tempString);
	}

	// Get destination path and append...
	tempString = getDestPath();
	if ( (tempString.length() > 0) && printDestPath() )
	{
	    crcBuffer.append(" DEST=" + tempString);
	}

	// Get permissions and append...
	tempString = getPerm();
	if ( (tempString.length() > 0) && printPerm() )
	{
	    crcBuffer.append(" PERM=" + tempString);
	}

	// Get pre file and append...
	tempString = getPre();
	if ( tempString.length() > 0 )
	{
	    crcBuffer.append(" PRE='" + tempString + "'");
	}

	// Get post file and append...
	tempString = getPost();
	if ( tempString.length() > 0 )
	{
	    crcBuffer.append(" POST='" + tempString + "'");
	}

	// Get id and append...
	tempString = getId();
	if ( (tempString.length() > 0) && printId() )
	{
	    crcBuffer.append(" ID=" + tempString);
	}


	// Get unknown information and append...
	crcBuffer.append(" " + getUnknown() + " END");

	returnString = crcBuffer.toString();
	return returnString;
    }// end printString


    /** This method is intended the be overridden.
    */
    protected boolean printDestPath()
    {
	// Subclasses return false here, or in printPerm or printId, to leave that field out even when
	// it has a value.
	return true;
    }

  /** This method is intended the be overridden.
  */
    protected boolean printPerm()
    {
	return true;
    }

  /** This method is intended the be overridden.
  */
    protected boolean printId()
    {
	return true;
    }

  /** Gets the date of the item.
   */
    public String getDate()
    {
	return date;
    }//end getDate

  /** Sets this date using the current date.
   */
    public void setDate()
    {
	setDate(null);
    }//end setDate1

  /** Sets the date of the item.
   */
    public void setDate(String newDate)
    {
	// null stands for now, formatted by df as two-digit month, two-digit day and four-digit year,
	// separated by dots.
	if ( newDate == null )
	{
	    Date d = new Date();
	    newDate = df.format(d);
	}

	date = newDate;
    }//end setDate2

  /** Sets the date of the item to the source file's
      last modified value.
  */
    public void setDateToSrc() 
    {
	String temp = "";

	if ( srcfile != null )
	{
	    // File.lastModified returns 0 for a missing file, so a missing file gets the epoch day in
	    // the local time zone, not an empty date. The date stays "" only when there is no srcfile
	    // or formatting throws.
	    try {
		// file stores last modified date in milliseconds
		// since January 1, 1970
		Date d = new Date(srcfile.lastModified());
		temp = df.format(d);		    
	    }
	    catch ( Exception e ) {
		// file date isn't so much important
		// as the rest
	    }
	}

	date = temp;
    }// end setDateToSrc1

  /** Gets the type of the item.
   */
    public String getType()
    {
	return type;
    }//end getType

  /** Sets the type of the item.
   */
    public void setType(String newType)
    {
	if( newType == null )
	{
	    newType = "";
	}

	type = newType;
    }//end setType

  /** Gets the full cksum value of the item.
   */
    public long Crc()
    {
	return crc;
    }//end Crc

  /** Gets the cksum value of the item. It only returns the first 4 values.
   */
    public String getCrc()
    {
	// Keeps only the first four decimal digits, e.g. a crc of 3632233996 prints as "3632", while
	// values under 10000 print whole. Crc() gives the full value.
	String value = String.valueOf(crc);

	if ( value.length() > 4 )
	{
	    value = value.substring(0, 4);
	}

	return value;
    }//end getCrc

  /** Sets the crc of the item.
   */
    public void setCrc(long newCrc)
    {
	crc = newCrc;
    }//end setCrc1

  /** Sets the crc of the item.
   */
    public void setCrc()
    {
	long newCrc = 0;

	if ( srcfile != null )
	{
	    // cksum returns 0 on any failure, so an unreadable file looks the same as having no file.
	    newCrc = cksum(srcfile);
	}

	crc = newCrc;
    }//end setCrc

  /** Gets the size of the item.
   */
    public long Size()
    {
	return size;
    }

  /** Gets the size of the item.
   */
    public String getSize()
    {
	return String.valueOf(size);
    }

  /** Sets the size of the item.
   */
    public void setSize(long newSize)
    {
	size = newSize;
    }

  /** Sets the size of the item.
   */
    public void setSize()
    {
	long newSize = 0;

	if ( srcfile != null )
	{
	    // File.length returns 0 for a missing file as well as for an empty one.
	    newSize = srcfile.length();
	}

	size = newSize;
    }

  /** Gets the name of the item.
   */
    public String getName()
    {
	String returnName = "";

	// The setters turn null into "", so these fields stay non-null and length() can be called on
	// them.
	if ( name.length() > 0 )
	{
	    returnName = name;
	}

	return returnName;
    }

  /** Sets the name of the item.
   */
    public void setName(String newName)
    {
	if ( newName == null )
	{
	    newName = "";
	}

	name = newName;
    }

  /** Gets the version of the item.
   */
    public String getVersion()
    {
	String returnVersion = "";

	if ( version.length() > 0 )
	{
	    returnVersion = version;
	}

	return returnVersion;
    }

  /** Sets the version of the item.
   */
    public void setVersion(String newVersion)
    {
	if ( newVersion == null )
	{
	    newVersion = "";
	}

	version = newVersion;
    }

  /** Gets the description of the item.
   */
    public String getDescription()
    {
	String returnDescription = "";

	if ( description.length() > 0 )
	{
	    returnDescription = description;
	}

	return returnDescription;
    }

  /** Sets the description of the item.
   */
    public void setDescription(String newDescription)
    {
	if ( newDescription == null )
	{
	    newDescription = "";
	}

	description = newDescription;
    }

  /** Gets the Source File of the item. Since, we always are
      describing a file.
  */
    public File getSrcFile()
    {
	return srcfile;
    }

  /** Sets the Source File of the item.
   */
    public void setSrcFile(File newFile)
    {
	srcfile = newFile;
    }

  /** Gets the source File of the item as a string.
   */
    public String getSrc()
    {
	String returnSrc = null;

	if ( srcfile == null )
	{
	    returnSrc = "";
	}
	else
	{
	    returnSrc = srcfile.getAbsolutePath();
	}

	return returnSrc;
    }

  /** Sets the source File of the item.
   */
    public void setSrc(String newFile)
    {
	if ( newFile == null )
	{
	    newFile = "";
	}

	srcfile = new File(newFile);
    }

  /** Gets the source protocol of the item. It the source file doesn't
      exist, we must be associated with a source protocol.
   */
    public String getSrcProtocol()
    {
	String returnProtocol = "";

	if ( srcProtocol != null )
	{
	    returnProtocol = srcProtocol;
	}

	return returnProtocol;
    }

  /** Sets the source Protocol of the item.
   */
    public void setSrcProtocol(String newSrcProtocol)
    {
	if ( newSrcProtocol == null )
	{
	    newSrcProtocol = "";
	}

	srcProtocol = newSrcProtocol;
    }

  /** Sets the source file of the item and also sets its associated 
      protocol. A URL without a path after the host changes nothing.
   */
    public void setSrcURL(String newSrcURL)
    {
	int index = newSrcURL.indexOf("://");
	int index2 = -1;

	if ( index == -1 )
	{
	    this.setSrcProtocol("");
	    this.setSrc(newSrcURL);
	}
	else
	{
	    index2 = newSrcURL.indexOf("/", index + 3);
	    if ( index2 == -1 )
	    {
		// The current protocol and source are left as they were.
		System.out.println("Bad URL...do nothing");
	    }
	    else
	    {
		this.setSrcProtocol(newSrcURL.substring(0, index2));
		this.setSrc(newSrcURL.substring(index2));
	    }
	}// handle SrcURL given properly
    }// end setSrcURL

  /** Gets the destination path of the item.
   */
    public String getDestPath()
    {
	return destPath;
    }

  /** Sets the destination path of the item.
   */
    public void setDestPath(String newDestPath)
    {
	if ( newDestPath == null )
	{
	    newDestPath = "";
	}

	destPath = newDestPath;
    }

  /** Gets the perm of the item.
   */
    public String getPerm()
    {
	String returnPerm = "";

	if ( perm.length() > 0 )
	{
	    returnPerm = perm;
	}

	return returnPerm;
    }

  /** Sets the perm of the item.
   */
    public void setPerm(String newPerm)
    {
	if ( newPerm == null )
	{
	    newPerm = "";
	}

	perm = newPerm;
    }

  /** Gets the pre of the item.
   */
    public String getPre()
    {
	String returnPre = "";

	if ( pre.length() > 0 )
	{
	    returnPre = pre;
	}

	return returnPre;
    }

  /** Sets the pre of the item.
   */
    public void setPre(String newPre)
    {
	if ( newPre == null )
	{
	    newPre = "";
	}

	pre = newPre;
    }

  /** Gets the post of the item.
   */
    public String getPost()
    {
	String returnPost = "";

	if ( post.length() > 0 )
	{
	    returnPost = post;
	}

	return returnPost;
    }

  /** Sets the post of the item.
   */
    public void setPost(String newPost)
    {
	if ( newPost == null )
	{
	    newPost = "";
	}

	post = newPost;
    }

  /** Gets the id of the item.
   */
    public String getId()
    {
	return id;
    }

  /** Sets the id of the item.
   */
    public void setId(String newId)
    {
	if ( newId == null )
	{
	    newId = "";
	}

	id = newId;
    }

  /** Gets the unknown information of the item.
   */
    public String getUnknown()
    {
	return unknownTags.toString();
    }

  /** Sets the unknown information of the item.
   */
    public void setUnknown(String newText)
    {
	if ( newText == null )
	{
	    unknownTags = new StringBuffer();
	}
	else
	{
	    unknownTags = new StringBuffer(newText);
	}
    }

  /** Appends the unknown information.
   */
    public void appendUnknown(String textToAppend)
    {
	if ( textToAppend != null )
	{
	    unknownTags.append(textToAppend);
	}
    }


  /** Computes the cksum value of a file.
   */
    protected long cksum(File file)
    {
	long size = 0;
	long crc = 0;
	// The file is read in 64 KB chunks.
	byte[] buf = new byte[65536];
	CRC32 crcProvider = new CRC32();
        
	/** setup input and the CRC32 computation rountines; the stream
	    is closed on every path */
	try ( CheckedInputStream in = new CheckedInputStream(new FileInputStream(file),
							     crcProvider) ) {
          			      
	    /* read the whole file; the checked stream adds each chunk to the CRC */
	    while ( (size = in.read(buf,0,buf.length)) != -1 )
	    {
	    }

	    /* get the checksum */
	    crc = crcProvider.getValue();
	}// end try
	catch ( Exception e ) 
	{
	}// end catch block

	// Any exception, such as a missing or unreadable file, yields 0.
	return crc;
    }

}// end class MyDescriptionItem
