/*
 * Tests run on their own thread and reach Swing only through these helpers. Work is handed to the
 * event thread and waited for, except actions that open a modal dialog. Those are queued, so the
 * test can then poll for the dialog and press one of its buttons. Components are found by type and
 * a predicate in a depth-first walk of a container.
 */
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

/** Test helpers: run on the event thread, find components, answer dialogs. */
class Gui {
    /**
     * Exceptions from the callable are caught on the event thread and rethrown here, so a test
     * sees the exception itself. Errors such as AssertionError reach the caller wrapped by
     * invokeAndWait.
     */
    static <T> T edt(Callable<T> c) throws Exception {
        AtomicReference<T> r = new AtomicReference<>();
        AtomicReference<Exception> e = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                r.set(c.call());
            } catch (Exception x) {
                e.set(x);
            }
        });
        if (e.get() != null) throw e.get();
        return r.get();
    }

    /**
     * invokeAndWait blocks until r returns, so r must not open a modal dialog; use later for that.
     */
    static void run(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    /** Runs r later on the event thread, for actions that open a modal dialog. */
    static void later(Runnable r) {
        SwingUtilities.invokeLater(r);
    }

    /**
     * Polls every 50 ms, evaluating the condition on the event thread, and fails after 20 seconds.
     */
    static void waitFor(String what, BooleanSupplier ok) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!edt(() -> ok.getAsBoolean())) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            Thread.sleep(50);
        }
    }

    /**
     * Searches c's children depth-first, not c itself. Returns the first match in component order,
     * or null.
     */
    @SuppressWarnings("unchecked")
    static <T extends Component> T find(Container c, Class<T> type, java.util.function.Predicate<T> p) {
        for (Component k : c.getComponents()) {
            if (type.isInstance(k) && p.test((T) k)) return (T) k;
            if (k instanceof Container) {
                T t = find((Container) k, type, p);
                if (t != null) return t;
            }
        }
        return null;
    }

    static AbstractButton button(Container c, String text) {
        return find(c, AbstractButton.class, b -> text.equals(b.getText()));
    }

    /** The component shown in the tab of that title. */
    static Container tab(Container c, String title) {
        // Throws NullPointerException when no tabbed pane has that title.
        JTabbedPane p = find(c, JTabbedPane.class, t -> t.indexOfTab(title) >= 0);
        return (Container) p.getComponentAt(p.indexOfTab(title));
    }

    static JDialog showingDialog(String title) throws Exception {
        AtomicReference<JDialog> d = new AtomicReference<>();
        // Only a showing dialog with exactly that title counts, so a disposed dialog of the same
        // title is skipped.
        waitFor("dialog " + title, () -> {
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle())) {
                    d.set((JDialog) w);
                    return true;
                }
            return false;
        });
        return d.get();
    }

    /** Waits for the option pane dialog of that title, presses the button and returns its message. */
    static String answer(String title, String buttonText) throws Exception {
        JDialog d = showingDialog(title);
        return edt(() -> {
            JOptionPane p = find(d, JOptionPane.class, x -> true);
            // The message is read before the click, since pressing the button closes the dialog.
            String message = String.valueOf(p.getMessage());
            button(d, buttonText).doClick();
            return message;
        });
    }
}
