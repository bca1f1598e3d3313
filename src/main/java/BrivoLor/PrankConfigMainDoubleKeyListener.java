/*
 * Mouse-press handler for btnSetCombPFKey: when that button is enabled, it asks the owning
 * PrankConfigMain to update its utility sub-panes with 2, and otherwise does nothing.
 */
package BrivoLor;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PrankConfigMainDoubleKeyListener extends MouseAdapter {

    private final PrankConfigMain owner;

    PrankConfigMainDoubleKeyListener(PrankConfigMain owner) {
        this.owner = owner;
    }

    public void mousePressed(MouseEvent e) {
        if (!owner.btnSetCombPFKey.isEnabled()) return;
        owner.updateUtilitySubPanes(2);
	}
}
