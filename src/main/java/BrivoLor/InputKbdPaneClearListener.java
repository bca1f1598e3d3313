package BrivoLor;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
Listen to mouse presses over the <I>CLEAR</I> button.
When activated, clears the object definition sequence.
*/
class InputKbdPaneClearListener
extends MouseAdapter
{
  /**
  Construct class.
  @param pane This <CODE>InputKbdPane</CODE>
  */
  InputKbdPaneClearListener (final InputKbdPane pane)
  {
    this.pane = pane;
  }
  /**
  Listen for "Clear" button press.
  Clears the message pane and defining sequence.
  @param e Ignored.
  */
  public void mousePressed( MouseEvent e )
  {
    // Clear the content.
    pane.bufProgObj.clearContent();
    // Flush the text pane.
    pane.msgpane.setText( "/* empty */" );
    // Move the focus away from the button after the press.
    pane.dummyself.requestFocus();
    // Notify user.
    pane.mainfrm.printStatusMsg( "Content of "+
     pane.bufProgObj.getName() + " is removed" );
  }
  /**
   * Only the buffer is emptied; the edited object keeps its sequence until Save copies the buffer
   * into it.
   */
  private final InputKbdPane pane;
}
