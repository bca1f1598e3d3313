package BrivoLor;

import static BrivoLor.Gui.seq;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * These tests move profiles between the frame and the file given by PKBD_EEPROM, which holds the
 * keyboard's stored bytes.
 */
public class ProfileTest {

    /**
     * The class fails to load when PKBD_EEPROM is unset, because new File(null) throws
     * NullPointerException.
     */
    static final File EEPROM = new File(System.getenv("PKBD_EEPROM"));
    static final int OK = JOptionPane.OK_OPTION;

    /** A profile: delay 200, PF01-PF02 a horizontal and PF04/PF20 a vertical double key, defined keys and tracks. */
    static byte[] profile(PrankConfigMain main) throws Exception {
        // Layout used here: byte 0 is the delay, then one 33-byte record per PF key from index 1
        // (the combined type, then 32 sequence bytes), then tracks of 64 bytes (32 for the header,
        // 32 for the trailer).
        byte[] p = new byte[PrankConfigMain.PROFILE_SIZE];
        p[0] = (byte) 200;
        int[] types = {1, 2, 0, 16};
        for (int i = 0; i < types.length; i++) p[1 + i * 33] = (byte) types[i];
        // PF20 is index 19, 16 after PF04 (index 3), so it is the lower key of the vertical pair.
        p[1 + 19 * 33] = 32;
        p[2] = 17;
        p[3] = (byte) (17 | 0x80);
        // PF06 holds a lone make code 44, which is stored as given.
        p[2 + 5 * 33] = 44;
        // 1 + 32 * 33 + 2 * 64 + 32 = 1217.
        p[1 + 32 * 33 + 2 * 64 + 32] = 61;   // track 3 trailer
        return p;
    }

    static void assertProfile(PrankConfigMain main) {
        assertEquals(200, main.g_delaytime);
        assertEquals(1, main.g_pfkey[0].getCombinedType());
        assertEquals(2, main.g_pfkey[1].getCombinedType());
        assertFalse(main.g_pfkey[1].getEnabled());
        assertEquals(16, main.g_pfkey[3].getCombinedType());
        assertEquals(32, main.g_pfkey[19].getCombinedType());
        assertFalse(main.g_pfkey[19].getEnabled());
        assertTrue(main.g_pfkey[5].getEnabled());
        assertArrayEquals(seq(17, 17 | 0x80), main.g_pfkey[0].getDefSeqByteArray());
        assertArrayEquals(seq(44), main.g_pfkey[5].getDefSeqByteArray());
        assertArrayEquals(seq(61), main.g_msrtrack[2].getPostfix().getDefSeqByteArray());
        assertArrayEquals(seq(), main.g_msrtrack[0].getPostfix().getDefSeqByteArray());
    }

    @Test
    public void setProfileTakesOnlyAWellFormedProfile() throws Exception {
        PrankConfigMain main = Gui.main();
        byte[] profile = profile(main);
        // A well-formed profile is accepted, written back byte for byte by makeConfigOutput, and
        // sets Uploaded.
        Gui.edt(() -> assertTrue(main.setProfile(profile)));
        assertProfile(main);
        assertArrayEquals(profile, main.makeConfigOutput());
        assertTrue(main.Uploaded);

        byte[] empty = new byte[PrankConfigMain.PROFILE_SIZE];
        empty[1 + 7 * 33] = 3;   // no such combined type
        Gui.edt(() -> {
            assertFalse(main.setProfile(empty));
            // A profile one byte short is refused as well.
            assertFalse(main.setProfile(new byte[PrankConfigMain.PROFILE_SIZE - 1]));
        });
        // Both refusals leave the profile that was set before.
        assertProfile(main);
        Gui.edt(() -> main.setProfile(new byte[PrankConfigMain.PROFILE_SIZE]));
    }

    @Test
    public void downloadStoresTheProfileInTheKeyboard() throws Exception {
        PrankConfigMain main = Gui.main();
        Gui.edt(() -> main.setProfile(new byte[PrankConfigMain.PROFILE_SIZE]));
        // Set directly on the key, bypassing the input pane.
        main.g_pfkey[7].setDefSeqByteArray(seq(18, 18 | 0x80));
        download(main, "Download Complete !!");
        assertArrayEquals(main.makeConfigOutput(), Files.readAllBytes(EEPROM.toPath()));
        assertEquals(100, main.system.getProgress());
    }

    static void download(PrankConfigMain main, String result) throws Exception {
        main.Uploaded = false;
        Gui.clickLater(main.btnDownloadKbd);
        // The three dialogs are answered in the order they appear: the overwrite warning, the
        // communications start, then the result.
        Gui.answer("Keyboard configuration file will be overwritten.", "Ok");
        Gui.answer("Start Keyboard Communications", OK);
        Gui.answer(result, OK);
    }

