/*
 * Mouse-press handler for btnUploadKbd. While the owner is marked Modified, it warns that the
 * current configuration will be overwritten. The upload runs only on Ok, and with no unsaved
 * changes it starts at once.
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
        if (!owner.btnUploadKbd.isEnabled()) return;
        if (owner.Modified) {
            Object[] options = {"Ok","Cancel"};
            int value = JOptionPane.showOptionDialog(null,
                    "Current configuration file will be overwritten .",
                    "Alter"
                    ,JOptionPane.DEFAULT_OPTION,JOptionPane.WARNING_MESSAGE,null,
                    options,options[0]);
            // Ok is option index 0, which equals YES_OPTION; Cancel or closing the dialog gives
            // another value and stops the upload.
            if (value != JOptionPane.YES_OPTION) return;
        }

        owner.system.upload(null);
    }
}
