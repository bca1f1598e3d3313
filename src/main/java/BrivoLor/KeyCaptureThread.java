package BrivoLor;

import java.awt.Color;

import javax.swing.JPanel;

/**
 * Captures key press and release codes from the system and adds them
 * to the defining sequence of the pane's buffered programmable object.
 */
class KeyCaptureThread extends Thread {

     InputKbdPane ikp;

     JPanel mainpane;
     PrankSystem system;

     PrankConfigMain mainfrm;
     /**
      * Shared by all capture threads, and each new thread takes the next id.
      */
     static int tcount = 0;
     int tid;

     public KeyCaptureThread(PrankConfigMain mainfrm, InputKbdPane mainpane) {

        this.mainfrm = mainfrm;
        this.mainpane = mainpane;
        ikp = mainpane;

        system = this.mainfrm.system;
        tid = tcount++;
    }

    public boolean isTheSamePane(InputKbdPane ikp) {

        return this.ikp.equals(ikp);
    }

    public void Stop() {
        Running = false;
    }

    public void run() {
         byte [] scancode;

         // Polls without pausing; an empty batch just loops again.
         while (Running) {

             // capture key code
             scancode = system.getScanCode();

             if (scancode.length > 0) {
                for (int i = 0; i < scancode.length; i++) {
                    // Unlike KbdKeyListener there is no repeat filter, so every code is appended.
                    int scan = scancode[i] & 0x7f;

                    // map scan code to position code
                    byte poscode = mainfrm.g_scan2poscode[scan];

                    // invalid key code
                    if (poscode < 0 )
                        mainfrm.printStatusMsg(Color.red, " pressed key is NOT a legal definning key");
                    else {

                        // Fetched per code, so if the pane switches its object mid-batch, the
                        // change takes effect at once.
                        ProgrammableObject bufprogobj = ikp.getBufProgObj();

                        // insert a chip
                        if (bufprogobj.getContentSize() < bufprogobj.getDefSeqLimit()) {

                            String s = mainfrm.g_poscodename[poscode];

                            // possible break chip
                            if ((scancode[i] & 0x80) != 0) {

                                bufprogobj.addContent(s, (byte)(poscode | 0x80));
                                ikp.getMsgPane().setText(bufprogobj.getContent());



                            }
                            else {
                                bufprogobj.addContent(s, poscode);
                                ikp.getMsgPane().setText(bufprogobj.getContent());
                                }

                        }
                        else {
                            mainfrm.printStatusMsg(Color.red, bufprogobj.getName() + " 16 key defining is full");

                        }
                    }
                }
             }
         }
    }

    /**
     * Volatile so that Stop, called from another thread, is seen by the loop. The loop ends after
     * the current poll returns.
     */
    volatile boolean Running = true;

}
