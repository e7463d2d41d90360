/*
 * Checks setenv on platform 912 through the HKLM Environment key and the process environment, and
 * on 615 and 50 through SET lines in autoexec.bat. Before each test, the BootDir value of the
 * Setup key is pointed at a fresh temporary folder, where autoexec.bat is then looked for. For 912
 * the nodes named in selectedNodes are updated as well, and each is expected to be restored by
 * deinstall. Each test uses its own variable names.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import oracle.sysman.oii.oiil.OiilAction;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SetenvWindowsTest {

    static final String HKLM = "HKEY_LOCAL_MACHINE";
    static final String SETUP_KEY = "Software\\Microsoft\\Windows\\CurrentVersion\\Setup";
    static final String ENV_KEY = "SYSTEM\\CurrentControlSet\\Control\\Session Manager\\Environment";

    @Rule
    public TemporaryFolder boot = new TemporaryFolder();
    File autoexec;

    @Before
    public void seedBootDir() throws Exception {
        new ssOiGeneralClassw32170();
        ssOiGeneralClassw32170.RegSetValue(HKLM, SETUP_KEY, "BootDir", boot.getRoot().getPath(), "");
        autoexec = new File(boot.getRoot(), "autoexec.bat");
    }

    /**
     * The node "" is this machine, as the install assertions below show; a name such as "nodeB"
     * reads that node's registry.
     */
    static String registry(String name, String node) throws Exception {
        return ssOiGeneralClassw32170.RegGetValue(HKLM, ENV_KEY, name, node);
    }

    static String nt(String name, String value, Object... more) throws Exception {
        Installer.setenv(912, name, value, more);
        return registry(name, "");
    }

    List<String> w95(String name, String value, Object... more) throws Exception {
        Installer.setenv(615, name, value, more);
        return Files.readAllLines(autoexec.toPath());
    }

    @Test
    public void ntInstallsOnThisMachineAndTheOtherNodesThenDeinstalls() throws Exception {
        OiilAction setenv = Installer.action(912, "setenv");
        ssOiGeneralClassw32170.RegSetValue(HKLM, ENV_KEY, "NT_JOB", "old", "nodeB");
        Vector out = new Vector();
        // selectedNodes is '|'-separated with a trailing '|'. nodeB already holds "old", so the
        // new value is prepended with ';'. This machine held nothing, so it gets just "new".
        setenv.installAction(Installer.args("name", "NT_JOB", "value", "new", "selectedNodes", "here|nodeB|"), out);
        assertEquals("new", registry("NT_JOB", ""));
        assertEquals("new", ssOiGeneralClassw32170.GetEnv("NT_JOB"));
        assertEquals("new;old", registry("NT_JOB", "nodeB"));

        // The deinstall names no nodes but gets the same out as the install, and nodeB is still
        // expected to go back to "old".
        setenv.deinstallAction(Installer.args("name", "NT_JOB", "value", "new"), out);
        // Taking out the only part leaves an empty string, not a missing value.
        assertEquals("", registry("NT_JOB", ""));
        assertEquals("", ssOiGeneralClassw32170.GetEnv("NT_JOB"));
        assertEquals("old", registry("NT_JOB", "nodeB"));
    }

    @Test
    public void ntPrependsAppendsReplacesAndDropsAnEarlierOccurrence() throws Exception {
        // replace sets a known starting value, "a", whatever the variable held before.
        nt("NT_RULES", "a", "replace", true);
        assertEquals("b;a", nt("NT_RULES", "b"));
        assertEquals("b;a;c", nt("NT_RULES", "c", "append", true));
        // "A" against "b;a;c" gives "A;b;c", so the old "a" is dropped as the same entry even
        // though its case differs.
        assertEquals("A;b;c", nt("NT_RULES", "A"));
        assertEquals("x", nt("NT_RULES", "x", "replace", true));
    }

    @Test
    public void ntRefusesTooLongValuesAndMissingInput() throws Exception {
        // A known value, so the refused call's effect on the registry can be checked afterwards.
        nt("NT_LONG", "a");
        // Prepending 1021 characters and ';' to "a" makes a value of 1023 characters, and the test
        // expects that to be refused.
        String message = Installer.assertThrows("ValueTooLongException", () -> nt("NT_LONG", "x".repeat(1021))).getMessage();
        assertEquals("The value of the enviroment variable NT_LONG is more than 1023 characters. This value cannot be set.",
                message);
        assertEquals("a", registry("NT_LONG", ""));
        Installer.assertThrows("InvalidInputException",
                () -> Installer.install(Installer.action(912, "setenv"), Installer.args("name", "NT_LONG")));
        Installer.assertThrows("InvalidInputException",
                () -> Installer.action(912, "setenv").deinstallAction(Installer.args("value", "a"), new Vector()));
        // a node whose registry can't be written
        File nodes = new File(System.getenv("NTENV_REGISTRY"), "nodes");
        nodes.mkdirs();
        new File(nodes, "nodeDown").createNewFile();
        Vector down = Installer.args("name", "NT_DOWN", "value", "b", "selectedNodes", "here|nodeDown|");
        OiilAction setenv = Installer.action(912, "setenv");
        // Both install and deinstall are expected to fail on the node whose registry can't be
        // written, rather than skip it.
        Installer.assertThrows("OiilNativeException", () -> setenv.installAction(down, new Vector()));
        Installer.assertThrows("OiilNativeException", () -> setenv.deinstallAction(down, new Vector()));
    }

    @Test
    public void w95UpdatesAutoexecThenDeinstalls() throws Exception {
        Files.write(autoexec.toPath(), Arrays.asList("@ECHO OFF", "SET W95_JOB=other"));
        // The value with a space is quoted, and a reference to the old value follows it. The new
        // line is added after the existing SET line instead of replacing it.
        assertEquals(Arrays.asList("@ECHO OFF", "SET W95_JOB=other", "SET W95_JOB=\"my dir\";\"%W95_JOB%\""),
                w95("W95_JOB", "my dir"));
        // The file as it stood before the install is expected under the name autoexec.bat.old0.
        assertEquals(Arrays.asList("@ECHO OFF", "SET W95_JOB=other"),
                Files.readAllLines(new File(boot.getRoot(), "autoexec.bat.old0").toPath()));
        assertEquals("\"my dir\";", ssOiGeneralClassw32170.GetEnv("W95_JOB"));

        Installer.action(615, "setenv").deinstallAction(Installer.args("name", "W95_JOB", "value", "my dir"), new Vector());
        assertEquals(Arrays.asList("@ECHO OFF", "SET W95_JOB=other"), Files.readAllLines(autoexec.toPath()));
        assertEquals("", ssOiGeneralClassw32170.GetEnv("W95_JOB"));
        // A variable that was never set stays unset (null) after a deinstall, whereas W95_JOB
        // above ends as "".
        Installer.action(615, "setenv").deinstallAction(Installer.args("name", "W95_UNSET", "value", "a"), new Vector());
        assertEquals(null, ssOiGeneralClassw32170.GetEnv("W95_UNSET"));
    }

    @Test
    public void w95WritesAppendReplaceAndVariableValues() throws Exception {
        // autoexec.bat doesn't exist yet, so it holds only this line. With append, the quoted
        // old-value reference comes first and the new value last.
        assertEquals(Arrays.asList("SET W95_FORMS=\"%W95_FORMS%\";a"), w95("W95_FORMS", "a", "append", true));
        // replace rewrites the existing line in place instead of adding a second one.
        assertEquals(Arrays.asList("SET W95_FORMS=b"), w95("W95_FORMS", "b", "replace", true));
        // A value that is a %...% reference is written unquoted; only the old-value reference is
        // quoted.
        assertEquals(Arrays.asList("SET W95_FORMS=b", "SET W95_VAR=%W95_UNSET%\\bin;\"%W95_VAR%\""),
                w95("W95_VAR", "%W95_UNSET%\\bin"));
        // W95_V is not W95_VAR; one file updated twice keeps each line once
        assertEquals(Arrays.asList("SET W95_FORMS=b", "SET W95_VAR=%W95_UNSET%\\bin;\"%W95_VAR%\"", "SET W95_V=c"),
                w95("W95_V", "c", "replace", true));
        ssUpdateEnvFilew32 file = new ssUpdateEnvFilew32(autoexec.getPath());
        file.updateEnvVar("W95_FORMS", "d", false, true);
        file.updateEnvVar("W95_V", "e", false, true);
        // Each name updated again loses its earlier line, and its new line is appended in call
        // order, so W95_VAR moves to the top.
        assertEquals(Arrays.asList("SET W95_VAR=%W95_UNSET%\\bin;\"%W95_VAR%\"", "SET W95_FORMS=d", "SET W95_V=e"),
                Files.readAllLines(autoexec.toPath()));
    }

    @Test
    public void w95RefusesTooLongLinesAndMissingInput() throws Exception {
        ssOiGeneralClassw32170.PutEnv("W95_HOME", "h".repeat(1000));
        // expands to more than 1023 characters, though less is written
        Installer.assertThrows("ValueTooLongException", () -> w95("W95_LONG", "%W95_HOME%\\" + "d".repeat(30)));
        // The refused install is expected not to create autoexec.bat at all.
        assertFalse(autoexec.exists());
        // a BootDir that can't be written
        ssOiGeneralClassw32170.RegSetValue(HKLM, SETUP_KEY, "BootDir", new File(boot.getRoot(), "missing").getPath(), "");
        // With BootDir set to a missing folder, both install on 615 and deinstall on 50 are
        // expected to report FileNotFoundException.
        Installer.assertThrows("FileNotFoundException", () -> w95("W95_LONG", "a"));
        Installer.assertThrows("FileNotFoundException",
                () -> Installer.action(50, "setenv").deinstallAction(Installer.args("name", "W95_LONG", "value", "a"), new Vector()));
        Installer.assertThrows("InvalidInputException",
                () -> Installer.install(Installer.action(50, "setenv"), Installer.args("value", "a")));
        Installer.assertThrows("InvalidInputException",
                () -> Installer.action(50, "setenv").deinstallAction(Installer.args("name", "A"), new Vector()));
    }
}
