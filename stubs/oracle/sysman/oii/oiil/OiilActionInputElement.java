/* Stand-in for the installer's OiilActionInputElement (the installer can't be had here): a named argument of an action. */
package oracle.sysman.oii.oiil;

import java.io.Serializable;

public class OiilActionInputElement implements Serializable {

    private String name;
    private Object object;

    public OiilActionInputElement(String name, Object object) {
        this.name = name;
        this.object = object;
    }

    public String getName() {
        return name;
    }

    public Object getObject() {
        return object;
    }
}
