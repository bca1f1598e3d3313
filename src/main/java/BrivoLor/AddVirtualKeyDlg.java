/*
 * Modal dialog that adds or replaces virtual keys in a working copy of the main frame's virtual
 * key list, then hands that copy back. The constructor clones the main frame's list into vkeylst
 * and builds three panes from it: the existing-key list, the input form and the buttons. Each Add
 * click checks the form in updateVirtualKeyList, appends, replaces or merges a key in vkeylst, and
 * rebuilds the list pane. Save / Close assigns vkeylst back to the main frame and rewrites
 * virkey.def. Cancel only disposes, so the main frame's array is left as it was.
 */
package BrivoLor;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public class AddVirtualKeyDlg extends JDialog {
    
    /**
     * Owner frame: the constructor reads g_virkeylst from it, Save / Close writes g_virkeylst
     * back, and every KbdVirtualKey built here is given it.
     */
    protected PrankConfigMain mainfrm = null;
    protected JLabel upimagetag = new JLabel("Key Image (unpressed) Icon :  ");
    protected JLabel downimagetag = new JLabel("Key Image (pressed)   Icon :  ");
    protected JLabel    nametag = new JLabel("Key Name :  ");
    protected JLabel scancodetag = new JLabel("Key Positioncode (between[100,127]) :  ");
    protected JLabel desctag = new JLabel("Key Description :  ");
    
    protected JButton upfcbtn = new JButton(" Choose File ");
    protected JButton downfcbtn = new JButton(" Choose File ");

    protected JTextField upfilefld = new JTextField(20);
    protected JTextField downfilefld = new JTextField(20);

    protected JTextField namefld = new JTextField(10);
    protected JTextField scancodefld = new JTextField(5);
    protected JTextField descfld = new JTextField(20);

    protected JRadioButton jrbDefaultImg = new JRadioButton("Use default image icon");
    protected JRadioButton jrbYourOwnImg = new JRadioButton("Use your own image icon");

    protected JButton btnAdd = new JButton("Add");
    protected JButton btnCancel = new JButton("Cancel");
    protected JButton btnClose = new JButton("Save / Close");

    /**
     * Holds this dialog so the anonymous listeners can pass it as the parent of chooser and
     * message dialogs.
     */
    protected AddVirtualKeyDlg dummyself = null;

    protected JPanel vpane = null;
    protected JPanel fpane = null;
    protected JPanel ipane = null;
    /**
     * Working copy of the key list. Add edits only this array, so the main frame's array changes
     * only when Save / Close assigns it back.
     */
    protected KbdVirtualKey[] vkeylst = null;

    /**
     * Field initializers run after the super call, so the dialog's content pane already exists
     * when this is read.
     */
    protected Container contentpane = getContentPane();

    public AddVirtualKeyDlg(PrankConfigMain main){

        super(main, "New Virtual Key Defining Dialog", true);
        mainfrm = main;

        dummyself = this;
        
        // The list pane built next reads vkeylst, so the clone must come first. Cloning the array
        // means the replace and append steps in updateVirtualKeyList never touch the main frame's
        // array.
        vkeylst = mainfrm.g_virkeylst.clone();

        vpane = makeVirtualKeyListPane();
        ipane = makeInputPane();
        fpane = makeFunctionButtonPane();

        contentpane.add(vpane, BorderLayout.NORTH);
        contentpane.add(ipane, BorderLayout.CENTER);
        contentpane.add(fpane, BorderLayout.SOUTH);

        setSize(800, 600);
        // pack() resizes the dialog to its preferred layout size, so the bounds read below for
        // centering come from the layout rather than from the 800x600 set above.
        pack();
        Dimension scsz = Toolkit.getDefaultToolkit().getScreenSize();
        Rectangle rect = getBounds();

        // Place it at the center
        setLocation((scsz.width - rect.width)/2, (scsz.height - rect.height)/2);
        // The dialog is modal, so this call blocks the caller until one of the buttons disposes
        // the dialog.
        setVisible(true);
    }

    private JPanel makeInputPane(){
        Border raisedbevel = BorderFactory.createRaisedBevelBorder();
        Border loweredbevel = BorderFactory.createLoweredBevelBorder();

        upfilefld.setPreferredSize(new Dimension(120, 24));
        // The default-image option is preselected, and these blank icon paths are what
        // updateVirtualKeyList reads when the user keeps it.
        upfilefld.setText("./BrivoLor/KeyImage/common/blank-1.gif");
        upfilefld.setEnabled(false);
        downfilefld.setPreferredSize(new Dimension(120, 24));
        downfilefld.setText("./BrivoLor/KeyImage/common/blank-2.gif");
        downfilefld.setEnabled(false);
        namefld.setPreferredSize(new Dimension(60, 24));
        scancodefld.setPreferredSize(new Dimension(10, 24));
        descfld.setPreferredSize(new Dimension(50, 24));
        
        upfilefld.setMinimumSize(new Dimension(120, 24));
        upfilefld.setBorder(loweredbevel);
        downfilefld.setMinimumSize(new Dimension(120, 24));
        downfilefld.setBorder(loweredbevel);
        namefld.setMaximumSize(new Dimension(60, 24));
        namefld.setBorder(loweredbevel);
        scancodefld.setMaximumSize(new Dimension(10, 24));
        scancodefld.setBorder(loweredbevel);
        descfld.setMaximumSize(new Dimension(120, 24));
        descfld.setBorder(loweredbevel);
        
        // The group keeps the two options exclusive. Their listeners only enable or disable the
        // path fields and chooser buttons; the text in the fields is always what gets used.
        ButtonGroup bg = new ButtonGroup();
        bg.add(jrbDefaultImg);
        bg.add(jrbYourOwnImg);
        jrbDefaultImg.setSelected(true);

        jrbDefaultImg.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent ev){
                upfilefld.setEnabled(false);
                upfcbtn.setEnabled(false);
                downfilefld.setEnabled(false);
                downfcbtn.setEnabled(false);
            }
        });
        jrbYourOwnImg.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent ev){
                upfilefld.setEnabled(true);
                upfcbtn.setEnabled(true);
                downfilefld.setEnabled(true);
                downfcbtn.setEnabled(true);
            }
        });

        upfcbtn.addMouseListener(new MouseAdapter(){
                public void mouseClicked(MouseEvent ev) {
                    // Ignores the click while the chooser is disabled, which is the case whenever
                    // "Use default image icon" is selected.
                    if(! upfcbtn.isEnabled()){
                        return;
                    }
	            JFileChooser chooser = new JFileChooser(); 
                    PrankImageFileFilter filter = new PrankImageFileFilter();
                    filter.addExtension("jpg");
                    filter.addExtension("gif");
                    filter.setDescription("JPG & GIF Images");
                    chooser.setFileFilter(filter);

                    int returnVal = chooser.showOpenDialog(dummyself);
                    if(returnVal == JFileChooser.APPROVE_OPTION) {
                        File file = chooser.getSelectedFile();

                        // Keeps asking until the chosen file exists. Declining the retry or
                        // cancelling the chooser leaves the field unchanged.
                        while (!file.exists()) {
                            if (JOptionPane.showConfirmDialog(AddVirtualKeyDlg.this,
                                    "Selected file does not exist\nDo you want to select it again?",
                                    "Warning",JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
                                return;
                            } else if (chooser.showOpenDialog(dummyself) != JFileChooser.APPROVE_OPTION) {
                                return;
                            } else {
                                file = chooser.getSelectedFile();
                            }
                        }
                        upfilefld.setText(file.getPath());
                    }else {
                        return;
                    }
                }
            });
        upfcbtn.setBorder(raisedbevel);
        upfcbtn.setPreferredSize(new Dimension(90, 26));
        upfcbtn.setMaximumSize(new Dimension(90, 26));
        upfcbtn.setMinimumSize(new Dimension(90, 26));
        // Starts disabled to match the preselected default-image option.
        upfcbtn.setEnabled(false);

        downfcbtn.addMouseListener(new MouseAdapter(){
                public void mouseClicked(MouseEvent ev) {
                    if(! downfcbtn.isEnabled()){
                        return;
                    }
	            JFileChooser chooser = new JFileChooser(); 
                    PrankImageFileFilter filter = new PrankImageFileFilter();
                    filter.addExtension("jpg");
                    filter.addExtension("gif");
                    filter.setDescription("JPG & GIF Images");
                    chooser.setFileFilter(filter);

                    int returnVal = chooser.showOpenDialog(dummyself);
                    if(returnVal == JFileChooser.APPROVE_OPTION) {
                        File file = chooser.getSelectedFile();

                        while (!file.exists()) {
                            if (JOptionPane.showConfirmDialog(AddVirtualKeyDlg.this,
                                    "Selected file does not exist\nDo you want to select it again?",
                                    "Warning",JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
                                return;
                            } else if (chooser.showOpenDialog(dummyself) != JFileChooser.APPROVE_OPTION) {
                                return;
                            } else {
                                file = chooser.getSelectedFile();
                            }
                        }
                        downfilefld.setText(file.getPath());
                    }else {
                        return;
                    }
                }
            });
        downfcbtn.setBorder(raisedbevel);
        downfcbtn.setPreferredSize(new Dimension(90, 26));
        downfcbtn.setMaximumSize(new Dimension(90, 26));
        downfcbtn.setMinimumSize(new Dimension(90, 26));
        downfcbtn.setEnabled(false);

        Container upFileSelector = new Box(BoxLayout.X_AXIS);
        upFileSelector.add(upfilefld);
        upFileSelector.add(upfcbtn);

        Container downFileSelector = new Box(BoxLayout.X_AXIS);
        downFileSelector.add(downfilefld);
        downFileSelector.add(downfcbtn);

        // The two arrays are index-aligned: each label sits at the same position as the input it
        // describes.
        Component[] col1 = {upimagetag, downimagetag, nametag, scancodetag, desctag};
        Component[] col2 = {upFileSelector, downFileSelector, namefld, 
                scancodefld, descfld};
        GridBagLayout gridbaglayout = new GridBagLayout();
        Container fpane = new JPanel();
        fpane.setLayout(gridbaglayout);
        PrankToolKit.make2ColRows(col1, col2, gridbaglayout, fpane);

        Container radiobtnpane = new JPanel();
        Container radiobtngrp = new Box(BoxLayout.X_AXIS);
        radiobtngrp.add(jrbDefaultImg);
        radiobtngrp.add(jrbYourOwnImg);
        radiobtnpane.add(radiobtngrp);

        JPanel inputpane = new JPanel();
        inputpane.setLayout(new BoxLayout(inputpane, BoxLayout.Y_AXIS));

        inputpane.add(radiobtnpane);
        inputpane.add(fpane);
        inputpane.setBorder(BorderFactory.createTitledBorder("New Virtual Key Definition Panel"));

        return inputpane;
    }

    /**
     * Builds one row per key in vkeylst, in array order, showing name, description, position code
     * and the unpressed icon. Add calls it again after every change so the panel reflects the
     * working copy.
     */
    protected JPanel makeVirtualKeyListPane(){
        JPanel vlistpane = new JPanel();
        Container vkeypane = new Box(BoxLayout.Y_AXIS);

        JLabel keylabel = null;
        
        KbdVirtualKey akey = null;
        for(int i=0; i<vkeylst.length; i++){
            akey = vkeylst[i];
            keylabel = new JLabel(akey.getKeyName() + " : " +
                    akey.getKeyDescription() + "  (PositionCode : " + akey.getScancode() + ")", 
                    akey.getUpIcon(), SwingConstants.LEFT);
	    keylabel.setAlignmentX(Label.LEFT_ALIGNMENT);
            vkeypane.add(keylabel);
            vkeypane.add(Box.createRigidArea(new Dimension(3,3)));
        }
	vlistpane.add(Box.createHorizontalGlue());
        vlistpane.add(vkeypane);
	vlistpane.add(Box.createHorizontalGlue());
        vlistpane.setBorder(BorderFactory.createTitledBorder("Existing Vritual Key List Panel"));
        return vlistpane;
    }

    /**
     * Validates the form and merges one new key into vkeylst. On any failed check it shows a
     * message and returns without changing the list. Checks run in this order: the unpressed icon
     * must exist, the name must be non-empty, and the code must be a non-empty integer from 100 to
     * 127 inclusive.
     */
    protected void updateVirtualKeyList(){
        File upicon = new File(upfilefld.getText().trim());
        File downicon = new File(downfilefld.getText().trim());

        if(! upicon.exists()){
            JOptionPane.showMessageDialog(dummyself, 
                    "Input virtual key Unpressed Image Icon file does not exists");
            return;
        }
        // A missing pressed icon is not an error; the key then uses the unpressed image for both
        // states.
        if(! downicon.exists()){
            downicon = upicon;
        }

        String keyname = namefld.getText().trim();
        if(keyname.equals("")){
            JOptionPane.showMessageDialog(dummyself,
                    "Virtual key name should not be empty");
            return;
        }
        
        String scantext = scancodefld.getText().trim();
        if(scantext.equals("")){
            JOptionPane.showMessageDialog(dummyself, 
                    "Input PositionCode cannot be empty");
            scancodefld.requestFocus();
            return;
        }

        String keydesc = descfld.getText().trim();

        int scancode = -1;
        try{
            scancode = (Integer.valueOf(scantext)).intValue();
        }catch(NumberFormatException nfe){
            JOptionPane.showMessageDialog(dummyself, 
                    "Input scancode is not an integer");
            scancodefld.requestFocus();
            return;
        }

        // Both bounds are inclusive: 100 and 127 pass, while 99 and 128 are rejected.
        if(scancode > 127 || scancode < 100){
            JOptionPane.showMessageDialog(dummyself, 
                    "Input scancode is NOT in the accepatable range (100..127)");
            scancodefld.requestFocus();
            return;
        }

        int keyidx = -1;
        int nameidx = -1;
        int ikey = 0;
        // Each key is checked for a matching code first, and only otherwise for a matching name.
        // The loop stops at the first code match, so any name match recorded earlier always has a
        // lower index than keyidx. If the user declines either override prompt, the method returns
        // with the list unchanged.
        for(ikey=0; ikey<vkeylst.length; ikey++){
            if(vkeylst[ikey].getScancode() == scancode){
                if(JOptionPane.showConfirmDialog(AddVirtualKeyDlg.this,
                        "Input scancode already in use\nDo you want override the existing virtual key with this new one?",
                        "Confirmation",JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
                    scancodefld.requestFocus();
                    return;
                }else{
                    keyidx = ikey;
                    break;
                }
            }else if(vkeylst[ikey].getKeyName().equals(keyname)){
                if(JOptionPane.showConfirmDialog(AddVirtualKeyDlg.this,
                        "Input key name already in use\nDo you want override the existing virtual key with this new one?",
                        "Confirmation",JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
                    scancodefld.requestFocus();
                    return;
                }else{
                    nameidx = ikey;   // a later key may hold the code
                }
            }
        }
        // With no code match, a name match (if any) becomes the slot to overwrite. If neither
        // matched, keyidx stays -1 and the key is appended.
        if(keyidx < 0){
            keyidx = nameidx;
        }else if(nameidx >= 0){
            // the new key overrides both: drop the one that held its name
            KbdVirtualKey newvkeylst[] = new KbdVirtualKey[vkeylst.length-1];
            System.arraycopy(vkeylst, 0, newvkeylst, 0, nameidx);
            // Copies the tail after nameidx down one slot. The length argument equals the number
            // of elements left after nameidx.
            System.arraycopy(vkeylst, nameidx+1, newvkeylst, nameidx, newvkeylst.length-nameidx);
            vkeylst = newvkeylst;
            // nameidx is always below keyidx, so removing it shifts the code-matched key down by
            // one.
            keyidx--;
        }

        KbdVirtualKey addkey = new KbdVirtualKey(mainfrm, upicon,  
                                                 downicon, scancode,  
                                                 keyname, keydesc);
        if(keyidx < 0){
            // Append path: when the copy loop ends, ikey equals the old length, so the new key
            // lands in the last slot.
            KbdVirtualKey newvkeylst[] = new KbdVirtualKey[vkeylst.length+1];
            for(ikey=0; ikey<vkeylst.length; ikey++){
                newvkeylst[ikey] = vkeylst[ikey];
            }
            newvkeylst[ikey] = addkey;
            vkeylst = newvkeylst;
        }else{
            vkeylst[keyidx] = addkey;
        }
    }

    /**
     * Builds the Add, Save / Close and Cancel buttons. Only Save / Close passes vkeylst back to
     * the main frame.
     */
    private JPanel makeFunctionButtonPane(){
        Border raisedbevel = BorderFactory.createRaisedBevelBorder();
        Dimension btmsize = new Dimension(80, 24);
        
        btnClose.setPreferredSize(btmsize);
        btnClose.setBorder(raisedbevel);
        btnClose.addMouseListener(new MouseAdapter(){
                public void mouseClicked(MouseEvent ev) {

                    int choose = JOptionPane.showConfirmDialog(dummyself,
                            "Do you really want to ADD the selected virtual keys?",
                            "Confirmation", JOptionPane.YES_NO_OPTION);

                    if(choose == JOptionPane.YES_OPTION){
                        // The main frame receives the working array itself, so whatever vkeylst
                        // holds at confirmation becomes the live list even if writing the file
                        // below fails.
                        mainfrm.g_virkeylst = vkeylst;
                        dispose();
                        // update virkey.def
                        File virdeffile = new File("virkey.def");
                        PrintWriter pw = null;
                        try {
                            // virkey.def is rewritten only if it already exists; otherwise nothing
                            // is written.
                            if(virdeffile.exists() == true) {
                                pw = new PrintWriter(new FileOutputStream(virdeffile));
                                // File format: a line with the key count, then five lines per key,
                                // in order: unpressed icon file, pressed icon file, position code,
                                // name and description. Each value is also echoed to standard
                                // output.
                                pw.println(vkeylst.length);
                                System.out.println(vkeylst.length);
                                for(int i=0;i<vkeylst.length;i++) {
                                    System.out.println(vkeylst[i].getUpIconFile());
                                    System.out.println(vkeylst[i].getDownIconFile());
                                    System.out.println(vkeylst[i].getScancode());
                                    System.out.println(vkeylst[i].getKeyName());
                                    System.out.println(vkeylst[i].getKeyDescription());
                                    pw.println(vkeylst[i].getUpIconFile());
                                    pw.println(vkeylst[i].getDownIconFile());
                                    pw.println(vkeylst[i].getScancode());
                                    pw.println(vkeylst[i].getKeyName());
                                    pw.println(vkeylst[i].getKeyDescription());
                                }
                                pw.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            JOptionPane.showMessageDialog(mainfrm, "Virtual keys are not saved: " + e.getMessage());
                        }
                    }else if(choose == JOptionPane.NO_OPTION){
                        return;
                    }
                }
            });
        btnAdd.setPreferredSize(btmsize);
        btnAdd.setBorder(raisedbevel);
        btnAdd.addMouseListener(new MouseAdapter(){
                public void mouseClicked(MouseEvent ev) {
                    // The list pane is rebuilt even when validation failed, which just redraws the
                    // unchanged list.
                    updateVirtualKeyList();

                    // BorderLayout holds one component per region, so the old list pane is removed
                    // before the rebuilt one is added to NORTH.
                    contentpane.remove(vpane);
                    vpane = makeVirtualKeyListPane();
                    contentpane.add(vpane, BorderLayout.NORTH);
                    
        setSize(800, 600);
                    // Re-packing lets the dialog grow or shrink to fit the new number of key rows
                    // before it is centered again.
                    pack();
        Dimension scsz = Toolkit.getDefaultToolkit().getScreenSize();
        Rectangle rect = getBounds();


        // Place it at the center
        setLocation((scsz.width - rect.width)/2, (scsz.height - rect.height)/2);
                    setVisible(true);
                }
            });
        btnCancel.setPreferredSize(btmsize);
        btnCancel.setBorder(raisedbevel);
        btnCancel.addMouseListener(new MouseAdapter(){
                public void mouseClicked(MouseEvent ev) {
                    // Discards the working copy: g_virkeylst on the main frame still refers to the
                    // array it held before the dialog opened.
                    dummyself.dispose();
                }
            });

        JPanel fpane = new JPanel();
        fpane.setLayout(new FlowLayout());
        fpane.add(btnAdd);
        fpane.add(btnClose);
        fpane.add(btnCancel);

        return fpane;
    }
};
