package BrivoLor;

import static BrivoLor.Gui.seq;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;

import org.junit.Before;
import org.junit.Test;

/**
 * These tests define PF keys from the on-screen keys, from real key presses and from double keys,
 * then check the stored sequences.
 */
public class PFKeyDefiningTest {

    /**
     * Every test starts from an empty profile, so sequences or double keys left by an earlier test
     * don't carry over.
     */
    @Before
    public void emptyProfile() throws Exception {
        PrankConfigMain main = Gui.main();
        Gui.edt(() -> { main.setProfile(new byte[PrankConfigMain.PROFILE_SIZE]); main.updateUtilitySubPanes(0); });
    }

    /**
     * Clicks a PF key, checks that it became the input pane's active object, and returns that
     * pane.
     */
    static InputKbdPane select(PrankConfigMain main, int pfkey) throws Exception {
        Gui.click(main.g_pfkey[pfkey]);
        assertSame(main.g_pfkey[pfkey], main.confPFKeyPane.inputkbdpane.actProgObj);
        return main.confPFKeyPane.inputkbdpane;
    }

    @Test
    public void onScreenKeysDefineAPFKey() throws Exception {
        PrankConfigMain main = Gui.main();
        Gui.edt(() -> main.updateUtilitySubPanes(0));
        InputKbdPane pane = select(main, 1);
        Gui.click(main.g_defkeylst[31]);   // A: make and break
        Gui.click(main.g_defkeylst[44]);   // L-Shift: make
        Gui.click(main.g_defkeylst[32]);   // S
        Gui.clickLater(Gui.button(pane, "Save"));
        // Save is refused while L-Shift has a make and no break, and PF02 stays empty.
        Gui.answer("Incomplete key make/break key pair", JOptionPane.OK_OPTION);
        assertArrayEquals(seq(), main.g_pfkey[1].getDefSeqByteArray());

        Gui.click(main.g_defkeylst[44]);   // L-Shift: break
        Gui.click(main.g_defkeylst[43]);   // Enter
        // Del takes out only the Enter that was clicked last.
        Gui.click(Gui.button(pane, "Del"));
        Gui.click(Gui.button(pane, "Save"));
        // The stored sequence is A make and break, L-Shift make, S make and break, then L-Shift
        // break: 6 bytes.
        assertArrayEquals(seq(31, 31 | 0x80, 44, 32, 32 | 0x80, 44 | 0x80), main.g_pfkey[1].getDefSeqByteArray());
        assertEquals("   A   ^A   L-Shift   S   ^S   ^L-Shift", pane.msgpane.getText());
        assertEquals("Content of PF02 is saved", main.statusbar.getText());

        Gui.click(Gui.button(pane, "Clear"));
        // Clear empties only the edit buffer; the saved key keeps its 6 bytes.
        assertEquals(0, pane.bufProgObj.getContentSize());
        assertEquals(6, main.g_pfkey[1].getContentSize());

        select(main, 2);   // the saved key now shows its defined icon
        assertTrue(((ImageIcon) main.g_pfkey[1].getIcon()).getDescription().endsWith("PF02-1.gif"));
        assertEquals("   A   ^A   L-Shift   S   ^S   ^L-Shift", select(main, 1).msgpane.getText());
    }

    @Test
    public void physicalKeysDefineAPFKey() throws Exception {
        PrankConfigMain main = Gui.main();
        Gui.edt(() -> main.updateUtilitySubPanes(0));
        InputKbdPane pane = select(main, 5);
        // Robot key events reach the pane only while the frame is in front and the pane has focus,
        // and the sleep gives focus time to arrive.
        Gui.edt(() -> { main.toFront(); pane.requestFocus(); });
        Thread.sleep(300);
        Robot robot = new Robot();
        robot.setAutoDelay(50);
        for (int key : new int[] {KeyEvent.VK_TAB, KeyEvent.VK_HOME, KeyEvent.VK_F1}) {
            robot.keyPress(key);
            robot.keyRelease(key);
        }
        robot.waitForIdle();
        Thread.sleep(300);
        // Tab and Home are stored as codes 16 and 80, each with its break; F1 adds nothing and
        // only sets the status message.
        assertArrayEquals(seq(16, 16 | 0x80, 80, 80 | 0x80), pane.bufProgObj.getDefSeqByteArray());
        assertEquals(" pressed key is NOT a legal definning key", main.statusbar.getText());
    }

    @Test
    public void languageNamesTheKeys() throws Exception {
        PrankConfigMain main = Gui.main();
        try {
            Gui.click(main.btnSelLayout);
            SelKbdLayout sel = Gui.find(main, SelKbdLayout.class, p -> true);
            Gui.edt(Gui.find(sel, JRadioButton.class, b -> b.getText().startsWith("French"))::doClick);
            assertEquals(2, main.g_loglayout);
            assertEquals("/BrivoLor/KeyImage/French/", main.g_imagedir);
            Gui.click(Gui.button(sel, "Continue"));
            InputKbdPane pane = main.confPFKeyPane.inputkbdpane;
            assertTrue(pane.isShowing());
            Gui.click(main.g_defkeylst[17]);   // right of Tab
            // In the US layout the same key 17 is named Q; in French it is named A.
            assertEquals("   A   ^A", pane.msgpane.getText());
        } finally {
            // Restores the US layout and the PF key pane, which the other tests expect.
            Gui.edt(() -> { main.setKeyboardLayout(1, 1); main.updateUtilitySubPanes(0); });
        }
    }

