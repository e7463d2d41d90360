/* Stand-in for the installer's OiilActionTable (the installer can't be had here): the actions of library.map. */
package oracle.sysman.oii.oiil;

import java.util.Vector;

import oracle.sysman.oii.oiii.OiiiLibraryID;

public class OiilActionTable extends OiilLibElemTable {

    private OiiiLibraryID libraryID;
    private Vector actions = new Vector();

    public OiilActionTable(OiiiLibraryID libraryID) {
        this.libraryID = libraryID;
    }

    public OiilActionInfo createNewActionInfo(String name, String descKey) {
        return new OiilActionInfo(name, descKey);
    }

    // the caller reuses its arrays, so the table keeps copies
    public void setPlatSpecificActionName(OiilActionInfo info, String className, int platform, String[] libNames,
            String[] actNames) {
        info.classNames.put(platform, className);
        info.libNames.put(platform, libNames.clone());
        info.actNames.put(platform, actNames.clone());
    }

    public void setPlatSpecificActionName(OiilActionInfo info, String className) {
        info.classForAll = className;
    }

    public void addArgument(OiilActionInfo info, String name, Class type, String nameKey, String descKey) {
        addArgument(info, name, type, nameKey, descKey, null, false);
    }

    public void addArgument(OiilActionInfo info, String name, Class type, String nameKey, String descKey,
            boolean optional) {
        addArgument(info, name, type, nameKey, descKey, null, optional);
    }

    public void addArgument(OiilActionInfo info, String name, Class type, String nameKey, String descKey,
            String defaultValue, boolean optional) {
        info.arguments.addElement(new Object[] { name, type, nameKey, descKey, defaultValue, optional });
    }

    public void addException(OiilActionInfo info, String nameKey, String descKey, String code) {
        info.exceptions.addElement(new String[] { nameKey, descKey, code });
    }

    public void addActionInfoToTable(OiilActionInfo info) {
        actions.addElement(info);
    }

    public OiilActionInfo getActionInfo(String name) {
        for (int i = 0; i < actions.size(); i++)
            if (((OiilActionInfo) actions.elementAt(i)).name.equals(name))
                return (OiilActionInfo) actions.elementAt(i);
        return null;
    }
}
