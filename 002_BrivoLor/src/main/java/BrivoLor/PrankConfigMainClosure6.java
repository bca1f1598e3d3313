package BrivoLor;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JOptionPane;

class PrankConfigMainClosure6 extends MouseAdapter {            
    private final PrankConfigMain owner;

    PrankConfigMainClosure6(PrankConfigMain owner) {
        this.owner = owner;
    }

    public void mousePressed(MouseEvent e) {
        
        if (owner.btnUploadKbd.isEnabled() == false)
            return;
            
        String[] cols = {"Ok","Cancel"}; 
        int result;
        
        result = JOptionPane.showOptionDialog(null,
                        "Current configuration file will be overwritten .",
                        "Alter",
                        JOptionPane.DEFAULT_OPTION,
                        JOptionPane.WARNING_MESSAGE,       
                        null,
                        cols,
                        cols[0]
        );
        
        if (result != JOptionPane.YES_OPTION)
            return;
        
        owner.system.upload(null);
    }
}
