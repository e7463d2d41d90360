/*
 * Stand-in for the installer's OiilActionInfo (the installer can't be had here): one action of library.map,
 * with the class that runs it on each platform, its native libraries, arguments and exceptions.
 */
package oracle.sysman.oii.oiil;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

public class OiilActionInfo implements Serializable {

    String name;
    String descKey;
    int[] platforms = new int[0];
    String classForAll;                       // the class on every platform, with no native library
    Hashtable classNames = new Hashtable();   // by platform: the class
    Hashtable libNames = new Hashtable();     // by platform: its native libraries
    Hashtable actNames = new Hashtable();     // by platform: its JNI classes
    Vector arguments = new Vector();          // name, type, name key, description key, default, optional
    Vector exceptions = new Vector();         // name key, description key, code

    OiilActionInfo(String name, String descKey) {
        this.name = name;
        this.descKey = descKey;
    }

    public void setPlatforms(int[] platforms) {
        this.platforms = (int[]) platforms.clone();
    }

    // the class that runs this action on the platform, null when it isn't registered there
    public String getClassName(int platform) {
        for (int i = 0; i < platforms.length; i++)
            if (platforms[i] == platform)
                return classNames.containsKey(platform) ? (String) classNames.get(platform) : classForAll;
        return null;
    }

    public String[] getLibNames(int platform) {
        return (String[]) libNames.get(platform);
    }

    public String[] getActNames(int platform) {
        return (String[]) actNames.get(platform);
    }

    public Class getArgumentType(String argName) {
        for (int i = 0; i < arguments.size(); i++)
            if (((Object[]) arguments.elementAt(i))[0].equals(argName))
                return (Class) ((Object[]) arguments.elementAt(i))[1];
        return null;
    }
}
