/* Stand-in for the installer's OiilLibElemTable (the installer can't be had here): a library's table in library.map. */
package oracle.sysman.oii.oiil;

import java.io.Serializable;

public class OiilLibElemTable implements Serializable {

    private String instVer;

    public void setInstVer(String instVer) {
        this.instVer = instVer;
    }
}
