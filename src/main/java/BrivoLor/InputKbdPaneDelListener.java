package BrivoLor;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
  Listen to mouse presses over the <I>DEL</I> button.
  When activated, removes the last name from the object definition sequence.
*/
class InputKbdPaneDelListener
extends MouseAdapter
{
  /**
  Construct adapter.
  @param pane The input panel to notify of the remove-last-name action.
  */
  InputKbdPaneDelListener (final InputKbdPane pane)
  {
    this.pane = pane;
  }
  /**
  Listen for "Remove" button press.
  Removes the last name from the
  defining sequence and updates the message panel.
  @param e Ignored.
  */
  public void mousePressed(MouseEvent e)
  {
    // Remove the last-defined key from the defining sequence.
    pane.bufProgObj.removeLastContent();
    // Update the contents displayed in the pane.
    pane.msgpane.setText(pane.bufProgObj.getContent());
    // Move the focus away from the button after the press.
    pane.dummyself.requestFocus();
    // Notify the user.
    pane.mainfrm.printStatusMsg("Last input of "+
     pane.bufProgObj.getName()+" is removed");
  }
  /**
   * As with Clear, only the buffer changes, and the status message is printed whether or not
   * anything was removed.
   */
  private final InputKbdPane pane;
}
