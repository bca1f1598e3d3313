package BrivoLor;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.util.function.Predicate;

import javax.swing.JButton;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/** Test helper: the program started once, its dialogs answered, its components found and clicked. */
class Gui {

    static final Field SECONDARY_LOOP;
    static {
        try {
            // secondaryLoop is non-null while a modal Dialog's show is blocked. Without this field
            // the class fails to load, and every test using it fails.
            SECONDARY_LOOP = Dialog.class.getDeclaredField("secondaryLoop");
            SECONDARY_LOOP.setAccessible(true);
        } catch (NoSuchFieldException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    static PrankConfigMain main;
    static String queryMessage;

    /** The program as PrankSystem.main starts it, with the start's query answered. */
    static synchronized PrankConfigMain main() throws Exception {
        // The program starts at most once per JVM; synchronized so racing tests start it once. If
        // no PrankConfigMain frame is found, main stays null and the next call starts it again.
        if (main == null) {
            PrankSystem.main(new String[0]);
            // The two start dialogs come in this order; each wait ends after 30 s with an
            // AssertionError.
            answer("Start Keyboard Communications", JOptionPane.OK_OPTION);
            queryMessage = answer("IBM Compact ANPOS Keyboard", JOptionPane.OK_OPTION);
            Thread.sleep(500); // the progress dialog hooks the keyboard after its message
            for (Frame f : Frame.getFrames()) {
                if (f instanceof PrankConfigMain) main = (PrankConfigMain) f;
            }
        }
        return main;
    }

    /** Waits for a message dialog saying text, answers it with value and returns its whole message. */
    static String answer(String text, Object value) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            for (Window w : Window.getWindows()) {
                if (!w.isShowing()) continue;
                // A dialog matches when String.valueOf of its message contains text.
                JOptionPane pane = find(w, JOptionPane.class, p -> String.valueOf(p.getMessage()).contains(text));
                if (pane != null) {
                    String message = String.valueOf(pane.getMessage());
                    // a modal dialog shown from another thread and closed before it waits is never woken
                    for (int i = 0; i < 600 && SECONDARY_LOOP.get(w) == null; i++) Thread.sleep(50);
                    // Both waits give up after 600 × 50 ms = 30 s and go on regardless.
                    SwingUtilities.invokeAndWait(() -> pane.setValue(value));
                    for (int i = 0; i < 600 && w.isDisplayable(); i++) Thread.sleep(50);   // disposed by its caller
                    return message;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no dialog saying: " + text);
    }

    /** Waits for a component of that type in a showing window, the window itself included. */
    static <T> T showing(Class<T> type) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            for (Window w : Window.getWindows()) {
                T found = w.isShowing() ? find(w, type, c -> true) : null;
                if (found != null) return found;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("nothing showing of " + type.getSimpleName());
    }

    /** The first component of that type below root that passes the test, or null. */
    static <T> T find(Component root, Class<T> type, Predicate<T> test) {
        // Depth-first with the root before its children, so the outermost match wins.
        if (type.isInstance(root) && test.test(type.cast(root))) return type.cast(root);
        if (root instanceof Container) {
            for (Component c : ((Container) root).getComponents()) {
                T found = find(c, type, test);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The menu item of the main window with that text. */
    static JMenuItem menuItem(String text) throws Exception {
        JMenuBar bar = main().getJMenuBar();
        for (int i = 0; i < bar.getMenuCount(); i++) {
            for (int j = 0; j < bar.getMenu(i).getItemCount(); j++) {
                // Only the direct items of each top-level menu are searched, not submenus.
                if (text.equals(bar.getMenu(i).getItem(j).getText())) return bar.getMenu(i).getItem(j);
            }
        }
        throw new AssertionError("no menu item " + text);
    }

    static JButton button(Component root, String text) {
        return find(root, JButton.class, b -> text.equals(b.getText()));
    }

    /** Presses, releases and clicks the mouse on c, waiting until the listeners ran. */
    static void click(Component c) throws Exception {
        // dispatchEvent runs the listeners at once on the event thread, and invokeAndWait returns
        // only after them. Events hit (5,5) with button 1 and click count 1.
        SwingUtilities.invokeAndWait(() -> mouse(c, MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED));
    }

    /** The same, for a click that opens a modal dialog: does not wait. */
    static void clickLater(Component c) {
        // invokeLater returns at once, so a modal dialog opened by the click does not block the
        // test thread; close it with answer().
        SwingUtilities.invokeLater(() -> mouse(c, MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED));
    }

    static void mouse(Component c, int... ids) {
        for (int id : ids) {
            c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1));
        }
    }

    static void edt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    /** A sequence of position codes, as 32 bytes. */
    static byte[] seq(int... codes) {
        // 32 bytes matches the default limit, and unused bytes stay zero, ending the sequence.
        // More than 32 codes throw ArrayIndexOutOfBoundsException.
        byte[] s = new byte[32];
        for (int i = 0; i < codes.length; i++) s[i] = (byte) codes[i];
        return s;
    }
}
