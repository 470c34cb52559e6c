/*
 * Holds one row of a software description as strings: type, checksum, size, date, name, version,
 * source, destination, permissions, and pre and post fields. The path constructor fills checksum,
 * size, date and permissions from the file itself. When os.name is "linux" it runs ls and cksum as
 * child processes and parses the first line each prints. When os.name is "Windows NT" or "Windows
 * 95" it reads length and modification time through File and computes a CRC32 in process. getItem
 * and print render the same space-separated key=value line ending in "end".
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;

public class SDFItem{
  // default
  private String type; 
  private String crc;   
  private String size;
  private String name;
  private String version;
  private String src;
  private String dest;
  private String date;
  private String perm;
  private String pre;
  private String post;
  /**
   * Pattern MM.dd.yyyy; it sets the default date and the Windows date, and the Linux branch builds
   * the same dotted month.day.year order by hand.
   */
  private DateFormat df;

  /**
   * Every field starts empty except type "file", version "1.0" and today's date; nothing in this
   * body throws the declared FileNotFoundException.
   */
  public SDFItem() throws FileNotFoundException{
    df = new SimpleDateFormat("MM.dd.yyyy");
    type = "file";
    crc = "";
    size = "";
    name = "";
    version = "1.0";
    src = "";
    dest = "";
    perm = "";
    pre = "";
    post = "";
    setDate(df.format(new Date()));
  }

  /**
   * contruct an SDFItem (a table row) given a src
   * will throw exception if file not found
   */
  public SDFItem(String s) throws FileNotFoundException{
    df = new SimpleDateFormat("MM.dd.yyyy");
    String osName = new String(System.getProperties().getProperty("os.name"));
    type = "file";
    src = "";
    name = "";
    version = "1.0";
    dest = "";
    crc = "";
    size = "";
    perm = "";
    pre = "";
    post = "";
    setDate(df.format(new Date()));
    // setCrc_Size returns false only when a supported OS sees a path that is not a regular file;
    // an unsupported OS returns true and leaves crc and size empty.
    if(!setCrc_Size(osName, s))
      throw new FileNotFoundException("file specified was not found: " + s + src);
  }

  /**
   * Empty fields still appear as their key, for example "name= version=1.0", so a reader of this
   * line always finds every key in the same order.
   */
  public String getItem(){
    return (getType() + " " + 
	    "crc=" + getCrc() + " " + 
	    "size=" + getSize() + " " + 
	    "date=" + getDate() + " " + 
	    "name=" + getName() + " " + 
	    "version=" + getVersion() + " " + 
	    "src=" + getSrc() + " " + 
	    "dest=" + getDest() + " " + 
	    "perm=" + getPerm() + " " + 
	    "pre=" + getPre() + " " + 
	    "post=" + getPost() + " " + 
	    "end");
  }

  public String getSize(){
    return size;
  }

  public String getCrc(){
    return crc;
  }

  public String getDate(){
    return date;
  }

  public String getDest(){
    return dest;
  }

  public String getName(){
    return name;
  }

  public String getPerm(){
    return perm;
  }

  public String getPost(){
    return post;
  }

  public String getPre(){
    return pre;
  }

  public String getSrc(){
    return src;
  }

  public String getType(){
    return type; 
  }

  public String getVersion(){
    return version;
  }

  public void print() {
    System.out.println(getType() + " " + 
	    "crc=" + getCrc() + " " + 
	    "size=" + getSize() + " " + 
	    "date=" + getDate() + " " + 
	    "name=" + getName() + " " + 
	    "version=" + getVersion() + " " + 
	    "src=" + getSrc() + " " + 
	    "dest=" + getDest() + " " + 
	    "perm=" + getPerm() + " " + 
	    "pre=" + getPre() + " " + 
	    "post=" + getPost() + " " + 
	    "end");
  }

  /**
   * set size and crc, given OS
   */
  private boolean setCrc_Size(String osName, String filePath){
    // set crc and size, based on OS...
    if (osName.equalsIgnoreCase("linux")) {
      
      try {
        // argument arrays keep the path as a single argument
        String[] command = {"ls", "-o", "--time-style=+%a %b %d %T %Y", filePath};
        String[] cksum = {"cksum", filePath};
        File f = new File(filePath);
        // Directories and missing paths stop here, before any process is started, so the
        // constructor can throw FileNotFoundException.
        if(!f.isFile()){
          return false;
        }
        Runtime run = Runtime.getRuntime();
        Runtime run_crc = Runtime.getRuntime();

        // Both processes are started before either output is read, and only the first line of each
        // is consumed.
        Process proc = run.exec(command);
        Process cksumproc = run_crc.exec(cksum);

        BufferedReader lsReader = 
          new BufferedReader(new InputStreamReader(proc.getInputStream()));

        BufferedReader cksumReader =
          new BufferedReader(
            new InputStreamReader(cksumproc.getInputStream()));

        // With -o and this time style, the ls tokens are: permissions, link count, owner, size,
        // weekday, month, day, time, year; the nextToken calls below skip or keep them in exactly
        // that order.
        StringTokenizer st = new StringTokenizer(lsReader.readLine());

        setPerm(convertPerms(st.nextToken()));
        st.nextToken();
        st.nextToken();
        size = st.nextToken();
        st.nextToken();

        String strMon = new String(st.nextToken());
        String strDay = new String(st.nextToken());
        st.nextToken();
        String strYear = new String(st.nextToken());
        // The month abbreviation becomes two digits, so the stored date matches the MM.dd.yyyy
        // form used by df.
        strMon = convertDate(strMon);
        setDate(strMon + "." + strDay + "." + strYear);

        
	StringTokenizer cksumTokens = new StringTokenizer(cksumReader.readLine());
	// cksum prints the decimal CRC first; only its first four characters are kept, the same
	// truncation the Windows branch applies.
	crc = cksumTokens.nextToken().substring(0, 4);
        
      } catch ( IOException e ) {
         // After an I/O failure the method still returns true, with whatever fields were set
         // before the error.
         e.printStackTrace();
      }
    } else if (osName.equalsIgnoreCase("Windows NT") ||
	       osName.equalsIgnoreCase("Windows 95")  ) {
      try {
	File f = new File(filePath);
	if(!f.isFile())
	  return false;
        size = String.valueOf(f.length());
        setDate(df.format(new Date(f.lastModified())));
        // If cksum returns null, substring throws, and the catch below absorbs it, leaving crc
        // unchanged.
        crc = cksum(filePath).substring(0, 4);
      } catch (Exception e) {e.printStackTrace();}

    } // else if
      else System.out.println ("unsupported os");

    return true;
  }


  public void setDate(String d){
    date = d;
  }

  public void setDest(String d){
    dest = d;
  }

  public void setName(String n){
    name = n;
  }

  public void setPerm(String p){
    perm = p;
  }

  public void setPost(String p){
    post = p;
  }

  public void setPre(String p){
    pre = p;
  }

  public void setSrc(String s){
    src = s;
  }

  public void setType(String t){
    type = t;
  }

  public void setVersion(String v){
    version = v;
  }

   /*
   * For windows only, computes a CRC32 checksum of the file
   */
  private String cksum(String fName) {
    // Reads the file one byte at a time so the CheckedInputStream folds every byte into the CRC32.
    // The result is the unsigned value in decimal, and it is null when the file cannot be opened
    // or read.
    try {
      String sum;
      long sum2;
      CheckedInputStream cis = null;
      CRC32 crc;
      int b;
      crc = new CRC32();
      try {
        cis = new CheckedInputStream(new FileInputStream(fName), crc);
      } catch ( FileNotFoundException e ) {
        System.out.println("cksum: FileNotFound: " + fName);
	return null;
      }
      // the checked stream adds each byte it reads to the CRC
      while ( ( b = cis.read() ) != -1  ) {
      }
      sum2 = cis.getChecksum().getValue();
      cis.close();
      sum = String.valueOf(sum2);
      return(sum);
    } catch ( IOException e ) {
      // read errors yield no checksum
    }
    return null; 
  }
  /*
   * Converts a month abbreviation to its two digit number
   */
  private String convertDate(String month) {
    // Chooses by first letter, then by full name where letters are shared. 'J' gives 01 for Jan,
    // 06 for Jun and 07 for anything else; 'M' gives 03 for Mar, else 05; 'A' gives 04 for Apr,
    // else 08. Tracing "Jul": 'J', neither Jan nor Jun, so "07". Any other first letter falls
    // through to "00".
    switch ( month.charAt(0) ) {
         case 'J':
         case 'j':
           if ( month.equalsIgnoreCase("Jan") ) {
             return new String("01");
          } else if ( month.equalsIgnoreCase("Jun") ) {
             return new String("06");
          } else {
             return new String("07");
          }
        case 'F':
        case 'f':
           return new String("02");
        case 'M':
        case 'm':
          if ( month.equalsIgnoreCase("Mar") )
            return new String("03");
        return new String("05");
        case 'A':
        case 'a':
          if ( month.equalsIgnoreCase("Apr") ) {
            return new String("04");
          } else { 
            return new String("08");
          }
         case 'S':
         case 's':
           return new String("09");
         case 'O':
         case 'o':
           return new String("10");
         case 'N':
         case 'n':
           return new String("11");
         case 'D':
         case 'd':
           return new String("12");
       }
       return new String("00");
  }  

  /*
   * Converts an ls permission string such as -rwxr-xr-x to octal digits
   */
  private String convertPerms(String perms) {
    // Needs at least ten characters: index 0 is the file type, and 1 to 9 are the user, group and
    // other rwx triplets. Each matching letter adds 4, 2 or 1 to its group. For -rwxr-xr-x: user
    // 4+2+1=7, group 4+0+1=5, other 5, giving "755". A letter such as 's' in an execute slot adds
    // nothing.
    int userTotal = 0;
    int groupTotal = 0;
    int otherTotal = 0;

    if ( perms.charAt(1) == 'r' ) {
        userTotal += 4;
    }
    if ( perms.charAt(2) == 'w' ) {
      userTotal += 2;
    }
    if ( perms.charAt(3) == 'x' ) {
      userTotal += 1;
    }
    if ( perms.charAt(4) == 'r' ) {
      groupTotal += 4;
    }
    if ( perms.charAt(5) == 'w' ) {
      groupTotal += 2;
    }
    if ( perms.charAt(6) == 'x' ) {
      groupTotal += 1;
    }
    if ( perms.charAt(7) == 'r' ) {
      otherTotal += 4;
    }
    if ( perms.charAt(8) == 'w' ) {
      otherTotal += 2;
    }
    if ( perms.charAt(9) == 'x' ) {
      otherTotal += 1;
    }
    perms = String.valueOf(userTotal) + String.valueOf(groupTotal) +
            String.valueOf(otherTotal);

    return perms; 
  }
 
}
