package BrivoLor;

import java.awt.Color;
import java.util.Vector;

//##################################################################################
//##################################################################################
/**
    The ProgObjCls class is public 
       it's uses are:
        - the micro-class that implements the ProgrammableObject interface, thus
          enabling any object that is keyboard programmable, such as key, softpfkey,
          keyboard led lamp etc. assignment.
       architecture note :
          The object keeps a default sequence of make/break key codes together
          with a friendly name, and renders the sequence as a readable string.
       refer/ references to function and members classes:
           self                PrankConfigMain


*/
//##################################################################################
//##################################################################################
public class ProgObjCls implements ProgrammableObject {

    // ------------------------------------------
    //     Class Variables
    // ------------------------------------------  

    // Pointer to the default sequence byte array
    protected byte[]                g_DefSeq=null;
    protected Vector                g_Content=null;

    // Total Number of keycode in this set, max number of -ve keys is size>>1
    protected int                   g_DefSeqLimit=32; 

    // Number of codes currently held in the sequence
    protected int                   g_size=0;

    //    Friendly Name of this keycode set
    protected String                g_Name="";


    // ------------------------------------------
    //     Pointer to other class wrapper
    // ------------------------------------------  

    // the manager class
    protected PrankConfigMain                mainfrm=null;

    static int counter = 0;


    // -------------------------------------------
    // The public routines
    // -------------------------------------------

    // public Constructor  from existing object
    public ProgObjCls(ProgrammableObject srcobj)
    {

        // copy from source object
        mainfrm = srcobj.getMainfrm();
        // The copy takes getDefSeqLimit() bytes from the source array, so that array must be at
        // least that long. The source's own size is not copied but recomputed below.
        g_DefSeqLimit = srcobj.getDefSeqLimit();  
        g_DefSeq = new byte[g_DefSeqLimit];
        g_Name = srcobj.getName();
        g_size = 0;

        // copy content and size
        byte[] seq = srcobj.getDefSeqByteArray();
        for(int i=0;i<g_DefSeqLimit;i++)  g_DefSeq[i] = seq[i];

        // recompute the size
        int i;
        // The sequence ends at its first zero byte, or fills the whole array when no byte is zero.
        // So code 0 can never be stored.
        for(i=0;i<g_DefSeq.length;i++) {
            if(g_DefSeq[i] == 0) break;
        }
        g_size = i;

    }




    // public Constructor
    public ProgObjCls(PrankConfigMain mainfrm_in, String name)
    {
        // The default limit is 32 bytes, room for 16 make/break pairs.
        this(mainfrm_in, 32, name);
    }

    public ProgObjCls(PrankConfigMain mainfrm_in, int size, String name)
    {
        mainfrm = mainfrm_in;  
        g_DefSeqLimit = size;  
        // The array is always exactly g_DefSeqLimit long and starts all zero with g_size 0.
        g_DefSeq = new byte[g_DefSeqLimit];
        g_Name = name;
    }

    public PrankConfigMain getMainfrm()
    {
        return mainfrm;
    }

    public String     getName()
    {
        return g_Name;
    }

    //- clearContent, clear the DefSeq and its size
    public void clearContent()
    // ----------------------------------------------------------------
    {
        resetDefSeq();
        g_size=0;
    }

    //- clear the defSeq array, but not changing the size
    public void resetDefSeq()
    // ----------------------------------------------------------------
    {
        // g_size is left as is, so a caller that empties the array must reset it too.
        for(int i=0;i<g_DefSeq.length;i++) g_DefSeq[i] = (byte) 0;
    }

    public void removeLastContent() 
    // ----------------------------------------------------------------
    {
        int ix, jx;

        // Empty content only gets a status message; nothing changes.
        if(g_size == 0) {
            // No content to be cleared
            mainfrm.printStatusMsg("No content can be removed");
            return;
        }
        // A single code has no pair to search for, so everything is cleared.
        if(g_size < 2) { 
            g_size = 0;
            resetDefSeq();
            return; 
        }

        //  The contract for add content is
        //   if(defseq[ix]==keycode) {
        //            defseq[ix+1]=(keycode | 0x80);
        // So just remove the last +ve + -ve node at the end, but its not so easy
        // cos there may be holes (empty bits) in the defseq array, so 
        // we can't just say defseq[size-2] and defseq[size-1] can be merely changed to zero cos
        // we will have to consider the following possible situations: 

        //  1.   COMBO +CTRL     +KEY_C +KEY_D  -KEY_F
        //  2.   COMBO +CTRL     -CTRL  +KEY_C +KEY_D

        // So our strategy is to :
        //     locate the last keycode, use it as a constraint,
        //  and in any case return a 
        // contiguous sequence to this content set with no empty holes

        // locate the last position where a -ve code directly follows its +ve code
        // downward loop to check for the +ve key
        for(ix=g_size-1;ix>0;ix--) {
            // A break is its make with bit 7 set. The left side is masked to 0..255, but a byte
            // already carrying bit 7 sign-extends to a negative int on the right. So only a make
            // can match as the first of a pair, e.g. 0x1E followed by 0x9E.
            if( (g_DefSeq[ix] & 0xFF)  == (g_DefSeq[ix-1] | 0x80) ) break;
        }

        // no adjacent pair found, search for the +ve code of the last code
        if(ix<1) {
            // check the edge
            for(ix=0,jx=0;ix<g_size-1;ix++){
                // Looks for the make of the last code. If none matches, ix stops at g_size-1 and
                // only the last code is cleared.
                if( (g_DefSeq[g_size-1] & 0xFF)  == (g_DefSeq[ix] | 0x80) ) break; 
            } 
            g_DefSeq[ix]=0x00;  
            g_DefSeq[g_size-1]=0x00; 
        }
        else {
            // clear the last pair, we will have to repair the intermediate holes
            g_DefSeq[ix]=0x00;  
            // Only the pair is zeroed here; later codes stay and are shifted down below.
            g_DefSeq[ix-1]=0x00; 
        }

        // Remove all the zero holes left by the removal
        for(ix=0,jx=0;ix<g_DefSeq.length;ix++) { 
            // Stable compaction: nonzero codes keep their order, the tail is zeroed and g_size
            // becomes the count. Example: 05 06 86 07 with 06/86 zeroed becomes 05 07, size 2.
            if(g_DefSeq[ix]!=0) 
                g_DefSeq[jx++]=g_DefSeq[ix]; 
        }
        for(ix=jx;ix<g_DefSeq.length;ix++) g_DefSeq[ix]=0;
        g_size=jx;

    }


