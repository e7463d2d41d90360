/*
 * Adds or removes one entry in a Windows system environment variable held in the registry, on the
 * local machine and optionally on further cluster nodes. installAction takes the node list from
 * OiClusterList or the "selectedNodes" input, records it in outAP, and calls setVariable once per
 * node. setVariable reads the current value, drops any existing copy of the entry with
 * removeEntry, then appends, replaces or prepends it and writes the result back. deinstallAction
 * walks the same node list and writes back each value with the entry removed. An empty node name
 * means the local machine.
 */
import java.text.MessageFormat;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.sysman.oii.oiil.OiilAction;
import oracle.sysman.oii.oiil.OiilActionException;
import oracle.sysman.oii.oiil.OiilActionInputElement;
import oracle.sysman.oii.oiil.OiilCommitException;
import oracle.sysman.oii.oiil.OiilDeinstallException;
import oracle.sysman.oii.oiil.OiilNativeException;
import oracle.sysman.oii.oiil.OiilUndoException;
import oracle.sysman.oii.oiix.OiixInstantiateString;
import oracle.sysman.oii.oiix.OiixVectorOps;

public class sssetenvnt implements OiilAction

{

    public sssetenvnt()
    {

    }

    /**
     * Builds the description by substituting %1% with the variable name and %2% with its value; an
     * absent input appears as "null".
     */
    public String getDescription(Vector inpAP)

    {

        String sp[] = new String[2];
        
        String sv[] = new String[] { String.valueOf(retItem(inpAP, "name")),
                String.valueOf(retItem(inpAP, "value")) };

        for (int i = 0; i < 2; i++)
            sp[i] = new String("%" + (i + 1) + "%");

        String strMessage = OiixInstantiateString.processString(OiActionGeneralRes.getString("setenv_NT_desc"), sp, sv);

        return strMessage;

    }

    public void installAction(Vector inpAP, Vector outAP) throws OiilActionException

    {

        String name = (String) retItem(inpAP, "name");
        String val = (String) retItem(inpAP, "value");
        // A cluster list from OiClusterList takes precedence; the "selectedNodes" input is used
        // only when it returns null.
        String selectedNodes = OiClusterList.getClusterList();
        if (selectedNodes == null) {
            selectedNodes = (String) retItem(inpAP, "selectedNodes");
        }
        // The node list is stored in outAP before validation, so deinstallAction can fall back to
        // the same nodes when its own input lacks them.
        outAP.addElement(new OiilActionInputElement("selectedNodes", selectedNodes));

        if ((name == null) || (val == null))
        {
            String sCode = "InvalidInputException";
            String message = OiActionGeneralRes.getString("InvalidInputException_desc");
            throw new OiilActionException(sCode, message);
        }

        // Absent "append" and "replace" flags default to false, which makes setVariable prepend
        // the value.
        boolean append = false;
        Boolean objA = (Boolean)retItem(inpAP, "append");
        if(objA != null)
            append = objA.booleanValue();

        boolean replace = false;
        Boolean objR = (Boolean)retItem(inpAP, "replace");
        if(objR != null)
            replace = objR.booleanValue();

        try
        {
            // With no node list the variable is set only on the local machine.
            if (selectedNodes == null || selectedNodes.equals("")){
                setVariable(name, val, append, replace, "");
                return;
            } else {
                // node list is '|'-separated with a trailing separator
                selectedNodes = selectedNodes.substring(0, selectedNodes.length() - 1); 
                // For example "nodeA|nodeB|" becomes "nodeA|nodeB", giving two tokens: nodeA is
                // updated through the local path with an empty node name, and nodeB is updated
                // remotely.
                StringTokenizer strTkn = new StringTokenizer(selectedNodes, "|");          
                int nodeCount = strTkn.countTokens();
                for (int ii=0;  ii < nodeCount; ++ii) {
                    String node = strTkn.nextToken();
                    if (ii == 0){
                    // The first node is the local one, so it is set locally.
                        setVariable(name, val, append, replace, "");
                    } else {
                        setVariable(name, val, append, replace, node);
                    }
                }
            }
        }
        catch (OiilNativeException oine)
        {
            // Native registry failures are rewrapped as OiilActionException carrying the native
            // message. A failure on one node ends the loop, so later nodes stay unchanged.
            throw new OiilActionException("OiilNativeException", oine.getMessage());
        }

    } // installAction



