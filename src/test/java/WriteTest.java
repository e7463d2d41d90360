/*
 * Rebuilds library.map through Installer.map and checks each of the four actions on platforms 453,
 * 912, 615 and 50: the class registered, that the class loads, and its native library and JNI
 * class names. appendStringToEndMsgs is expected to have neither. It also checks that
 * OiActionGeneralRes picks the _runtime string of a key where the bundle has one.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import oracle.sysman.oii.oiil.OiilActionInfo;
import org.junit.Test;

public class WriteTest {

    static final String[] UX_LIB = { "bin/solaris/libactionGeneral151.so" }, UX_JNI = { "ssOiGeneralClassux151" };
    static final String[] W32_LIB = { "bin/win32/NtEnv170.dll" }, W32_JNI = { "ssOiGeneralClassw32170" };

    @Test
    public void mapRegistersEachActionOnEachPlatform() throws Exception {
        String[][] classes = { // action, then its class on 453, 912, 615, 50
                { "setenv", "sssetenvux", "sssetenvnt", "sssetenvw95", "sssetenvw95" },
                { "changeDir", "ssChangeDirectoryux", "ssChangeDirectoryw32", "ssChangeDirectoryw32", "ssChangeDirectoryw32" },
                { "changePermissions", "sschangePermissionsux", "sschangePermissionsw32", "sschangePermissionsw32",
                        "sschangePermissionsw32" },
                { "appendStringToEndMsgs", "appendStringToEndMsgs", "appendStringToEndMsgs", "appendStringToEndMsgs",
                        "appendStringToEndMsgs" } };
        int[] platforms = { 453, 912, 615, 50 };
        for (String[] row : classes) {
            OiilActionInfo info = Installer.map().getActionInfo(row[0]);
            for (int p = 0; p < platforms.length; p++) {
                assertEquals(row[0] + " on " + platforms[p], row[p + 1], info.getClassName(platforms[p]));
                // Class.forName throws ClassNotFoundException when the registered name isn't on
                // the class path, which fails the test.
                Class.forName(row[p + 1]); // the installer can load it
                boolean hasLibrary = !row[0].equals("appendStringToEndMsgs");
                // Platform 453 (index 0) takes the UX arrays and the other three take the W32
                // arrays. appendStringToEndMsgs is registered with no per-platform library, so
                // getLibNames and getActNames give null for it.
                assertArrayEquals(hasLibrary ? (p == 0 ? UX_LIB : W32_LIB) : null, info.getLibNames(platforms[p]));
                assertArrayEquals(hasLibrary ? (p == 0 ? UX_JNI : W32_JNI) : null, info.getActNames(platforms[p]));
            }
        }
        // Declaring append as Boolean is what makes InstallerExample turn "append=true" from its
        // command line into a Boolean.
        assertEquals(Boolean.class, Installer.map().getActionInfo("setenv").getArgumentType("append"));
    }

    @Test
    public void messagesPreferTheRuntimeString() {
        // Both strings must match what getString returns from libRes, which tries the key's
        // _runtime entry before the key itself.
        assertEquals("Sets an environment variable; name = %1% value= %2%", OiActionGeneralRes.getString("setenv_NT_desc"));
        assertEquals("Change access permissions of a file", OiActionGeneralRes.getString("changePermissions_desc"));
    }
}
