package BrivoLor;

import static BrivoLor.Gui.seq;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * These tests check the rules for adding and removing keys in a sequence of at most 32 bytes.
 */
public class ProgObjClsTest {

    /**
     * A break code is the make code | 0x80, for example A: 31 | 0x80 = 159.
     */
    static final byte SHIFT = 44, A = 31, B = 48, BREAK = (byte) 0x80;

    @Test
    public void addGivesPlainKeysTheirBreakAndTogglesOneCodeEach() throws Exception {
        PrankConfigMain main = Gui.main();
        // ProgObjCls and KbdPFKey must follow the same add rules.
        for (ProgrammableObject obj : new ProgrammableObject[] {
                new ProgObjCls(main, "Test"), new KbdPFKey("/BrivoLor/KeyImage/common/PF01", 0, "PF01", null)}) {
            // A toggle key such as L-Shift is stored as a make only, and its break must be added
            // on its own.
            obj.addContent("L-Shift", SHIFT);
            obj.addContent("A", A);
            obj.addContent("A", (byte) (A | BREAK));   // a plain key's break is already there
            obj.addContent("L-Shift", (byte) (SHIFT | BREAK));
            assertArrayEquals(seq(SHIFT, A, A | BREAK, SHIFT | BREAK), obj.getDefSeqByteArray());
            assertEquals(4, obj.getContentSize());
        }
    }

    @Test
    public void removeTakesTheLastPairOut() throws Exception {
        PrankConfigMain main = Gui.main();
        ProgObjCls obj = new ProgObjCls(main, "Test");
        obj.setDefSeqByteArray(seq(SHIFT, A, A | BREAK, B, B | BREAK, SHIFT | BREAK));
        // Each removal takes out the last key: a plain key's make and break, or a closed toggle's
        // pair.
        obj.removeLastContent();
        assertArrayEquals(seq(SHIFT, A, A | BREAK, SHIFT | BREAK), obj.getDefSeqByteArray());
        obj.removeLastContent();
        assertArrayEquals(seq(SHIFT, SHIFT | BREAK), obj.getDefSeqByteArray());
        obj.removeLastContent();
        assertEquals(0, obj.getContentSize());
        obj.removeLastContent();
        // Removing from an empty sequence only sets the status message.
        assertEquals("No content can be removed", main.statusbar.getText());

        obj.setDefSeqByteArray(seq(SHIFT, A, A | BREAK));   // an open toggle stays
        obj.removeLastContent();
        assertArrayEquals(seq(SHIFT), obj.getDefSeqByteArray());
        obj.removeLastContent();
        assertEquals(0, obj.getContentSize());

        KbdPFKey pfkey = new KbdPFKey("/BrivoLor/KeyImage/common/PF01", 0, "PF01", main);
        // The key is taken out of g_pfkeylst again so this test key does not stay among the
        // frame's keys.
        main.g_pfkeylst.remove(pfkey);
        pfkey.setDefSeqByteArray(seq(SHIFT, A, A | BREAK, B, B | BREAK, SHIFT | BREAK));
        pfkey.removeLastContent();
        assertArrayEquals(seq(SHIFT, A, A | BREAK, SHIFT | BREAK), pfkey.getDefSeqByteArray());
    }

    @Test
    public void aFullSequenceTakesNoMoreKeys() throws Exception {
        PrankConfigMain main = Gui.main();
        ProgObjCls obj = new ProgObjCls(main, "Track 9 Header");
        obj.addContent("L-Shift", SHIFT);   // its break is kept room for
        for (int i = 0; i < 15; i++) obj.addContent("A", A);
        // 1 byte for L-Shift + 15 × 2 for A = 31, leaving one byte for the break.
        assertEquals(31, obj.getContentSize());
        // The status is cleared so the full message can only come from the next add.
        main.printStatusMsg("");
        obj.addContent("A", A);
        assertEquals(31, obj.getContentSize());
        assertEquals("Track 9 Header 16 key defining is full", main.statusbar.getText());
        // The break still fits, as byte 32 at index 31.
        obj.addContent("L-Shift", (byte) (SHIFT | BREAK));
        assertEquals(32, obj.getContentSize());
        assertEquals((byte) (SHIFT | BREAK), obj.getDefSeqByteArray()[31]);
    }
}
