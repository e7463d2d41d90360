/* Stand-in for the installer's OiilAction (the installer can't be had here): what every action class implements. */
package oracle.sysman.oii.oiil;

import java.util.Vector;

public interface OiilAction {

    String getDescription(Vector inpAP);

    void installAction(Vector inpAP, Vector outAP) throws OiilActionException;

    void deinstallAction(Vector inpAP, Vector outAP) throws OiilDeinstallException;

    void saveAndInstallAction(Vector inpAP, Vector outAP, Vector currentStateAP) throws OiilActionException;

    void saveAndDeinstallAction(Vector inpAP, Vector outAP, Vector previousStateAP, Vector currentStateAP)
            throws OiilDeinstallException;

    void undoInstallAction(Vector inpAP, Vector outAP, Vector previousStateAP) throws OiilUndoException;

    void undoDeinstallAction(Vector inpAP, Vector outAP, Vector previousStateAP, Vector currentStateAP)
            throws OiilUndoException;

    void commitInstallAction(Vector inpAP, Vector outAP, Vector previousStateAP, Vector currentStateAP)
            throws OiilCommitException;

    void commitDeinstallAction(Vector inpAP, Vector outAP, Vector previousStateAP) throws OiilCommitException;
}
