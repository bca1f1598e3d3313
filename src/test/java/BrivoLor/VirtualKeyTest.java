package BrivoLor;

import static BrivoLor.Gui.seq;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * These tests check reading and writing virkey.def and the add, delete and input dialogs for
 * virtual keys.
 */
public class VirtualKeyTest {

    /**
     * virkey.def holds a count, then six lines per key: up image, down image, code, name and
     * description.
     */
    static final Path VIRKEY_DEF = Paths.get("virkey.def");
    static final String UP = "./BrivoLor/KeyImage/common/blank-1.gif", DOWN = "./BrivoLor/KeyImage/common/blank-2.gif";

    static KbdVirtualKey key(PrankConfigMain main, int code, String name) {
        return new KbdVirtualKey(main, new File(UP), new File(DOWN), code, name, name + " key");
    }

    @Before
    public void noVirtualKeys() throws Exception {
        // Each test starts with no virtual keys.
        Gui.main().g_virkeylst = new KbdVirtualKey[0];
    }

    @After
    public void shippedVirkeyDef() throws Exception {
        Files.write(VIRKEY_DEF, "0\n".getBytes());
    }

    @Test
    public void startReadsVirkeyDef() throws Exception {
        Gui.main();
        Files.write(VIRKEY_DEF, String.join("\n", "1", UP, DOWN, "104", "VOID", "Void the sale", "").getBytes());
        // A new frame reads virkey.def while it is built, and its start-up communications prompt
        // is cancelled.
        PrankConfigMain second = new PrankConfigMain();
        try {
            Gui.answer("Start Keyboard Communications", JOptionPane.CANCEL_OPTION);
            assertEquals(1, second.g_virkeylst.length);
            assertEquals(104, second.g_virkeylst[0].getScancode());
            assertEquals("VOID", second.g_virkeylst[0].getKeyName());
            assertEquals("Void the sale", second.g_virkeylst[0].getKeyDescription());
            // The key's name also becomes the name of position code 104.
            assertEquals("VOID", second.g_poscodename[104]);
        } finally {
            Gui.edt(second::dispose);
        }
    }

    static AddVirtualKeyDlg openAddDialog() throws Exception {
        SwingUtilities.invokeLater(Gui.menuItem("Add Virtual Key...")::doClick);
        return Gui.showing(AddVirtualKeyDlg.class);
    }

    static void fill(AddVirtualKeyDlg dlg, String name, String code) throws Exception {
        Gui.edt(() -> { dlg.namefld.setText(name); dlg.scancodefld.setText(code); dlg.descfld.setText(name + " key"); });
    }

    @Test
    public void addSavesTheNewKey() throws Exception {
        PrankConfigMain main = Gui.main();
        AddVirtualKeyDlg dlg = openAddDialog();
        fill(dlg, "TAX", "101");
        Gui.click(dlg.btnAdd);
        assertTrue(Gui.find(dlg.vpane, JLabel.class, l -> l.getText().startsWith("TAX : TAX key  (PositionCode : 101)")) != null);
        Gui.clickLater(dlg.btnClose);
        Gui.answer("Do you really want to ADD", JOptionPane.YES_OPTION);
        // Waits up to 100 × 50 ms = 5 s for the dialog to close.
        for (int i = 0; i < 100 && dlg.isDisplayable(); i++) Thread.sleep(50);
        Gui.edt(() -> {});   // virkey.def is written after the dialog is gone
        assertEquals(1, main.g_virkeylst.length);
        assertEquals("TAX", main.g_virkeylst[0].getKeyName());
        assertEquals(String.join("\n", "1", UP, DOWN, "101", "TAX", "TAX key", ""), new String(Files.readAllBytes(VIRKEY_DEF)));
    }

    /**
     * Each refused entry's message is answered NO, then the EDT is flushed so the next entry
     * starts after it.
     */
    static void addRefused(AddVirtualKeyDlg dlg, String name, String code, String message) throws Exception {
        fill(dlg, name, code);
        Gui.clickLater(dlg.btnAdd);
        Gui.answer(message, JOptionPane.NO_OPTION);
        Gui.edt(() -> {});
    }

