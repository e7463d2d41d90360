/* Stand-in for the installer's OiilDeinstallException (the installer can't be had here): a deinstall's failure, by code. */
package oracle.sysman.oii.oiil;

public class OiilDeinstallException extends OiilActionException {

    public OiilDeinstallException(String code, String message) {
        super(code, message);
    }

    public OiilDeinstallException(String code, String message, int errorCode) {
        super(code, message, errorCode);
    }
}
