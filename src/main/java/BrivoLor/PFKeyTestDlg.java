/*
 * Opens a non-modal dialog with a scrolling message text area and Clear and Close buttons. The
 * dialog is sized, centred on the screen and shown before the constructor returns. Close disposes
 * the dialog and clears the frame's g_pfkeytestdlg reference.
 */
package BrivoLor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

/**
 * the class provides a dialog for user interface to
 * test the key event raised by pressing physical
 * keys on the keyboard or real key on the bank device
 */

  public class PFKeyTestDlg extends JDialog  {
  protected InputKbdPane inputkbdpane=null;
  protected PrankConfigMain mainfrm=null;
  protected Container mainpane=null;
  protected JTextArea mainjta=null; // message JTextArea
  protected JButton btnClear=new JButton("Clear");
  protected JButton btnClose=new JButton("Close");

  public PFKeyTestDlg(PrankConfigMain parent) {
    // The false argument makes the dialog non-modal, so the main frame stays usable while it is
    // open.
    super(parent,"PF Keys Definition Test Panel",false);
    mainfrm=parent;

    Container pane=this.getContentPane();
    mainjta=new JTextArea();
    mainjta.setFont(new Font("Courier",Font.BOLD,15));
    mainjta.setForeground(Color.blue);
    mainjta.setBackground(Color.lightGray);
    mainjta.setLineWrap(true);
    mainjta.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
    pane.add(new JScrollPane(mainjta),BorderLayout.CENTER);
    Border raisedBorder=BorderFactory.createRaisedBevelBorder();
    Dimension btndim=new Dimension(60,26);
    btnClear.addMouseListener(new MouseAdapter(){
      public void mouseReleased(MouseEvent evt) {
        mainjta.setText("");
        // Focus goes back to the text area after clearing, so typed keys keep landing there.
        mainjta.requestFocus();
      }
    });
    btnClear.setBorder(raisedBorder);
    btnClear.setPreferredSize(btndim);

    btnClose.addMouseListener(new MouseAdapter(){
      public void mouseReleased(MouseEvent evt) {

        PFKeyTestDlg.this.dispose();
        // Clearing the frame's reference marks that no test dialog is open any more.
        mainfrm.g_pfkeytestdlg=null;
      }
    });
    btnClose.setBorder(raisedBorder);
    btnClose.setPreferredSize(btndim);

    Container btnpane=new JPanel();
    btnpane.setLayout(new FlowLayout());
    btnpane.add(btnClear);
    btnpane.add(btnClose);
    pane.add(btnpane,BorderLayout.SOUTH);

    this.setSize(420,360);
    Dimension scrdim=Toolkit.getDefaultToolkit().getScreenSize();
    Rectangle sizeRect=this.getBounds();
    // The size is set before the bounds are read, so centring uses 420 by 360. On a 1920 by 1080
    // screen the dialog lands at 750, 360.
    this.setLocation((scrdim.width-sizeRect.width)/2,
                      (scrdim.height-sizeRect.height)/2);
    this.setVisible(true);
  }

}
