/*
 * Drives the SDF creator window end to end through its Swing components. Each test opens a frame
 * from the File menu, adds files through the File, Tar or RPM tab or by calling the frame
 * directly, and then checks the paths in the Contents tree and the "Total Size" label. Files are
 * zero-filled and sized so that totals can be predicted. Every test gets a fresh creator in start.
 * After each test, every window is disposed in stop, so no frames or dialogs carry over into the
 * next test.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.CRC32;

import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SDFCreatorTest {
    /**
     * Gives each test an empty root folder, so every file name and .sdf path below is fresh for
     * that test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private SDFCreator creator;

    @Before
    public void start() throws Exception {
        creator = Gui.edt(() -> {
            SDFCreator c = new SDFCreator();
            // The Exit tests close this creator and later show it again, and the run must still go
            // on after that, so closing is kept from exiting.
            c.setExitApplicationOnClose(false);
            c.setVisible(true);
            return c;
        });
    }

    @After
    public void stop() throws Exception {
        Gui.run(() -> {
            // This disposes every open window, including the creator and any dialog a test left
            // up.
            for (Window w : Window.getWindows()) w.dispose();
        });
    }

    /**
     * Picks File > New... and returns whichever internal frame is then selected, so the new frame
     * must become the selected one.
     */
    private SDFInternalFrame newFrame() throws Exception {
        return Gui.edt(() -> {
            IDFBuilderTest.choose(creator, "File", "New...");
            return (SDFInternalFrame) creator.desktop.getSelectedFrame();
        });
    }

    /**
     * Creates any missing parent folders and writes size zero bytes. A size of 0 gives an empty
     * file, and an existing file is overwritten.
     */
    private File file(String name, int size) throws Exception {
        File f = new File(tmp.getRoot(), name);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), new byte[size]);
        return f;
    }

    private static JTree tree(Container c) {
        // The predicate accepts anything, so this returns the first JTree the search finds in the
        // container.
        return Gui.find(c, JTree.class, x -> true);
    }

    /** The nodes of a tree, depth first, without its hidden root. */
    private static List<DefaultMutableTreeNode> nodes(JTree t) {
        List<DefaultMutableTreeNode> l = new ArrayList<>();
        Enumeration<?> e = ((DefaultMutableTreeNode) t.getModel().getRoot()).depthFirstEnumeration();
        while (e.hasMoreElements()) l.add((DefaultMutableTreeNode) e.nextElement());
        // A depth-first enumeration of DefaultMutableTreeNode visits children before their parent,
        // so the root comes last and is the element dropped here. For an empty tree the list holds
        // only the root and ends up empty.
        l.remove(l.size() - 1);
        return l;
    }

    /** The paths in the Contents tab. */
    private static List<String> contents(SDFInternalFrame f) throws Exception {
        return Gui.edt(() -> {
            List<String> l = new ArrayList<>();
            for (DefaultMutableTreeNode n : nodes(tree(Gui.tab(f, "Contents"))))
                l.add(((MyDescriptionItem) n.getUserObject()).getDestPath());
            return l;
        });
    }

    private static String total(SDFInternalFrame f) throws Exception {
        return Gui.edt(() -> Gui.find(f, JLabel.class, l -> l.getText().startsWith("Total Size: ")).getText());
    }

    /**
     * Returns the path to the first node whose source file equals the given file, or null if no
     * node matches. File.equals compares the path names, not the files on disk.
     */
    private static TreePath node(JTree t, File file) {
        for (DefaultMutableTreeNode n : nodes(t))
            if (file.equals(((MyDescriptionItem) n.getUserObject()).getSrcFile())) return new TreePath(n.getPath());
        return null;
    }

    /** Expands the File tab's tree down to a file, as a user opens each folder. */
    private static TreePath open(JTree t, File file) {
        // Recursing up to a file with no parent first means the outermost folder is expanded
        // first, then each inner one, before the file itself is looked up.
        if (file.getParentFile() != null) t.expandPath(open(t, file.getParentFile()));
        return node(t, file);
    }

    @Test
    public void fileTabAddsFilesAndFoldersAtTheirPaths() throws Exception {
        SDFInternalFrame f = newFrame();
        File a = file("docs/a.txt", 10);
        File b = file("docs/sub/b.txt", 20);
        File c = file("c.txt", 30);
        Container tab = Gui.tab(f, "File");
        Gui.run(() -> {
            JTree t = tree(tab);
            // Selects the docs folder and c.txt only. b.txt sits in docs/sub and must come in
            // through its folder, so the total is 10 + 20 + 30 = 60.
            t.setSelectionPaths(new TreePath[] {open(t, a.getParentFile()), open(t, c)});
            Gui.button(tab, "Add").doClick();
        });
        // containsAll leaves room for extra entries, such as the folders themselves.
        assertTrue(contents(f).containsAll(List.of(a.getPath(), b.getPath(), c.getPath())));
        assertEquals("Total Size: 60 Bytes", total(f));
    }

    @Test
    public void removeTakesTheSelectedNodesOutAndTheTotalFollows() throws Exception {
        SDFInternalFrame f = newFrame();
        File c = file("c.txt", 30);
        File d = file("d.txt", 5);
        File sdf = new File(tmp.getRoot(), "cd.sdf");
        Gui.run(() -> {
            f.addFile(new File[] {c, d});
            // The frame is saved first so that it starts out unmodified and the isModified check
            // after Remove means something.
            f.save(sdf);
        });
        Gui.waitFor("saved frame", () -> !f.isModified() && f.isFrameEnabled());
        Container tab = Gui.tab(f, "Contents");
        Gui.run(() -> {
            tree(tab).setSelectionPath(node(tree(tab), d));
            // Removing d (5 bytes) from 35 bytes in all leaves the 30 bytes of c.
            Gui.button(tab, "Remove").doClick();
        });
        assertTrue(contents(f).contains(c.getPath()));
        assertFalse(contents(f).contains(d.getPath()));
        assertEquals("Total Size: 30 Bytes", total(f));
        assertTrue(f.isModified());
    }

    @Test
    public void tarTabAddsArchives() throws Exception {
        SDFInternalFrame f = newFrame();
        File tar = file("pkg.tar", 100);
        Gui.run(() -> {
            // Approving the chooser's selection stands in for the user picking the archive in the
            // Tar tab. The tar is counted by its plain size of 100 bytes.
            JFileChooser c = Gui.find(Gui.tab(f, "Tar"), JFileChooser.class, x -> true);
            c.setSelectedFiles(new File[] {tar});
            c.approveSelection();
        });
        assertTrue(contents(f).contains(tar.getPath()));
        assertEquals("Total Size: 100 Bytes", total(f));
    }

    @Test
    public void rpmTabAddsThePackageFilesAndWarnsOfAnUnknownPackage() throws Exception {
        SDFInternalFrame f = newFrame();
        Container tab = Gui.tab(f, "RPM");
        JList<?> list = Gui.find(tab, JList.class, x -> true);
        Gui.run(() -> Gui.find(tab, JComboBox.class, x -> true).setSelectedIndex(0));
        int sdftest = Gui.edt(() -> {
            for (int i = 0; i < list.getModel().getSize(); i++)
                if (list.getModel().getElementAt(i).toString().startsWith("sdftest-")) return i;
            return -1;
        });
        // With no package named sdftest-… in the list, the test is skipped rather than failed.
        assumeTrue("the sdftest RPM that .ci/run installs", sdftest >= 0);
        Gui.run(() -> {
            list.setSelectedIndex(sdftest);
            Gui.button(tab, "Add").doClick();
        });
        Gui.waitFor("package files", () -> f.isFrameEnabled());
        assertTrue(contents(f).containsAll(List.of("/opt/sdftest/hello.txt", "/opt/sdftest/world.txt")));
        assertEquals("Total Size: 12 Bytes", total(f));

        Gui.run(() -> {
            ((DefaultListModel<Object>) list.getModel()).addElement("nosuchpkg");
            list.setSelectedValue("nosuchpkg", false);
            Gui.button(tab, "Add").doClick();
        });
        // The dialog must name the package. Answering OK lets the add run to its end and re-enable
        // the frame.
        assertEquals("Invalid RPM: nosuchpkg", Gui.answer("Invalid RPM", "OK"));
        Gui.waitFor("add finished", () -> f.isFrameEnabled());
        // Text from the failed package lookup must not end up in the contents as a path.
        assertFalse(contents(f).stream().anyMatch(p -> p.contains("not installed")));
    }

    @Test
    public void saveWritesFilesOnlyAndOpenBringsThemBackWithUnknownTags() throws Exception {
        SDFInternalFrame f = newFrame();
        File a = file("pkg/a.txt", 5);
        Gui.run(() -> {
            f.addFile(a.getParentFile());
            Gui.find(Gui.tab(f, "Information"), JTextField.class, x -> true).setText("Tools");
        });
        File sdf = new File(tmp.getRoot(), "tools.sdf");
        Gui.run(() -> f.save(sdf));
        Gui.waitFor("saved frame", () -> f.getTitle().equals("tools.sdf") && f.isFrameEnabled());
        List<String> lines = Files.readAllLines(sdf.toPath());
        // One header line and one line for the file: the pkg folder that was added gets no line of
        // its own.
        assertEquals(2, lines.size());
        assertTrue(lines.get(0), lines.get(0).matches("HEAD CRC=\\d+ SIZE=5 DATE=\\S+ NAME='Tools' .*END"));
        // the CRC32 of the file's bytes, first four digits
        CRC32 crc = new CRC32();
        crc.update(new byte[5]);
        // SRC and DEST are both the file's own path, because it was added straight from disk.
        assertTrue(lines.get(1), lines.get(1).matches("FILE CRC=" + String.valueOf(crc.getValue()).substring(0, 4)
            + " SIZE=5 DATE=\\S+ SRC=" + a.getPath() + " DEST=" + a.getPath() + " .*END"));
        assertFalse(f.isModified());

        Files.writeString(sdf.toPath(), lines.get(0).replace(" END", " ID=BASEOS END") + "\n" + lines.get(1) + "\n");
        Gui.run(() -> creator.openFrame(sdf));
        // openFrame must leave the opened frame selected, or the wrong frame is checked here.
        SDFInternalFrame g = Gui.edt(() -> (SDFInternalFrame) creator.desktop.getSelectedFrame());
        assertTrue(contents(g).contains(a.getPath()));
        assertEquals("Tools", Gui.find(Gui.tab(g, "Information"), JTextField.class, x -> true).getText());
        File again = new File(tmp.getRoot(), "again.sdf");
        Gui.run(() -> g.save(again));
        Gui.waitFor("saved again", () -> g.getTitle().equals("again.sdf") && g.isFrameEnabled());
        assertTrue(Files.readAllLines(again.toPath()).get(0).contains(" ID=BASEOS "));
    }

    /** A new frame with those files, saved to name.sdf, then its name changed. */
    private SDFInternalFrame savedAndChanged(String name, File... files) throws Exception {
        SDFInternalFrame f = newFrame();
        File sdf = new File(tmp.getRoot(), name + ".sdf");
        Gui.run(() -> {
            f.addFile(files);
            f.save(sdf);
        });
        Gui.waitFor("saved frame", () -> !f.isModified() && f.isFrameEnabled());
        Gui.run(() -> Gui.find(Gui.tab(f, "Information"), JTextField.class, x -> true).setText("Changed"));
        return f;
    }

    @Test
    public void exitAnsweredYesWritesTheFileBeforeTheCreatorGoes() throws Exception {
        File[] files = new File[2000];
        // With 2000 files of 1000 bytes each, the save takes a while. The header read at
        // windowClosed therefore shows whether the write finished before the creator closed.
        for (int i = 0; i < files.length; i++) files[i] = file("many/f" + i, 1000);
        savedAndChanged("many", files);
        File sdf = new File(tmp.getRoot(), "many.sdf");
        AtomicReference<String> atClose = new AtomicReference<>();
        creator.addWindowListener(new WindowAdapter() {
            public void windowClosed(WindowEvent e) {
                try {
                    atClose.set(Files.readAllLines(sdf.toPath()).get(0));
                } catch (Exception x) {
                    // Storing the exception text still ends the wait, and the assertion then shows
                    // the error.
                    atClose.set(x.toString());
                }
            }
        });
        // The answer is queued rather than waited on, because the Exit action waits on the File
        // Modified dialog until the test thread answers it.
        Gui.later(() -> IDFBuilderTest.choose(creator, "File", "Exit"));
        Gui.answer("File Modified", "Yes");
        Gui.waitFor("creator gone", () -> atClose.get() != null);
        assertTrue(atClose.get(), atClose.get().contains(" NAME='Changed' "));
    }

    @Test
    public void aClosedFrameLeavesTheWindowMenuAndACreatorShownAgainStays() throws Exception {
        SDFInternalFrame f = savedAndChanged("closed", file("a.txt", 5));
        Gui.later(() -> IDFBuilderTest.choose(creator, "File", "Close"));
        Gui.answer("File Modified", "Yes");
        // No modified frame is left, so Exit asks nothing and can be run and waited on.
        Gui.run(() -> IDFBuilderTest.choose(creator, "File", "Exit"));
        Gui.waitFor("creator gone", () -> !creator.isDisplayable());
        assertTrue(f.isClosed());
        // The closed frame must no longer be listed in the Window menu.
        assertEquals(0, Gui.edt(() -> IDFBuilderTest.menu(creator, "Window").getItemCount()).intValue());

        Gui.run(() -> creator.setVisible(true));
        SDFInternalFrame g = newFrame();
        // A new, unmodified frame closes without a question, and closing it must leave the creator
        // shown.
        Gui.run(() -> IDFBuilderTest.choose(creator, "File", "Close"));
        assertTrue(g.isClosed());
        assertTrue(creator.isDisplayable());
    }

    @Test
    public void aStopAskedForDuringASaveOrAnUnwritableFileWritesNothing() throws Exception {
        SDFInternalFrame f = newFrame();
        File a = file("a.txt", 5);
        File sdf = new File(tmp.getRoot(), "stopped.sdf");
        // A worker that does no work; it is only used to carry the stop request.
        SwingWorker worker = new SwingWorker() {
            public Object construct() {
                return null;
            }

            public void finished() {
            }
        };
        // The stop is asked for before the save starts, so internalSave must give up, return false
        // and write nothing.
        worker.stopPlease();
        assertFalse(Gui.edt(() -> {
            f.addFile(a);
            return f.internalSave(sdf, worker);
        }));
        assertFalse(sdf.exists());
        assertTrue(f.isNew());

        // a file that cannot be written is reported, and the frame keeps its name
        String title = f.getTitle();
        // The folder "no" does not exist under the root, so this write fails.
        Gui.run(() -> f.save(new File(tmp.getRoot(), "no/such.sdf")));
        assertEquals("Unable to save file.", Gui.answer("Save Error", "OK"));
        assertTrue(f.isNew());
        assertEquals(title, f.getTitle());
    }
}