    /**
     * Computes and writes the new value for one node; append wins over replace when both flags are
     * set. Example: with current "C:\a;C:\b" and value "C:\b", removeEntry leaves "C:\a". Append
     * then gives "C:\a;C:\b", replace gives "C:\b", and the default prepend gives "C:\b;C:\a".
     */
    private void setVariable(String name, String val,
                                boolean append, boolean replace, String node) 
                                            throws OiilNativeException,
                                            OiilActionException
    {

        // Get the current setting
        String currentVal = getSystemEnvironment(name, node).trim();

        // Drop any existing occurrence of the value being set.
        String tempVal = removeEntry(currentVal, val);

        if (append)
        {
            // A ';' separator is added only when both parts are non-empty, so appending to an
            // unset variable yields just the value.
            if (!tempVal.endsWith(";") && val.length() > 0 && tempVal.length() > 0)
                tempVal += ";";

            tempVal += val;
        } else
        if (replace)
            tempVal = val;
        else
        {
            if (!val.endsWith(";") && val.length() > 0 && tempVal.length() > 0)
                val += ";";

            tempVal = val + tempVal;
        }

        // Results of 1023 characters or more are rejected before anything is written, so the
        // stored value stays as it was.
        if (tempVal.length() >= 1023)
        {

            String sCode = "ValueTooLongException";
            String sxx[] = new String[2];
            sxx[0] = name;
            sxx[1] = String.valueOf(1023);
            String message = MessageFormat.format(OiActionGeneralRes.getString("ValueTooLongException_desc"), sxx);

            OiilActionException oiilActExc = new OiilActionException(sCode, message);

            throw oiilActExc;

        } // if error

        setSystemEnvironment(name, tempVal, node);

    } // setVariable


    /**
     * Removes the first case-insensitive occurrence of val followed by ';'. Both strings are
     * trimmed and given a trailing ';' for the search. Example: "C:\a;C:\b" with "C:\b" becomes
     * "C:\a;C:\b;"; the match at index 5 is cut, leaving "C:\a;", and the added ';' is stripped to
     * give "C:\a". An empty list yields "", and a list without the entry is returned unchanged and
     * untrimmed.
     */
    private String removeEntry(String tempVal, String val)

    {
        String temp = tempVal;
        tempVal = tempVal.trim();
        if (tempVal.length() == 0)
        {

            return "";

        }

        val = val.trim();

        boolean tempAppend = false;
        if (tempVal.endsWith(";") == false)
        {
            tempAppend = true;
            tempVal += ";";
        }

        if (val.endsWith(";") == false)
            val += ";";

        int index = tempVal.toLowerCase().indexOf(val.toLowerCase());
        if (index == -1)
        {

            return temp;

        } // if entry not found

        String front = tempVal.substring(0, index);

        String back = tempVal.substring(index + val.length(), tempVal.length());

        tempVal = front + back;

        // strip the ';' that was added above
        if (tempAppend && tempVal.endsWith(";"))
            tempVal = tempVal.substring(0, tempVal.length() - 1);

        return tempVal;

    } // removeEntry



