/*
 * Runs setenv on platform 453 through the library map and reads the variable back with
 * ssOiGeneralClassux151.getenv. Values are expected to be prepended with ':', and a deinstall is
 * expected to take the value out again. It also checks appendStringToEndMsgs on 453 and 912
 * against a fresh install session. Each test uses its own variable names, because all of them
 * share one process environment.
 */
import static org.junit.Assert.assertEquals;

import java.util.Vector;

import oracle.sysman.oii.oiii.OiiiInstallSession;
import oracle.sysman.oii.oiil.OiilAction;
import org.junit.Test;

public class SetenvUnixTest {

    /**
     * One helper serves every test; a variable set through it is seen by ux's getenv and by the
     * shell that sysFunction starts.
     */
    static ssOiGeneralClassux151 env = new ssOiGeneralClassux151();

    static String ux(String name, String value, Object... more) throws Exception {
        Installer.setenv(453, name, value, more);
        return env.getenv(name);
    }

    @Test
    public void uxInstallsIntoTheProcessEnvironmentThenDeinstalls() throws Exception {
        env.setenv("UX_JOB=/old");
        assertEquals("/new:/old", ux("UX_JOB", "/new"));
        // The assertion expects exit status 0, which is what a shell test that holds returns.
        assertEquals(0, env.sysFunction("test \"$UX_JOB\" = /new:/old")); // what later steps inherit
        Installer.action(453, "setenv").deinstallAction(Installer.args("name", "UX_JOB", "value", "/new"), new Vector());
        assertEquals("/old", env.getenv("UX_JOB"));
    }

    @Test
    public void uxPrependsAppendsReplacesAndDropsAnEarlierOccurrence() throws Exception {
        assertEquals("/a", ux("UX_RULES", "/a"));
        assertEquals("/b:/a", ux("UX_RULES", "/b"));
        assertEquals("/b:/a:/c", ux("UX_RULES", "/c", "append", true));
        // "/a" is already in "/b:/a:/c", so it is taken from its old place and put first, giving
        // "/a:/b:/c" rather than "/a:/b:/a:/c".
        assertEquals("/a:/b:/c", ux("UX_RULES", "/a"));
        assertEquals("/x", ux("UX_RULES", "/x", "replace", true));
    }

    @Test
    public void uxRefusesMissingInput() throws Exception {
        OiilAction setenv = Installer.action(453, "setenv");
        // A name without a value, checked through the description and install calls together.
        Installer.assertThrows("InvalidInputException", () -> Installer.install(setenv, Installer.args("name", "A")));
        Installer.assertThrows("InvalidInputException", () -> setenv.deinstallAction(Installer.args("value", "a"), new Vector()));
    }

    @Test
    public void appendStringToEndMsgsAddsToTheInstallSession() throws Exception {
        // A new session on each pass keeps the first platform's message out of the second pass's
        // assertion.
        for (int platform : new int[] { 453, 912 }) {
            OiiiInstallSession session = new OiiiInstallSession();
            Installer.action(platform, "appendStringToEndMsgs")
                    .installAction(Installer.args("stringToAppend", "Reboot now", "installSession", session), new Vector());
            assertEquals("[Reboot now]", session.getEndOfInstallMessages().toString());
        }
    }
}
