package BrivoLor;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.text.JTextComponent;

/**
 * Description: keyboard virtual key
 *
 **/

public class KbdVirtualKeyDlg extends JDialog {

    protected InputKbdPane inputkbdpane = null;
    protected PrankConfigMain mainfrm = null;
    protected Container mainpane = null;
    protected JTextComponent parmsgpane = null;

    protected ProgrammableObject progobj = null;
    protected InputKbdPane keyparent = null;

    protected KbdVirtualKey [] virkeylst = null;
    protected JLabel [] vkdesclst = null;
    protected JButton addnewVirKey = null;
    protected JButton deleteVirKey = null;
    protected JButton modifyVirKey = null;

    protected int novkey = 0;

    public KbdVirtualKeyDlg(PrankConfigMain mainfrm, JDialog parent, JTextComponent msgpane, ProgrammableObject bufprogobj) {

        super(parent, "Virtual Key Input Panel", false);

        init(mainfrm, msgpane, bufprogobj);

    }

    public KbdVirtualKeyDlg(PrankConfigMain mainfrm, JTextComponent msgpane, ProgrammableObject bufprogobj) {

        super(mainfrm, "Virtual Key Input Panel", false);

        init(mainfrm, msgpane, bufprogobj);

    }

    public void init(PrankConfigMain mainfrm, JTextComponent msgpane, ProgrammableObject bufprogobj)
    {
        this.mainfrm = mainfrm;
        Container mainPane = getContentPane();

        JLabel [] vkdesclst = new JLabel[this.mainfrm.g_virkeylst.length];

        for (int i = 0; i < this.mainfrm.g_virkeylst.length; i++)
            vkdesclst[i] = new JLabel(this.mainfrm.g_virkeylst[i].getKeyDescription());

        JPanel inputPane = new JPanel();
        GridBagLayout gbl = new GridBagLayout();
        inputPane.setLayout(gbl);
        addLabelTextRows(this.mainfrm.g_virkeylst, vkdesclst, gbl, inputPane);
        mainPane.add(new JScrollPane(inputPane));
        setBounds(500, 100, 800, 600);
        pack();
        setVisible(true);
    }

    private void addLabelTextRows(JComponent [] virkeylst,JComponent [] vkdesclst, GridBagLayout gridbag, Container pane) {
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.EAST;
        c.insets = new Insets(1, 6, 0, 0);

        for (int i = 0; i < virkeylst.length; i++) {
            c.anchor = GridBagConstraints.EAST;
            c.gridwidth = GridBagConstraints.RELATIVE; //next-to-last
            c.fill = GridBagConstraints.NONE;          //reset to default
            c.weightx = 0.0;                           //reset to default
            gridbag.setConstraints(virkeylst[i], c);
            pane.add(virkeylst[i]);

            c.anchor = GridBagConstraints.WEST;
            c.gridwidth = GridBagConstraints.REMAINDER;     //end row
            c.fill = GridBagConstraints.NONE;               //reset to default
            c.weightx = 0.0;                                //reset to default
            gridbag.setConstraints(vkdesclst[i], c);
            pane.add(vkdesclst[i]);
        }
    }

    static class VirKeyFldFocusListener extends FocusAdapter {

        private final KbdVirtualKeyDlg dialog;

        VirKeyFldFocusListener(KbdVirtualKeyDlg dialog) {
            this.dialog = dialog;
        }

        public void focusGained(FocusEvent evt) {}

        public void focusLost(FocusEvent evt) {}

    }

}
