/*
 * Builds a Swing panel for choosing one of three MSR tracks and viewing that track's header and
 * terminator text. The track radio buttons come from the parent frame's shared g_msrtrack array.
 * The constructor groups the first three buttons, makes the first one the frame-wide active track
 * in g_activeTrack, and fills two read-only text areas from that track's prefix and postfix
 * contents. Edit buttons open an InputKbdDialog tied to a text area and to the active track's
 * prefix or postfix. Default buttons reset that value on the track and copy it back into the text
 * area. InputPaneFocusThread moves focus into the most recently opened dialog's input pane after a
 * short pause.
 */
package BrivoLor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.Border;

/**
 * This class is used to show and configure the tracks of the MSR device:
 * selection of the active track and editing of its header and terminator.
 */

public class MSRTrackConfig extends JPanel {

    /**
     * Count of track buttons that are grouped and laid out. The constructor reads trackJRB[0]
     * through trackJRB[2], so the shared array must hold at least three tracks or an
     * ArrayIndexOutOfBoundsException is thrown.
     */
    protected final int TRACK_NO_LIMIT = 3;
    protected final int DEF_SEQ_LIMIT = 32;

    protected JButton btnOK = null;

    protected JButton btnCancel = null;

    protected JButton btnPreEdit = null;

    protected JButton btnPreDefault = null;

    protected JButton btnPostEdit = null;

    protected JButton btnPostDefault = null;

    protected JCheckBox jcbStopChar = null;

    protected JCheckBox jcbLRCchar = null;

    protected JCheckBox jcbShowImm = null;

    protected JCheckBox jcbTrkEnable = null;

    protected JCheckBox jcbPreEnable = null;

    protected JCheckBox jcbPostEnable = null;

    protected JCheckBox jcbShowUpcodes = null;

    protected JPanel mainpane = null;

    protected JPanel funcpane = null;

    protected MSRTrackConfig dummyself = null;

    protected PrankConfigMain mainfrm = null;

    /**
     * Holds the same array object as mainfrm.g_msrtrack, so selection and content changes made
     * here are seen by every other holder of that array.
     */
    private MSRTrack[] trackJRB = null; // MSR Track JRadioButton

    protected JTextArea prefixJTA = null;

    protected JTextArea postfixJTA = null;

    private MSRTrack activeTrack = null;

    /////////////// reference  //////////////
    InputKbdDialog inkbdfrm = null;