    static void upload(PrankConfigMain main, String result) throws Exception {
        main.Modified = true;
        Gui.clickLater(main.btnUploadKbd);
        Gui.answer("Current configuration file will be overwritten .", "Ok");
        Gui.answer("Start Keyboard Communications", OK);
        Gui.answer(result, OK);
    }

    @Test
    public void uploadReadsTheProfileBack() throws Exception {
        PrankConfigMain main = Gui.main();
        Files.write(EEPROM.toPath(), profile(main));
        Gui.edt(() -> main.setProfile(new byte[PrankConfigMain.PROFILE_SIZE]));
        upload(main, "Upload Complete !!");
        assertProfile(main);
        assertFalse(main.Modified);
    }

    @Test
    public void uploadOfABadProfileChangesNothing() throws Exception {
        PrankConfigMain main = Gui.main();
        Gui.edt(() -> main.setProfile(new byte[PrankConfigMain.PROFILE_SIZE]));
        // A file of the wrong size gives a format error and leaves the configuration marked as
        // modified.
        Files.write(EEPROM.toPath(), new byte[100]);
        upload(main, "Configuration data is not in the correct format");
        assertTrue(main.Modified);
        Files.write(EEPROM.toPath(), new byte[0]);
        // An empty file gives a plain upload failure.
        upload(main, "Upload Failed, Please Try Again !");
    }

    @Test
    public void withoutAMainFrameTheProfileGoesToAFile() throws Exception {
        PrankConfigMain main = Gui.main();
        Files.write(EEPROM.toPath(), profile(main));
        File out = new File(EEPROM.getParentFile(), "profile.out");
        out.delete();
        // With no frame the uploaded profile goes to the given path; the loop waits up to 200 × 50
        // ms = 10 s for the file.
        new PrankSystem(null, true).upload(out.getPath());
        Gui.answer("Start Keyboard Communications", OK);
        for (int i = 0; i < 200 && out.length() == 0; i++) Thread.sleep(50);
        assertArrayEquals(profile(main), Files.readAllBytes(out.toPath()));

        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // With no frame the query result is printed, so System.out is captured and restored in
        // finally.
        System.setOut(new PrintStream(printed, true));
        try {
            new PrankSystem(null, true).query();
            Gui.answer("Start Keyboard Communications", OK);
            for (int i = 0; i < 200 && !printed.toString().contains("Device ID"); i++) Thread.sleep(50);
        } finally {
            System.setOut(console);
        }
        assertTrue(printed.toString(), printed.toString().startsWith("IBM Compact ANPOS Keyboard Layout:(U.S. Layout)"));
        Thread.sleep(1000);   // the query ends and hooks the keyboard again
    }

    static void updateFirmware(String result) throws Exception {
        File image = new File(EEPROM.getParentFile(), "firmware.bin");
        Files.write(image.toPath(), new byte[3000]);
        // The chooser is modal, so the menu item is clicked later and the test waits for the
        // chooser to show.
        SwingUtilities.invokeLater(Gui.menuItem("Update Firmware...")::doClick);
        JFileChooser chooser = Gui.showing(JFileChooser.class);
        Gui.edt(() -> { chooser.setSelectedFile(image); chooser.approveSelection(); });
        Gui.answer("Start Keyboard Communications", OK);
        Gui.answer(result, OK);
    }

    @Test
    public void firmwareUpdateFromTheMenu() throws Exception {
        PrankConfigMain main = Gui.main();
        updateFirmware("Update Complete !!");
        assertEquals(100, main.system.getProgress());
    }

    @Test
    public void pfKeyTestDialogOpensOnce() throws Exception {
        PrankConfigMain main = Gui.main();
        // While the dialog is open, the menu item reuses it; Close clears g_pfkeytestdlg, so the
        // next open creates a new dialog.
        Gui.edt(Gui.menuItem("Test PF Keys...")::doClick);
        PFKeyTestDlg dialog = main.g_pfkeytestdlg;
        assertTrue(dialog.isShowing());
        Gui.edt(Gui.menuItem("Test PF Keys...")::doClick);
        assertSame(dialog, main.g_pfkeytestdlg);
        Gui.edt(() -> dialog.mainjta.setText("typed"));
        Gui.click(dialog.btnClear);
        assertEquals("", dialog.mainjta.getText());
        Gui.click(dialog.btnClose);
        assertFalse(dialog.isDisplayable());
        assertEquals(null, main.g_pfkeytestdlg);
        Gui.edt(Gui.menuItem("Test PF Keys...")::doClick);
        assertNotSame(dialog, main.g_pfkeytestdlg);
        Gui.click(main.g_pfkeytestdlg.btnClose);
    }
}
