/* Stand-in for the installer's OiilCommitException (the installer can't be had here). */
package oracle.sysman.oii.oiil;

public class OiilCommitException extends Exception {
}
