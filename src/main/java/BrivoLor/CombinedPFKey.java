/*
 * Lets the user turn two neighbouring keys of the shared key array into one double key, or split
 * one, by dragging one of four function buttons onto a key. Pressing a button records the action
 * and the size of a drag frame. Dragging moves the frame and repaints the keys under it, and a key
 * entered while the button is held becomes the selection. Releasing applies the action through
 * processSelectedPFKey, which then rebuilds the whole panel. The key array, the frame geometry and
 * the press state are fields shared by the panel, its listeners and CombinedPFKeyBtn.
 */
package BrivoLor;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.MouseInputAdapter;

/*****************************************************************************************
* Double-Key Definition Panel
*****************************************************************************************/

public class CombinedPFKey extends JPanel 
{
  /**
   * Action codes stored in combPFKeytype, one per function button; FRAME_THICKNESS is the number
   * of nested outlines drawn for the drag frame while a button is held.
   */
  protected final static int CREATE_HORIZONTAL_TYPE =	1;
  protected final static int CREATE_VERTICAL_TYPE =		2;
  protected final static int REMOVE_HORIZONTAL_TYPE =	3;
  protected final static int REMOVE_VERTICAL_TYPE =		4;
  protected final static int FRAME_THICKNESS =			4;
    		
  protected CombinedPFKeyBtn		btnCreateHcpfk	=	null;
  protected CombinedPFKeyBtn		btnCreateVcpfk	=	null;
  protected CombinedPFKeyBtn		btnRemoveHcpfk	=	null;
  protected CombinedPFKeyBtn		btnRemoveVcpfk	=	null;
  protected int						btnHorCPFK_X	=	0;
  protected int						btnHorCPFK_Y	=	0;
  protected int						btnVerCPFK_X	=	0;
  protected int						btnVerCPFK_Y	=	0;
  /**
   * Drag frame in this panel's coordinates, set on press and drag; its size is 70x35 for
   * horizontal actions and 35x70 for vertical ones.
   */
  protected int						rectOrgX		=	0;		
  protected int						rectOrgY		=	0;
  protected int						rectWidth		=	0;
  protected int						rectHeight		=	0;
  /**
   * Offsets that place the frame around the cursor: the frame spans x-17 to x+53 and y-18 to y+17
   * for a horizontal action, and x-17 to x+18 and y-53 to y+17 for a vertical one, so the cursor
   * sits in the left or the lower 35-pixel cell.
   */
  protected int						orgShiftX		=	17;
  protected int						orgShiftY		=	17;
  protected int						btnOrgX			=	0;		
  protected int						btnOrgY			=	0;
  /**
   * Number of outlines drawn; mouse release sets it to 0 so the frame disappears, and the next
   * press restores FRAME_THICKNESS.
   */
  protected int						rectThickness 	=	FRAME_THICKNESS;
  protected int						thickness		=	0;
  protected InputKbdPane			inputkbdpane	=	null;	
  /**
   * Reference to this panel, used by the listener classes.
   */
  protected CombinedPFKey			dummyself		=	null;
  protected PrankConfigMain			mainfrm			=	null;
  
  private Graphics					g				=	null;
  /**
   * Action chosen by the last pressed function button; while it is still 0, processSelectedPFKey
   * matches no case and only rebuilds the panel.
   */
  private int						combPFKeytype	=	0;
  private boolean					dragon			=	false;
  /**
   * True from press to release of a function button; the key listener tracks or applies a
   * selection only while it is set.
   */
  private boolean					btnpressed		=	false;
  /**
   * Key under the cursor during a drag, or null; cleared on each press and when the cursor leaves
   * the key.
   */
  protected  KbdPFKey				selectedPFKey	=	null;
  protected JButton					pressedBTN		=	null;
  /**
   * Key array shared with the main frame; processSelectedPFKey indexes it by key code, so each
   * key's code must equal its index.
   */
  protected KbdPFKey[]				pfkey			=	null;
  protected  Box					funbtnbox		=	null;
  protected Box						pfkeybox		=	null;
  private JPanel					thepane			=	null;
  private JPanel					mainpane		=	null;
  protected String					pfkeymsg		=	"";

