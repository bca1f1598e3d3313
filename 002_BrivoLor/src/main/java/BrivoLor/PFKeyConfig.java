/*
 * Shows the PF key layout above an input pane for defining the selected key. The constructor takes
 * the shared keys from g_pfkey, reparents each one, and swaps out any existing mouse listeners for
 * the key itself. It then builds the key strip through PFKeyBox and places it at the top. Next it
 * creates an InputKbdPane for key 0 in the centre, makes key 0 the main frame's g_activePFKey, and
 * gives it an icon chosen by its combined type. removeInputKbdPane detaches that pane again.
 */
package BrivoLor;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.MouseListener;
import java.util.Hashtable;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.undo.UndoManager;

public class PFKeyConfig extends JPanel {
	protected static final int MAX_MSLEN = 128;
	
	protected static Dimension KEY_DIMENSION = new Dimension(30,30);
  
    protected static final int MAX_KEY_ROW_WIDTH = 480; 
	protected static final int KEY_PANE_HEIGHT = 300;
	
	protected static final int MAX_NO_DEF_KEYS = 32;
	
	protected PrankConfigMain mainfrm = null;
    protected UndoAction undoAction = null;
    protected RedoAction redoAction = null;
    protected UndoManager undomgr = new UndoManager();
    
    protected Hashtable actions = new Hashtable();
    
    protected KbdPFKey[] pfkey = null;

	protected InputKbdPane inputkbdpane = null;	
	
	protected JPanel messagepane = null;
		
	public PFKeyConfig(PrankConfigMain mainfrm,int msgtype) {
		
		super();
		this.mainfrm = mainfrm;
		
		pfkey = this.mainfrm.g_pfkey;
		
        // The key objects are shared and reused each time this panel is built, so existing mouse
        // listeners are removed first; otherwise every construction would add another handler to
        // the same key.
        for (int i=0;i<pfkey.length;i++) {
            pfkey[i].setParent(this);
            MouseListener[] mls = pfkey[i].getListeners(MouseListener.class);
            for (int j=0;j<mls.length;j++)
                pfkey[i].removeMouseListener(mls[j]);
            pfkey[i].addMouseListener(pfkey[i]);
                pfkey[i].updateIcon();
        } 
        
        Box keybox = (new PFKeyBox(this.mainfrm)).makeCombinedPFKeyBox();
        
        JPanel keypane = new JPanel();
        keypane.setLayout(new BoxLayout(keypane,BoxLayout.X_AXIS));
        keypane.add(keybox);
        keypane.add(Box.createHorizontalGlue());
		
		setLayout(new BorderLayout());
		add(keypane,BorderLayout.NORTH);
		
		// Field initializers run before this body, so inputkbdpane is still null and this branch
		// is taken on every construction.
		if (inputkbdpane == null) {
			inputkbdpane = new InputKbdPane(this.mainfrm,1,null,this.mainfrm.g_pfkey[0],this);
			add(inputkbdpane,BorderLayout.CENTER);
			this.mainfrm.g_activePFKey = this.mainfrm.g_pfkey[0];
			this.mainfrm.g_pfkey[0].updateIcon();
	    	// Only combined types 0, 1 and 16 get a replacement icon; for any other type key 0
	    	// keeps the icon set by updateIcon just above.
	    	if (this.mainfrm.g_pfkey[0].getCombinedType() == 0) {
	    		this.mainfrm.g_pfkey[0].setIcon(new ImageIcon(getClass().getResource("/BrivoLor/KeyImage/common/PF01-2.gif")));
	    	}
			else if (this.mainfrm.g_pfkey[0].getCombinedType() == 1) {
				this.mainfrm.g_pfkey[0].setIcon(new ImageIcon(getClass().getResource("/BrivoLor/KeyImage/common/PF01w-2.gif")));
			}
			else if (this.mainfrm.g_pfkey[0].getCombinedType() == 16) {
				this.mainfrm.g_pfkey[0].setIcon(new ImageIcon(getClass().getResource("/BrivoLor/KeyImage/common/PF01h-2.gif")));
			}			
		}
		
		requestFocus();
		validate();
		
			//make the keyboard panel focused			
		addMouseListener( new PrankToolKit.KbdPaneMouseListener(inputkbdpane));				
	}
	
  /**
   * Removes the pane from the layout and clears the field; no revalidate or repaint happens here.
   */
  public void removeInputKbdPane() {
  	remove(inputkbdpane);
  	inputkbdpane = null;
  }
}
