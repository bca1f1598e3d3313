/*
 * Handles presses on the upload button: after an Ok/Cancel warning it calls the system's upload
 * with a null argument.
 */
package BrivoLor;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JOptionPane;

class PrankConfigMainUploadListener extends MouseAdapter {            
    private final PrankConfigMain owner;

    PrankConfigMainUploadListener(PrankConfigMain owner) {
        this.owner = owner;
    }

    public void mousePressed(MouseEvent e) {
        
        // The check is needed because the mouse listener still receives presses while the button
        // is disabled.
        if (owner.btnUploadKbd.isEnabled() == false)
            return;
            
        String[] cols = {"Ok","Cancel"}; 
        int result;
        
        // With a null parent the warning is positioned relative to the screen rather than the main
        // frame.
        result = JOptionPane.showOptionDialog(null,
                        "Current configuration file will be overwritten .",
                        "Alter",
                        JOptionPane.DEFAULT_OPTION,
                        JOptionPane.WARNING_MESSAGE,       
                        null,
                        cols,
                        cols[0]
        );
        
        // Only Ok, at option index 0, matches YES_OPTION; Cancel or closing the dialog returns
        // early.
        if (result != JOptionPane.YES_OPTION)
            return;
        
        owner.system.upload(null);
    }
}
