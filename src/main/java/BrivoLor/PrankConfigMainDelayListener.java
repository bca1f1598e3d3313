/*
 * Mouse-press handler for btnSetDelayTime: when that button is enabled, it asks the owning
 * PrankConfigMain to update its utility sub-panes with 4.
 */
package BrivoLor;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PrankConfigMainDelayListener extends MouseAdapter {

    private final PrankConfigMain owner;

    PrankConfigMainDelayListener(PrankConfigMain owner) {
        this.owner = owner;
    }

    public void mousePressed(MouseEvent e) {
        if (!owner.btnSetDelayTime.isEnabled()) return;
        owner.updateUtilitySubPanes(4);
	}
}
