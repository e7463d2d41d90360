/* Stand-in for the installer's OiilActionException (the installer can't be had here): an action's failure, by code. */
package oracle.sysman.oii.oiil;

public class OiilActionException extends Exception {

    private String code;
    private int errorCode;

    public OiilActionException(String code, String message) {
        this(code, message, 0);
    }

    public OiilActionException(String code, String message, int errorCode) {
        super(message);
        this.code = code;
        this.errorCode = errorCode;
    }

    // the code; sssetenvw95 hands toString() on as the code of a deinstall exception
    public String toString() {
        return code;
    }
}
