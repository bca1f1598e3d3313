package BrivoLor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.text.JTextComponent;

/**
 * The pane that defines the sequence of a programmable object (a PF key, or
 * a track header or trailer): an editable copy of the sequence, the
 * on-screen keyboard, the physical keyboard when the pane has the focus,
 * and the Clear, Del, Save and Virtual Keys buttons.
 */
public class InputKbdPane extends JPanel {

    // rows of the on-screen keyboard: position code[:width], 0 is a gap,
    // "|" parts the main block from the cursor keys
    protected static final String[] US_ROWS = {
        "1 2 3 4 5 6 7 8 9 10 11 12 13 15:60 | 75 80 85",
        "16:45 17 18 19 20 21 22 23 24 25 26 27 28 29:45 | 76 81 86",
        "30:52 31 32 33 34 35 36 37 38 39 40 41 43:68 | 0 0 0",
        "44:68 46 47 48 49 50 51 52 53 54 55 57:82 | 0 83 0",
        "58:45 60:45 61:270 62:45 64:45 | 79 84 89" };

    // EURO and BRAZIL: the L-shaped Enter in two halves, keys 42 and 45
    protected static final String[] EURO_ROWS = {
        US_ROWS[0],
        "16:45 17 18 19 20 21 22 23 24 25 26 27 28 43:45 | 76 81 86",
        "30:52 31 32 33 34 35 36 37 38 39 40 41 42 43:38 | 0 0 0",
        "44:38 45 46 47 48 49 50 51 52 53 54 55 57:82 | 0 83 0",
        US_ROWS[4] };

    protected PrankConfigMain mainfrm = null;
    protected int targetType = 0;            // 1 PF key, 2 track header or trailer
    protected JTextComponent parentdisp = null;
    protected ProgrammableObject actProgObj = null;
    protected ProgObjCls bufProgObj = null;
    protected JTextArea msgpane = null;
    protected InputKbdPane dummyself = null;
    protected Container parent = null;

