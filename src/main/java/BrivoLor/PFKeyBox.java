/*
 * Lays out the frame's shared array of 32 PF keys as one horizontal Box, treating indexes 0 to 15
 * as the upper row and 16 to 31 as the lower row. Runs of single keys (type 0) and paired keys
 * (type 1 followed by type 2) are stacked upper over lower. A type 16 key stands alone, and a
 * 35-pixel gap follows when the index reaches 12.
 */
package BrivoLor;

import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.BoxLayout;

class PFKeyBox {
  protected  InputKbdPane inputkbdpane=null;
  protected PFKeyBox dummyself=null;
  protected PrankConfigMain mainfrm=null;
  protected KbdPFKey pfkey[]=null;

  PFKeyBox(PrankConfigMain parent) {
    mainfrm=parent;
    pfkey=mainfrm.g_pfkey;
  }

  protected Box makeCombinedPFKeyBox() {
	Box hBox=null;
	Box changeBox=null;
	Box hSubBox_1=null;
	Box hSubBox_2=null;
	int hBoxIndex=-1;
	int hSubBoxIndex=-1;

    hBox=new Box(BoxLayout.X_AXIS);

    for(int i=0;i<16;) {
        changeBox=new Box(BoxLayout.Y_AXIS);
		switch(pfkey[i].getCombinedType()) {
		  // keys placed in an upper and a lower row
		  case 0:
		  case 1:
			hSubBox_1=new Box(BoxLayout.X_AXIS);
			hSubBox_2=new Box(BoxLayout.X_AXIS);
			hSubBoxIndex=makeHSubBox(i,hSubBox_1);
			// The upper and lower runs must have the same positive length. Otherwise layout stops
			// and only the keys placed so far are returned.
			if(hSubBoxIndex!=makeHSubBox(i+16,hSubBox_2) ||
              hSubBoxIndex<=0) { return hBox; }
            else { // adjust the index
			  changeBox.add(hSubBox_1);
			  changeBox.add(hSubBox_2);
			  i+=hSubBoxIndex;
			}
			break;
		  // key placed on its own
		  case 16:
			changeBox.add(pfkey[i]);
			pfkey[i].updateIcon();
			i++;
			break;
		  default:
		}
        hBox.add(changeBox);
		if(i==12) {
		  hBox.add(Box.createRigidArea(new Dimension(35,35)));
		}
	} // ~ for

	return hBox;
  } // ~ makeCombinedPFKeyBox

  private int makeHSubBox(int keyDefIndex,Box hBox) {
    int retval=0;
	int loopTimes=0;

	// A run cannot cross a segment end at 12, 16, 28 or 32. For example, index 0 with all type 0
	// keys gives a run of 12 keys.
	if(keyDefIndex<12) {
	  loopTimes=12-keyDefIndex;
	}
	else if (keyDefIndex<16){
	  loopTimes=16-keyDefIndex;
	}
    else if(keyDefIndex<28) {
	  loopTimes=28-keyDefIndex;
	}
	else {
	  loopTimes=32-keyDefIndex;
	}

    while(retval<loopTimes) {
	  int combinedType=pfkey[keyDefIndex].getCombinedType();
	  pfkey[keyDefIndex].updateIcon();
	  if(combinedType==0) {
		hBox.add(pfkey[keyDefIndex++]);
		retval++;
		continue;
	  }
	  if(combinedType!=1) {
		return retval;
	  }
	  hBox.add(pfkey[keyDefIndex++]);
	  // Only the type 1 key is added. Its type 2 partner is skipped but counted, so a pair adds 2.
	  if(pfkey[keyDefIndex++].getCombinedType()!=2) {
		return -1; // the structure of the key definition is wrong
	  }
      retval+=2;
	}
	return retval;
  } // ~ makeHSubBox

}
