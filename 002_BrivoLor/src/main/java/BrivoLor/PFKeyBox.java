/*
 * Lays out the shared PF keys from g_pfkey as one horizontal strip of columns. Keys 0 to 15 form
 * the upper row and keys 16 to 31 the row beneath them. For keys of combined type 0 or 1,
 * makeHSubBox builds matching runs from both rows, and the two are stacked only when they have the
 * same nonzero width. A type 16 key fills a column on its own. Each visited key's icon is
 * refreshed as it is placed.
 */
package BrivoLor;

import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.BoxLayout;

class PFKeyBox {
	protected InputKbdPane inputkbdpane = null;
	protected PFKeyBox dummyself = null;
	protected PrankConfigMain mainfrm = null;
	protected KbdPFKey[] pfkey = null;
	
	PFKeyBox(PrankConfigMain mainfrm) {
		this.mainfrm = mainfrm;
		pfkey = this.mainfrm.g_pfkey;
	}
	protected Box makeCombinedPFKeyBox() {
		Box keybox = null;
		KbdPFKey[] combing = null;
		int i=0;
		int dtype;
		int subtype = -1;
		int combinedtype = -1;
				
		keybox =  new Box(BoxLayout.X_AXIS);
		// Here i indexes the upper row; the lower row is read at i+16. For example, if keys 0 to
		// 11 and 16 to 27 are all type 0, both runs return 12, they are stacked as one column, and
		// i becomes 12.
		while (i<16) {
			Box tbox = new Box(BoxLayout.Y_AXIS);
			
			switch (pfkey[i].getCombinedType()) {
				case 0:
				case 1:
					Box subbox1 = new Box(BoxLayout.X_AXIS);
					Box subbox2 = new Box(BoxLayout.X_AXIS);
					
					int length1 = makeHSubBox(i,subbox1);
					int length2 = makeHSubBox(i+16,subbox2);
					if (length1 == length2 && length1 > 0) {
						tbox.add(subbox1);
						tbox.add(subbox2);
						i += length1;
					}
					else { // fail to make combined keyboard panel
						// A width mismatch, or a -1 from a type 1 key without a type 2 partner,
						// stops the layout and returns only the columns built so far.
						return keybox;
					}										
					break;
				case 16:
					tbox.add(pfkey[i]);
					pfkey[i++].updateIcon();
					break;
				default:
			}
			keybox.add(tbox);
			
			// The 35-pixel gap is inserted only when i lands exactly on 12.
			if (i==12) {
				keybox.add(Box.createRigidArea(new Dimension(35,35)));
			}
		}
		
		return keybox;
	}
	
	/**
	 * Adds keys starting at index i to bx until the end of its group (12, 16, 28 or 32) or a key
	 * that cannot start a slot, and returns the number of slots used. For i=10 the limit is 2.
	 */
	private int makeHSubBox(int i,Box bx) {
		int count = 0;
		int ms = 0;
		int maxlen = 0;
		
		
		if (i < 12)
			maxlen = 12 - i;
		else if (i < 16)
			maxlen = 16 - i;
		else if (i < 28)
			maxlen = 28 - i;
		else
			maxlen = 32 - i;
		
		int ct;
		while (count < maxlen) {
			int dtype = pfkey[i].getCombinedType();
			pfkey[i].updateIcon();
			switch (dtype) {
				case 0:
					bx.add(pfkey[i++]);
					count++;
					break;
				// A type 1 key is added and its following type 2 partner is consumed without being
				// added, so the pair counts as two slots.
				case 1:
					bx.add(pfkey[i++]);
					ct = pfkey[i++].getCombinedType();
					if (ct == 2) {
						count += 2; // the combined key takes two slots
					}
					else
						return -1;
					break;
				case 2:
				case 16:
				default:
					return count;
			}
		}
		
		return count;
	}	
}
