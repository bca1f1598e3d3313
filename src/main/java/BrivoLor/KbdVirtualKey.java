package BrivoLor;

import java.awt.event.MouseEvent;
import java.io.File;

public class KbdVirtualKey extends  KbdToggleKey
{
    protected String keydesc = "";

    public KbdVirtualKey(PrankConfigMain mainfrm, File imgfile, int keycode, String keyname, String keydesc) {
        this(mainfrm, imgfile,null, keycode, keyname, keydesc);
    }

    public KbdVirtualKey(PrankConfigMain mainfrm, File imgfile, File downimgfile, int keycode, String keyname, String keydesc) {
        super(mainfrm,imgfile,downimgfile, keycode, null,null,30,30);
        this.keydesc = keydesc;
        this.keyname = keyname;
        this.poscode = (byte) keycode;
        scancode=poscode;

    }

    protected void setKeyDescription(String keydesc) {this.keydesc = keydesc; }
    protected String getKeyDescription() { return keydesc; }

    public void mousePressed(MouseEvent e) {
        super.mousePressed(e);
        mainfrm.requestFocus();
        mainfrm.printStatusMsg("Enter alpha key or Save") ;

    }

    public void mouseReleased(MouseEvent e) {
        super.mouseReleased(e);
        mainfrm.requestFocus();
    }
}
