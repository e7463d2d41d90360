/*
 * Binds native environment, directory, permission and command calls to a shared library loaded
 * when the class initializes.
 */
import oracle.sysman.oii.oiil.OiilNativeException;

public class ssOiGeneralClassux151 {
     static {
         // The property value must end with a path separator.
         System.load ( System.getProperty("oracle.installer.NatLibDir") +
         "libactionGeneral151.so");
    }

	public native void setenv(String s);

    public native String getenv(String s);

   public native void changeDir(String s) throws OiilNativeException;
public native int changePermissions ( String s, int iPerm);
   public native int sysFunction(String command);

public native int getPermissions ( String s );
}
