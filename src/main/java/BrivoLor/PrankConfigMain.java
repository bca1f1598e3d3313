package BrivoLor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;

//##################################################################################
/**
    The PrankConfigMain class is the main window of the utility:
    - holds the PF keys, the MSR tracks, the virtual keys and the key tables,
    - shows the utility panes (layout, PF keys, double keys, MSR, delay),
    - builds the profile for the keyboard and reads it back.
*/
//##################################################################################
public class PrankConfigMain extends JFrame implements WindowListener {

    /**
     * The profile is 1249 bytes: 1 delay byte, then 32 PF keys of 33 bytes (type plus a 32-byte
     * sequence), then 3 tracks of 64 bytes (32 prefix, 32 postfix). makeConfigOutput and
     * setProfile must keep this order.
     */
    protected static final int PROFILE_SIZE = 1 + 32 * 33 + 3 * 64;

    // image folder of each keyboard language (SelKbdLayout's codes)
    protected static final String[] LANGUAGE_DIR =
        {"US", "US", "French", "Brazil", "German", "Spanish", "US", "UK", "Canadian"};

    // names a language gives to the keys that differ from the US legends
    protected static final String[] LANGUAGE_NAMES =
        {"", "", "17A 18Z 31Q 40M 46W 52,", "40\u00C7", "12\u00DF 22Z 27\u00DC 40\u00D6 41\u00C4 46Y",
         "40\u00D1", "", "", ""};

    // US name and set-1 scan code (- for none) of the single defining keys
    protected static final String[] DEFINING_KEYS = {
        "1 29 `", "15 0E Backspace", "16 0F Tab", "29 2B \\", "30 3A CapsLock", "42 2B #",
        "43 1C Enter", "44 2A L-Shift", "45 56 <", "57 36 R-Shift", "58 1D L-Ctrl",
        "60 38 L-Alt", "61 39 Space", "62 - R-Alt", "64 - R-Ctrl", "75 52 Insert",
        "76 53 Delete", "79 4B Left", "80 47 Home", "81 4F End", "83 48 Up", "84 50 Down",
        "85 49 PageUp", "86 51 PageDown", "89 4D Right"};

    protected PrankSystem system = null;

    protected Vector g_pfkeylst = new Vector();
    protected KbdPFKey[] g_pfkey = new KbdPFKey[32];
    protected KbdPFKey g_activePFKey = null;
    protected PFKeyConfig confPFKeyPane = null;
    protected MSRTrack[] g_msrtrack = new MSRTrack[3];
    protected MSRTrack g_activeTrack = null;
    protected KbdVirtualKey[] g_virkeylst = new KbdVirtualKey[0];
    protected KbdDefiningKey[] g_defkeylst = new KbdDefiningKey[128];
    protected String[] g_poscodename = new String[128];
    /**
     * Maps scan code to position code, with -1 where a scan code has no key. Every position is
     * below 128, so it fits in a byte.
     */
    protected byte[] g_scan2poscode = new byte[128];

    protected boolean g_showmakebreak = true;
    protected int g_delaytime = 0;
    protected int g_phylayout = 1;
    protected int g_loglayout = 1;
    protected String g_imagedir = "/BrivoLor/KeyImage/US/";
    protected boolean Modified = false;
    protected boolean Uploaded = false;

    protected InputKbdDialog g_inputkbddlg = null;
    protected KbdVirtualKeyDlg g_inputVirKeyDlg = null;
    protected PFKeyTestDlg g_pfkeytestdlg = null;

    protected JButton btnSelLayout = new JButton("Keyboard Layout");
    protected JButton btnConfPFKey = new JButton("PF Keys");
    protected JButton btnSetCombPFKey = new JButton("Double Keys");
    protected JButton btnConfMSCard = new JButton("MSR Tracks");
    protected JButton btnSetDelayTime = new JButton("Delay Time");
    protected JButton btnUploadKbd = new JButton("Upload");
    protected JButton btnDownloadKbd = new JButton("Download");
    protected JButton btnExit = new JButton("Exit");

    protected JPanel utilpane = new JPanel(new BorderLayout());
    protected JLabel statusbar = new JLabel(" ");
    protected int subpane = 0;

