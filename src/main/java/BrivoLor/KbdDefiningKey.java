package BrivoLor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.text.JTextComponent;

/**
 * Definition for regular defining keys, includes character keys,
 * special control keys and editor keys.  Defining keys are keys that
 * correspond to a given input or edit or cursor control operation,
 * although many of these keys are used to generate printable characters.
 */
public
class KbdDefiningKey extends JButton
  implements MouseListener
{
  /** Message/data pane of the parent input pane.
   */
  protected JTextComponent msgpane  = null;

  /** Storage for personalization name/data to which the key will append
    * itself when pressed.
    */
  protected ProgrammableObject defpo = null;

  /** Scancode of this key.
    */
  protected byte scancode  = (byte)0;

  /** Index of this key in both the {@link PrankConfigMain#g_defkeylst}
    * (defining-key list) and {@link PrankConfigMain#g_poscodename}
    * (key names list) structures.
    */
  protected byte poscode  = (byte)0;

  /** Output name to emit when this key is pressed.
    * <P>In effect, the value of the key name is a function of the key position:<P>
    * <CODE>poscode</CODE>= <I>n</I>, <CODE>keyname</CODE>= {@link PrankConfigMain#g_poscodename}[<I>n</I>].
    */
  protected String keyname = "";

  /**
   * File name of the up image.
   */
  protected String upimgfile = null;

  /**
   * File name of the down image.
   */
  protected String downimgfile = null;

  /**
   * Icon shown while the key is up.
   */
  protected ImageIcon upimg = null;

  /**
   * Icon shown while the key is pressed.
   */
  protected ImageIcon downimg = null;

  /**
   * Input pane that hosts this key.
   */
  protected InputKbdPane parent = null;

  /**
   * The parent frame for this definition key.
   */
  protected PrankConfigMain      mainfrm = null;

  /**
   * Construct definition key with an up image file.
   * The button's height & width are set to the values specified.
   *
   * @param mainfrm   Parent application main form
   * @param upFile    Image file for upward-facing graphic
   * @param code      Key index, as found in {@link PrankConfigMain#g_poscodename}
   *                  and in {@link PrankConfigMain#g_defkeylst}[<CODE>code</CODE>]
   * @param msgPane   Message panel to receive output from this definition key
   * @param defPo     Associated personalization entry name & data for this button
   * @param width     Key panel width
   * @param height    Key panel height
   * @param que       Whether to install the mouse handler
   */
  public KbdDefiningKey(
    PrankConfigMain mainfrm,
    File   upFile,
    int code,
    JTextComponent msgPane,
    ProgrammableObject defPo,
    int width,
    int height,
    boolean que )
  {
    // A null down file makes the pressed image the same as the up image.
    this( mainfrm, upFile, null, code, msgPane, defPo, width, height, que );
  }

  /** Construct definition key with up & down image files.
    * The button's height & width are set to the values specified.
    * @param mainfrm Parent application main form
    * @param upFile  Image file for upward-facing graphic
    * @param downFile  Image file for downward-facing graphic
    * @param code    Key index, as found in {@link PrankConfigMain#g_poscodename} and in {@link PrankConfigMain#g_defkeylst}[<CODE>code</CODE>]
    * @param msgPane The message panel to receive output created by this definition key
    * @param defpo   Associated personalization entry name & data for this button
    * @param width   Key panel width
    * @param height  Key panel height
    * @param que     Whether to install the mouse handler
    */
  public KbdDefiningKey(
    PrankConfigMain mainfrm,
    File    upFile,
    File    downFile,
    int     code,
    JTextComponent msgPane,
    ProgrammableObject defpo,
    int     width,
    int     height,
    boolean que )
  {
    this.mainfrm = mainfrm;
    if ( upFile != null )
    {
      this.upimgfile = upFile.getPath();
     } else
         this.upimgfile = "./CANPOSUtility/KeyImage/blank-1.gif";
    this.upimg     = new ImageIcon( this.upimgfile );
    if ( downFile != null )
    {
      this.downimgfile = downFile.getPath();
      this.downimg = new ImageIcon( this.downimgfile );
     } else this.downimg = this.upimg;
    init( code, msgPane, defpo, width, height, que );
  } //  KbdDefiningKey() public constructor


  /** Construct definition key with an empty image name,
    * registering input listener to handle key-press & release events.
    * The button's height & width are set to 30 by 30 pixels.
    * @param mainfrm Parent application main form
    * @param code    Key index, as found in {@link PrankConfigMain#g_poscodename} and in {@link PrankConfigMain#g_defkeylst}[<CODE>code</CODE>]
    * @param msgPane The message panel to receive output created by this definition key
    * @param defPo   Associated personalization entry name & data for this button
    */
public
KbdDefiningKey(
PrankConfigMain mainfrm,
int code,
JTextComponent msgPane,
ProgrammableObject defPo )
{
this(mainfrm, "", code, msgPane, defPo, 30, 30, true);
}

/** Construct definition key with common up & down images,  registering input listener to listen to key-press events. The button's height & width are set to 30 by 30 pixels.
@param    mainfrm Parent application main form
@param    imgName for both graphic
@param    code    Key index
@param    msgPane The message panel to receive output created by this definition key
@param    defPo   Associated personalization entry name & data for this button
*/
public
KbdDefiningKey(
PrankConfigMain mainfrm,
String imgName,
int code,
JTextComponent msgPane,
ProgrammableObject defPo )
{
this( mainfrm, imgName, code, msgPane, defPo, 30, 30, true );
} // public KbdDefiningKey( String imgName, int code, JTextComponent textpane, ProgrammableObject progobj )

// KbdDefiningKey( String imgName, ...)
/** Construct definition key with common up & down images, registering input listener to handle key-press events, and sets the button's height & width to specified values.
@param    mainfrm Parent application main form
@param    imgName for both graphic
@param    code    Key index, as found in {@link PrankConfigMain#g_poscodename} and in {@link PrankConfigMain#g_defkeylst}[<CODE>code</CODE>]
@param    msgPane The message panel to receive output created by this definition key
@param    defPo   Associated personalization entry name & data for this button
@param    width   Key panel width
@param    height  Key panel height
*/
public
KbdDefiningKey(
PrankConfigMain mainfrm,
String imgName,
int code,
JTextComponent msgPane,
ProgrammableObject defPo,
int width,
int height )
{
this( mainfrm, imgName, code, msgPane, defPo, width, height, true );
} // public KbdDefiningKey( String imgName, int code, JTextComponent textpane, ProgrammableObject progobj, int width, int height )

// KbdDefiningKey( String imgName, ...)
/** Construct definition key with the given height & width, and sets up the key-press listener or not depending on the value of the Boolean <CODE>que</CODE>.
@param    mainfrm Parent application main form
@param    imgName (base) name of the up & down graphics for this key
@param    code    Key index, as found in {@link PrankConfigMain#g_poscodename} and in {@link PrankConfigMain#g_defkeylst}[<CODE>code</CODE>]
@param    msgPane The message panel to receive output created by this definition key
@param    defPo   Associated personalization entry name & data for this button
@param    width   Key panel width
@param    height  Key panel height
@param    que Whether to install key-press handler?
*/
public
KbdDefiningKey(
PrankConfigMain mainfrm,
String imgName,
int code,
JTextComponent msgPane,
ProgrammableObject defPo,
int width,
int height,
boolean que )
{
this.mainfrm = mainfrm;
// getResource resolves a relative name against the package of the runtime class, and a name
// starting with "/" against the classpath root. A missing image gives a null URL, which ImageIcon
// rejects with an exception.
this.upimg   = new ImageIcon(getClass().getResource( imgName+"-1.gif") );
this.downimg = new ImageIcon(getClass().getResource( imgName+"-2.gif") );
// The stored names are the unresolved resource names, not file-system paths.
this.upimgfile = imgName+"-1.gif";
this.downimgfile = imgName+"-2.gif";
init( code, msgPane, defPo, width, height, que );
} // public constructor: KbdDefiningKey( String imgName...)

/**
 * Setup shared by every constructor. It registers the key in g_defkeylst under its position code,
 * where a later key with the same code replaces the earlier one, as the second Enter half does in
 * EURO_ROWS.
 */
private void
init(
int code, // [\index in g_poscodename ]
JTextComponent msgPane,
ProgrammableObject defPo,
int width,
int height,
boolean que )
{
this.setIcon(upimg); // 規劃鈕的外觀, show up image
this.setPressedIcon(downimg); // show down image
// The code must lie in 0..127: it is stored as a byte, used as an array index, and its high bit is
// reserved for the break flag added in addDefiningKey.
this.poscode = (byte)code;
// The name is read once here, so later changes to g_poscodename at this index are not seen by this
// key.
this.keyname = mainfrm.g_poscodename[this.poscode];
this.setBorderPainted(true);
this.msgpane = msgPane;
this.defpo = defPo;
this.setPreferredSize( new Dimension(width, height) );
this.setMargin( new Insets(0, 0, 0, 0) );
// 加入按鍵清單中, 以利key-press 的處理
// 可利用此法來找到keyname & keypos !!!
mainfrm.g_defkeylst[this.poscode] = this;
// Without the handler the key is shown but records nothing.
if (que == true)
{
this.addMouseListener( this );
}
} // private void init
/*
* This method walks up the component tree from a component
* (the start of the search) until it encounters an InputKbdPane or a null
* parent. In the latter case, it returns null.
*/
private InputKbdPane
findInputKbdPane( Component startobj )
{
// Returns null, after printing a notice, when no ancestor is an InputKbdPane, including for a key
// not yet placed in a container.
Component       parent    = startobj;
while ( (parent != null )
          && (parent instanceof InputKbdPane == false ) )
  parent = parent.getParent();
if ( parent == null ) System.out.println("KbdDefiningKey.findInputKbdPane: parent= null");
return (InputKbdPane) parent;
} // end of method findInputKbdPane()

/**
Set the display size of this KbdDefiningKey.
@param       d <CODE>java.awt.Dimension</CODE> specifying both width
  and height to which this key should be set.
*/
protected void
setKeySize(
Dimension d )
{
// Preferred, minimum and maximum are set together so box layouts, which honor the maximum, neither
// stretch nor shrink the key.
this.setPreferredSize( d );
this.setMaximumSize( d );
this.setMinimumSize( d );
}


/**
Set the display size of this KbdDefiningKey.
@param width  Display width, in pixels.
@param height Display height, in pixels.
*/
protected void
setKeySize(
int width,
int height )
{
// first set the current size, then the preferred/min/max sizes
this.setSize(width, height);

// setSize alone is overridden at the next layout, so the size hints are set as well.
this.setKeySize(new Dimension(width, height) );
}

/**
Reset the {@link #defpo} variable.
@param  defpo  The value to change to
*/
protected void
setProgrammableData(
ProgrammableObject defpo )
{
this.defpo = defpo;
}
/**
Reset the variables associated with container containing this definition key,
namely: {@link #parent},
{@link #msgpane} and
{@link #defpo}.
@param  parent   The value to change to
@param  msgpane The value to change to
@param  defpo The value to change to
*/
protected void
updateContainerData(
InputKbdPane parent,
JTextComponent msgpane,
ProgrammableObject defpo )
{
this.msgpane = msgpane;
this.defpo = defpo;
this.parent = parent;
}
/**
 * Update this definition key's {@link #msgpane}, {@link #defpo} and
 * {@link #parent} from the supplied {@link InputKbdPane}.
 * Used to reassign the definition key to a different key-entry pane.
 * @param newparent New parent container for this definition key.
 */
protected void
updateContainerData(
InputKbdPane newparent )
{
// newparent must not be null. The text area and buffer are taken once from its getters and are not
// followed afterwards.
this.msgpane = newparent.getMsgPane();
this.defpo = newparent.getBufProgObj();
this.parent = newparent;

} // protected void updateContainerData( final InputKbdPane newparent)
/**
 * Set the input focus on this definition key's
 * {@link InputKbdPane} parent.
 */
public void
mouseClicked( MouseEvent evt )
{
// parent stays null until updateContainerData runs, so a key must be bound to a pane before it can
// be clicked.
parent.requestFocus();
}


/**
 * Handler for mouse button release, generates code
 * corresponding to key release
 * @param e Event generating the handler call
 */
public void
mouseReleased(MouseEvent e)
{
// Swing delivers the release to the component that got the press, even if the pointer left it, so
// every recorded press gets its break code.
addDefiningKey(0x80);
}

/** Handler for mouse button press, generates code corresponding to key press
  * @param e Event generating the handler call
  */
public void
mousePressed(MouseEvent e)
{
// Make code: the position code unchanged.
addDefiningKey(0);
}
/**
Generate the indicated defining character string, and
plant it into the message pane reserved for this purpose
@param bits Bits ORed into the position code (0x80 for a release)
*/
public void
addDefiningKey( int bits )
{
// Without a buffer the press is ignored and no message is shown.
if (this.defpo != null)
{
if (defpo.getContentSize() < defpo.getDefSeqLimit() )
{
// poscode 30 (0x1E) with bits 0x80 is stored as 0x9E, the byte value -98; with bits 0 it stores
// 0x1E.
defpo.addContent( keyname, (byte)(poscode | bits) );
msgpane.setText( defpo.getContent() );
}
 else
 {
// When the sequence is full, the code is dropped and the text area is left unchanged.
mainfrm.printStatusMsg( Color.red, defpo.getName() + " defining sequence is full");
}
}
}

/**
Get the definition key's scancode
@return definition key's scancode
*/
public byte
getScancode() { return this.scancode; }
/**
Get the button's on image icon
@return button's on image icon
*/
public ImageIcon getUpIcon()  { return this.upimg;   }
/**
Get the button's off image icon
@return button's off image icon
*/
public ImageIcon getDownIcon(){ return this.downimg; }
/**
Get the name of file containing this button's on image
@return on image file name
*/
public String getUpIconFile()
{
return this.upimgfile;
}

/**
Get the name of file containing this button's off image
@return off image file name
*/
public String getDownIconFile()
{
return this.downimgfile;
}

/** Assign button's on image icon to use specified file, and assign button's off image icon to use specified file.
  * Method ignores whatever icons may have been previously set.
  * @param imgName base name of the image files
  */
public void
setImageIcon( String imgName )
{
// todo  this has to be further test !!!
setUpImageIcon( imgName+"-1.gif" );
// Same suffixes as the resource constructor, but the files are loaded from the file system rather
// than the classpath.
setDownImageIcon( imgName+"-2.gif" );
}


/** Assign button's on image icon to use specified file.
  * Method ignores whatever on icons may have been previously set.
  * @param upimf the image file name
  */
public void
setUpImageIcon( String upimf )
{
this.upimgfile = upimf;
// ImageIcon(String) reads a file path, so a name that loaded as a resource in the constructor may
// not load here.
this.upimg = new ImageIcon( upimf );
this.setIcon( this.upimg );
}

/** Assign button's off image icon to use specified file.
  * Method ignores whatever off icons may have been previously set.
  * @param dnimf the image file name
  */
public void
setDownImageIcon( String dnimf )
{
this.downimgfile = dnimf;
this.downimg = new ImageIcon( dnimf );
this.setPressedIcon( this.downimg );
}

/** Get the button's keystring name
  * @return keystring name
  */
public String getKeyName()
{
return this.keyname;
}
/** Mouse callback for entry.
 * <I>implement method not used</I>
 */
public void mouseEntered(MouseEvent e) { }
/** Mouse callback for exit.
  * <I>implement method not used</I>
  */
public void mouseExited(MouseEvent e) { }

} // public class KbdDefiningKey extends JButton
