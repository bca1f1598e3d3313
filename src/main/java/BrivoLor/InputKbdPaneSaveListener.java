package BrivoLor;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JOptionPane;

/**
Listen to mouse presses over the <I>SAVE</I> button.  When activated,
perform the definition/edit, depending on the pane target type.
*/
class InputKbdPaneSaveListener
extends MouseAdapter
{
  /**
  Construct adapter.
  @param pane Button parent pane
  */
  InputKbdPaneSaveListener (final InputKbdPane pane)
  {
    this.pane = pane;
  }
  /**
  Handle button press.  Save the contents of the defining sequence
  into the object being configured, and update the container's display.
  Close the input dialog if necessary.
  @param e Ignored.
  */
  public void mousePressed( MouseEvent e )
  {
    // Check for syntactically-correct sequence before continuing.
    byte[] scarray = pane.bufProgObj.getDefSeqByteArray();

    // check if complete key sequence
    int leftcnt = 0;
    // Make codes count +1, break codes (high bit set) count -1, and zero bytes are skipped. A
    // press 0x1E followed by its release 0x9E sums to 0, while a lone press leaves 1.
    for (int jj=0; jj < scarray.length; jj++)
    {
      if (scarray[jj] != (byte) 0)
      {
        // The byte is sign-extended on widening, but the mask keeps only 0x80, so the test is
        // positive exactly for break codes.
        if ((scarray[jj] & 0x80) > 0)
             leftcnt--;
           else leftcnt++;
      }
    } // for(int jj=0; ...)

    if (leftcnt != 0)
    {
      JOptionPane.showMessageDialog(pane.mainfrm,
       "Incomplete key make/break key pair", "Error",
       JOptionPane.ERROR_MESSAGE);
      // When the counts differ, nothing is copied, displayed or marked modified.
      return;
    }

    // Copy the defining sequence from the buffer to the current
    // object of edit.
    pane.actProgObj.setDefSeqByteArray(pane.bufProgObj.getDefSeqByteArray());

    // Update the container's message pane text.
    pane.parentdisp.setText(pane.bufProgObj.getContent());

    // Mark the configuration as changed.
    pane.mainfrm.Modified = true;

    // Perform post-save actions based on the type of container:
    switch( pane.targetType )
    {
      // Target type 1 requires actProgObj to be a KbdPFKey, or the cast throws.
      case 1:
        {
          // PF keys copy the sequence to related combined keys.
          KbdPFKey actpf = (KbdPFKey) pane.actProgObj;

          // combined type 1: copy to the key at keycode + 1
          if (( actpf.getCombinedType() == 1) )
          {
            // actpf now refers to the neighbor, so the type-16 test below reads the neighbor's
            // combined type, not the edited key's.
            actpf = pane.mainfrm.g_pfkey[ actpf.getKeyCode() + 1 ];
            actpf.setDefSeqByteArray( pane.bufProgObj.getDefSeqByteArray() );
          }

          // combined type 16: copy to the key at keycode + 16
          if (( actpf.getCombinedType() == 16) )
          {
            // keycode + 16 must lie inside g_pfkey.
            actpf = pane.mainfrm.g_pfkey[ actpf.getKeyCode() + 16 ];
            actpf.setDefSeqByteArray( pane.bufProgObj.getDefSeqByteArray() );
          }
        }
      break;

      case 2:
        // The dialog is disposed here, yet the focus request and status message below still run.
        pane.closeInputKbdDlg();
      break;
    }

    // pass back the focus to right pane
    pane.dummyself.requestFocus();

    // Notify user in status panel.
    pane.mainfrm.printStatusMsg( "Content of "+
       pane.actProgObj.getName() + " is saved");

  } // mousePressed() <= handler
  private final InputKbdPane pane;
} // class InputKbdPaneSaveListener
