/* Stand-in for the installer's OiiiVersion (the installer can't be had here): a version as written. */
package oracle.sysman.oii.oiii;

import java.io.Serializable;

public class OiiiVersion implements Serializable {

    private String version;

    public OiiiVersion(String version) {
        this.version = version;
    }
}