    public PrankConfigMain()
    // ----------------------------------------------------------------
    {
        super("IBM Compact ANPOS Keyboard Configuration Utility");
        system = new PrankSystem(this);

        // This must come before setKeyboardLayout, which names only some of the 128 codes. The
        // rest stay empty, not null.
        for (int i = 0; i < g_poscodename.length; i++) g_poscodename[i] = "";
        setKeyboardLayout(g_phylayout, g_loglayout);

        for (int i = 0; i < g_pfkey.length; i++) {
            // Numbers have two digits: index 0 gives PF01 and index 9 gives PF10. The prefix also
            // names the key's image files.
            String nn = (i < 9 ? "0" : "") + (i + 1);
            g_pfkey[i] = new KbdPFKey("/BrivoLor/KeyImage/common/PF" + nn, i, "PF" + nn, this);
        }
        for (int i = 0; i < g_msrtrack.length; i++) {
            // The trailer starts with 43, then 43 with the high bit set (0xAB). All other header
            // and trailer bytes are zero before the default values are set.
            byte[] trailer = new byte[32];
            trailer[0] = 43;
            trailer[1] = (byte) (43 | 0x80);
            g_msrtrack[i] = new MSRTrack(this, "Track " + (i + 1), new byte[32], trailer);
            g_msrtrack[i].setPrefixDefaultValue();
            g_msrtrack[i].setPostfixDefaultValue();
        }
        // This runs after setKeyboardLayout, so virtual key names replace the layout's names at
        // shared position codes.
        readVirtualKeys();

        // the utility buttons
        btnSelLayout.addMouseListener(new PrankConfigMainLayoutListener(this));
        btnConfPFKey.addMouseListener(new PrankConfigMainPFKeyListener(this));
        btnConfMSCard.addMouseListener(new PrankConfigMainMSRListener(this));
        btnSetDelayTime.addMouseListener(new PrankConfigMainDelayListener(this));
        btnSetCombPFKey.addMouseListener(new PrankConfigMainDoubleKeyListener(this));
        btnUploadKbd.addMouseListener(new PrankConfigMainUploadListener(this));
        btnDownloadKbd.addMouseListener(new PrankConfigMainDownloadListener(this));
        btnExit.addMouseListener(new PrankConfigMainExitListener(this));
        // These stay disabled until the device reports them. setKeyboardLayout(int) enables upload
        // and download, and setMSRFunction enables the tracks.
        btnConfMSCard.setEnabled(false);
        btnUploadKbd.setEnabled(false);
        btnDownloadKbd.setEnabled(false);

        JButton[] buttons = {btnSelLayout, btnConfPFKey, btnSetCombPFKey, btnConfMSCard,
                             btnSetDelayTime, btnUploadKbd, btnDownloadKbd, btnExit};
        Box btnbox = new Box(BoxLayout.Y_AXIS);
        Dimension btndim = new Dimension(160, 30);
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].setMaximumSize(btndim);
            btnbox.add(buttons[i]);
            btnbox.add(Box.createRigidArea(new Dimension(10, 10)));
        }
        btnbox.setBorder(BorderFactory.createTitledBorder("Utilities"));

        // the dialogs that no button opens
        JMenu vkmenu = new JMenu("Virtual Keys");
        JMenuItem addvk = new JMenuItem("Add Virtual Key...");
        addvk.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                new AddVirtualKeyDlg(PrankConfigMain.this);
            }
        });
        vkmenu.add(addvk);
        JMenuItem delvk = new JMenuItem("Delete Virtual Key...");
        delvk.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                new DeleteVirtualKeyDlg(PrankConfigMain.this);
            }
        });
        vkmenu.add(delvk);
        JMenu kbdmenu = new JMenu("Keyboard");
        JMenuItem testpf = new JMenuItem("Test PF Keys...");
        testpf.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Reuses the open dialog. Its Close button clears this reference.
                if (g_pfkeytestdlg == null) g_pfkeytestdlg = new PFKeyTestDlg(PrankConfigMain.this);
                else g_pfkeytestdlg.setVisible(true);
            }
        });
        kbdmenu.add(testpf);
        JMenuItem update = new JMenuItem("Update Firmware...");
        update.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                JFileChooser chooser = new JFileChooser(".");
                if (chooser.showOpenDialog(PrankConfigMain.this) != JFileChooser.APPROVE_OPTION) return;
                try {
                    // The whole file goes to the device in one call. A cancelled chooser sends
                    // nothing.
                    system.codeUpdate(Files.readAllBytes(chooser.getSelectedFile().toPath()));
                } catch (IOException ex) {
                    printStatusMsg(Color.red, "Cannot read " + chooser.getSelectedFile());
                }
            }
        });
        kbdmenu.add(update);
        JMenuBar menubar = new JMenuBar();
        menubar.add(vkmenu);
        menubar.add(kbdmenu);
        setJMenuBar(menubar);

        statusbar.setBorder(BorderFactory.createLoweredBevelBorder());
        getContentPane().add(btnbox, BorderLayout.WEST);
        getContentPane().add(utilpane, BorderLayout.CENTER);
        getContentPane().add(statusbar, BorderLayout.SOUTH);

        addWindowListener(this);
        // Closing goes only through windowClosing, which releases the keyboard hook and the device
        // before exiting.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        setSize(900, 680);
        setLocationRelativeTo(null);
        updateUtilitySubPanes(0);
        setVisible(true);

        // The query runs last, once the buttons and panes it may update exist.
        system.query();
    }

    // read virkey.def: a count, then per key up image, down image, position code, name, description
    protected void readVirtualKeys()
    // ----------------------------------------------------------------
    {
        try (BufferedReader in = new BufferedReader(new FileReader("virkey.def"))) {
            // The array is stored only after every key is read. A missing or short file, a bad
            // number, or a code outside 0..127 leaves the list empty, but names of keys read
            // before the failure stay in g_poscodename.
            KbdVirtualKey[] keys = new KbdVirtualKey[Integer.parseInt(in.readLine().trim())];
            for (int i = 0; i < keys.length; i++) {
                File up = new File(in.readLine());
                File down = new File(in.readLine());
                int code = Integer.parseInt(in.readLine().trim());
                String name = in.readLine();
                keys[i] = new KbdVirtualKey(this, up, down, code, name, in.readLine());
                g_poscodename[code] = name;
            }
            g_virkeylst = keys;
        } catch (IOException | RuntimeException e) {
            printStatusMsg(Color.red, "No virtual keys read from virkey.def");
        }
    }

    public void printStatusMsg(String msg)
    // ----------------------------------------------------------------
    {
        printStatusMsg(Color.black, msg);
    }

    public void printStatusMsg(Color color, String msg)
    // ----------------------------------------------------------------
    {
        statusbar.setForeground(color);
        statusbar.setText(msg);
    }

    // show a utility pane: 0 PF keys, 1 MSR, 2 double keys, 4 delay, 8 layout
    public void updateUtilitySubPanes(int n)
    // ----------------------------------------------------------------
    {
        // The old PF key pane releases its input pane before the new pane is built.
        if (confPFKeyPane != null && confPFKeyPane.inputkbdpane != null) confPFKeyPane.removeInputKbdPane();
        JPanel pane;
        // Any code other than 0, 1, 2 or 4 shows the layout pane and is stored as 8, so subpane
        // always names a real pane.
        switch (n) {
            // A fresh PF key pane is built each time and kept, so the next switch can release its
            // input pane.
            case 0: pane = confPFKeyPane = new PFKeyConfig(this, 0); break;
            case 1: pane = new MSRTrackConfig(this); break;
            case 2: pane = new CombinedPFKey(this); break;
            case 4: pane = new UploadKeyDelay(this); break;
            default: pane = new SelKbdLayout(this); n = 8;
        }
        subpane = n;
        utilpane.removeAll();
        utilpane.add(pane, BorderLayout.CENTER);
        validate();
        repaint();
    }

    // the layout a query found: US and BRAZIL have their language, EURO asks for it
    public void setKeyboardLayout(int phy)
    // ----------------------------------------------------------------
    {
        // A layout code of 0 disables upload and download.
        btnUploadKbd.setEnabled(phy > 0);
        btnDownloadKbd.setEnabled(phy > 0);
        // Layouts 1 and 3 set the language to their own code, and other layouts keep the current
        // language. Layout 2 opens the layout pane so the language can be chosen.
        setKeyboardLayout(phy, phy == 1 || phy == 3 ? phy : g_loglayout);
        updateUtilitySubPanes(phy == 2 ? 8 : subpane);
    }

    // physical layout and language: key images, key names and scan codes
    public void setKeyboardLayout(int phy, int log)
    // ----------------------------------------------------------------
    {
        g_phylayout = phy;
        g_loglayout = log;
        // log indexes LANGUAGE_DIR and LANGUAGE_NAMES, so it must be 0 to 8.
        g_imagedir = "/BrivoLor/KeyImage/" + LANGUAGE_DIR[log] + "/";

        // The table is reset on every call, since layouts map scan codes differently.
        for (int i = 0; i < g_scan2poscode.length; i++) g_scan2poscode[i] = -1;
        defineKeys(2, 0x02, "1234567890-=");
        defineKeys(17, 0x10, "QWERTYUIOP[]");
        defineKeys(31, 0x1E, "ASDFGHJKL;'");
        defineKeys(46, 0x2C, "ZXCVBNM,./");
        for (int i = 0; i < DEFINING_KEYS.length; i++) {
            // The fields are the position code, the hex scan code or - for none, and the name.
            String[] key = DEFINING_KEYS[i].split(" ", 3);
            int code = Integer.parseInt(key[0]);
            g_poscodename[code] = key[2];
            if (!key[1].equals("-")) g_scan2poscode[Integer.parseInt(key[1], 16)] = (byte) code;
        }
        boolean euro = (phy == 2 || phy == 3);
        // This runs after the loop, which maps 0x2B to 29, then to 42, and maps 0x56 to 45. Euro
        // layouts 2 and 3 keep 42 and 45; others get 29 and no key for 0x56.
        g_scan2poscode[0x2B] = (byte) (euro ? 42 : 29);
        g_scan2poscode[0x56] = (byte) (euro ? 45 : -1);

        String[] names = LANGUAGE_NAMES[log].split(" ");
        // Each entry is a position code followed by a one-character name, so "17A" names position
        // 17 "A". An empty list splits to one empty string, which ends the loop.
        for (int i = 0; i < names.length && names[i].length() > 0; i++) {
            int digits = names[i].length() - 1;
            g_poscodename[Integer.parseInt(names[i].substring(0, digits))] = names[i].substring(digits);
        }
    }

    // keys with consecutive position and scan codes, named by the characters of legends
    private void defineKeys(int poscode, int scancode, String legends)
    // ----------------------------------------------------------------
    {
        // For example, (2, 0x02, "1234567890-=") names positions 2 to 13 "1" to "=" and maps scan
        // codes 0x02 to 0x0D to them.
        for (int i = 0; i < legends.length(); i++) {
            g_poscodename[poscode + i] = legends.substring(i, i + 1);
            g_scan2poscode[scancode + i] = (byte) (poscode + i);
        }
    }

    public void setMSRFunction(boolean msr)
    // ----------------------------------------------------------------
    {
        btnConfMSCard.setEnabled(msr);
    }

    // the profile: delay, each PF key's combined type and sequence, each track's header and trailer
    public byte[] makeConfigOutput()
    // ----------------------------------------------------------------
    {
        byte[] out = new byte[PROFILE_SIZE];
        int n = 0;
        // The delay is truncated to one byte, so 300 would be written as 44.
        out[n++] = (byte) g_delaytime;
        for (int i = 0; i < g_pfkey.length; i++) {
            out[n++] = (byte) g_pfkey[i].getCombinedType();
            // Each sequence must hold at least 32 bytes, and only the first 32 are written.
            System.arraycopy(g_pfkey[i].getDefSeqByteArray(), 0, out, n, 32);
            n += 32;
        }
        for (int i = 0; i < g_msrtrack.length; i++) {
            System.arraycopy(g_msrtrack[i].getPrefix().getDefSeqByteArray(), 0, out, n, 32);
            System.arraycopy(g_msrtrack[i].getPostfix().getDefSeqByteArray(), 0, out, n + 32, 32);
            n += 64;
        }
        return out;
    }

    public boolean setProfile(byte[] profile)
    // ----------------------------------------------------------------
    {
        // The length and every type are checked before anything changes, so a rejected profile
        // leaves the current settings as they were.
        if (profile.length != PROFILE_SIZE) return false;
        for (int i = 0; i < g_pfkey.length; i++) {
            // PF key i's type is at 1 + i*33, with its sequence right after it. Key 31's type is
            // at byte 1024, and the tracks start at byte 1057.
            int type = profile[1 + i * 33];
            if (type != 0 && type != 1 && type != 2 && type != 16 && type != 32) return false;
        }
        // Masked so the delay reads back as 0 to 255.
        g_delaytime = profile[0] & 0xff;
        byte[] seq = new byte[32];
        for (int i = 0; i < g_pfkey.length; i++) {
            int type = profile[1 + i * 33];
            System.arraycopy(profile, 2 + i * 33, seq, 0, 32);
            g_pfkey[i].setCombinedType(type);
            g_pfkey[i].setDefSeqByteArray(seq);
            // Types 2 and 32 disable the key.
            g_pfkey[i].setEnabled(type != 2 && type != 32);
        }
        int n = 1 + 32 * 33;
        for (int i = 0; i < g_msrtrack.length; i++) {
            System.arraycopy(profile, n, seq, 0, 32);
            g_msrtrack[i].getPrefix().setDefSeqByteArray(seq);
            System.arraycopy(profile, n + 32, seq, 0, 32);
            g_msrtrack[i].getPostfix().setDefSeqByteArray(seq);
            n += 64;
        }
        // Marks the settings as uploaded and unmodified, then rebuilds the pane on show to display
        // them.
        Uploaded = true;
        Modified = false;
        updateUtilitySubPanes(subpane);
        return true;
    }

    public void windowClosing(WindowEvent e)
    // ----------------------------------------------------------------
    {
        system.unHookKeyboard();
        system.closeDevice();
        System.exit(0);
    }

    public void windowOpened(WindowEvent e) {}
    public void windowClosed(WindowEvent e) {}
    public void windowIconified(WindowEvent e) {}
    public void windowDeiconified(WindowEvent e) {}
    public void windowActivated(WindowEvent e) {}
    public void windowDeactivated(WindowEvent e) {}
}
