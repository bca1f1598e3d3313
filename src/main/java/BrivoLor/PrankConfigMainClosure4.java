package BrivoLor;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PrankConfigMainClosure4 extends MouseAdapter {

    private final PrankConfigMain owner;

    PrankConfigMainClosure4(PrankConfigMain owner) {
        this.owner = owner;
    }

    public void mousePressed(MouseEvent e) {
        if (!owner.btnSetDelayTime.isEnabled()) return;
        owner.updateUtilitySubPanes(4);
	}
}