    public void deinstallAction(Vector inpAP, Vector outAP) throws OiilDeinstallException
    {

        // The node list is taken from inpAP first and otherwise from outAP, where installAction
        // recorded it.
        String selectedNodes = (String) retItem(inpAP, "selectedNodes");
        if (selectedNodes == null){
            selectedNodes = (String) retItem(outAP, "selectedNodes");
        }

        String name = (String) retItem(inpAP, "name");
        String val = (String) retItem(inpAP, "value");

        // A missing name or value aborts deinstall before any node is touched.
        if ((name == null) || (val == null))
        {

            String sCode = "InvalidInputException";
            String message = OiActionGeneralRes.getString("InvalidInputException_desc");
            throw new OiilDeinstallException(sCode, message);
        }

        try
        {

            if (selectedNodes == null || selectedNodes.equals("")){
                // If the value is not present, removeEntry returns the current setting and it is
                // written back unchanged.
                String prevValue = removeEntry(getSystemEnvironment(name, ""), val);
                setSystemEnvironment(name, prevValue, "");
                return;
            } else {
                selectedNodes = selectedNodes.substring(0, selectedNodes.length() - 1); 
                StringTokenizer strTkn = new StringTokenizer(selectedNodes, "|");          
                int nodeCount = strTkn.countTokens();
                for (int ii=0; ii < nodeCount; ++ii)
                {
                    String node = strTkn.nextToken();
                    if (ii == 0){
                    // The first node is the local one, so it is set locally.
                        String prevValue = removeEntry(getSystemEnvironment(name, ""), val);
                        setSystemEnvironment(name, prevValue,"");
                    } else {
                        String prevValue = removeEntry(getSystemEnvironment(name, node), val);
                        setSystemEnvironment(name, prevValue, node);
                    }
                }
            }
        } catch (OiilNativeException oine)
        {
            // Native failures are rewrapped as OiilDeinstallException; nodes after the failing one
            // are left as they were.
            throw new OiilDeinstallException("OiilNativeException", oine.getMessage());
        }

    } // deinstallAction



    /**
     * The save, undo and commit phases do nothing for this action.
     */
    public void saveAndInstallAction(Vector inpAP, Vector outAP, Vector currentStateAP)
            throws OiilActionException

    {

    } // saveAndInstallAction



    public void saveAndDeinstallAction(Vector inpAP, Vector outAP, Vector previousStateAP,
            Vector currentStateAP) throws OiilDeinstallException

    {

    } // saveAndDeinstallAction



    public void undoInstallAction(Vector inpAP, Vector outAP, Vector previousStateAP)

    throws OiilUndoException

    {

    } // undoInstallAction



    public void undoDeinstallAction(Vector inpAP, Vector outAP, Vector previousStateAP, Vector currentStateAP)
            throws OiilUndoException

    {

    } // undoDeinstallAction



    public void commitInstallAction(Vector inpAP, Vector outAP, Vector previousStateAP, Vector currentStateAP)

    throws OiilCommitException

    {

    } // commitInstallAction


    public void commitDeinstallAction(Vector inpAP, Vector outAP, Vector previousStateAP)

    throws OiilCommitException

    {

    } // commitdeinstallAction




    /**
     * Returns the object stored under name in an action vector, or null when none matches.
     */
    Object retItem(Vector av, String name)

    {

        Object ret = null;
        int index = OiixVectorOps.vectIndexOf(av, name);

        if (index == -1)
            ret = null;

        else

            ret = ((OiilActionInputElement) av.elementAt(index)).getObject();

        return ret;

    } // retItem



    /**
     * Registry root and path of the machine-wide environment variables, shared by the read and
     * write helpers.
     */
    private static String key = "HKEY_LOCAL_MACHINE";
    private static String subKey = "SYSTEM\\CurrentControlSet\\Control\\Session Manager\\Environment";


    /**
     * Reads the variable from the given node's registry. A null result or a native failure comes
     * back as "", so callers treat it as unset and can trim it without a null check.
     */
    public String getSystemEnvironment(String name, String node)
    {

        String retVal = "";
        try
        {
            new ssOiGeneralClassw32170();
            retVal = ssOiGeneralClassw32170.RegGetValue(key, subKey, name, node);

            if (retVal == null)
                retVal = "";
        } catch (OiilNativeException oine)
        {

        } // catch

        return retVal;

    } // getSystemEnvironment



    /*
     * Writes the value to the registry; for the local node it also updates the process
     * environment and broadcasts the change.
     */
    public void setSystemEnvironment(String name, String value, String node) throws OiilNativeException
    {

        new ssOiGeneralClassw32170();
        ssOiGeneralClassw32170.RegSetValue(key, subKey, name, value, node);

        // Only a local write also updates this process's environment and sends the change
        // notification; remote nodes get the registry update alone.
        if (node == null || node.length() == 0){
            ssOiGeneralClassw32170.PutEnv(name, value);
            ssOiGeneralClassw32170.SendIniChangeMessage();
        }


    } // setSystemEnvironment



} // sssetenvnt
