/*
 * Handles presses on the main frame's download button: after an Ok/Cancel warning it builds the
 * configuration output and hands it to the system's download.
 */
package BrivoLor;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JOptionPane;

class PrankConfigMainDownloadListener extends MouseAdapter {            
    private final PrankConfigMain owner;

    PrankConfigMainDownloadListener(PrankConfigMain owner) {
        this.owner = owner;
    }

    public void mousePressed(MouseEvent e) {
        
        // A mouse listener is not governed by the button's enabled state, so the state is checked
        // here to ignore presses while disabled.
        if (owner.btnDownloadKbd.isEnabled() == false)
            return;
            
        String[] cols = {"Ok","Cancel"}; 
        int result;
        
        result = JOptionPane.showOptionDialog(owner,
                        "Keyboard configuration file will be overwritten.",
                        "Alter",
                        JOptionPane.DEFAULT_OPTION,
                        JOptionPane.WARNING_MESSAGE,       
                        null,
                        cols,
                        cols[0]
        );
        
        // showOptionDialog returns the index of the chosen option, so Ok (index 0) equals
        // YES_OPTION, while Cancel (1) or closing the dialog (-1) aborts.
        if (result != JOptionPane.YES_OPTION)
            return;
            
        owner.system.download(owner.makeConfigOutput());        
    }
}
