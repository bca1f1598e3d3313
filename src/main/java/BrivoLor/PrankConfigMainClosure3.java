package BrivoLor;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PrankConfigMainClosure3 extends MouseAdapter {

    private final PrankConfigMain owner;

    PrankConfigMainClosure3(PrankConfigMain owner) {
        this.owner = owner;
    }

    public void mousePressed(MouseEvent e) {
        if (!owner.btnConfMSCard.isEnabled()) return;
        owner.updateUtilitySubPanes(1);
	}
}
