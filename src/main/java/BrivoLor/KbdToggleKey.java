package BrivoLor;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;

import javax.swing.text.JTextComponent;

public class KbdToggleKey extends KbdDefiningKey implements
        MouseListener {

    private final boolean BTN_DOWN = true;
    private final boolean BTN_UP   = false;
    /**
     * Starts up, so the first click sends the down form.
     */
    private boolean status  = BTN_UP; // 0: up 1:down

    public KbdToggleKey(PrankConfigMain mainfrm, String imgfile, int scancode, JTextComponent msgpane, ProgrammableObject bufprogobj) {
        this(mainfrm, imgfile, scancode,  msgpane, bufprogobj, 30, 30);
    }

    public KbdToggleKey(PrankConfigMain mainfrm,  String imgfile, int keycode, JTextComponent msgpane, ProgrammableObject bufprogobj, int keywidth, int keyheight) {

        super(mainfrm, imgfile, keycode,msgpane, bufprogobj, keywidth, keyheight,false);

        status = BTN_UP;
        addMouseListener(this);
    }

    public KbdToggleKey(PrankConfigMain mainfrm, File upimgfile, File downimgfile, int scancode, JTextComponent msgpane, ProgrammableObject bufprogobj,int keywidth, int keyheight) {

        super(mainfrm, upimgfile, downimgfile,scancode,msgpane,bufprogobj,keywidth, keyheight,false);
        status = BTN_UP;
        this.mainfrm = mainfrm;

        addMouseListener(this);
    }

    public void mouseClicked(MouseEvent e) {
        if (status == BTN_UP) {
            status = BTN_DOWN;
            setIcon(downimg);

            // Down is passed as 0 and up as 0x80, the bit this package uses for break codes.
            super.addDefiningKey(0);
        }
        else {
            status = BTN_UP;
            setIcon(upimg);

            super.addDefiningKey(0x80);
        }

        // Focus goes back to the parent after every mouse event, so keyboard input keeps reaching
        // it rather than this button.
        parent.requestFocus();
        }
        public void mousePressed(MouseEvent e) {

        parent.requestFocus();
    }

        public void mouseReleased(MouseEvent e) {

        parent.requestFocus();
    }

        public void mouseEntered(MouseEvent e) {
    }

        public void mouseExited(MouseEvent e) {

        }

}