	/**
	 * Only picks up the shared key array; no listeners, buttons or layout are set up, and mainfrm
	 * stays null.
	 */
	public CombinedPFKey (PrankConfigMain _mainfrm, int _mode)
	{
		pfkey	=	_mainfrm.g_pfkey;
	}

	public CombinedPFKey (PrankConfigMain _mainfrm)
	{
		/*######################################################*/
		/*	Properties of combpfkey 					 		*/
		/*######################################################*/
		mainfrm			=	_mainfrm;
		dummyself		= 	this;
		pfkey			=	mainfrm.g_pfkey;
		/*######################################################*/
		/*	MouseListener of pfkey								*/
		/*######################################################*/
		CPFKeyPFKeyMouseListener pfkeyoplis = new CPFKeyPFKeyMouseListener (dummyself);
		// Every existing mouse listener on each key is removed first, so only the double-key
		// listener reacts to the keys once this panel is built.
		for (int i = 0; i < pfkey.length; i++) {
			pfkey[i].setParent(this);
			MouseListener[] mouselis = pfkey[i].getListeners(MouseListener.class);
			for (int j = 0; j < mouselis.length; j++) {
				pfkey[i].removeMouseListener(mouselis[j]);
			}
			pfkey[i].addMouseListener		(pfkeyoplis);
			pfkey[i].updateIcon();
		}
		/*######################################################*/
		/*	MouseListener of function buttons					*/
		/*######################################################*/
		CPFKeyFunBtnListener funbtnlis = new CPFKeyFunBtnListener ();

		String keyimgdir = "/BrivoLor/KeyImage/common/";

		ImageIcon icon	= new ImageIcon (getClass().getResource(keyimgdir+"add_h_double.jpg"));
		btnCreateHcpfk	= new CombinedPFKeyBtn (icon, CREATE_HORIZONTAL_TYPE);
		btnCreateHcpfk.setToolTipText("make horizontal double-key");
		btnCreateHcpfk.setParent(this);
		btnCreateHcpfk.addMouseListener(funbtnlis);
		btnCreateHcpfk.addMouseMotionListener(funbtnlis);

		icon			= new ImageIcon (getClass().getResource(keyimgdir+"add_v_double.jpg"));
		btnCreateVcpfk	= new CombinedPFKeyBtn (icon, CREATE_VERTICAL_TYPE);
		btnCreateVcpfk.setToolTipText("make vertical double-key");
		btnCreateVcpfk.setParent(this);
		btnCreateVcpfk.addMouseListener(funbtnlis);
		btnCreateVcpfk.addMouseMotionListener(funbtnlis);

		icon			= new ImageIcon (getClass().getResource(keyimgdir+"remove_h_double.jpg"));
		btnRemoveHcpfk	= new CombinedPFKeyBtn (icon, REMOVE_HORIZONTAL_TYPE);
		btnRemoveHcpfk.setToolTipText("remove horizontal double-key");
		btnRemoveHcpfk.setParent(this);
		btnRemoveHcpfk.addMouseListener(funbtnlis);
		btnRemoveHcpfk.addMouseMotionListener(funbtnlis);

		icon			= new ImageIcon (getClass().getResource(keyimgdir+"remove_v_double.jpg"));
		btnRemoveVcpfk	= new CombinedPFKeyBtn (icon, REMOVE_VERTICAL_TYPE);
		btnRemoveVcpfk.setToolTipText("remove vertical double-key");
		btnRemoveVcpfk.setParent(this);
		btnRemoveVcpfk.addMouseListener(funbtnlis);
		btnRemoveVcpfk.addMouseMotionListener(funbtnlis);

		// thepane is this panel, so the adds below go straight into it.
		thepane	= dummyself;
		/*######################################################*/
		/*	Panel  												*/
		/*######################################################*/
		thepane.setLayout(new BoxLayout(thepane, BoxLayout.Y_AXIS));

		// The button row is built once here and is re-added to the panel on each rebuild.
		funbtnbox		= new Box (BoxLayout.X_AXIS);
		funbtnbox.add(btnCreateHcpfk);
		funbtnbox.add (Box.createRigidArea(new Dimension(30, 10)));
		funbtnbox.add(btnCreateVcpfk);
		funbtnbox.add (Box.createRigidArea(new Dimension(30, 10)));
		funbtnbox.add(btnRemoveHcpfk);
		funbtnbox.add (Box.createRigidArea(new Dimension(30, 10)));
		funbtnbox.add(btnRemoveVcpfk);

		makeWholePane();
	}

