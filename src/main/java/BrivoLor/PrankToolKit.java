/*
 * Static helpers for Swing panes: make2ColRows fills a GridBagLayout container with label/field
 * pairs, exendUnsigned widens a signed byte to its unsigned value, and KbdPaneMouseListener moves
 * keyboard focus to a chosen component when its host is clicked.
 */
package BrivoLor;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

//
// rubber to bind the component together
//
public class PrankToolKit
{
    //- auxiliary routine 'make2ColRows', layout the many label/text rows 
    public static void make2ColRows(Component[] label, Component[] field, 
                             GridBagLayout gridbag, Container cont) 
    // ----------------------------------------------------------------
    { 
        // The row count comes from the label array, so field must hold at least as many
        // components.
        int count=label.length; 
        GridBagConstraints c = new GridBagConstraints(); 
        c.anchor = GridBagConstraints.WEST; 
        c.insets = new Insets(1,6,0,0);
        for (int i=0; i<count; i++) { 
            // RELATIVE makes the label the next-to-last cell of its row, and EAST pushes it right,
            // against its field.
            c.anchor = GridBagConstraints.EAST;
            c.gridwidth = GridBagConstraints.RELATIVE; 
            c.fill = GridBagConstraints.NONE;      /* Reset fill */
            c.weightx = 0.0;
            gridbag.setConstraints(label[i], c); 
            cont.add(label[i]); 

            c.anchor = GridBagConstraints.WEST;
            // REMAINDER ends the row, so the next label starts a new row.
            c.gridwidth = GridBagConstraints.REMAINDER;
            c.fill = GridBagConstraints.NONE;      /* Reset fill */
            c.weightx = 0.0;
            gridbag.setConstraints(field[i], c); 
            cont.add(field[i]);
        } 
    } 

    // cast byte to unsigned small integer
    public int exendUnsigned(byte byt)
    // ----------------------------------------------------------------
    {
       // Masking drops the sign extension: (byte)0xFF is -1 as a byte but yields 255 here.
       return byt & 0xff;
    }

 
    static class KbdPaneMouseListener extends MouseAdapter {
        Component targetcomponent=null;
        KbdPaneMouseListener(Component targetcomponent_in) {
            targetcomponent = targetcomponent_in;
        }
        // user mouse clicked on the keyboard panel, attempt
        // to grab the focus
        public void mouseClicked(MouseEvent e) 
        // -------------------------------------------------
        {
            // With a null target a click does nothing.
            if(targetcomponent!=null) targetcomponent.requestFocus();
        }
    }
}
