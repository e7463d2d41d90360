/*
 * Passes a directory path from the install inputs to the platform bridge's changeDir.
 * installAction rejects a missing or empty path with InvalidInputException before any native call.
 * It then calls the package-private changeDir hook and maps an OiilNativeException to
 * ChangeDirException. Subclasses override only that hook, so they reuse the same input checks and
 * error mapping. Deinstall, save, undo and commit are empty.
 */
import java.util.Vector;

import oracle.sysman.oii.oiil.OiilAction;
import oracle.sysman.oii.oiil.OiilActionException;
import oracle.sysman.oii.oiil.OiilActionInputElement;
import oracle.sysman.oii.oiil.OiilCommitException;
import oracle.sysman.oii.oiil.OiilDeinstallException;
import oracle.sysman.oii.oiil.OiilNativeException;
import oracle.sysman.oii.oiil.OiilUndoException;
import oracle.sysman.oii.oiix.OiixVectorOps;

public class ssChangeDirectoryux implements OiilAction {

    public String getDescription(Vector inpAP) {
        return OiActionGeneralRes.getString("changeDir_desc");
    }

    public void installAction(Vector inpAP, Vector outAP) throws OiilActionException {

        String directory = (String) retItem(inpAP, "directory");

        // A missing input and "" are both caught here, so the bridge never sees an empty path.
        if ((directory == null) || directory.equals("")) {
            String sCode = "InvalidInputException";
            String message = OiActionGeneralRes.getString("InvalidInputException_desc");
            throw new OiilActionException(sCode, message);
        }

        try {
            changeDir(directory);
        } catch (OiilNativeException oine) {
            String sCode = "ChangeDirException";
            String message = OiActionGeneralRes.getString("ChangeDirException_desc");
            throw new OiilActionException(sCode, message);
        }
    }

    // through the platform's bridge; ssChangeDirectoryw32 goes through ssOiGeneralClassw32170
    void changeDir(String directory) throws OiilNativeException {
        // A new bridge object is made for each call, and none is kept between calls.
        new ssOiGeneralClassux151().changeDir(directory);
    }

    public void deinstallAction(Vector inpAP, Vector outAP) throws OiilDeinstallException {
    }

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

    /**
     * Returns the object of the element at the index vectIndexOf gives for name, or null when it
     * reports -1.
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