	/**
	 * Lays out the panel top to bottom: glue, a freshly built key box, the instruction label, the
	 * function button row, an empty horizontally centred panel, and glue. It runs from the
	 * constructor and again after each applied action, and the panel must be emptied first, or a
	 * second key box is appended.
	 */
	private void makeWholePane ()
	{
		Container centerpiecePane = new JPanel();
		centerpiecePane.setLayout(new BoxLayout(centerpiecePane, BoxLayout.X_AXIS));

		Box centerV1 = new Box(BoxLayout.Y_AXIS);
		centerpiecePane.add(Box.createHorizontalGlue());
		centerpiecePane.add(centerV1);
		centerpiecePane.add(Box.createHorizontalGlue());

		/*######################################################*/
		/*	Panel  												*/
		/*######################################################*/
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

		setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.darkGray, 2), " Double-Key Definition Panel "));

		// A new key box is built on every call; repaintPFKeys and the button's frame drawing read
		// pfkeybox's location, so they use the box built last.
		pfkeybox = new PFKeyBox(mainfrm).makeCombinedPFKeyBox ();

		thepane.add(Box.createVerticalGlue());
		thepane.add(pfkeybox);
		thepane.add(Box.createRigidArea(new Dimension(10, 20)));
		Container acvttext = new Box(BoxLayout.X_AXIS);

		JLabel acvttxtlabel = new JLabel ("Drag a Function below to a pair of keys above and Drop.");
		acvttxtlabel.setForeground(Color.blue);
		acvttxtlabel.setBackground(Color.black);
		acvttext.add(acvttxtlabel);

		thepane.add(acvttext);
		thepane.add(Box.createRigidArea(new Dimension(10, 40)));
		thepane.add(funbtnbox);

		thepane.add(Box.createRigidArea(new Dimension(10, 30)));
		thepane.add(centerpiecePane);
		thepane.add( Box.createVerticalGlue());

		thepane.validate();
		thepane.setVisible(true);		
	}

	/**
	 * Applies combPFKeytype to selectedPFKey and its partner. A horizontal pair is key n (type 1,
	 * enabled) with key n+1 (type 2, disabled, given n's byte sequence); a vertical pair is key
	 * n-16 (type 16) above key n (type 32), in the same roles. Any failed check returns without a
	 * rebuild; otherwise the panel is emptied and rebuilt so the key box shows the new types.
	 * Nothing happens when no key is selected.
	 */
	protected void processSelectedPFKey ()
	{
		if (selectedPFKey != null) {
			/*####################################################*/
			/*	Define double-key									*/
			/*####################################################*/
			int	pfkeycode	= selectedPFKey.getKeyCode();
			switch (combPFKeytype) {
				case CREATE_HORIZONTAL_TYPE:
					// Keys 11, 15, 27 and 31 are refused as the left key of a pair; for example,
					// dropping on 15 never pairs it with key 16.
					if ((pfkeycode == 15) || (pfkeycode == 31) || (pfkeycode == 11) || (pfkeycode == 27)) {
						return;
					}
					// Both keys must be free (type 0), which keeps a key from joining two pairs.
					if (	(pfkey[pfkeycode].getCombinedType() != 0) 
						|| (pfkey[pfkeycode+1].getCombinedType() != 0)) {
						return;
					}
					mainfrm.Modified = true;
					pfkey[pfkeycode].setCombinedType(1);
					pfkey[pfkeycode].setEnabled(true);
					pfkey[pfkeycode].updateIcon();
					pfkey[pfkeycode+1].setCombinedType(2);
					pfkey[pfkeycode+1].setEnabled(false);
					// The right key takes the left key's byte sequence, so both halves hold the
					// same sequence.
					pfkey[pfkeycode+1].setDefSeqByteArray(pfkey[pfkeycode].getDefSeqByteArray());
					mainfrm.printStatusMsg ("create horizontal double key");
					break;
				case CREATE_VERTICAL_TYPE:
					// The dropped key is the lower half, so it must be in the second row (code 16
					// or more); for example, dropping on 20 pairs key 4 (type 16) with key 20
					// (type 32).
					if (pfkeycode < 16) {
						return;
					}
					if (	(pfkey[pfkeycode].getCombinedType() != 0) 
						 || (pfkey[pfkeycode-16].getCombinedType() != 0)) {
						return;
					}
					mainfrm.Modified = true;
					pfkey[pfkeycode-16].setCombinedType(16);
					pfkey[pfkeycode-16].setEnabled(true);
					pfkey[pfkeycode-16].updateIcon();
					pfkey[pfkeycode].setCombinedType(32);
					pfkey[pfkeycode].setEnabled(false);
					pfkey[pfkeycode].setDefSeqByteArray(pfkey[pfkeycode-16].getDefSeqByteArray());
					mainfrm.printStatusMsg ("create vertical double key");
					break;
				// Removal goes ahead only when the dropped key starts a horizontal pair (type 1)
				// and its right neighbour is type 2; both keys are then reset to 0 and enabled.
				case REMOVE_HORIZONTAL_TYPE:
					if ((pfkeycode == 15) || (pfkeycode == 31) || (pfkeycode == 11) || (pfkeycode == 27)) {
						return;
					}
					if (	(pfkey[pfkeycode].getCombinedType() != 1) 
						|| (pfkey[pfkeycode+1].getCombinedType() != 2)) {
						return;
					}
					mainfrm.Modified = true;
					pfkey[pfkeycode].setCombinedType(0);
					pfkey[pfkeycode].setEnabled(true);
					pfkey[pfkeycode].updateIcon();
					pfkey[pfkeycode+1].setCombinedType(0);
					pfkey[pfkeycode+1].setEnabled(true);
					mainfrm.printStatusMsg("remove horizontal double key");
					break;
				case REMOVE_VERTICAL_TYPE:
					// Here the dropped key is the upper half: dropping on 4 removes the pair 4/20,
					// while dropping on 20 does nothing.
					if (pfkeycode >= 16) {
						return;
					}
					if (	(pfkey[pfkeycode].getCombinedType() != 16) 
						|| (pfkey[pfkeycode+16].getCombinedType() != 32)) {
						return;
					}
					mainfrm.Modified = true;
					pfkey[pfkeycode].setCombinedType(0);
					pfkey[pfkeycode].setEnabled(true);
					pfkey[pfkeycode].updateIcon();
					pfkey[pfkeycode+16].setCombinedType(0);
					pfkey[pfkeycode+16].setEnabled(true);
					mainfrm.printStatusMsg("remove vertical double key");
					break;
			}
			/*####################################################*/
			/*	Repaint whole pane					   				*/
			/*####################################################*/
			if (isAncestorOf(pfkeybox)) {
				removeAll();
			}
			makeWholePane();
		}
	}

	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		drawThickRect(g);
	}

	public void drawThickRect(Graphics g) {
		drawThickRect (g, rectOrgX, rectOrgY, rectWidth, rectHeight, rectThickness);
	}

	/**
	 * Draws frmthick outlines, each one pixel further in on every side, the first one 8 pixels
	 * smaller than w by h. For a 70x35 frame of thickness 4, the widths are 62, 60, 58 and 56. A
	 * thickness of 0 draws nothing.
	 */
	protected static void drawThickRect (Graphics g, int orgx, int orgy, int w, int h, int frmthick) {
		for (int i=0; i<frmthick; i++){
			g.drawRect(orgx+i, orgy+i, w-8-2*i, h-8-2*i);
		}
	}

	/**
	 * Repaints the enabled keys that the drag frame overlaps, drawing straight onto each key's own
	 * graphics. A key's panel position is the sum of its location, its parent's, its grandparent's
	 * and pfkeybox's, so keys must sit two containers deep inside the key box. Each key counts as
	 * a 35x35 square: with the frame at (100,200) and size 70x35, a key at (120,210) passes all
	 * four tests and is repainted.
	 */
	protected void repaintPFKeys() {
		int currpfkeypaneposition_x = pfkeybox.getLocation().x;
		int currpfkeypaneposition_y = pfkeybox.getLocation().y;
		int rectpane_y1 = this.rectOrgY;
		int rectpane_x1 = this.rectOrgX;
		int rectpane_y2 = this.rectOrgY + rectHeight;
		int rectpane_x2 = this.rectOrgX + rectWidth; 
		int pfkey_x, pfkey_y;
		int pfkey_x1=0;
		int pfkey_y1=0;           	
		int pfkey_x2=0;
		int pfkey_y2=0;           	
		for (int i = 0; i < pfkey.length; i++) {
			if (pfkey[i].getEnabled()) {
				pfkey_y = pfkey[i].getLocation().y + pfkey[i].getParent().getLocation().y + pfkey[i].getParent().getParent().getLocation().y + currpfkeypaneposition_y;
				pfkey_x = pfkey[i].getLocation().x + pfkey[i].getParent().getLocation().x + pfkey[i].getParent().getParent().getLocation().x + currpfkeypaneposition_x;
				// repaint only the keys overlapped by the drag rectangle
				if ((rectpane_y1 <= pfkey_y + 35 - 1) &&
					(rectpane_y2 >= pfkey_y) &&
					(rectpane_x1 <= pfkey_x + 35 - 1) &&
					(rectpane_x2 >= pfkey_x)) {
						pfkey[i].paintComponent(pfkey[i].getGraphics());
					}
			}
		}	 	
	}	

	/**
	 * Gives keyboard focus to inputkbdpane on a click, when one has been set.
	 */
	static class KbdPaneMouseListener extends MouseAdapter
	{
		private final CombinedPFKey dummyself;

		KbdPaneMouseListener (CombinedPFKey _dummyself)
		{
			dummyself = _dummyself;
		}

		public void mouseClicked (MouseEvent e)
		{
			if (dummyself.inputkbdpane != null) {
				dummyself.inputkbdpane.requestFocus();
			}
		}
	}

	/*####################################################*/
	/* MouseAdapter of Function buttons					 	*/
	/*####################################################*/
	class CPFKeyFunBtnListener implements MouseMotionListener, MouseListener
	{
		public void mouseClicked(MouseEvent event) {}

		public void mouseEntered(MouseEvent event) {
			dummyself.repaint();
		}

		public void mouseExited(MouseEvent event) {  }

		public void mouseMoved(MouseEvent event) {
		}

		/**
		 * The pressed button keeps getting drag events even outside its bounds, with coordinates
		 * relative to itself; adding the button's and the button row's locations turns them into
		 * panel coordinates before the shift offsets apply.
		 */
		public void mouseDragged(MouseEvent event) {
			dummyself.repaint();
			dummyself.rectOrgX = event.getX() + ((JButton)event.getSource()).getLocation().x + funbtnbox.getLocation().x - orgShiftX;
			dummyself.rectOrgY = event.getY() + ((JButton)event.getSource()).getLocation().y + funbtnbox.getLocation().y - rectHeight + orgShiftY;
			repaintPFKeys();
		}

		/**
		 * Starts a drag: clears any old selection, sets btnpressed so keys can be selected,
		 * restores the frame thickness, picks the action and frame size from the pressed button,
		 * then places the frame exactly as mouseDragged does.
		 */
		public void mousePressed(MouseEvent event) {
			selectedPFKey = null;
			btnpressed	= true;
			pressedBTN	= (JButton)event.getSource();
			dummyself.repaint();
			rectThickness	= FRAME_THICKNESS;

			if (event.getSource() == btnCreateHcpfk) {
				combPFKeytype	= CREATE_HORIZONTAL_TYPE;
				rectWidth		= 70;
				rectHeight		= 35;
			} else if (event.getSource() == btnCreateVcpfk) {
				combPFKeytype	= CREATE_VERTICAL_TYPE;
				rectWidth		= 35;
				rectHeight		= 70;
			} else if (event.getSource() == btnRemoveHcpfk) {
				combPFKeytype	= REMOVE_HORIZONTAL_TYPE;
				rectWidth		= 70;
				rectHeight		= 35;
			} else if (event.getSource() == btnRemoveVcpfk) {
				combPFKeytype	= REMOVE_VERTICAL_TYPE;
				rectWidth		= 35;
				rectHeight		= 70;
			}
			dummyself.rectOrgX	= event.getX() + ((JButton)event.getSource()).getLocation().x + funbtnbox.getLocation().x - orgShiftX;
			dummyself.rectOrgY	= event.getY() + ((JButton)event.getSource()).getLocation().y + funbtnbox.getLocation().y - rectHeight + orgShiftY;
		}

		/**
		 * Ends a drag: applies the action to the key that is selected at that moment, then hides
		 * the frame by setting its thickness to 0.
		 */
		public void mouseReleased(MouseEvent event) {
			btnpressed = false;
			processSelectedPFKey();
			rectThickness	= 0;	
			repaint();
		}
	}

	/**
	 * Installed on every key; while a function button is held, it tracks which key is under the
	 * cursor and marks that key with setPaintRect.
	 */
	static class CPFKeyPFKeyMouseListener extends MouseInputAdapter
	{
		private final CombinedPFKey dummyself;

		CPFKeyPFKeyMouseListener (CombinedPFKey _dummyself)
		{
			dummyself = _dummyself;
		}

		public void mouseMoved (MouseEvent event)
		{
			if (dummyself.btnpressed) {
				dummyself.repaint();
			}
		}

		public void mouseEntered (MouseEvent event)
		{
			dummyself.repaint();
			if (dummyself.btnpressed) {
				// The key entered during a drag becomes the drop target, replacing any earlier
				// one.
				dummyself.selectedPFKey		= (KbdPFKey)event.getSource();
				dummyself.selectedPFKey.setPaintRect(true);
			}
		}

		public void mouseExited (MouseEvent event)
		{
			// Leaving a key drops the selection, so a release between keys changes nothing.
			if (dummyself.btnpressed) {
				if (dummyself.selectedPFKey != null) {
					dummyself.selectedPFKey.setPaintRect(false);
					dummyself.selectedPFKey = null;
					dummyself.repaint();
				}
			}
		}

		public void mouseReleased (MouseEvent event)
		{
			// Applies the action when a release reaches a key while a function button is still
			// marked as pressed.
			if (dummyself.btnpressed) {
				if (dummyself.selectedPFKey != null) {
					dummyself.selectedPFKey.setPaintRect(false);
					dummyself.processSelectedPFKey();
					dummyself.repaint();
				}
			}
		}
	}

}
