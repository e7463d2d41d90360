/*
 * Checks the changePermissions and changeDir actions on platforms 453 and 912. Each action is
 * built from the library map through Installer and run against real files in a JUnit temporary
 * folder. The permission test sets a known mode, installs, checks the new mode, then deinstalls
 * and checks that the old mode is back. The refusal tests compare the exception codes that
 * Installer.assertThrows reads from OiilActionException.toString(). changeDir moves the process's
 * working directory, so its test reads a relative path afterwards and moves back at the end.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.Vector;

import oracle.sysman.oii.oiil.OiilAction;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileActionsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Gives the nine-character POSIX form, such as "rwxr-x---". Files.getPosixFilePermissions
     * throws UnsupportedOperationException on a file system without POSIX attributes, so these
     * tests need one.
     */
    static String mode(File file) throws Exception {
        return PosixFilePermissions.toString(Files.getPosixFilePermissions(file.toPath()));
    }

    @Test
    public void changePermissionsSetsThenRestoresTheModeOnEachPlatform() throws Exception {
        // A fresh file on each pass means the second platform starts from "rw-r--r--", not from
        // the mode the first pass left.
        for (int platform : new int[] { 453, 912 }) {
            File file = tmp.newFile();
            Files.setPosixFilePermissions(file.toPath(), PosixFilePermissions.fromString("rw-r--r--"));
            OiilAction action = Installer.action(platform, "changePermissions");
            // Octal 750 is owner rwx, group r-x and others nothing, which is the "rwxr-x---"
            // expected below.
            Vector args = Installer.args("source", file.getPath(), "permissions", "750");
            Vector out = new Vector();
            // The same args and out go to deinstallAction, so anything the install records in out
            // is there for the restore.
            action.installAction(args, out);
            assertEquals("rwxr-x---", mode(file));
            action.deinstallAction(args, out);
            assertEquals("rw-r--r--", mode(file));
        }
    }

    @Test
    public void changePermissionsRefusesBadInput() throws Exception {
        String file = tmp.newFile().getPath();
        for (int platform : new int[] { 453, 912 }) {
            OiilAction action = Installer.action(platform, "changePermissions");
            // "9x" is not an octal mode.
            Installer.assertThrows("InvalidInputException",
                    () -> action.installAction(Installer.args("source", file, "permissions", "9x"), new Vector()));
            // Goes through Installer.install, so a failure from either getDescription or
            // installAction is counted.
            Installer.assertThrows("InvalidInputException",
                    () -> Installer.install(action, Installer.args("source", file)));
            Installer.assertThrows("FileNotFoundException", () -> action
                    .installAction(Installer.args("source", file + ".none", "permissions", "750"), new Vector()));
        }
    }

    @Test
    public void changeDirEntersTheDirectoryOnEachPlatform() throws Exception {
        // The finally moves the process back even when an assertion fails, so later tests don't
        // resolve relative paths inside a temporary folder.
        try {
            for (int platform : new int[] { 453, 912 }) {
                File dir = tmp.newFolder();
                // The marker name differs per platform, so the second pass can't succeed on the
                // first pass's directory.
                new File(dir, "marker" + platform).createNewFile();
                Installer.action(platform, "changeDir").installAction(Installer.args("directory", dir.getPath()), new Vector());
                assertTrue(new File("marker" + platform).exists());
            }
        } finally {
            // user.dir still holds the starting directory, because the actions change only the
            // process's directory and not this property.
            new ssOiGeneralClassux151().changeDir(System.getProperty("user.dir"));
        }
    }

    @Test
    public void changeDirRefusesMissingOrUnenterableDirectories() throws Exception {
        String file = tmp.newFile().getPath();
        for (int platform : new int[] { 453, 912 }) {
            OiilAction action = Installer.action(platform, "changeDir");
            Installer.assertThrows("InvalidInputException", () -> action.installAction(Installer.args(), new Vector()));
            // A plain file exists but can't be entered.
            Installer.assertThrows("ChangeDirException",
                    () -> action.installAction(Installer.args("directory", file), new Vector()));
        }
        // The refused calls must leave the process in the project directory, where a relative
        // "pom.xml" is expected to resolve.
        assertTrue(new File("pom.xml").exists());
    }
}
