/* Stand-in for the installer's OiilUndoException (the installer can't be had here). */
package oracle.sysman.oii.oiil;

public class OiilUndoException extends Exception {
}
