package BrivoLor;

import java.io.File;

//##################################################################################
//##################################################################################
/**
    The PrankSystem class is responsible for communicating with the keyboard 
    it's uses are:
    - Query the kbd and get the device id and Firmware Version.
    - Communicate with the native keyboard utility library through JNI interface.
    - Upload / download profiles and update the keyboard firmware.


*/
//##################################################################################
//##################################################################################
public class PrankSystem {

    static {
        // Only the fallback below uses the working directory. This property change does not affect
        // loading.
        System.setProperty("java.library.path",
           System.getProperty("java.library.path")+File.pathSeparator+".");

        // Load the keyboard utility native library; the JVM reads its library
        // path only at start, so one in the working directory is loaded by its path
        try {
            System.loadLibrary("pkbdutil");
        } catch (UnsatisfiedLinkError e) {
            // mapLibraryName gives the platform file name, for example pkbdutil.dll on Windows or
            // libpkbdutil.so on Linux.
            System.load(new File(System.mapLibraryName("pkbdutil")).getAbsolutePath());
        }
    }

    /**
     * Static, so the most recently constructed PrankSystem decides GUI mode for every instance.
     */
    static boolean      GUI = true; // true by default (use Dialog)

    protected PrankConfigMain mainfrm = null;

    // native method declared
    public native int     queryDevice();
    public native void    closeDevice();
    public native void    VerboseMode(int verbosity);
    public native void    DebugMode(int flag);

    //- Download Functions
    public native byte[]  uploadProfile();
    public native int     downloadProfile(byte [] pData);
    public native int     codeUpdateFirmware(byte [] pImageBuffer, int firmwaresize);

    public native byte[]  version();
    public native byte[]  deviceid();

    // Advanced Function
    public native int     getReadTimeout();
    public native void    setReadTimeout(int t);
    public native int     getRetry();
    public native void    setRetry(int r);
    public native void    disableMouse();
    public native void    enableMouse();

    // Use to get the progress value
    public native int     getProgress();

    //- Keyboard Hooking
    public native void    HookKeyboard();
    public native void    unHookKeyboard();
    public native void    clearHookBuffer();
    public native byte[]  getScanCode();

    /**
     * Copied from the native count at construction. The dialog reads getRetry() directly instead.
     */
    static int            retry = 1;


    // Constructor with a main gui frame
    public PrankSystem(PrankConfigMain mainfrm_in, boolean verbose)
    // ----------------------------------------------------------------
    {
        // GUI is off only with no frame and verbose false. Of the constructors here, only the
        // no-argument one does that.
        if(mainfrm_in==null && !verbose) GUI=false;
        else GUI=true;
        mainfrm = mainfrm_in;
        // Calling this native method here is safe because the static block has loaded the library
        // before any constructor runs.
        retry = getRetry();
    }

    // Constructor without a main gui frame
    public PrankSystem()
    // ----------------------------------------------------------------
    {
        this(null, false);
    }

    public PrankSystem(PrankConfigMain mainfrm_in)
    // ----------------------------------------------------------------
    {
        this(mainfrm_in, true);
    }


    //- Query device
    public int     query()
    // ----------------------------------------------------------------
    {
        // In GUI mode the work runs on the dialog's thread and 0 returns at once. Only the non-GUI
        // path returns the layout or a negative code.
        if(GUI) {
            // use a gui progress window
            PrankProgressDialog pm=null;
            if(mainfrm!=null) {
                pm = new PrankProgressDialog(mainfrm, this, "Query IBM Compact ANPOS Keyboard ....");
            }
            else
                pm = new PrankProgressDialog(this, "Query IBM Compact ANPOS Keyboard ....");
            pm.query();
            return 0;
        }
        else {
            return queryDevice();
        }
    }

    
    
    //- uploadProfile from Device 
    //        gui upload from (read) the profile on keyboard; without a main
    //               frame, the specified filename is passed to the dialog   
    //        non-gui does nothing             
    public byte[]  upload(String filename)
    // Before invoke, make sure that kbd device is okay
    //  always returns null
    // ----------------------------------------------------------------
    {
        if(GUI) {
            // use a gui progress window
            PrankProgressDialog pm=null;
            if(mainfrm!=null) {
                pm = new PrankProgressDialog(mainfrm, this, 
                    "Upload profile from IBM Compact ANPOS Keyboard ....");
            }
            else
                pm = new PrankProgressDialog(this, 
                    "Upload profile from IBM Compact ANPOS Keyboard ....");

            // The file name is used only without a main frame. With a frame the profile goes to it
            // through setProfile.
            if(mainfrm==null && filename!=null) {
                pm.upload(filename);
            }
            else {
                pm.upload();
            }
            // Both modes return null. The data reaches the frame or the file instead.
            return null;
        }
        else {
            return null;
        }
    }



    //- download code update to keyboard
    public int     codeUpdate(byte[] codbuf)
    // ----------------------------------------------------------------
    {
        if(GUI) {
            PrankProgressDialog pm=null;
            if(mainfrm!=null) {
                pm = new PrankProgressDialog(mainfrm, this,
                 "Update Code to IBM Compact ANPOS Keyboard....");
            }
            else
                pm = new PrankProgressDialog(this,
                 "Update Code to IBM Compact ANPOS Keyboard....");

            // Returns 0 at once and not the device result. Non-GUI mode sends nothing.
            pm.codeUpdateFirmware(codbuf);
            return 0;
        }
        else {
            return 0;
        }
    }

    //- download profile to keyboard
    public int     download(byte[] buf)
    // ----------------------------------------------------------------
    {
        if(GUI) {
            PrankProgressDialog pm=null;
            if(mainfrm!=null) {
                pm = new PrankProgressDialog(mainfrm, this, "Download Profile to Keyboard....");
            }
            else
                pm = new PrankProgressDialog(this, "Download Profile to Keyboard....");

            // Returns 0 at once and not the device result. Non-GUI mode sends nothing.
            pm.download(buf);
            return 0;
        }
        else {
            return 0;
        }
    }


    //---------------------------------------------------------  
    // the main invokation routine for the GUI program
    //---------------------------------------------------------
    public static void main(String[] args)
    // ----------------------------------------------------------------
    {
        // Create a main frame
        new PrankConfigMain();
    }
}
