package BrivoLor;

//##################################################################################
//##################################################################################
/**
    The ProgrammableObject interface is public 
       it's uses are:
       enable any object that is keyboard programmable, such as key, softpfkey,
       keyboard led lamp etc. assignment.
       
       refer/ references to function and members classes:
           self                PrankConfigMain


*/
//##################################################################################
//##################################################################################
public interface ProgrammableObject {

    //- clearContent, clear the DefSeq and its size
    public void clearContent();

    public void resetDefSeq();

    //- remove the last +ve/-ve code pair, if any
    public void removeLastContent(); 

    //- addContent  takes in contentname string and a key scancode value, and add
    //  the appropriate code to defseq
    //    must call after the user makes the access to keyboard within a focus window with listener
    //  either by pressing the key thru physical keyboard or thru virtual keypad */
    public void addContent(String contentname, byte code);

    //- Return the friendly content string
    public String     getContent();
    public String     getName();
    public int        getContentSize();
    public int        getDefSeqLimit();
    public PrankConfigMain      getMainfrm();
    public byte[]     getDefSeqByteArray();
    public void       setDefSeqByteArray(byte[] defseqbuf_in);


    //- Build the friendly content string
    public String makeContent();


}
