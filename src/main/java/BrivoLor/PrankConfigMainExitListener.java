/*
 * Mouse-click handler for btnExit: when that button is enabled, it calls the owner's windowClosing
 * handler with a null event.
 */
package BrivoLor;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PrankConfigMainExitListener extends MouseAdapter {

    private final PrankConfigMain owner;

    PrankConfigMainExitListener(PrankConfigMain owner) {
        this.owner = owner;
    }

    public void mouseClicked(MouseEvent e) {
        if (!owner.btnExit.isEnabled()) return;
        owner.windowClosing(null);
	}
}
