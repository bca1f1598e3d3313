/*
 * Mouse-press handler for btnDownloadKbd. When the owner's Uploaded flag is false, it first warns
 * that the keyboard configuration will be overwritten. It then passes the owner's makeConfigOutput
 * result to system.download.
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
        if (!owner.btnDownloadKbd.isEnabled()) return;
        if (!owner.Uploaded) {
            Object[] options = {"Ok","Cancel"};
            int value = JOptionPane.showOptionDialog(owner,
                    "Keyboard configuration file will be overwritten.",
                    "Alter"
                    ,JOptionPane.DEFAULT_OPTION,JOptionPane.WARNING_MESSAGE,null,
                    options,options[0]);
            // showOptionDialog returns the index of the chosen option, so Ok gives 0, the same
            // value as YES_OPTION; Cancel gives 1 and closing the dialog gives -1, and both abort.
            if (value != JOptionPane.YES_OPTION) return;
        }
        owner.system.download(owner.makeConfigOutput());
	}
}
