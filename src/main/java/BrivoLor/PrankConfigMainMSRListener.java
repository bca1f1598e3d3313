/*
 * Mouse-press handler for btnConfMSCard: when that button is enabled, it asks the owning
 * PrankConfigMain to update its utility sub-panes with 1.
 */
package BrivoLor;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PrankConfigMainMSRListener extends MouseAdapter {

    private final PrankConfigMain owner;

    PrankConfigMainMSRListener(PrankConfigMain owner) {
        this.owner = owner;
    }

    public void mousePressed(MouseEvent e) {
        if (!owner.btnConfMSCard.isEnabled()) return;
        owner.updateUtilitySubPanes(1);
	}
}
