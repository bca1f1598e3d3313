/*
 * Fixed-size function button for the double-key panel, which also draws over its own face the part
 * of the panel's drag frame that falls on it. setParent must be called before the button is
 * painted, since painting reads the frame fields of the parent panel.
 */
package BrivoLor;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPanel;

/*######################################################################################################################

	Function Button of CPFKey definition

######################################################################################################################*/
public class CombinedPFKeyBtn extends JButton
{
	protected int						rectOrgX		=	10;		
	protected int						rectOrgY		=	10;
	protected int						rectWidth		=	10;
	protected int						rectHeight		=	10;
	protected int						orgShiftX		=	17;
	protected int						orgShiftY		=	17;
	protected int						thickness		=	0;
	private int							btnid			=	0;
	protected InputKbdPane				inputkbdpane	=	null;
	protected CombinedPFKey				dummyself		=	null;
	private Graphics					g				=	null;
	private int							combPFKeytype	=	0;
	private JPanel						funbtnpane		=	null;
	private boolean						dragon			=	false;
	private boolean						btnpressed		=	false;
	private KbdPFKey[]					pfkey			=	null;
	private CombinedPFKey				parent			=	null;

	public CombinedPFKeyBtn(String text, int _btnid) 
	{ 
		super(text); 
		init (_btnid);
	}

	public CombinedPFKeyBtn(Icon icon, int _btnid)    
	{ 
		super(icon); 
		init (_btnid);
	}

	/**
	 * Every button gets 38x32 as its preferred, minimum and maximum size, so box layouts never
	 * stretch or shrink it.
	 */
	private void init (int _btnid)
	{
		btnid		=	_btnid;
		setBtnSize(new Dimension(38, 32));
		setBorder(BorderFactory.createRaisedBevelBorder());
	}

	protected void setBtnSize (int sx, int sy)
	{
		setBtnSize (new Dimension (sx, sy));
	}

	protected void setBtnSize (Dimension d)
	{
		setPreferredSize(d);
		setMaximumSize(d);
		setMinimumSize(d);	
	}

	/**
	 * Keeps the panel for painting and takes its key array.
	 */
	public void setParent(CombinedPFKey combpfkeypane)
	{
		parent		= combpfkeypane;
		pfkey		= combpfkeypane.pfkey;
	}

	public void paintComponent(Graphics g) 
	{
		super.paintComponent(g);
		drawThickRect(g);
	}

	protected void drawThickRect (Graphics g)  
	{
		// Moves the panel's frame into this button's coordinates by subtracting the button's
		// location and the button row's location: a frame x of 150, with the button at 68 and the
		// row at 20, gives 62.
		CombinedPFKey.drawThickRect (g, parent.rectOrgX-getLocation().x-parent.funbtnbox.getLocation().x, parent.rectOrgY-getLocation().y-parent.funbtnbox.getLocation().y, parent.rectWidth, parent.rectHeight, parent.rectThickness);
	}
}
