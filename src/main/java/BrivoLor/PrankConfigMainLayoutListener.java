/*
 * Mouse-press handler for btnSelLayout: when that button is enabled, it asks the owning
 * PrankConfigMain to update its utility sub-panes with 8.
 */
package BrivoLor;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PrankConfigMainLayoutListener extends MouseAdapter {

    private final PrankConfigMain owner;

    PrankConfigMainLayoutListener(PrankConfigMain owner) {
        this.owner = owner;
    }

    public void mousePressed(MouseEvent e) {
        if (!owner.btnSelLayout.isEnabled()) return;
        owner.updateUtilitySubPanes(8);
	}
}
