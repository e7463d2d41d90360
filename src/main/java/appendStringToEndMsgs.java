/*
 * Implements the installer's action interface, with work done only at install time. installAction
 * looks up the session and the text by name in the input vector through retItem, then hands the
 * text to the session's addEndOfInstallMessage. Every other phase is an empty method.
 */
import java.util.Vector;

import oracle.sysman.oii.oiii.OiiiInstallSession;
import oracle.sysman.oii.oiil.OiilAction;
import oracle.sysman.oii.oiil.OiilActionException;
import oracle.sysman.oii.oiil.OiilActionInputElement;
import oracle.sysman.oii.oiil.OiilCommitException;
import oracle.sysman.oii.oiil.OiilDeinstallException;
import oracle.sysman.oii.oiil.OiilUndoException;
import oracle.sysman.oii.oiix.OiixVectorOps;

// adds a string to the end-of-install messages of the install session that the installer hands in
public class appendStringToEndMsgs implements OiilAction {

    /**
     * The text comes from the resource key, or its _runtime variant, and does not depend on the
     * inputs.
     */
    public String getDescription(Vector inpAP) {
        return OiActionGeneralRes.getString("appendStringToEndMsgs_desc");
    }

    public void installAction(Vector inpAP, Vector outAP) throws OiilActionException {
        OiiiInstallSession installSession = (OiiiInstallSession) retItem(inpAP, "installSession");
        // No null check is made, so a missing stringToAppend entry passes null to
        // addEndOfInstallMessage.
        installSession.addEndOfInstallMessage((String) retItem(inpAP, "stringToAppend"));
    }

    /**
     * Deinstall and the save, undo and commit phases do nothing, so an added message is never
     * withdrawn.
     */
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
     * Returns the wrapped object at the index that OiixVectorOps.vectIndexOf reports for name, or
     * null when that index is -1; the cast assumes the element there is an OiilActionInputElement.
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
