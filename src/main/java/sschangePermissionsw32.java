/*
 * Sets a file's permission bits as an installer action and puts the earlier bits back on
 * deinstall. installAction checks the "source" path and octal "permissions" inputs, reads the
 * current mode, and applies the new one through changePermissions. On success it stores the old
 * mode under "savedPermissions" in outAP. deinstallAction reads that value back from outAP and
 * reapplies it to the same source path. Every read and write of the mode goes through
 * ssOiGeneralClassw32170, and action inputs are looked up by name with retItem.
 */
import java.io.File;
import java.util.Vector;

import oracle.sysman.oii.oiil.OiilAction;
import oracle.sysman.oii.oiil.OiilActionException;
import oracle.sysman.oii.oiil.OiilActionInputElement;
import oracle.sysman.oii.oiil.OiilCommitException;
import oracle.sysman.oii.oiil.OiilDeinstallException;
import oracle.sysman.oii.oiil.OiilUndoException;
import oracle.sysman.oii.oiix.OiixInstantiateString;
import oracle.sysman.oii.oiix.OiixVectorOps;

public class sschangePermissionsw32 implements OiilAction {

    /**
     * Builds the description by replacing %1% with the source path and %2% with the permissions
     * string; String.valueOf turns an absent input into the text "null" instead of failing.
     */
    public String getDescription(Vector inpAP) {

        String sp[] = new String[2];
        String sv[] = new String[2];
        sp[0] = new String("%1%");
        sp[1] = new String("%2%");

        sv[0] = String.valueOf(retItem(inpAP, "source"));
        sv[1] = String.valueOf(retItem(inpAP, "permissions"));

        String strMessage = OiixInstantiateString.processString(OiActionGeneralRes.getString("changePermissions_desc"),
                sp, sv);

        return strMessage;
    }

    public void installAction(Vector inpAP, Vector outAP) throws OiilActionException {

        String source = (String) retItem(inpAP, "source");
        String permissions = (String) retItem(inpAP, "permissions");

        // Both inputs must be present and non-empty, otherwise the action fails before the file is
        // touched.
        if ((permissions == null) || permissions.equals("") || (source == null) || source.equals("")) {
            int errorcode = 1;
            String sCode = "InvalidInputException";
            String message = OiActionGeneralRes.getString("InvalidInputException_desc");
            throw new OiilActionException(sCode, message, errorcode);
        }

        // Remember the current permissions so deinstall can restore them
        int savedPermissions = getPermissions(source);
        // A nonzero result from the native call means the mode was not applied. It is reported as
        // ChangePermissionsException, naming the path and the requested permissions.
        int ret = changePermissions(source, permissions);
        if (ret != 0) {
            int errorcode = 1;

            String[] hsList = new String[2];
            String[] hrList = new String[2];
            hsList[0] = new String("%source%");
            hrList[0] = new String(source);
            hsList[1] = new String("%permissions%");
            hrList[1] = new String(permissions);

            String sCode = "ChangePermissionsException";
            String message = OiixInstantiateString.processString(
                    OiActionGeneralRes.getString("ChangePermissionsException_desc"), hsList, hrList);
            throw new OiilActionException(sCode, message, errorcode);
        }

        // A saved mode of -1 is not recorded, so deinstallAction later finds no "savedPermissions"
        // entry and leaves the file as it is.
        if (savedPermissions != -1) {
            outAP.addElement(new OiilActionInputElement("savedPermissions", new Integer(savedPermissions)));
        }
    }