    /** Drags a double-key function button of the pane onto a PF key. */
    static void drag(CombinedPFKey pane, CombinedPFKeyBtn function, KbdPFKey target) throws Exception {
        // The drop takes effect on the key that gets MOUSE_ENTERED between the press and release
        // on the function button; all three events run in one EDT task.
        Gui.edt(() -> {
            Gui.mouse(function, MouseEvent.MOUSE_PRESSED);
            Gui.mouse(target, MouseEvent.MOUSE_ENTERED);
            Gui.mouse(function, MouseEvent.MOUSE_RELEASED);
        });
    }

    static CombinedPFKey doubleKeyPane(PrankConfigMain main) throws Exception {
        Gui.click(main.btnSetCombPFKey);
        return Gui.find(main, CombinedPFKey.class, p -> true);
    }

    @Test
    public void doubleKeysShareTheirSequence() throws Exception {
        PrankConfigMain main = Gui.main();
        CombinedPFKey pane = doubleKeyPane(main);
        // A horizontal pair dropped on index 8 makes it type 1 and its right neighbour, index 9,
        // type 2.
        drag(pane, pane.btnCreateHcpfk, main.g_pfkey[8]);
        assertEquals(1, main.g_pfkey[8].getCombinedType());
        assertEquals(2, main.g_pfkey[9].getCombinedType());
        // A vertical pair dropped on index 26 pairs it with index 10, 16 places earlier: 26 - 16 =
        // 10.
        drag(pane, pane.btnCreateVcpfk, main.g_pfkey[26]);
        assertEquals(16, main.g_pfkey[10].getCombinedType());
        assertEquals(32, main.g_pfkey[26].getCombinedType());

        Gui.click(main.btnConfPFKey);
        // The second key of each pair is hidden from the PF key pane.
        assertFalse(main.g_pfkey[9].isShowing());
        assertFalse(main.g_pfkey[26].isShowing());
        // Defining only the first key of each pair also gives its partner the same sequence.
        for (int key : new int[] {8, 10}) {
            InputKbdPane input = select(main, key);
            Gui.click(main.g_defkeylst[46]);
            Gui.click(Gui.button(input, "Save"));
        }
        assertArrayEquals(seq(46, 46 | 0x80), main.g_pfkey[9].getDefSeqByteArray());
        assertArrayEquals(seq(46, 46 | 0x80), main.g_pfkey[26].getDefSeqByteArray());

        pane = doubleKeyPane(main);
        // Modified is cleared before each removal, so each removal must set it again.
        main.Modified = false;
        drag(pane, pane.btnRemoveHcpfk, main.g_pfkey[8]);
        assertTrue(main.Modified);
        main.Modified = false;
        drag(pane, pane.btnRemoveVcpfk, main.g_pfkey[10]);
        assertTrue(main.Modified);
        for (int key : new int[] {8, 9, 10, 26}) {
            assertEquals(0, main.g_pfkey[key].getCombinedType());
            assertTrue(main.g_pfkey[key].getEnabled());
        }
    }

    @Test
    public void doubleKeyRules() throws Exception {
        PrankConfigMain main = Gui.main();
        CombinedPFKey pane = doubleKeyPane(main);
        // no horizontal pair across the gap or the end of a row
        for (int key : new int[] {11, 15, 27, 31}) {
            drag(pane, pane.btnCreateHcpfk, main.g_pfkey[key]);
            assertEquals(0, main.g_pfkey[key].getCombinedType());
        }
        // a vertical pair is dropped on its lower key
        drag(pane, pane.btnCreateVcpfk, main.g_pfkey[3]);
        assertEquals(0, main.g_pfkey[3].getCombinedType());
        // no pair over a key that is already in one
        drag(pane, pane.btnCreateHcpfk, main.g_pfkey[13]);
        // Index 12 would pair with 13, which is already paired with 14.
        drag(pane, pane.btnCreateHcpfk, main.g_pfkey[12]);
        // Index 29 would pair with 29 - 16 = 13, which is already paired.
        drag(pane, pane.btnCreateVcpfk, main.g_pfkey[29]);
        assertEquals(0, main.g_pfkey[12].getCombinedType());
        assertEquals(0, main.g_pfkey[29].getCombinedType());
        // removing needs the pair, from its first key
        drag(pane, pane.btnRemoveHcpfk, main.g_pfkey[14]);
        // A vertical removal does nothing to a horizontal pair.
        drag(pane, pane.btnRemoveVcpfk, main.g_pfkey[13]);
        assertEquals(1, main.g_pfkey[13].getCombinedType());
        assertFalse(main.g_pfkey[14].getEnabled());
        drag(pane, pane.btnRemoveHcpfk, main.g_pfkey[13]);
        assertEquals(0, main.g_pfkey[13].getCombinedType());
        assertEquals(0, main.g_pfkey[14].getCombinedType());
    }
}
