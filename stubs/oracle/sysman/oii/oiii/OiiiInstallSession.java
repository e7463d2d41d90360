/* Stand-in for the installer's install session (the installer can't be had here): keeps the end-of-install messages. */
package oracle.sysman.oii.oiii;

import java.util.Vector;

public class OiiiInstallSession {

    private Vector endOfInstallMessages = new Vector();

    public void addEndOfInstallMessage(String message) {
        endOfInstallMessages.addElement(message);
    }

    public Vector getEndOfInstallMessages() {
        return endOfInstallMessages;
    }
}
