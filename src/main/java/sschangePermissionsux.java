// changePermissions on Unix: sschangePermissionsw32's action, through ssOiGeneralClassux151
public class sschangePermissionsux extends sschangePermissionsw32 {

    /**
     * Overrides the parent's hook, using a new ssOiGeneralClassux151 for each call.
     */
    int getPermissions(String source) {
        return new ssOiGeneralClassux151().getPermissions(source);
    }

    /**
     * Returns changePermissions' int result unchanged.
     */
    int setPermissions(String source, int mode) {
        return new ssOiGeneralClassux151().changePermissions(source, mode);
    }
}
