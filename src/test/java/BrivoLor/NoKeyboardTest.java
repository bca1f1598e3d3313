package BrivoLor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;

import org.junit.Test;

/** Runs in its own surefire execution, with PKBD_LAYOUT=-3: no keyboard answers a query. */
public class NoKeyboardTest {

    @Test
    public void aKeyboardThatIsGoneStopsEveryTransfer() throws Exception {
        // At start-up the query finds no keyboard and upload stays disabled.
        PrankConfigMain main = Gui.main();
        assertTrue(Gui.queryMessage, Gui.queryMessage.startsWith("IBM Compact ANPOS Keyboard not Found"));
        assertFalse(main.btnUploadKbd.isEnabled());
        Gui.edt(() -> main.setKeyboardLayout(1));   // found at the start, unplugged since
        byte[] stored = ProfileTest.profile(main);
        // The stored profile lets the test show below that a failed download leaves the keyboard's
        // data unchanged.
        Files.write(ProfileTest.EEPROM.toPath(), stored);

        ProfileTest.upload(main, "Upload Failed, Query IBM Compact ANPOS Keyboard Error !");
        // A failed upload leaves the configuration marked as modified.
        assertTrue(main.Modified);
        ProfileTest.download(main, "Download Failed, Query IBM Compact ANPOS Keyboard Error !");
        assertArrayEquals(stored, Files.readAllBytes(ProfileTest.EEPROM.toPath()));
        ProfileTest.updateFirmware("CodeUpdate Failed, Query IBM Compact ANPOS Keyboard Error !");
    }
}