    public InputKbdPane(PrankConfigMain mainfrm, int targetType, JTextComponent parentdisp,
                        ProgrammableObject actProgObj, Container parent) {
        this.mainfrm = mainfrm;
        this.targetType = targetType;
        this.actProgObj = actProgObj;
        this.parent = parent;
        dummyself = this;
        // Key presses, Clear and Del all edit bufProgObj; actProgObj is written only when Save
        // passes its check.
        bufProgObj = new ProgObjCls(actProgObj);

        msgpane = new JTextArea(3, 40);
        msgpane.setFont(new Font("Serif", Font.BOLD | Font.ITALIC, 14));
        msgpane.setLineWrap(true);
        msgpane.setEditable(false);
        msgpane.setBackground(Color.lightGray);
        msgpane.setText(bufProgObj.getContent());
        // With no display from the caller, Save writes the result back into this pane's own text
        // area, so parentdisp is never null.
        this.parentdisp = (parentdisp != null) ? parentdisp : msgpane;

        // the on-screen keyboard
        Box keyboard = new Box(BoxLayout.Y_AXIS);
        // Layouts 2 and 3 use EURO_ROWS; every other value falls back to the US rows.
        String[] rows = (mainfrm.g_phylayout == 2 || mainfrm.g_phylayout == 3) ? EURO_ROWS : US_ROWS;
        // The previous code-43 key. In EURO_ROWS code 43 appears in two rows; the second is built
        // with the first and linked back through setCompany. In US_ROWS it appears once and stays
        // unlinked.
        KbdEnterKey upperEnter = null;
        for (int i = 0; i < rows.length; i++) {
            Box row = new Box(BoxLayout.X_AXIS);
            // Tokens are split on single spaces; a doubled space yields an empty token and
            // parseInt throws.
            String[] keys = rows[i].split(" ");
            for (int j = 0; j < keys.length; j++) {
                if (keys[j].equals("|")) {
                    row.add(Box.createRigidArea(new Dimension(15, 30)));
                    continue;
                }
                String[] key = keys[j].split(":");
                int code = Integer.parseInt(key[0]);
                // Width defaults to 30 and height is always 30, e.g. "15:60" gives code 15 at 60
                // by 30 pixels.
                int width = (key.length > 1) ? Integer.parseInt(key[1]) : 30;
                String img = mainfrm.g_imagedir + "k" + code;
                // Code 0 is a blank spacer of the given width that keeps the cursor-key columns
                // aligned.
                if (code == 0) {
                    row.add(new KbdUnusedKey(mainfrm, width, 30));
                    continue;
                }
                KbdDefiningKey dk;
                // The toggle test runs first, so a toggle key is never built as an Enter half.
                if (bufProgObj.isToggleKey((byte) code)) {
                    dk = new KbdToggleKey(mainfrm, img, code, msgpane, bufProgObj, width, 30);
                } else if (code == 43) {
                    KbdEnterKey enter = new KbdEnterKey(mainfrm, img, code, msgpane, bufProgObj, width, 30, upperEnter);
                    if (upperEnter != null) upperEnter.setCompany(enter);
                    upperEnter = enter;
                    dk = enter;
                } else {
                    dk = new KbdDefiningKey(mainfrm, img, code, msgpane, bufProgObj, width, 30);
                }
                // Binds the key to this pane's text area and buffer, so msgpane and bufProgObj
                // must already exist at this point.
                dk.updateContainerData(this);
                row.add(dk);
            }
            row.setAlignmentX(LEFT_ALIGNMENT);
            keyboard.add(row);
        }

        JButton btnClear = new JButton("Clear");
        btnClear.addMouseListener(new InputKbdPaneClearListener(this));
        JButton btnDel = new JButton("Del");
        btnDel.addMouseListener(new InputKbdPaneDelListener(this));
        JButton btnSave = new JButton("Save");
        btnSave.addMouseListener(new InputKbdPaneSaveListener(this));
        JButton btnVirKey = new JButton("Virtual Keys");
        btnVirKey.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                // Each virtual key's name is stored at its scancode in g_poscodename, and the key
                // is rebound to this pane so its presses land in this buffer.
                KbdVirtualKey[] vkeys = mainfrm.g_virkeylst;
                for (int i = 0; i < vkeys.length; i++) {
                    mainfrm.g_poscodename[vkeys[i].getScancode()] = vkeys[i].getKeyName();
                    vkeys[i].updateContainerData(dummyself);
                }
                // Only one virtual key dialog exists at a time; an open one is disposed before its
                // replacement.
                if (mainfrm.g_inputVirKeyDlg != null) mainfrm.g_inputVirKeyDlg.dispose();
                // Inside an InputKbdDialog the new dialog is owned by it.
                if (parent instanceof InputKbdDialog) {
                    mainfrm.g_inputVirKeyDlg = new KbdVirtualKeyDlg(mainfrm,
                        (JDialog) parent, msgpane, bufProgObj);
                } else {
                    mainfrm.g_inputVirKeyDlg = new KbdVirtualKeyDlg(mainfrm, msgpane, bufProgObj);
                }
            }
        });
        JPanel funcpane = new JPanel(new FlowLayout());
        funcpane.add(btnClear);
        funcpane.add(btnDel);
        funcpane.add(btnSave);
        funcpane.add(btnVirKey);

        JPanel kbdpane = new JPanel(new FlowLayout());
        kbdpane.add(keyboard);

        setLayout(new BorderLayout());
        setBorder(BorderFactory.createTitledBorder("Defining " + bufProgObj.getName()));
        add(new JScrollPane(msgpane), BorderLayout.NORTH);
        add(kbdpane, BorderLayout.CENTER);
        add(funcpane, BorderLayout.SOUTH);

        // the physical keyboard, while this pane has the focus
        setFocusable(true);
        // Tab and Shift-Tab then reach the key listener as key events instead of moving the focus.
        setFocusTraversalKeysEnabled(false);
        addKeyListener(new KbdKeyListener(mainfrm, msgpane, bufProgObj));
        addMouseListener(new PrankToolKit.KbdPaneMouseListener(this));
        addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent e) {
                mainfrm.system.clearHookBuffer();
            }
        });
    }

    public JTextComponent getMsgPane() {
        return msgpane;
    }

    public ProgrammableObject getBufProgObj() {
        return bufProgObj;
    }

    // close the InputKbdDialog holding this pane, with its virtual key dialog
    public void closeInputKbdDlg() {
        // Only valid when the pane's parent is an InputKbdDialog; any other parent fails the cast
        // below.
        if (mainfrm.g_inputVirKeyDlg != null) {
            mainfrm.g_inputVirKeyDlg.dispose();
            mainfrm.g_inputVirKeyDlg = null;
        }
        mainfrm.g_inputkbddlg = null;
        ((InputKbdDialog) parent).dispose();
    }
}
