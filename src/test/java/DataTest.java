/*
 * Checks the data side of the SDF and IDF tools without a window: saving an SDFData tree, reading
 * and rewriting a description file, the text of one SDFItem, and the helpers of MyUtilities. Each
 * test makes its files in a TemporaryFolder, which JUnit empties after the test.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermissions;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DataTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void sdfDataSaveWritesEveryNodeOfTheTree() throws Exception {
        File a = tmp.newFile("a.txt");
        SDFData data = new SDFData();
        data.addFile(a);
        File sdf = new File(tmp.getRoot(), "data.sdf");
        assertTrue(data.save(sdf));
        List<String> lines = Files.readAllLines(sdf.toPath());
        // The header comes first. Splitting an absolute path on "/" gives a leading empty piece,
        // so /t/j/a.txt gives four pieces, matching the "/" line, two folder lines and the a.txt
        // line.
        assertTrue(lines.get(0).startsWith("HEAD "));
        // "/", each folder down to a.txt, and a.txt itself
        assertEquals(a.getPath().split("/").length, lines.size() - 1);
        assertTrue(lines.get(lines.size() - 1).matches("FILE .* DEST=" + a.getPath() + " .*END"));
        // After a successful save the data reports itself unmodified.
        assertFalse(data.isModified());

        // an empty tree writes its header alone; a file in a missing folder is not saved
        File empty = new File(tmp.getRoot(), "empty.sdf");
        assertTrue(new SDFData().save(empty));
        assertEquals(1, Files.readAllLines(empty.toPath()).size());
        // save returns false when the target folder does not exist.
        assertFalse(new SDFData().save(new File(tmp.getRoot(), "no/such.sdf")));

        // sizes past 2 GB are counted whole
        File big = tmp.newFile("big");
        try (RandomAccessFile r = new RandomAccessFile(big, "rw")) {
            // 3L << 30 is 3221225472 bytes. setLength extends the file without writing its bytes,
            // so the test stays quick.
            r.setLength(3L << 30);
        }
        // Comparing against the earlier total keeps the check to the new file alone. An int sum
        // would wrap past 2147483647.
        long before = data.totalSize();
        data.addFile(big);
        assertEquals(3L << 30, data.totalSize() - before);
    }

    @Test
    public void anOpenedSdfSumsItsItemsOnce() throws Exception {
        File sdf = tmp.newFile("x.sdf");
        Files.writeString(sdf.toPath(), "HEAD CRC=1 SIZE=5 END\nFILE CRC=1 SIZE=5 SRC=/a DEST=/a END\n");
        MyDescriptionFile df = new SoftwareDescriptionFile(sdf);
        // The header and the item both say SIZE=5. The opened file reports 5, not 10, and writing
        // it back and opening it again still gives 5.
        assertEquals("5", df.getSize());
        assertTrue(df.write());
        assertEquals("5", new SoftwareDescriptionFile(sdf).getSize());
    }

    @Test
    public void sdfItemDescribesAFileAndRefusesFoldersAndMissingPaths() throws Exception {
        File f = tmp.newFile("x.bin");
        Files.write(f.toPath(), new byte[1234]);
        Files.setPosixFilePermissions(f.toPath(), PosixFilePermissions.fromString("rw-r-----"));
        f.setLastModified(LocalDateTime.of(2024, 3, 5, 12, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
        SDFItem item = new SDFItem(f.getPath());
        assertTrue(item.getItem(), item.getItem().matches(
            "file crc=\\d{4} size=1234 date=03\\.05\\.2024 name= version=1\\.0 src= dest= perm=640 pre= post= end"));
        // A folder and a missing path are both refused with FileNotFoundException.
        assertThrows(FileNotFoundException.class, () -> new SDFItem(tmp.getRoot().getPath()));
        assertThrows(FileNotFoundException.class, () -> new SDFItem(tmp.getRoot().getPath() + "/missing"));
    }

    @Test
    public void byteStringScalesReadValueSplitsAndAFailedCommandPrintsNothing() {
        // readValue on text with no separator gives the whole text and an empty second part.
        assertArrayEquals(new String[] {"abc", ""}, MyUtilities.readValue("abc"));
        assertEquals("1000 Bytes", MyUtilities.byteString(1000));
        assertEquals("4.0 KB", MyUtilities.byteString(5000));
        assertEquals("1.5 MB", MyUtilities.byteString(1572864));
        assertArrayEquals(new String[] {"hi"}, MyUtilities.getCommandOutput("echo hi"));
        // ls on a missing path fails and writes only to standard error, so the output has no
        // lines.
        assertEquals(0, MyUtilities.getCommandOutput("ls /no/such/path").length);
    }
}
