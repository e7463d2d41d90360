import oracle.sysman.oii.oiil.OiilNativeException;

// changeDir on Windows: ssChangeDirectoryux's action, through ssOiGeneralClassw32170
public class ssChangeDirectoryw32 extends ssChangeDirectoryux {

    void changeDir(String directory) throws OiilNativeException {
        new ssOiGeneralClassw32170().changeDir(directory);
    }
}
