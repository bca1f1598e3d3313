package BrivoLor;

import java.awt.Color;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.text.JTextComponent;

/**
 * Listen for key-press & key-release events and append the
 * corresponding defining keys to the buffered programmable object.
 * The scancodes are read from {@link PrankConfigMain#system}.
 */
public
class KbdKeyListener
  implements KeyListener
{
  /**
   * Parent pane that hosts the input-keyboard panel.
   */
  protected InputKbdPane inputkbdpane  = null;
  /**
   * Main application frame.
   */
  protected PrankConfigMain mainfrm       = null;
  /**
   * Main container pane.
   */
  protected Container mainpane = null;
  /**
   * Current text pane for displaying input keys.
   */
  protected JTextComponent msgpane     = null;
  /**
   * Entry being defined.
   */
  protected ProgrammableObject bufpo = null;

  /**
   * Last make code appended by keyPressed. A scancode equal to it is not appended again until a
   * key release resets it to zero.
   */
  private byte prevcode = (byte)0;

  /**
  * Construct key listener, having a link to the main frame.
  */
  public KbdKeyListener( PrankConfigMain MainFrame, JTextComponent msgpane, ProgrammableObject bufpo )
  {
    this.mainfrm  = MainFrame;
    this.msgpane  = msgpane;
    this.bufpo    = bufpo;
    this.prevcode = (byte)0;
  } // KbdKeyListener( PrankConfigMain MainFrame, JTextComponent msgpane, ProgrammableObject bufpo) constructor

  /**
   * When a key is pressed, output the received keycode.
   * @param e KeyEvent
   */
  public void keyPressed(KeyEvent e)
  {

    // The KeyEvent itself is not read. Every pending scancode is taken from the system, so one
    // event may append several keys.
    byte[] scancodes = this.mainfrm.system.getScanCode();

  for (int ii=0; ii < scancodes.length; ii++)
  {
    if (isRepeatedToggleKey(scancodes[ii]) == false)
    {
          // Holding a key down delivers the same code repeatedly, and only the first one is
          // appended.
          if (prevcode != scancodes[ii] )
    {
          addDefiningKey(scancodes[ii]);
          prevcode = scancodes[ii];
        }
        }
  } // for(int ii=0; ...)
  } // keyPressed(KeyEvent e) handler

  /**
   * When a key is released, output the received keycode.
   * @param e KeyEvent
   */
  public void keyReleased(KeyEvent e)
{
// Cleared first so the next press of the same key is accepted again.
prevcode = (byte)0;
byte[] scancodes = mainfrm.system.getScanCode();
for (int ii=0; ii < scancodes.length; ii++)
  {
// Release codes pass without the repeat filter.
addDefiningKey(scancodes[ii]);
if (prevcode == (scancodes[ii] & 0x7f) ) prevcode = (byte)0;
  } // for(int ii=0; ...)
  } // keyReleased(KeyEvent e)

  /**
  * Key callback for key definition.
  * <I>implement method not used</I>
  */
  public void keyTyped(KeyEvent e) { }

  /**
  * Append a key-press or -release name onto the
  * buffered object and show it in the message panel.
  * <P>Verifies that the key is a "defining" key (i.e., is
  * permitted to become part of the personalization data) and that
  * the defining sequence is not full.
  *
  * @param scancode Actual key-press scancode
  */
  protected void addDefiningKey(final byte scancode)
  {
  String keyname = "";
  // The high bit marks a break (release) code and is masked off to index the tables. For example,
  // 0x9E gives code 0x1E.
  int code = scancode & 0x7f;
  if (code < 0 || code > 127)
  {
  this.mainfrm.printStatusMsg(Color.green, "system error: unknow input key, please try again  ");
  return;
  }

  final byte poscode = this.mainfrm.g_scan2poscode[code]; // map scancode to its position code

  // A negative position code marks a key that may not appear in a defining sequence.
  if (poscode < 0)
  {
  this.mainfrm.printStatusMsg(Color.red, " pressed key is NOT a legal definning key");
  } else
    {

  // put a reference to mainfrm into the system properties
  System.getProperties().put("mainfrm", mainfrm);

    if (bufpo.getContentSize() < bufpo.getDefSeqLimit())
  {
  keyname = this.mainfrm.g_poscodename[poscode];

  // The break bit is carried onto the position code. For example, position 5 released is stored as
  // 0x85.
  if ((scancode & 0x80) != 0)
  {
  bufpo.addContent(keyname, (byte) (poscode | 0x80));
  this.msgpane.setText( bufpo.getContent() );
  }
   else
   {
  this.bufpo.addContent(keyname, poscode);
  this.msgpane.setText( this.bufpo.getContent() );
  }

  } // if bufpo.getContentSize() < this.bufpo.getDefSeqLimit() )
   else this.mainfrm.printStatusMsg(Color.red, this.bufpo.getName() + " 16 key defining is full");

  } // else (poscode < 0)

  } // addDefiningKey


  private boolean isRepeatedToggleKey( byte scancode )
  {
    // Only a code equal to the last appended one can count as a repeat.
    if (scancode != prevcode) return false;
    if ( (scancode == 0x2a)  // left shift key
        || (scancode == 0x1d) // left ctrl key
        || (scancode == 0x38) // left alt key
        || (scancode == 0x36) // right shift key
        || (scancode == 0x1d) // right ctrl key
        || (scancode == 0x38)) return true; // right alt key

    return false;
  } // isRepeatedToggleKey()

} // class KbdKeyListener implements java.awt.event.KeyListener
