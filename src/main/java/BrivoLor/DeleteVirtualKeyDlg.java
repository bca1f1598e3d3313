/*
 * Modal dialog that lists every virtual key in the main frame's g_virkeylst as a check box and
 * lets the user remove some of them. Delete greys out the checked boxes, and Clear unchecks and
 * re-enables them all. Cancel closes without changes. The button labelled Close rebuilds
 * g_virkeylst from the boxes left unchecked and enabled, after a yes/no confirmation. The
 * constructor shows the dialog itself, and because it is modal, control returns to the caller only
 * after the dialog is disposed.
 */
package BrivoLor;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.text.JTextComponent;

public
class DeleteVirtualKeyDlg
  extends JDialog
{
  protected InputKbdPane inputkbdpane  = null;
  protected PrankConfigMain      mainfrm       = null;
  protected Container mainpane = null;
  protected JTextComponent parmsgpane     = null;
  protected ProgrammableObject progobj = null;
  protected InputKbdPane keyparent = null;
  protected KbdVirtualKey[] virkeylst = null;
  protected JLabel[] vkdesclst = null;
  protected JButton btnOK     = new JButton("Close");
  protected JButton btnClear  = new JButton("Clear");
  protected JButton btnCancel = new JButton("Cancel");
  protected JButton btnDelete = new JButton("Delete");

  protected int novkey = 0;
  protected JCheckBox[] vkeyjcblst = null;

  public DeleteVirtualKeyDlg( PrankConfigMain MainFrame )
  {
    super(MainFrame, "Delete a Virtual Key Definition", true );

    mainfrm = MainFrame;
    Container mainpane = this.getContentPane();

    Box box = new Box(BoxLayout.Y_AXIS);
    // The boxes are indexed in parallel with g_virkeylst, so box ii always stands for key ii;
    // every handler relies on both arrays having the same length until the list is replaced.
    vkeyjcblst     = new JCheckBox[mainfrm.g_virkeylst.length];
    for (int ii=0; ii < mainfrm.g_virkeylst.length; ii++)
    {
      KbdVirtualKey virkey = mainfrm.g_virkeylst[ii];
      vkeyjcblst[ii] = new JCheckBox( virkey.getKeyDescription() + "  (scancode : "
                                    + virkey.getScancode() + ")");
      vkeyjcblst[ii].setAlignmentX(JPanel.LEFT_ALIGNMENT);
      box.add( vkeyjcblst[ii] );
    }

    JPanel box2 = new JPanel();
    box2.add(Box.createHorizontalGlue());
    box2.add(box);
    box2.add(Box.createHorizontalGlue());

    mainpane.add(box2, "Center");

    Border          lineborder  = BorderFactory.createRaisedBevelBorder();
    Dimension       btnsize = new Dimension(60, 26);

    // delete   button: marks the selected keys for deletion
    btnDelete.addMouseListener(new MouseAdapter()
    {
      public void mouseClicked( MouseEvent e )
      {
        // Disabling a box is the deletion mark: the user can no longer toggle it, and the
        // confirming handler drops its key.
        for (int ii=0; ii < mainfrm.g_virkeylst.length; ii++)
        {
          if (vkeyjcblst[ii].isSelected())
            vkeyjcblst[ii].setEnabled( false );
        }
      }
    });
    btnDelete.setBorder(lineborder);
    btnDelete.setPreferredSize(btnsize);

    // clear    button: resets all marks
    btnClear.addMouseListener(new MouseAdapter()
    {
      public void mouseClicked( MouseEvent e )
      {
        for (int ii=0; ii < mainfrm.g_virkeylst.length; ii++)
        {
          vkeyjcblst[ii].setSelected( false );
          vkeyjcblst[ii].setEnabled( true );
        }
      }
    });
    btnClear.setBorder(lineborder);
    btnClear.setPreferredSize(btnsize);

    // cancel   button
    btnCancel.addMouseListener(new MouseAdapter()
    {
      public void mouseClicked(MouseEvent e)
      {
        dispose();
      }
    });
    btnCancel.setBorder(lineborder);
    btnCancel.setPreferredSize(btnsize);

    // ok       button: removes the marked keys after confirmation
    btnOK.addMouseListener(new MouseAdapter()
    {
      public void mouseClicked( MouseEvent e )
      {
        boolean         docancel  = false;
        int             ii        = 0;
        int             jj        = 0;
        KbdVirtualKey[]   tmp;

        jj = 0;
        // Counts into jj the keys to keep, and sets docancel for any box that is checked or
        // disabled. For example, five keys with boxes 1 and 3 marked give jj = 3.
        for (ii=0; ii < mainfrm.g_virkeylst.length; ii++)
        {
          if ((vkeyjcblst[ii].isSelected() == false)
            && (vkeyjcblst[ii].isEnabled() == true))
            jj++;
          else
            docancel = true;
        }

        // nothing happens unless some key is marked
        if (docancel == true)
        {
          int result = JOptionPane.showConfirmDialog(DeleteVirtualKeyDlg.this, "Do you really want to DELETE the selected virtual keys?", "Confirmation", JOptionPane.YES_NO_OPTION);
          // On yes, a new array of exactly jj slots gets the kept keys in their old order (keys 0,
          // 2 and 4 in the example) and replaces the main frame's list before the dialog closes.
          // Any other answer, including closing the confirmation window, leaves both the list and
          // this dialog untouched.
          if (result == JOptionPane.YES_OPTION)
          {
            tmp = new KbdVirtualKey[jj];
            jj = 0;
            for (ii=0; ii < mainfrm.g_virkeylst.length; ii++)
            {
              if ((vkeyjcblst[ii].isSelected() == false)
                && (vkeyjcblst[ii].isEnabled() == true))
                tmp[jj++] = mainfrm.g_virkeylst[ii];
            }
            mainfrm.g_virkeylst = tmp;
            dispose();
            return;
          }
          if (result == JOptionPane.NO_OPTION) return;
        }
      }
    });
    btnOK.setBorder(lineborder);
    btnOK.setPreferredSize(btnsize);

    JPanel btnPanel = new JPanel();
    btnPanel.setLayout(new FlowLayout());
    btnPanel.add(btnDelete);
    btnPanel.add(btnClear);
    btnPanel.add(btnCancel);
    btnPanel.add(btnOK);
    mainpane.add(btnPanel, "South");

    this.setSize(800, 600);
    // pack resizes the dialog to its components' preferred sizes, so the final size comes from the
    // content rather than from setSize.
    this.pack();

    Dimension workdim = Toolkit.getDefaultToolkit().getScreenSize();
    Rectangle rect = this.getBounds();
    // This centres the dialog on the screen; for example, a 400 by 300 dialog on a 1920 by 1080
    // screen lands at (760, 390).
    this.setLocation((workdim.width - rect.width) / 2,
                         (workdim.height - rect.height) / 2);
    this.setVisible(true);
  } // DeleteVirtualKeyDlg() <= constructor
}
