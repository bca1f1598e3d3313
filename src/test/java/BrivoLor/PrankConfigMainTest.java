package BrivoLor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * These tests check the start-up state and how each layout reported by the query sets the maps,
 * the language and the buttons.
 */
public class PrankConfigMainTest {

    @Test
    public void startShowsThePFKeyPaneAndAppliesTheQuery() throws Exception {
        PrankConfigMain main = Gui.main();
        assertTrue(Gui.queryMessage, Gui.queryMessage.startsWith("IBM Compact ANPOS Keyboard Layout:(U.S. Layout)"));
        assertTrue(Gui.queryMessage, Gui.queryMessage.contains("Resident Firmware v1.0.0"));
        assertTrue(Gui.queryMessage, Gui.queryMessage.contains("Keyboard Device ID : 0x4 0xb3"));
        assertTrue(main.isShowing());
        assertTrue(main.confPFKeyPane.isShowing());
        assertNotNull(main.confPFKeyPane.inputkbdpane);
        assertEquals(1, main.g_phylayout);
        assertEquals(1, main.g_loglayout);
        assertTrue(main.btnUploadKbd.isEnabled());
        assertTrue(main.btnDownloadKbd.isEnabled());
        assertTrue(main.btnConfMSCard.isEnabled());
    }

    @Test
    public void queryResults() throws Exception {
        PrankConfigMain main = Gui.main();
        try {
            // EURO: the language stays open and its selection pane comes up
            Gui.edt(() -> main.setKeyboardLayout(2));
            assertEquals(2, main.g_phylayout);
            assertTrue(Gui.find(main, SelKbdLayout.class, p -> p.isShowing()) != null);
            // Scan codes 0x2B and 0x56 map to positions 42 and 45 in this layout.
            assertEquals(42, main.g_scan2poscode[0x2B]);
            assertEquals(45, main.g_scan2poscode[0x56]);
            // BRAZIL has its own language
            Gui.edt(() -> main.setKeyboardLayout(3));
            assertEquals(3, main.g_loglayout);
            assertEquals("/BrivoLor/KeyImage/Brazil/", main.g_imagedir);
            assertEquals("\u00C7", main.g_poscodename[40]);
            // not found: no upload or download
            Gui.edt(() -> main.setKeyboardLayout(-3));
            assertFalse(main.btnUploadKbd.isEnabled());
            assertFalse(main.btnDownloadKbd.isEnabled());
            // US
            Gui.edt(() -> main.setKeyboardLayout(1));
            assertEquals(29, main.g_scan2poscode[0x2B]);
            // In the US layout scan code 0x56 maps to -1, and 0x2B maps to 29 instead of 42.
            assertEquals(-1, main.g_scan2poscode[0x56]);
            assertEquals(";", main.g_poscodename[40]);
            assertTrue(main.btnUploadKbd.isEnabled());
        } finally {
            // Puts back the US layout and the PF key pane, which the other tests expect.
            Gui.edt(() -> { main.setKeyboardLayout(1); main.updateUtilitySubPanes(0); });
        }
    }
}
