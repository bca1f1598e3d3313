package BrivoLor;

import static BrivoLor.Gui.seq;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import javax.swing.JSlider;

import org.junit.Test;

/**
 * Each test drives the dialogs through Gui helpers and then checks the bytes that end up stored in
 * the track objects.
 */
public class MSRTrackConfigTest {

    @Test
    public void headerDefinedInTheDialogIsSavedIntoTheTrack() throws Exception {
        PrankConfigMain main = Gui.main();
        Gui.click(main.btnConfMSCard);
        MSRTrackConfig config = Gui.find(main, MSRTrackConfig.class, p -> true);
        // Track index 1 is selected before the header editor opens, so the header is saved into
        // that track only.
        Gui.edt(main.g_msrtrack[1]::doClick);
        Gui.clickLater(config.btnPreEdit);
        InputKbdDialog dialog = Gui.showing(InputKbdDialog.class);
        assertEquals(2, dialog.inputkbdpane.targetType);
        Gui.click(main.g_defkeylst[17]);
        Gui.click(Gui.button(dialog, "Save"));
        assertFalse(dialog.isDisplayable());
        // The header is key 17's make code followed by its break, 17 | 0x80.
        assertArrayEquals(seq(17, 17 | 0x80), main.g_msrtrack[1].getPrefix().getDefSeqByteArray());
        assertEquals("   Q   ^Q", config.prefixJTA.getText());
        // Track 0 keeps its empty header, so Save writes to the selected track and no other.
        assertArrayEquals(seq(), main.g_msrtrack[0].getPrefix().getDefSeqByteArray());
    }

    @Test
    public void applyStoresTheDelay() throws Exception {
        PrankConfigMain main = Gui.main();
        Gui.click(main.btnSetDelayTime);
        UploadKeyDelay pane = Gui.find(main, UploadKeyDelay.class, p -> true);
        JSlider slider = Gui.find(pane, JSlider.class, s -> true);
        // While the slider reports that it is adjusting, the text field already follows its value.
        Gui.edt(() -> { slider.setValueIsAdjusting(true); slider.setValue(120); });
        assertEquals("120", pane.jtf_delaytime.getText().trim());
        Gui.click(pane.btnApply);
        assertEquals(120, main.g_delaytime);
        assertEquals("Delay time Apply", main.statusbar.getText());
        // The delay time is byte 0 of the profile output.
        assertEquals(120, main.makeConfigOutput()[0]);
        // arrow keys or a click on the track move the slider without dragging it
        Gui.edt(() -> { slider.setValueIsAdjusting(false); slider.setValue(60); });
        assertEquals("60", pane.jtf_delaytime.getText().trim());
        Gui.click(pane.btnApply);
        assertEquals(60, main.g_delaytime);
    }
}
