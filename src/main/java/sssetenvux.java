/*
 * Edits a ':'-separated environment variable at install and deinstall time. Both actions read name
 * and value, reject a missing one, and read the current contents with getenv. They strip every
 * entry equal to the value with removeEntry and write NAME=result back through setenv. Install
 * then appends, replaces or, by default, prepends the value according to the append and replace
 * flags. Because old copies are stripped first, a repeated install leaves a single copy.
 */
import java.util.Vector;

import oracle.sysman.oii.oiil.OiilAction;
import oracle.sysman.oii.oiil.OiilActionException;
import oracle.sysman.oii.oiil.OiilActionInputElement;
import oracle.sysman.oii.oiil.OiilCommitException;
import oracle.sysman.oii.oiil.OiilDeinstallException;
import oracle.sysman.oii.oiil.OiilUndoException;
import oracle.sysman.oii.oiix.OiixInstantiateString;
import oracle.sysman.oii.oiix.OiixVectorOps;

/*
 * setenv on Unix: sets the variable in the installer's process environment, which its later steps
 * inherit; entries are ':'-separated.
 */
public class sssetenvux implements OiilAction
{

    public String getDescription(Vector inpAP)
    {
        // The resource text's %1% and %2% become name and value; a missing input shows as "null"
        // through String.valueOf.
        String sp[] = new String[] { "%1%", "%2%" };
        String sv[] = new String[] { String.valueOf(retItem(inpAP, "name")),
                String.valueOf(retItem(inpAP, "value")) };

        return OiixInstantiateString.processString(OiActionGeneralRes.getString("setenv_SOL_desc"), sp, sv);
    }

    public void installAction(Vector inpAP, Vector outAP) throws OiilActionException
    {
        String name = (String) retItem(inpAP, "name");
        String val = (String) retItem(inpAP, "value");

        if ((name == null) || (val == null))
        {
            String sCode = "InvalidInputException";
            String message = OiActionGeneralRes.getString("InvalidInputException_desc");
            throw new OiilActionException(sCode, message);
        }

        // Both flags are optional, and an absent flag counts as false. Append is checked first, so
        // it wins when both are true.
        Boolean objA = (Boolean) retItem(inpAP, "append");
        Boolean objR = (Boolean) retItem(inpAP, "replace");

        ssOiGeneralClassux151 env = new ssOiGeneralClassux151();
        // Drop any existing occurrence of the value being set.
        String tempVal = removeEntry(env.getenv(name), val);

        // With current "/a:/b:/a" and value "/a", removeEntry gives "/b". Append then gives
        // "/b:/a", replace gives "/a" and the default gives "/a:/b". When the variable is unset,
        // all three give "/a".
        if (objA != null && objA.booleanValue())
            tempVal = tempVal.length() > 0 ? tempVal + ":" + val : val;
        else if (objR != null && objR.booleanValue())
            tempVal = val;
        else
            tempVal = tempVal.length() > 0 ? val + ":" + tempVal : val;

        env.setenv(name + "=" + tempVal);
    } // installAction

    public void deinstallAction(Vector inpAP, Vector outAP) throws OiilDeinstallException
    {
        String name = (String) retItem(inpAP, "name");
        String val = (String) retItem(inpAP, "value");

        if ((name == null) || (val == null))
        {
            String sCode = "InvalidInputException";
            String message = OiActionGeneralRes.getString("InvalidInputException_desc");
            throw new OiilDeinstallException(sCode, message);
        }

        ssOiGeneralClassux151 env = new ssOiGeneralClassux151();
        // For example, "/x:/a:/y" minus "/a" becomes "/x:/y". If the value was the only entry,
        // NAME= is written with nothing after it.
        env.setenv(name + "=" + removeEntry(env.getenv(name), val));
    } // deinstallAction

    // the ':'-separated entries of current, without those equal to val
    private String removeEntry(String current, String val)
    {
        // An unset variable is treated as having no entries.
        if (current == null)
            return "";

        StringBuffer rest = new StringBuffer();
        // The limit of -1 keeps trailing empty entries, so "/a:" splits into "/a" and "". An empty
        // entry before any kept one adds nothing, so ":/a" comes back as "/a".
        String entries[] = current.split(":", -1);
        for (int i = 0; i < entries.length; i++)
        {
            if (entries[i].equals(val))
                continue;
            // The separator goes only between kept entries, so a removed entry leaves no "::"
            // behind.
            if (rest.length() > 0)
                rest.append(':');
            rest.append(entries[i]);
        }
        return rest.toString();
    } // removeEntry

    /**
     * The remaining phases do nothing; only deinstallAction reverses the change.
     */
    public void saveAndInstallAction(Vector inpAP, Vector outAP, Vector currentStateAP) throws OiilActionException
    {
    }

    public void saveAndDeinstallAction(Vector inpAP, Vector outAP, Vector previousStateAP, Vector currentStateAP)
            throws OiilDeinstallException
    {
    }

    public void undoInstallAction(Vector inpAP, Vector outAP, Vector previousStateAP) throws OiilUndoException
    {
    }

    public void undoDeinstallAction(Vector inpAP, Vector outAP, Vector previousStateAP, Vector currentStateAP)
            throws OiilUndoException
    {
    }

    public void commitInstallAction(Vector inpAP, Vector outAP, Vector previousStateAP, Vector currentStateAP)
            throws OiilCommitException
    {
    }

    public void commitDeinstallAction(Vector inpAP, Vector outAP, Vector previousStateAP) throws OiilCommitException
    {
    }

    /**
     * Returns the object at the index vectIndexOf reports for name, or null when that index is -1.
     */
    Object retItem(Vector av, String name)
    {
        int index = OiixVectorOps.vectIndexOf(av, name);
        if (index == -1)
            return null;
        return ((OiilActionInputElement) av.elementAt(index)).getObject();
    } // retItem

} // sssetenvux