    /**
     * Constructor
     * @param parent PrankConfigMain
     */
    public MSRTrackConfig(PrankConfigMain parent) {
        this.mainfrm = parent;
        dummyself = this;
        Dimension btnDim = new Dimension(80, 28);
        trackJRB = this.mainfrm.g_msrtrack;

        // Every track in the array, not only the three shown, is given this panel as its parent.
        for (int i = 0; i < trackJRB.length; i++)
            trackJRB[i].setParent(this);

        Border LowerEtched = BorderFactory.createLoweredBevelBorder();
        Border RaisedEtched = BorderFactory.createRaisedBevelBorder();

        // Grouping makes the radio buttons mutually exclusive: selecting one track clears the
        // selection of the other two.
        ButtonGroup bgroup = new ButtonGroup();

        for (int i = 0; i < TRACK_NO_LIMIT; i++)
            bgroup.add(trackJRB[i]);

        // The active track lives on the parent frame and is reset to the first track each time
        // this panel is built. The button handlers below read it at click time, so they act on
        // whichever track is active then.
        this.mainfrm.g_activeTrack = trackJRB[0];
        this.mainfrm.g_activeTrack.setSelected(true);

        // The option check boxes are created disabled, so they show state but cannot be toggled
        // from this panel.
        jcbStopChar = new JCheckBox("Stop Characters Check Enabled");
        jcbStopChar.setEnabled(false);
        jcbLRCchar = new JCheckBox("LRC Char Check Enabled");
        jcbLRCchar.setEnabled(false);
        jcbShowImm = new JCheckBox("Show Immeidately");
        jcbShowImm.setEnabled(false);
        jcbTrkEnable = new JCheckBox("Track Enabled");
        jcbTrkEnable.setEnabled(false);
        jcbPreEnable = new JCheckBox("Header Enabled");
        jcbPreEnable.setEnabled(false);
        jcbPostEnable = new JCheckBox("Terminator Enabled");
        jcbPostEnable.setEnabled(false);
        jcbShowUpcodes = new JCheckBox("Show Upcodes");
        jcbShowUpcodes.setEnabled(false);

        btnPreEdit = new JButton("Edit");
        btnPreEdit.setBorder(RaisedEtched);
        btnPreEdit.setPreferredSize(btnDim);
        btnPreEdit.setMaximumSize(btnDim);
        btnPreEdit.setMinimumSize(btnDim);
        // Handled on mouse press rather than as a button action, so activating the button from the
        // keyboard does not open the dialog.
        btnPreEdit.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {

                // The new dialog is kept in inkbdfrm, replacing any earlier one, so
                // InputPaneFocusThread can reach its input pane.
                inkbdfrm = new InputKbdDialog(mainfrm, prefixJTA,
                            mainfrm.g_activeTrack.trackPrefix);
            }
        });

        btnPostEdit = new JButton("Edit");
        btnPostEdit.setBorder(RaisedEtched);
        btnPostEdit.setPreferredSize(btnDim);
        btnPostEdit.setMaximumSize(btnDim);
        btnPostEdit.setMinimumSize(btnDim);
        btnPostEdit.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                inkbdfrm = new InputKbdDialog(mainfrm, postfixJTA,
                            mainfrm.g_activeTrack.trackPostfix);
            }
        });

        btnPreDefault = new JButton("Default");
        btnPreDefault.setBorder(RaisedEtched);
        btnPreDefault.setPreferredSize(btnDim);
        btnPreDefault.setMaximumSize(btnDim);
        btnPreDefault.setMinimumSize(btnDim);
        btnPreDefault.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                // The track is reset before its content is read, so the text area shows the new
                // default rather than the old value.
                mainfrm.g_activeTrack.setPrefixDefaultValue();
                prefixJTA.setText(mainfrm.g_activeTrack.
                                          trackPrefix.getContent());
            }
        });

        btnPostDefault = new JButton("Default");
        btnPostDefault.setBorder(RaisedEtched);
        btnPostDefault.setPreferredSize(btnDim);
        btnPostDefault.setMaximumSize(btnDim);
        btnPostDefault.setMinimumSize(btnDim);
        btnPostDefault.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                mainfrm.g_activeTrack.setPostfixDefaultValue();
                postfixJTA.setText(mainfrm.g_activeTrack.trackPostfix.
                                           getContent());
            }
        });

        // Preferred, maximum and minimum sizes are all 220 by 120, so BoxLayout cannot stretch or
        // shrink the track panel.
        Dimension dimTrack = new Dimension(220, 120);
        JPanel jpTrack = new JPanel();
        jpTrack.setLayout(new BoxLayout(jpTrack, BoxLayout.Y_AXIS));
        jpTrack.setPreferredSize(dimTrack);
        jpTrack.setMaximumSize(dimTrack);
        jpTrack.setMinimumSize(dimTrack);

        jpTrack.setBorder(BorderFactory.createTitledBorder(BorderFactory.
                createLineBorder(Color.blue, 2), "Track Selection Panel"));
        // set up jp_Track panel
        for (int i = 0; i < TRACK_NO_LIMIT; i++) {
            // Only the first TRACK_NO_LIMIT buttons are placed, stacked vertically in the order of
            // the shared array.
            jpTrack.add(trackJRB[i]);
        }

        Dimension commDim = new Dimension(220, 120);
        JPanel commJP = new JPanel();
        commJP.setLayout(new BoxLayout(commJP, BoxLayout.Y_AXIS));
        commJP.setPreferredSize(commDim);
        commJP.setMaximumSize(commDim);
        commJP.setMinimumSize(commDim);

        commJP.setBorder(BorderFactory.createTitledBorder("Common Options"));
        jcbStopChar.setAlignmentX(JCheckBox.LEFT_ALIGNMENT);

        jcbLRCchar.setAlignmentX(JCheckBox.LEFT_ALIGNMENT);
        jcbShowImm.setAlignmentX(JCheckBox.LEFT_ALIGNMENT);

        commJP.add(jcbStopChar);
        commJP.add(jcbLRCchar);
        commJP.add(jcbShowImm);

        JPanel jpSetup0 = new JPanel();
        jpSetup0.setLayout(new GridLayout(1, 1));
        jpSetup0.setAlignmentX(JPanel.CENTER_ALIGNMENT);

        jpSetup0.setBorder(BorderFactory.createTitledBorder("Track Option"));

        jpSetup0.add(jcbTrkEnable);

        prefixJTA = new JTextArea();
        prefixJTA.setFont(new Font("Serif", Font.BOLD | Font.ITALIC, 14));
        prefixJTA.setLineWrap(true);
        prefixJTA.setWrapStyleWord(true);
        prefixJTA.setBorder(LowerEtched);
        // Read-only: the text changes only through the Edit dialog or the Default button.
        prefixJTA.setEditable(false);
        prefixJTA.setBackground(Color.lightGray);
        // Shows the first track's header, since trackJRB[0] was made active above.
        prefixJTA.setText(mainfrm.g_activeTrack.getPrefix().getContent());

        postfixJTA = new JTextArea();
        postfixJTA.setFont(new Font("Serif", Font.BOLD | Font.ITALIC, 14));
        postfixJTA.setLineWrap(true);
        postfixJTA.setWrapStyleWord(true);
        postfixJTA.setBorder(LowerEtched);
        postfixJTA.setEditable(false);
        postfixJTA.setBackground(Color.lightGray);
        postfixJTA.setText(mainfrm.g_activeTrack.getPostfix().getContent());

        JPanel prefixWithBtn = new JPanel();
        prefixWithBtn.setLayout(new BoxLayout(prefixWithBtn, BoxLayout.X_AXIS));

        prefixWithBtn.add(new JScrollPane(prefixJTA));
        // Glue above and below centres the Edit and Default buttons vertically beside the text
        // area, with a 10-pixel gap between them.
        Box prefixBtnBox = new Box(BoxLayout.Y_AXIS);
        prefixBtnBox.add(Box.createVerticalGlue());
        prefixBtnBox.add(btnPreEdit);
        prefixBtnBox.add(Box.createRigidArea(new Dimension(10, 10)));
        prefixBtnBox.add(btnPreDefault);
        prefixBtnBox.add(Box.createVerticalGlue());
        prefixWithBtn.add(prefixBtnBox);

        JPanel postfixWithBtn = new JPanel();
        postfixWithBtn.setLayout(new BoxLayout(postfixWithBtn,
                BoxLayout.X_AXIS));
        postfixWithBtn.add(new JScrollPane(postfixJTA));

        Box postfixBtnBox = new Box(BoxLayout.Y_AXIS);
        postfixBtnBox.add(Box.createVerticalGlue());
        postfixBtnBox.add(btnPostEdit);
        postfixBtnBox.add(Box.createRigidArea(new Dimension(10, 10)));
        postfixBtnBox.add(btnPostDefault);
        postfixBtnBox.add(Box.createVerticalGlue());
        postfixWithBtn.add(postfixBtnBox);

        // set up header and terminator panel
        JPanel jpTerm = new JPanel();
        jpTerm.setLayout(new BoxLayout(jpTerm, BoxLayout.Y_AXIS));
        jpTerm.setBorder(BorderFactory.createTitledBorder(BorderFactory.
                createLineBorder(Color.blue, 2),
                "Header and Terminator Setup Panel"));

        jcbPreEnable.setAlignmentX(jcbPreEnable.LEFT_ALIGNMENT);
        // Both rows share LEFT_ALIGNMENT so the Y_AXIS BoxLayout of jpTerm lines up their left
        // edges instead of offsetting them.
        prefixWithBtn.setAlignmentX(prefixWithBtn.LEFT_ALIGNMENT);
        jcbPostEnable.setAlignmentX(jcbPostEnable.LEFT_ALIGNMENT);
        postfixWithBtn.setAlignmentX(postfixWithBtn.LEFT_ALIGNMENT);
        jcbShowUpcodes.setAlignmentX(jcbShowUpcodes.LEFT_ALIGNMENT);

        jpTerm.add(prefixWithBtn);
        jpTerm.add(postfixWithBtn);

        Dimension vbDim = new Dimension(10, 10);
        JPanel jpLeftTop = new JPanel();
        jpLeftTop.setLayout(new BoxLayout(jpLeftTop, BoxLayout.Y_AXIS));

        // Glue at both ends centres the track panel vertically in the left column; the right
        // column does the same for jpTerm.
        jpLeftTop.add(Box.createVerticalGlue());

        jpLeftTop.add(jpTrack);
        jpLeftTop.add(Box.createRigidArea(vbDim));

        jpLeftTop.add(Box.createVerticalGlue());

        jpTerm.setAlignmentX(jpTerm.CENTER_ALIGNMENT);
        JPanel jpRightTop = new JPanel();
        jpRightTop.setLayout(new BoxLayout(jpRightTop, BoxLayout.Y_AXIS));
        jpRightTop.add(Box.createVerticalGlue());
        jpRightTop.add(jpTerm);
        jpRightTop.add(Box.createVerticalGlue());
        // allPanel places the track column and the header and terminator column side by side with
        // a 10-pixel gap.
        JPanel allPanel = new JPanel();
        allPanel.setLayout(new BoxLayout(allPanel, BoxLayout.X_AXIS));
        allPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.
                createLineBorder(Color.darkGray, 2),
                "The MSR Configuration Panel"));
        allPanel.add(jpLeftTop);
        allPanel.add(Box.createRigidArea(new Dimension(10, 10)));
        allPanel.add(jpRightTop);

        funcpane = new JPanel();
        funcpane.setLayout(new FlowLayout());

        // The panel stacks the configuration block and funcpane vertically, with glue above and
        // below keeping them centred.
        this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        this.add(Box.createVerticalGlue());

        this.add(allPanel);
        this.add(Box.createRigidArea(new Dimension(10, 10)));
        this.add(funcpane);
        this.add(Box.createVerticalGlue());

    } // end of MSRTrackConfig constructor

    /**
     * The thread waits for the InputKbdDialog to be ready,
     * then requests focus for its input pane.
     */
    static class InputPaneFocusThread extends Thread {
        private final MSRTrackConfig config;

        InputPaneFocusThread(MSRTrackConfig c) {
            config = c;
        }

        public void run() {
            try {
                // The 100 ms pause gives the dialog opened by an Edit button time to be shown
                // before focus is requested on its pane.
                Thread.sleep(100L);
                // Any exception, such as inkbdfrm still being null or the sleep being interrupted,
                // is swallowed and the thread ends without moving focus.
                config.inkbdfrm.inputkbdpane.requestFocus();
            } catch (Exception ex) {
            }
        }
    }
}