    @Test
    public void addChecksTheKey() throws Exception {
        PrankConfigMain main = Gui.main();
        main.g_virkeylst = new KbdVirtualKey[] {key(main, 110, "CASH")};
        AddVirtualKeyDlg dlg = openAddDialog();
        addRefused(dlg, "", "105", "Virtual key name should not be empty");
        addRefused(dlg, "TIP", "", "Input PositionCode cannot be empty");
        addRefused(dlg, "TIP", "1o5", "Input scancode is not an integer");
        // Codes 100 to 127, both ends included, are accepted, so 99 and 128 are both refused.
        addRefused(dlg, "TIP", "99", "NOT in the accepatable range (100..127)");
        addRefused(dlg, "TIP", "128", "NOT in the accepatable range (100..127)");
        addRefused(dlg, "TIP", "110", "Input scancode already in use");
        // None of the refused entries was added.
        assertEquals(1, dlg.vkeylst.length);
        fill(dlg, "CASH", "111");
        Gui.clickLater(dlg.btnAdd);
        // Answering YES to a name already in use gives the existing key the new code and adds no
        // second key.
        Gui.answer("Input key name already in use", JOptionPane.YES_OPTION);
        Gui.edt(() -> {});
        assertEquals(1, dlg.vkeylst.length);
        assertEquals(111, dlg.vkeylst[0].getScancode());
        Gui.edt(() -> dlg.upfilefld.setText("missing.gif"));
        Gui.clickLater(dlg.btnAdd);
        Gui.answer("Input virtual key Unpressed Image Icon file does not exists", JOptionPane.OK_OPTION);
        Gui.click(dlg.btnCancel);

        PrankImageFileFilter filter = new PrankImageFileFilter();
        filter.addExtension("jpg");
        filter.addExtension("gif");
        // Directories pass the filter, extensions match without regard to case, and a file named
        // only "gif" has no extension, so it is refused.
        assertTrue(filter.accept(new File(".")));
        assertTrue(filter.accept(new File("key.GIF")));
        assertTrue(filter.accept(new File("key.jpg")));
        assertFalse(filter.accept(new File("key.png")));
        assertFalse(filter.accept(new File("gif")));
    }

    @Test
    public void deleteRemovesTheMarkedKeys() throws Exception {
        PrankConfigMain main = Gui.main();
        main.g_virkeylst = new KbdVirtualKey[] {key(main, 120, "ONE"), key(main, 121, "TWO")};
        SwingUtilities.invokeLater(Gui.menuItem("Delete Virtual Key...")::doClick);
        DeleteVirtualKeyDlg dlg = Gui.showing(DeleteVirtualKeyDlg.class);
        // Only the checked first key is deleted.
        Gui.edt(() -> dlg.vkeyjcblst[0].setSelected(true));
        Gui.clickLater(dlg.btnOK);
        Gui.answer("Do you really want to DELETE the selected virtual keys?", JOptionPane.YES_OPTION);
        for (int i = 0; i < 100 && dlg.isDisplayable(); i++) Thread.sleep(50);
        assertEquals(1, main.g_virkeylst.length);
        assertEquals("TWO", main.g_virkeylst[0].getKeyName());
    }

    @Test
    public void virtualKeyIsTypedIntoTheInputPane() throws Exception {
        PrankConfigMain main = Gui.main();
        main.g_virkeylst = new KbdVirtualKey[] {key(main, 125, "SUBTOTAL")};
        Gui.click(main.btnConfPFKey);
        Gui.click(main.g_pfkey[6]);
        InputKbdPane pane = main.confPFKeyPane.inputkbdpane;
        Gui.click(Gui.button(pane, "Virtual Keys"));
        assertTrue(main.g_inputVirKeyDlg.isShowing());
        Gui.click(main.g_virkeylst[0]);
        // A virtual key is stored like a plain key: its code followed by its break, 125 | 0x80.
        assertArrayEquals(seq(125, 125 | 0x80), pane.bufProgObj.getDefSeqByteArray());
        assertEquals("   SUBTOTAL   ^SUBTOTAL", pane.msgpane.getText());
        Gui.edt(main.g_inputVirKeyDlg::dispose);
    }
}
