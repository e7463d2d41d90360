/*
 * Binds native registry, environment, directory and permission calls to a Windows library that
 * every constructor call loads.
 */
import oracle.sysman.oii.oiil.OiilNativeException;

public class ssOiGeneralClassw32170 {

	/**
	 * Static natives such as GetEnv only link once an instance exists; the JVM ignores repeated
	 * loads of the same file.
	 */
	public ssOiGeneralClassw32170() {
        // Load the shared or dynamic library
        System.load ( System.getProperty("oracle.installer.NatLibDir") +
         "NtEnv170.dll");
    }

	// methods
    public native String getWindowsDirectory ();

    public static native void RegSetValue (String hive, String subKey, String valueName, String data, String node) throws OiilNativeException;

    public static native String RegGetValue (String hive, String subKey, String valueName, String node) throws OiilNativeException;

	public static native void SendIniChangeMessage();

    public native void changeDir(String s) throws OiilNativeException;

	public static native void PutEnv(String name, String value);

	public static native String GetEnv(String name);

	public native int changePermissions ( String s, int iPerm);

  	  public native int getPermissions ( String s );

}
