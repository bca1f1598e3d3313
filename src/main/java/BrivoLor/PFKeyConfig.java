/*
 * Builds the PF key setup panel from the frame's shared g_pfkey array. Each key gets this panel as
 * its parent and itself as its only mouse listener. PFKeyBox lays the keys out across the top, and
 * an InputKbdPane bound to the first key fills the centre. The first key also becomes the frame's
 * active PF key, with an icon chosen by its combined type.
 */
package BrivoLor;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.MouseListener;
import java.util.Hashtable;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.undo.UndoManager;

public class PFKeyConfig extends JPanel {
  protected static final int MAX_MSLEN=128;
  protected static Dimension KEY_DIMENSION=new Dimension(30,30);
  protected static final int MAX_KEY_ROW_WIDTH=480;
  protected static final int KEY_PANE_HEIGHT=300;
  protected static final int MAX_NO_DEF_KEYS=32;

  protected PrankConfigMain mainfrm=null;

  protected UndoAction undoAction=null;
  protected RedoAction redoAction=null;
  protected UndoManager undomgr=new UndoManager();
  protected Hashtable actions=new Hashtable();
  protected KbdPFKey pfkey[]=null;
  protected InputKbdPane inputkbdpane=null;
  protected JPanel messagepane=null;

  public PFKeyConfig(PrankConfigMain parent,int x) {
    mainfrm=parent;
    pfkey=mainfrm.g_pfkey;

	  for(int i=0;i<pfkey.length;i++) {
		pfkey[i].setParent(this);
		// Existing mouse listeners are removed first, so building this panel again over the same
		// key objects leaves exactly one listener per key instead of stacking them.
		MouseListener[] mouselisteners=pfkey[i].getListeners(MouseListener.class);
		for(int j=0;j<mouselisteners.length;j++) {
		  pfkey[i].removeMouseListener(mouselisteners[j]);
		}

		pfkey[i].addMouseListener(pfkey[i]);
		pfkey[i].updateIcon();
	  }

    PFKeyBox pfkeybox=new PFKeyBox(mainfrm);
    Box combinedPFKeyBox=pfkeybox.makeCombinedPFKeyBox();

    Container keyRowPane=new JPanel();
    keyRowPane.setLayout(new BoxLayout(keyRowPane,
        BoxLayout.X_AXIS));
    keyRowPane.add(combinedPFKeyBox);
    keyRowPane.add(Box.createHorizontalGlue());

	  this.setLayout(new BorderLayout());
    this.add(keyRowPane,BorderLayout.NORTH);

    if(inputkbdpane==null) {
      inputkbdpane=new InputKbdPane(mainfrm,
        1,
        null,mainfrm.g_pfkey[0],this);
       this.add(inputkbdpane,BorderLayout.CENTER);
       mainfrm.g_activePFKey=mainfrm.g_pfkey[0];
       // updateIcon sets the normal icon first. Types 0, 1 and 16 then replace it with their own
       // image for the active key, while any other type keeps the normal one.
       mainfrm.g_pfkey[0].updateIcon();
       if(mainfrm.g_pfkey[0].getCombinedType()==0) {
         mainfrm.g_pfkey[0].setIcon(new ImageIcon(this.getClass().
           getResource("/BrivoLor/KeyImage/common/PF01-2.gif")));
       }
       else if(mainfrm.g_pfkey[0].getCombinedType()==1) {
         mainfrm.g_pfkey[0].setIcon(new ImageIcon(this.getClass().
           getResource("/BrivoLor/KeyImage/common/PF01w-2.gif")));
       }
       else if(mainfrm.g_pfkey[0].getCombinedType()==16) {
         mainfrm.g_pfkey[0].setIcon(new ImageIcon(this.getClass().
           getResource("/BrivoLor/KeyImage/common/PF01h-2.gif")));
       }
    } // ~ if
    this.requestFocus();
    this.validate();

    this.addMouseListener(new PrankToolKit.KbdPaneMouseListener(inputkbdpane));

  } // ~ PFKeyConfig

  /**
   * Removes the input pane from the layout and drops this panel's reference to it.
   */
  public void removeInputKbdPane() {
    remove(inputkbdpane);
    inputkbdpane=null;
  }

}