    //- addContent  takes in contentname string and a key scancode value, and add
    //  the appropriate code to defseq
    //    must call after the user makes the access to keyboard within a focus window with listener
    //  either by pressing the key thru physical keyboard or thru virtual keypad */
    public void addContent(String contentname, byte code)
    // ----------------------------------------------------------------
    {
        int ix, jx;

        // test if we should skip this content, not allowing add content in special cases
        if(((code & 0xFF & 0x80)==1)&&(!isToggleKey(code)) ) { return; }

        //- test if we should add content, see if the defining of the key is full
        //  count +ve codes up and -ve codes down
        for(ix=0,jx=0;ix<g_size;ix++) { 
            // jx ends as makes minus breaks, the keys still held down; toggle codes count too.
            // Example: 05 06 86 gives jx 1.
            if( (g_DefSeq[ix]&0x80)==0 ) jx++; 
            else jx--;
        }
        
        // Room is reserved for the breaks of held keys: size plus held keys plus the new code must
        // fit. Only a new make is refused here; a break goes on.
        if( (g_size+ jx + 1)>g_DefSeqLimit ) { 
            if(( code& 0xFF & 0x80 )==0) {
                mainfrm.printStatusMsg(Color.red, getName()+" 16 key defining is full");
                return;
            }
        }



        //- okay process code/string, for non-modifier type
        if((( code& 0xFF & 0x80 )==0)&&(!isToggleKey(code)) )
        {
            // test if there is room for the codes
            if( (g_size+2)>g_DefSeqLimit ) { 
                mainfrm.printStatusMsg(Color.red, getName()+" 16 key defining is full");
                return;
            }
            // A non-toggle make is stored with its break right after it, e.g. 0x1E becomes 1E 9E.
            // A non-toggle break stores nothing.
            g_DefSeq[g_size++] = code;

            //- now set the corresponding negative bit on key_define
            g_DefSeq[g_size++]= (byte) ((code&0xFF)|0x80);
        }

        //- for modifier type put only one stroke of bytecode
        if(isToggleKey(code)) {
            // A toggle code is stored alone, make or break as given, so its press and release are
            // separate entries.
            g_DefSeq[g_size++] = code;
        }
        
    }


    //- set default seq buffer (user modification)
    public void setDefSeqByteArray(byte[] defseqbuf_in)
    // ----------------------------------------------------------------
    {
        System.arraycopy(defseqbuf_in, 0, g_DefSeq, 0, g_DefSeq.length);
        int i;
        for(i=0;i<g_DefSeq.length;i++) {
            if(g_DefSeq[i] == 0) break;
        }
        g_size = i;

    }


    //- Return the friendly content string
    public String     getContent()
    // ----------------------------------------------------------------
    {
        return makeContent();
    }
    public byte[]     getDefSeqByteArray()
    // ----------------------------------------------------------------
    {
        // The internal array itself is returned; writing into it changes this object without
        // updating g_size.
        return g_DefSeq;
    }
    public int        getContentSize()
    // ----------------------------------------------------------------
    {
        return g_size;
    }
    public void       incSize()
    // ----------------------------------------------------------------
    {
        // Only the count moves; no code is written.
        g_size ++;
    }
    public int        getDefSeqLimit()
    // ----------------------------------------------------------------
    {
        return g_DefSeqLimit;
    }

    //- traverse the defseq and conert to a string
    public String makeContent()
    // ----------------------------------------------------------------
    {
        int k=0;
        StringBuffer str = new StringBuffer();
        // The first byte alone decides emptiness, since the sequence ends at the first zero.
        if(g_DefSeq[k]==0) { str.append("/* empty */"); return str.toString(); }

        while((k<g_DefSeqLimit)&&(g_DefSeq[k]!=0)){
            String kcodestring;
            // Only the low 7 bits index the name table, so a make and its break share one name;
            // indexes run 0..127.
            kcodestring = mainfrm.g_poscodename[g_DefSeq[k] & 0x7F];

            // A break is shown with a leading "^" only when g_showmakebreak is set, and is
            // otherwise left out.
            if(((g_DefSeq[k] & (byte)0x80)!=0) && (mainfrm.g_showmakebreak) ) 
                str.append("   ^" + kcodestring);
            else if((g_DefSeq[k] & (byte)0x80)==0)
                str.append("   " + kcodestring);
            k++;
        }
        return str.toString();
    }


    boolean isToggleKey(byte c)
    // ----------------------------------------------------------------
    {
        int x;
        x=c&0xFF;
        x = x & 0x7F;
        // Bit 7 is dropped first, so the make and the break of these six position codes both count
        // as toggle keys.
        if((x==44)||(x==58)||(x==60)||(x==62)||(x==64)||(x==57)) return true;
        else return false;
    }




}
