package BrivoLor;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.text.JTextComponent;

/** Enter key definition
  */
public
class KbdEnterKey extends KbdDefiningKey
  implements MouseListener
{
  /**
  * Companion key whose icon follows the presses and releases of this key.
  */
  private KbdEnterKey companykey = null;
  /**
  * Construct enter key, with a down image different than the up image.
  * The border is not painted.
  */
  public KbdEnterKey(
    PrankConfigMain mainfrm,
    File    upFile,
    File    downFile,
    int     code,
    JTextComponent msgPane,
    ProgrammableObject defpo,
    int width,
    int height )
  {
    super( mainfrm, upFile, downFile, code, msgPane, defpo,
           width, height, false );

    this.companykey = null;
    // Only the key images are drawn, with no button border.
    this.setBorderPainted(false);
    // The key listens to its own mouse events; the handlers below record its codes.
    this.addMouseListener(this);
  } // public constructor

  /**
  * Construct enter key using the up image for both states.
  */
  public KbdEnterKey(
    PrankConfigMain mainfrm,
    File    upFile,
    int     code,
    JTextComponent msgPane,
    ProgrammableObject defpo,
    int width,
    int height )
  {
    this( mainfrm, upFile, null, code, msgPane, defpo,
          width, height);
  } // public constructor

  public KbdEnterKey( PrankConfigMain mainfrm, String imgName, int code, JTextComponent msgPane, ProgrammableObject defPo )
  {
    // Defaults to a 30 by 30 key with no companion.
    this( mainfrm, imgName, code, msgPane, defPo, 30, 30, null );
  } // public KbdEnterKey( String imgName, int code, JTextComponent textpane, ProgrammableObject progobj )

  public KbdEnterKey( PrankConfigMain mainfrm, String imgName, int code, JTextComponent msgPane, ProgrammableObject defPo, KbdEnterKey companykey )
  {
    this( mainfrm, imgName, code, msgPane, defPo, 30, 30, companykey );
  } // public KbdEnterKey( String imgName, int code, JTextComponent textpane, ProgrammableObject progobj, KbdEnterKey companykey )

  public KbdEnterKey( PrankConfigMain mainfrm, String imgName, int code, JTextComponent msgPane, ProgrammableObject defPo, int width, int height )
  {
    this( mainfrm, imgName, code, msgPane, defPo, width, height, null );
  } // public KbdEnterKey( String imgName, int code, JTextComponent msgPane, ProgrammableObject defpo, int width, int height )

  public KbdEnterKey( PrankConfigMain mainfrm, String imgName, int code, JTextComponent msgPane, ProgrammableObject defPo, int width, int height, KbdEnterKey companykey )
  {
    super( mainfrm, imgName, code, msgPane, defPo, width, height, false );

    this.companykey = companykey;
    this.setBorderPainted(false);
    this.addMouseListener(this);

  }

  // Required by MouseListener; not used.
  public void mouseClicked(MouseEvent e) {}

  // Show the companion key in the same state as this key, then
  // add the make/break code of this key.
  public void
  mousePressed( MouseEvent e )
  {
    // show the companion key pressed
    if (this.companykey != null)
    companykey.setIcon( this.companykey.getDownimg() );
    // Only this key's code is added; the companion just changes its icon, so a pair records one
    // code per press.
    this.addDefiningKey( 0 );
  }

  public void mouseReleased( MouseEvent e )
  {
    // show the companion key released
    if (this.companykey != null)
     companykey.setIcon(this.companykey.getUpimg());
    // Swing delivers the release to the pressed component even after the pointer leaves it, so
    // every press gets a matching 0x80 call.
    this.addDefiningKey( 0x80 );
  }

  public void mouseEntered( MouseEvent e )
  {
  } // mouseEntered()

  public void mouseExited( MouseEvent e )
  {
  } // mouseExited()

  /**
   * A setter lets two keys name each other as companions, since the second does not exist when the
   * first is built. Null unlinks; both handlers check for it.
   */
  public void setCompany( KbdEnterKey companykey ) { this.companykey = companykey; }
  public ImageIcon getDownimg() { return this.downimg; }
  public ImageIcon getUpimg() { return this.upimg; }
} // class KbdEnterKey extends KbdDefiningKey implements MouseListener
