/* Stand-in for the installer's OiilNativeException (the installer can't be had here): thrown by the JNI libraries. */
package oracle.sysman.oii.oiil;

public class OiilNativeException extends Exception {

    public OiilNativeException(String message) {
        super(message);
    }
}
