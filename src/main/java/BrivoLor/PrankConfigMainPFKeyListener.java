/*
 * Mouse-press handler for btnConfPFKey: it updates the owner's utility sub-panes with 0, then
 * moves keyboard focus to the PF key pane's input pane when that pane exists.
 */
package BrivoLor;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PrankConfigMainPFKeyListener extends MouseAdapter {

    private final PrankConfigMain owner;

    PrankConfigMainPFKeyListener(PrankConfigMain owner) {
        this.owner = owner;
    }

    public void mousePressed(MouseEvent e) {
        if (!owner.btnConfPFKey.isEnabled()) return;
        owner.updateUtilitySubPanes(0);
        if (owner.confPFKeyPane.inputkbdpane != null) {
            owner.confPFKeyPane.inputkbdpane.requestFocus();
        }
    }
}
