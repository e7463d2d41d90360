/*
 * Stand-in for the installer, which loads this library and can't be had here: does the installer's part for
 * one action and no more.
 *
 *   java InstallerExample library.map <platform> <action> install|deinstall [name=value ...]
 *
 * Reads the library.map that Write wrote, creates the class the map registers for the action on the platform,
 * hands it the arguments (typed as the map declares them) and an install session, prints its description,
 * installs or deinstalls it, then prints the end-of-install messages, or the code and message of its exception.
 * An install's output arguments are kept in inventory.ser beside the map for the later deinstall of the action,
 * as the installer's inventory keeps them.
 */
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Vector;

import oracle.sysman.oii.oiii.OiiiInstallSession;
import oracle.sysman.oii.oiil.OiilAction;
import oracle.sysman.oii.oiil.OiilActionException;
import oracle.sysman.oii.oiil.OiilActionInfo;
import oracle.sysman.oii.oiil.OiilActionInputElement;
import oracle.sysman.oii.oiil.OiilActionTable;

public class InstallerExample {

    public static void main(String[] args) throws Exception {
        OiilActionTable map = (OiilActionTable) read(new File(args[0]));
        int platform = Integer.parseInt(args[1]);
        OiilActionInfo info = map.getActionInfo(args[2]);
        boolean install = args[3].equals("install");

        Vector inpAP = new Vector();
        for (int i = 4; i < args.length; i++) {
            String name = args[i].substring(0, args[i].indexOf('='));
            String value = args[i].substring(name.length() + 1);
            inpAP.addElement(new OiilActionInputElement(name,
                    Boolean.class.equals(info.getArgumentType(name)) ? (Object) Boolean.valueOf(value) : value));
        }
        OiiiInstallSession session = new OiiiInstallSession();
        inpAP.addElement(new OiilActionInputElement("installSession", session));

        File inventoryFile = new File(new File(args[0]).getAbsoluteFile().getParentFile(), "inventory.ser");
        HashMap inventory = inventoryFile.exists() ? (HashMap) read(inventoryFile) : new HashMap();
        String key = platform + " " + args[2];
        Vector outAP = install ? new Vector() : (Vector) inventory.getOrDefault(key, new Vector());

        OiilAction action = createAction(map, platform, args[2]);
        System.out.println(action.getDescription(inpAP));
        try {
            if (install)
                action.installAction(inpAP, outAP);
            else
                action.deinstallAction(inpAP, outAP);
        } catch (OiilActionException e) {
            System.out.println(e + ": " + e.getMessage());
            System.exit(1);
        }
        for (Object message : session.getEndOfInstallMessages())
            System.out.println(message);

        if (install)
            inventory.put(key, outAP);
        else
            inventory.remove(key);
        ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(inventoryFile));
        out.writeObject(inventory);
        out.close();
    }

    // the action class that the map registers for the action on the platform
    public static OiilAction createAction(OiilActionTable map, int platform, String action) throws Exception {
        String className = map.getActionInfo(action).getClassName(platform);
        return (OiilAction) Class.forName(className).getDeclaredConstructor().newInstance();
    }

    public static Object read(File file) throws Exception {
        ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
        try {
            return in.readObject();
        } finally {
            in.close();
        }
    }
}
