package BrivoLor;

import java.awt.Dimension;

import javax.swing.ImageIcon;

/**
 * This class used to display coordinate event. That's some space between button.
 * Make all button's layout evenly
 * */

public class KbdUnusedKey
						  extends
						  javax.swing.JButton
						  implements
						  java.awt.event.MouseListener
{
	// main window of the program
	PrankConfigMain mainfrm = null;

	// constructed with the default size
	public KbdUnusedKey(PrankConfigMain mainfrm)
	{
		// Default 30x30 cell with the common blank image.
		this(mainfrm,"",30,30);
	}

	// constructed with an image file-name stem
	public KbdUnusedKey(PrankConfigMain mainfrm,String name)
	{
		this(mainfrm,name,30,30);
	}

	// constructed with a width,height
	public KbdUnusedKey(PrankConfigMain mainfrm,int width,int height)
	{
		this(mainfrm,"",width,height);
	}

	// constructed with an image file-name stem,width,height
	public KbdUnusedKey(PrankConfigMain mainfrm,
												  String name,
												  int width,
												  int height)
	{
		ImageIcon img = null;
		String strname = "";

		this.mainfrm = mainfrm;
		
		// name must not be null. An empty name selects the shared blank image; any other name is
		// used as a path stem, e.g. "abc" loads "abc-1.gif". A stem without a leading slash
		// resolves relative to this class's package.
		if (name.equals(""))
		{
			strname = "/BrivoLor/KeyImage/common/unused.gif";
		}
		else
		{
			strname = (name +
					  "-1.gif");
		}
		
		img = new ImageIcon(this.getClass().
												getResource(strname));
		
		this.setPreferredSize(new Dimension(width,height));
	
		this.setMargin(new java.awt.Insets(0,
																				0,
																				0,
																				0));
		this.setIcon(img);
		// Disabled so the spacer does not act as a key.
		this.setEnabled(false);
		this.addMouseListener(this);
	}

	//----- Interface: Mouse-Listener --------------

	/**
	 * nothing done when double click area between buttons
	 * */
	public void mouseClicked(java.awt.event.MouseEvent me)
	{
	}

	/**
	 * focus is changed to @pf-key's define
	 * */
	public void mousePressed(java.awt.event.MouseEvent me)
	{
		// Either pane may not exist yet; a press then does nothing. Otherwise a press on the
		// spacer hands focus back to the key input pane.
		if (this.mainfrm.confPFKeyPane != null &&
			this.mainfrm.confPFKeyPane.inputkbdpane != null)
			this.mainfrm.confPFKeyPane.inputkbdpane.requestFocus();
	}

	public void mouseReleased(java.awt.event.MouseEvent me)
	{
	}

	public void mouseEntered(java.awt.event.MouseEvent me)
	{
	}

	public void mouseExited(java.awt.event.MouseEvent me)
	{
	}

}
