/*
 * Modal dialog that hosts an InputKbdPane with target type 2, the type whose save handler closes
 * the input dialog after storing the sequence. On opening, its window listener moves focus into
 * the pane. On closing, the listener clears the main frame's g_inputkbddlg reference and disposes
 * any g_inputVirKeyDlg still open. Since the constructor shows the modal dialog, it returns only
 * after the dialog closes.
 */
package BrivoLor;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.text.JTextComponent;

public
class InputKbdDialog
  extends JDialog
{
  protected InputKbdPane inputkbdpane  = null;
  protected PrankConfigMain      mainfrm       = null;
  protected Container mainpane = null;
  protected JTextComponent parmsgpane     = null;
  protected ProgrammableObject progobj = null;

  public InputKbdDialog(
    PrankConfigMain MainFrame,
    JTextComponent msgpane,
    ProgrammableObject progobj )
  {
    super(MainFrame, "Track Headers and Trailers Defining Panel", true );

    this.mainfrm      = MainFrame;
    this.parmsgpane   = msgpane;
    this.progobj      = progobj;
    this.mainpane     = getContentPane();

    this.inputkbdpane = new InputKbdPane(MainFrame, 2, parmsgpane, progobj, this );

    mainpane.add(inputkbdpane);

    this.addWindowListener(new InputKbdDialogWindowListener(this));

    this.setSize(620, 480);

    Dimension workdim = Toolkit.getDefaultToolkit().getScreenSize();
    Rectangle rect = this.getBounds();
    this.setLocation((workdim.width - rect.width) / 2,
                         (workdim.height - rect.height) / 2);
    this.setVisible(true);
  } // InputKbdDialog() <= constructor

  static class InputKbdDialogWindowListener
    extends WindowAdapter
  {
    private final InputKbdDialog dialog;
    InputKbdDialogWindowListener( InputKbdDialog mydlg )
    {
      this.dialog = mydlg;
    }

    public void windowOpened( WindowEvent e )
    {
      // Focus is requested only once the window is open, because AWT does not grant focus to a
      // component that is not yet showing.
      dialog.inputkbdpane.requestDefaultFocus();
      dialog.inputkbdpane.requestFocus();
    } // windowOpened() <= method

    public void windowClosing( WindowEvent e )
    {
      dialog.mainfrm.g_inputkbddlg = null;
      // The companion dialog is disposed and its reference cleared together, so the main frame is
      // never left holding a disposed dialog.
      if ( dialog.mainfrm.g_inputVirKeyDlg != null )
      {
        dialog.mainfrm.g_inputVirKeyDlg.dispose();
        dialog.mainfrm.g_inputVirKeyDlg = null;
      }
    } // windowClosing() <= method
  }
}
