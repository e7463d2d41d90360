import java.io.File;
import java.util.Vector;

import oracle.sysman.oii.oiil.OiilAction;
import oracle.sysman.oii.oiil.OiilActionException;
import oracle.sysman.oii.oiil.OiilActionInputElement;
import oracle.sysman.oii.oiil.OiilActionTable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

// the actions as the installer joins them: the class that Write's library.map registers
class Installer {

    private static OiilActionTable map;

    /**
     * Runs Write once, then keeps the table it wrote, so every test shares one library.map.
     */
    static OiilActionTable map() throws Exception {
        if (map == null) {
            new Write().action();
            map = (OiilActionTable) InstallerExample.read(new File("library.map"));
        }
        return map;
    }

    static OiilAction action(int platform, String name) throws Exception {
        return InstallerExample.createAction(map(), platform, name);
    }

    // name, value, name, value, ...
    static Vector args(Object... namesAndValues) {
        Vector args = new Vector();
        // An odd count of names and values fails on the last name with
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < namesAndValues.length; i += 2)
            args.addElement(new OiilActionInputElement((String) namesAndValues[i], namesAndValues[i + 1]));
        return args;
    }

    // installs setenv on the platform: the name, the value, then more arguments
    static void setenv(int platform, String name, String value, Object... more) throws Exception {
        // The extra arguments come first and must also be name/value pairs; name and value are
        // added after them.
        Vector args = args(more);
        args.addAll(args("name", name, "value", value));
        action(platform, "setenv").installAction(args, new Vector());
    }

    // the installer's calls for an install: the description, then the action
    static void install(OiilAction action, Vector args) throws Exception {
        // A refusal in getDescription is caught here, just as one from installAction is.
        action.getDescription(args);
        action.installAction(args, new Vector());
    }

    interface Step {
        void run() throws Exception;
    }

    static OiilActionException assertThrows(String code, Step step) throws Exception {
        try {
            step.run();
        } catch (OiilActionException e) {
            // The code is compared through toString, which returns the exception's code.
            assertEquals(code, e.toString());
            return e;
        }
        fail("no " + code);
        // Never reached, since fail throws.
        return null;
    }
}
