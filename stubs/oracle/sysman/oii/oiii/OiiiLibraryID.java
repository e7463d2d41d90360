/* Stand-in for the installer's OiiiLibraryID (the installer can't be had here): names an action library. */
package oracle.sysman.oii.oiii;

import java.io.Serializable;
import java.util.Vector;

public class OiiiLibraryID implements Serializable {

    private String name;
    private OiiiVersion version;
    private Vector platforms;
    private OiiiVersion minVersion;

    public OiiiLibraryID(String name, OiiiVersion version, Vector platforms, OiiiVersion minVersion) {
        this.name = name;
        this.version = version;
        this.platforms = platforms;
        this.minVersion = minVersion;
    }
}