    /**
     * Checks that the path exists (error code 2 if not), parses the permissions as octal and
     * returns the native result, where 0 means success.
     */
    private int changePermissions(String source, String permissions) throws OiilActionException {
        int imode = 0644;
        String sTemp = "0";
        File sourcef = new File(source);
        int code = 0;

        if (!sourcef.exists()) {
            code = 2;
            String[] hsList = new String[1];
            String[] hrList = new String[1];
            hsList[0] = new String("%fileName%");
            hrList[0] = new String(source);
            String sCode = "FileNotFoundException";
            String message = OiixInstantiateString.processString(
                    OiActionGeneralRes.getString("FileNotFoundException_string"), hsList, hrList);
            throw new OiilActionException(sCode, message, code);
        }

        // permissions are given as an octal string
        try {
            sTemp = permissions;
            // Base 8 parsing turns "755" into 493 and "644" into 420. A non-octal string such as
            // "9" or "rwx" raises NumberFormatException, which becomes InvalidInputException with
            // code 1.
            imode = Integer.valueOf(sTemp, 8).intValue();
        }

        catch (NumberFormatException e) {
            code = 1;

            String sCode = "InvalidInputException";
            String message = OiActionGeneralRes.getString("InvalidInputException_desc");
            throw new OiilActionException(sCode, message, code);
        }

        return setPermissions(source, imode);
    }

    public void deinstallAction(Vector inpAP, Vector outAP) throws OiilDeinstallException {
        Integer savedPermissions;
        String destPath = null;
        // The saved mode is read from outAP, so this relies on receiving the vector that
        // installAction filled.
        savedPermissions = (Integer) retItem(outAP, "savedPermissions");

        destPath = (String) retItem(inpAP, "source");

        try {
            // With no saved mode there is nothing to restore and the method returns quietly.
            if (savedPermissions != null) {

                int retVal = setPermissions(destPath, savedPermissions.intValue());
                if (retVal != 0)
                {
                    int errorcode = 1;

                    String[] hsList = new String[2];
                    String[] hrList = new String[2];
                    hsList[0] = new String("%source%");
                    hrList[0] = new String(destPath);
                    hsList[1] = new String("%permissions%");
                    hrList[1] = new String(savedPermissions.toString());

                    String sCode = "ChangePermissionsException";
                    String message = OiixInstantiateString
                            .processString(OiActionGeneralRes.getString("ChangePermissionsException_desc"), hsList,
                                    hrList);

                    throw new OiilDeinstallException(sCode, message, errorcode);
                }
            }
        }

        catch (Exception e) {
            // Failures while restoring are only printed to stderr; none of them reaches the
            // caller, so deinstall carries on.
            System.err.println("Unexpected error in reverting permissions " + destPath);
            e.printStackTrace();
        }
    }

    /**
     * The save, undo and commit phases have no work for this action; only install and deinstall
     * change the file.
     */
    public void saveAndInstallAction(Vector inpAP, Vector outAP, Vector currentStateAP) throws OiilActionException {
    }

    public void saveAndDeinstallAction(Vector inpAP, Vector outAP, Vector previousStateAP, Vector currentStateAP)
            throws OiilDeinstallException {
    }

    public void undoInstallAction(Vector inpAP, Vector outAP, Vector previousStateAP) throws OiilUndoException {
    }

    public void undoDeinstallAction(Vector inpAP, Vector outAP, Vector previousStateAP, Vector currentStateAP)
            throws OiilUndoException {
    }

    public void commitInstallAction(Vector inpAP, Vector outAP, Vector previousStateAP, Vector currentStateAP)
            throws OiilCommitException {
    }

    public void commitDeinstallAction(Vector inpAP, Vector outAP, Vector previousStateAP) throws OiilCommitException {
    }

    // through the platform's bridge; sschangePermissionsux goes through ssOiGeneralClassux151
    int getPermissions(String source) {
        // A new helper instance is created for each call; installAction treats a returned -1 as an
        // unknown mode.
        return new ssOiGeneralClassw32170().getPermissions(source);
    }

    int setPermissions(String source, int mode) {
        return new ssOiGeneralClassw32170().changePermissions(source, mode);
    }

    /**
     * Returns the object stored under the given name in an action vector, or null when no element
     * has that name.
     */
    Object retItem(Vector av, String name) {
        int index = OiixVectorOps.vectIndexOf(av, name);
        if (index == -1) {
            return null;
        } else {
            return (((OiilActionInputElement) av.elementAt(index)).getObject());
        }
    }
}
