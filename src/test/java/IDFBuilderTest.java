/*
 * Drives the IDF builder and the SDF creator through their windows as a user would, reaching the
 * event thread through Gui. Each test opens a visible builder with exit on close turned off, and
 * every window is disposed afterwards. Menu actions that open a modal dialog are queued with
 * Gui.later, so the test thread can wait for the dialog and answer it. Other actions run with
 * Gui.run and are checked at once. SDF inputs are one-line headers written into a TemporaryFolder.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class IDFBuilderTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private IDFBuilder builder;

    @Before
    public void start() throws Exception {
        builder = Gui.edt(() -> {
            IDFBuilder b = new IDFBuilder();
            // With this off, the Exit test below expects the builder to be disposed while the
            // tests go on.
            b.setExitApplicationOnClose(false);
            b.setVisible(true);
            return b;
        });
    }

    @After
    public void stop() throws Exception {
        Gui.run(() -> {
            // Disposes every window, including creators and dialogs a test left open, so the next
            // test starts alone.
            for (Window w : Window.getWindows()) w.dispose();
        });
    }

    static JMenu menu(MyCreator c, String name) {
        return Gui.find(c.getJMenuBar(), JMenu.class, m -> m.getText().equals(name));
    }

    /** Chooses a menu item as a user does: the menu opens, then the item is clicked. */
    static void choose(MyCreator c, String menuName, String item) {
        JMenu m = menu(c, menuName);
        // doClick on the menu opens it. getItem gives null for separators, hence the null check.
        // Every item with that text is clicked.
        m.doClick(0);
        for (int i = 0; i < m.getItemCount(); i++) {
            JMenuItem mi = m.getItem(i);
            if (mi != null && item.equals(mi.getText())) {
                // a mouse click on an item closes the menu before the item acts
                javax.swing.MenuSelectionManager.defaultManager().clearSelectedPath();
                mi.doClick(0);
            }
        }
    }

    /** Answers the file chooser dialog that Open, Save As and the like show. */
    static void chooseFile(String title, File file) throws Exception {
        javax.swing.JDialog d = Gui.showingDialog(title);
        Gui.run(() -> {
            JFileChooser c = Gui.find(d, JFileChooser.class, x -> true);
            // Selecting a file and approving stands for typing its name and pressing the approve
            // button.
            c.setSelectedFile(file);
            c.approveSelection();
        });
    }

    private File sdf(String name, long size, String id) throws Exception {
        File f = tmp.newFile(name + ".sdf");
        // The saved IDF lines show the size, ID and owner taken from this header.
        Files.writeString(f.toPath(), "HEAD CRC=1 SIZE=" + size + " NAME='" + name + "' ID=" + id + " OWNER=build END\n");
        return f;
    }

    private IDFInternalFrame newFrame() throws Exception {
        return Gui.edt(() -> {
            choose(builder, "File", "New...");
            // The frame that New... creates becomes the selected one.
            return (IDFInternalFrame) builder.desktop.getSelectedFrame();
        });
    }

    /** Adds files through the SDF tab's Add. */
    private void add(IDFInternalFrame f, File... files) throws Exception {
        Gui.run(() -> {
            JFileChooser c = Gui.find(Gui.tab(f, "SDF"), JFileChooser.class, x -> true);
            c.setSelectedFiles(files);
            // approveSelection fires APPROVE_SELECTION. MyFileChooserPanel.actionPerformed turns
            // that into addFile on the frame, then updateTotalSize.
            c.approveSelection();
        });
    }

    private static JList<?> list(IDFInternalFrame f) {
        return Gui.find(Gui.tab(f, "Contents"), JList.class, x -> true);
    }

    private static List<String> listed(IDFInternalFrame f) {
        List<String> l = new ArrayList<>();
        // Each entry's text is an SDF path.
        for (int i = 0; i < list(f).getModel().getSize(); i++) l.add(list(f).getModel().getElementAt(i).toString());
        return l;
    }

    private static String label(IDFInternalFrame f, String start) {
        return Gui.find(f, JLabel.class, l -> l.getText().startsWith(start)).getText();
    }

    private static JTextField field(IDFInternalFrame f, int i) {
        List<JTextField> fields = new ArrayList<>();
        // The predicate adds each field and returns false, since add returns true. So find walks
        // the whole tab and collects every text field in order. Index 0 is the name and index 1
        // the version, as the saved NAME and VERSION show.
        Gui.find(Gui.tab(f, "Information"), JTextField.class, t -> !fields.add(t));
        return fields.get(i);
    }

    @Test
    public void mainWindowsHaveTheirMenusHelpAndOpenFilters() throws Exception {
        SDFCreator creator = Gui.edt(() -> {
            SDFCreator c = new SDFCreator();
            c.setExitApplicationOnClose(false);
            c.setVisible(true);
            return c;
        });
        Gui.run(() -> {
            assertEquals(List.of("File", "Option", "Window", "Help"), menuNames(builder));
            assertEquals(List.of("File", "Window", "Help"), menuNames(creator));
            // Help is enabled in both windows.
            assertTrue(menu(builder, "Help").isEnabled());
            assertTrue(menu(creator, "Help").isEnabled());
        });
        Gui.later(() -> choose(builder, "Help", "About..."));
        // About... shows an option pane, answered with OK.
        assertTrue(Gui.answer("About...", "OK").startsWith("Image Description File Builder"));

        FileFilter idf = builder.fchooser.getFileFilter();
        FileFilter sdf = creator.fchooser.getFileFilter();
        // Each window's chooser filter accepts folders and only its own extension, as MyFileFilter
        // does.
        assertTrue(idf.accept(tmp.getRoot()) && idf.accept(new File("a.idf")) && !idf.accept(new File("a.sdf")));
        assertTrue(sdf.accept(tmp.getRoot()) && sdf.accept(new File("a.sdf")) && !sdf.accept(new File("a.idf")));
    }

    private static List<String> menuNames(MyCreator c) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < c.getJMenuBar().getMenuCount(); i++)
            if (c.getJMenuBar().getMenu(i) != null) names.add(c.getJMenuBar().getMenu(i).getText());
        return names;
    }

    @Test
    public void newFramesAreListedInTheWindowMenu() throws Exception {
        IDFInternalFrame a = newFrame();
        IDFInternalFrame b = newFrame();
        // New frames are numbered in their title.
        assertTrue(a.getTitle().matches("New IDF \\d+"));
        Gui.run(() -> {
            JMenu window = menu(builder, "Window");
            // The Window menu lists frames in order of creation, and choosing an item selects that
            // frame.
            assertEquals(a.getTitle(), window.getItem(0).getText());
            assertEquals(b.getTitle(), window.getItem(1).getText());
            window.getItem(0).doClick();
            assertSame(a, builder.desktop.getSelectedFrame());
        });
    }

    @Test
    public void addedSdfsAreListedSortedOnceWithTheirSizes() throws Exception {
        IDFInternalFrame f = newFrame();
        File base = sdf("base", 100, "BASEOS");
        File kernel = sdf("kernel", 250, "KERNEL");
        File big = sdf("big", 3L << 30, "APP");
        // kernel is added before base, and base is added twice. Yet the list is sorted by path
        // with base once, and the total is 100 + 250 = 350 from the SIZE fields.
        add(f, kernel, base);
        add(f, base);
        assertEquals(List.of(base.getPath(), kernel.getPath()), listed(f));
        assertEquals("Total Uncompressed: 350", label(f, "Total"));
        assertTrue(f.isModified());

        // Index 1 is kernel, so the selection label shows 250. Remove then drops it, and the total
        // falls to 100.
        Gui.run(() -> list(f).setSelectedIndex(1));
        assertEquals("Selection Uncompressed: 250", label(f, "Selection"));
        Gui.run(() -> Gui.button(f, "Remove").doClick());
        assertEquals(List.of(base.getPath()), listed(f));
        assertEquals("Total Uncompressed: 100", label(f, "Total"));

        Gui.run(() -> {
            list(f).setSelectedIndex(0);
            // Clear empties the selection and its size.
            Gui.button(f, "Clear").doClick();
        });
        assertTrue(list(f).isSelectionEmpty());
        assertEquals("Selection Uncompressed: 0", label(f, "Selection"));

        // totals past 2 GB
        add(f, big);
        // 3L << 30 is 3221225472. With base's 100 the total is 3221225572, beyond the int range.
        assertEquals("Total Uncompressed: 3221225572", label(f, "Total"));
    }

    @Test
    public void changingTheInformationMarksTheFrameModified() throws Exception {
        IDFInternalFrame f = newFrame();
        assertFalse(f.isModified());
        // Editing the version field alone marks the frame modified.
        Gui.run(() -> field(f, 1).setText("2.0"));
        assertTrue(f.isModified());
    }

    @Test
    public void saveAsWritesTheIdfThatOpenAndSaveReadAndWriteAgain() throws Exception {
        IDFInternalFrame f = newFrame();
        File base = sdf("base", 100, "BASEOS");
        File kernel = sdf("kernel", 250, "KERNEL");
        add(f, base, kernel);
        JFileChooser chooser = Gui.find(Gui.tab(f, "SDF"), JFileChooser.class, x -> true);
        Gui.run(() -> {
            field(f, 0).setText("Image One");
            // The chooser sits at the root, so the check after saving can see Up One Level still
            // disabled once the frame is enabled again.
            chooser.setCurrentDirectory(new File("/"));
        });

        Gui.later(() -> choose(builder, "File", "Save As..."));
        // The name is given without an extension, and the saved file is image.idf.
        chooseFile("Save", new File(tmp.getRoot(), "image"));
        File idf = new File(tmp.getRoot(), "image.idf");
        // The save completes later, so the test waits for the new title and for the frame to be
        // enabled again.
        Gui.waitFor("retitled frame", () -> f.getTitle().equals("image.idf") && f.isFrameEnabled());
        List<String> lines = Files.readAllLines(idf.toPath());
        // The header's SIZE is the sum of both SDFs, and NAME holds the first field. Then comes
        // one SDF line each, carrying the source path and the ID and OWNER of its header.
        assertTrue(lines.get(0), lines.get(0).matches("HEAD CRC=\\d+ SIZE=350 DATE=\\S+ NAME='Image One' .*END"));
        assertEquals(3, lines.size());
        assertTrue(lines.get(1), lines.get(1).matches("SDF .*SIZE=100 .*SRC=" + base.getPath() + " ID=BASEOS OWNER=build +END"));
        assertFalse(f.isModified());
        // the frame is enabled again, but Up One Level stays off at the root
        assertFalse(Gui.find(chooser, javax.swing.JButton.class, b -> "Up One Level".equals(b.getToolTipText())).isEnabled());

        // saving again under that name asks before overwriting
        Gui.later(() -> choose(builder, "File", "Save As..."));
        chooseFile("Save", idf);
        // Refusing the overwrite ends in a Save Canceled message.
        Gui.answer("File Exists", "No");
        assertEquals("File not saved.", Gui.answer("Save Canceled", "OK"));

        // Opening the saved file restores the list and the name.
        Gui.run(() -> builder.openFrame(idf));
        IDFInternalFrame g = Gui.edt(() -> (IDFInternalFrame) builder.desktop.getSelectedFrame());
        assertEquals("image.idf", g.getTitle());
        assertEquals(List.of(base.getPath(), kernel.getPath()), listed(g));
        assertEquals("Image One", field(g, 0).getText());

        Gui.run(() -> {
            field(g, 1).setText("2.0");
            // Save writes straight to the file the frame came from, with no chooser to answer.
            choose(builder, "File", "Save");
        });
        Gui.waitFor("saved version", () -> !g.isModified() && g.isFrameEnabled());
        assertTrue(Files.readAllLines(idf.toPath()).get(0).contains("VERSION='2.0'"));
    }

    @Test
    public void saveIsRefusedWithoutAKernelSdf() throws Exception {
        IDFInternalFrame f = newFrame();
        add(f, sdf("base", 100, "BASEOS"));
        Gui.later(() -> choose(builder, "File", "Save As..."));
        // With only a BASEOS SDF, the save is refused before any chooser appears, and the frame
        // stays new.
        assertEquals("Save aborted. Required \"Base OS\" or \"Kernel\" SDFs not specified.",
                     Gui.answer("Save Error", "OK"));
        assertTrue(f.isNew());
    }

    @Test
    public void closeAndExitAskToSaveAModifiedFrame() throws Exception {
        IDFInternalFrame f = newFrame();
        Gui.run(() -> field(f, 0).setText("changed"));
        Gui.later(() -> choose(builder, "File", "Close"));
        // Answering No closes the modified frame without saving.
        assertEquals(f.getTitle() + " has been modified. Would you like to save?", Gui.answer("File Modified", "No"));
        Gui.waitFor("closed frame", f::isClosed);

        IDFInternalFrame g = newFrame();
        Gui.run(() -> field(g, 0).setText("changed"));
        Gui.later(() -> choose(builder, "File", "Exit"));
        // Exit asks the same for a modified frame. After No, the builder is disposed.
        Gui.answer("File Modified", "No");
        Gui.waitFor("builder gone", () -> !builder.isDisplayable());
    }

    @Test
    public void optionSdfCreatorOpensTheCreatorWhichClosesAlone() throws Exception {
        // Gui.run is enough here since the creator opens as a plain window, not a modal dialog.
        Gui.run(() -> choose(builder, "Option", "SDF Creator"));
        SDFCreator creator = Gui.edt(() -> {
            for (Window w : Window.getWindows())
                if (w instanceof SDFCreator && w.isShowing()) return (SDFCreator) w;
            return null;
        });
        // A closing event disposes the creator alone, and the builder stays shown.
        Gui.run(() -> creator.dispatchEvent(new WindowEvent(creator, WindowEvent.WINDOW_CLOSING)));
        assertFalse(creator.isDisplayable());
        assertTrue(builder.isShowing());
    }
}
