/* Stand-in for the installer's OiixVectorOps (the installer can't be had here). */
package oracle.sysman.oii.oiix;

import java.util.Vector;

import oracle.sysman.oii.oiil.OiilActionInputElement;

public class OiixVectorOps {

    // the index of the input element of that name, -1 when there is none
    public static int vectIndexOf(Vector vector, String name) {
        for (int i = 0; i < vector.size(); i++)
            if (name.equals(((OiilActionInputElement) vector.elementAt(i)).getName()))
                return i;
        return -1;
    }
}
