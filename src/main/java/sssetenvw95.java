/*
 * Sets or removes an environment variable entry on Windows systems that keep variables in
 * autoexec.bat. Both actions find the boot directory from the registry's Setup "BootDir" value and
 * let ssUpdateEnvFilew32 edit autoexec.bat there. They then update this process's copy of the
 * variable with GetEnv and PutEnv and send the change notification. installAction combines the
 * value with the current one according to the "append" and "replace" flags, while deinstallAction
 * removes it from both the file and the process environment. Native, file and I/O failures are
 * rethrown as the installer's action or deinstall exceptions.
 */
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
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

public class sssetenvw95 implements OiilAction {

    /**
     * File name appended to the boot directory to form the path that ssUpdateEnvFilew32 edits.
     */
    private static String s_SystemFile = "autoexec.bat";

    /**
     * Substitutes %1% and %2% in the description with the variable name and value; absent inputs
     * appear as "null".
     */
    public String getDescription(Vector inpAP) {

        String sp[] = new String[2];

        String sv[] = new String[] { String.valueOf(retItem(inpAP, "name")),
                String.valueOf(retItem(inpAP, "value")) };

        for (int i = 0; i < 2; i++)
            sp[i] = new String("%" + (i + 1) + "%");

        String strMessage = OiixInstantiateString.processString(OiActionGeneralRes.getString("setenv_95_desc"), sp, sv);

        return strMessage;

    } // getDescription



    public void installAction(Vector inpAP, Vector outAP) throws OiilActionException {

        String name = (String) retItem(inpAP, "name");
        String val = (String) retItem(inpAP, "value");

        boolean append = false;
        Boolean objA = (Boolean)retItem(inpAP, "append");
        if(objA != null)
            append = objA.booleanValue();

        boolean replace = false;
        Boolean objR = (Boolean)retItem(inpAP, "replace");
        if(objR != null)
            replace = objR.booleanValue();

        // Validation happens after the flags are read but before the boot directory is looked up
        // or any file is opened.
        if ((name == null) || (val == null)) {

            String sCode = "InvalidInputException";
            String message = OiActionGeneralRes.getString("InvalidInputException_desc");
            OiilActionException oiilActExc = new OiilActionException(sCode, message);

            throw oiilActExc;
        }

        ssOiGeneralClassw32170 oProbj = new ssOiGeneralClassw32170();

        try {
            String winDir = oProbj.RegGetValue("HKEY_LOCAL_MACHINE", "Software\\Microsoft\\Windows\\CurrentVersion\\Setup",
                    "BootDir", "");

            winDir = winDir.trim();

            // Ensures a separator before the file name, so a BootDir of "C:" gives
            // "C:\autoexec.bat" and "C:\" is not doubled.
            if (winDir.endsWith(String.valueOf(File.separatorChar)) == false)
                winDir += File.separatorChar;

            ssUpdateEnvFilew32 uefObj = new ssUpdateEnvFilew32(winDir + s_SystemFile);
            // The file is edited first; if that throws, the process environment is left unchanged.
            uefObj.updateEnvVar(name, val, append, replace);

            val = val.trim();

            // Quote values containing spaces and terminate them with ';'.
            if (val.indexOf(" ") != -1 && !val.startsWith("\"")) {
                val = "\"" + val + "\"";
            }

            // For example "C:\bin" becomes "C:\bin;", and "C:\My Dir" is wrapped in double quotes
            // with a trailing ';'.
            if (val.endsWith(";") == false)
                val += ";";

            String lastValue = oProbj.GetEnv(name); // environment copy

            // When the variable is unset in the process, the normalized value is used alone,
            // whatever the flags say.
            if (lastValue != null) {
                lastValue = lastValue.trim();

                // Append puts the value after the current one, adding ';' if needed, and with
                // neither flag it goes in front. With replace alone, val is used unchanged. An
                // existing copy of the entry is not removed first.
                if (append) {

                    if (lastValue.endsWith(";") == false)
                        lastValue += ";";

                    val = lastValue + val;
                }

                else if (replace == false)
                    val = val + lastValue;

            }

            // The combined value is written to the process environment and the change is
            // broadcast.
            oProbj.PutEnv(name, val);
            oProbj.SendIniChangeMessage();

        } catch (OiilNativeException oine) {
            throw new OiilActionException("OiilNativeException", oine.getMessage());
        }

        catch (FileNotFoundException fe) {
            throw new OiilActionException("FileNotFoundException", fe.getMessage());
        }

        catch (IOException eio) {
            throw new OiilActionException("IOException", eio.getMessage());
        }

    } // installAction



    public void deinstallAction(Vector inpAP, Vector outAP) throws OiilDeinstallException {

        String name = (String) retItem(inpAP, "name");
        String val = (String) retItem(inpAP, "value");

        if ((name == null) || (val == null)) {

            String sCode = "InvalidInputException";
            String message = OiActionGeneralRes.getString("InvalidInputException_desc");
            OiilDeinstallException oiilDrdExc = new OiilDeinstallException(sCode, message);
            throw oiilDrdExc;
        }

        ssOiGeneralClassw32170 oProbj = new ssOiGeneralClassw32170();
        try {
            String winDir = oProbj.RegGetValue("HKEY_LOCAL_MACHINE", "Software\\Microsoft\\Windows\\CurrentVersion\\Setup",
                    "BootDir", "");
            winDir = winDir.trim();

            if (winDir.endsWith(String.valueOf(File.separatorChar)) == false)
                winDir += File.separatorChar;

            ssUpdateEnvFilew32 uefObj = new ssUpdateEnvFilew32(winDir + s_SystemFile);

            // The same file path is edited with append and replace both false and the extra flag
            // set.
            uefObj.updateEnvVar(name, val, false, false,
                    true); // Remove

            // The value is normalized the same way as in installAction, so removeEntry can match
            // what install put into the environment.
            val = val.trim();

            // Quote values containing spaces and terminate them with ';'.
            if (val.indexOf(" ") != -1 && !val.startsWith("\"")) {
                val = "\"" + val + "\"";
            }

            if (val.endsWith(";") == false)
                val += ";";

            String lastValue = null;
            lastValue = oProbj.GetEnv(name);
            if (lastValue == null)
                return; // not set here: it stays absent
            else
                lastValue = uefObj.removeEntry(lastValue, val);

            // The reduced value, which may be empty, is written back and the change broadcast.
            oProbj.PutEnv(name, lastValue);
            oProbj.SendIniChangeMessage();
        }

        catch (OiilNativeException oine) {
            throw new OiilDeinstallException("OiilNativeException", oine.getMessage());
        }

        catch (FileNotFoundException fe) {
            throw new OiilDeinstallException("FileNotFoundException", fe.getMessage());
        }
        catch (IOException eio) {
            throw new OiilDeinstallException("IOException", eio.getMessage());
        }

        catch (OiilActionException exp) {
            // An OiilActionException raised in the try block becomes a deinstall exception whose
            // code is the original exception's toString text.
            throw new OiilDeinstallException(exp.toString(), exp.getMessage());

        }

    } // deinstallAction



    /**
     * The save, undo and commit phases have no work for this action.
     */
    public void saveAndInstallAction(Vector inpAP, Vector outAP, Vector currentStateAP) throws OiilActionException

    {

    } // saveAndInstallAction



    public void saveAndDeinstallAction(Vector inpAP, Vector outAP, Vector previousStateAP, Vector currentStateAP)
            throws OiilDeinstallException

    {

    } // saveAndDeinstallAction



    public void undoInstallAction(Vector inpAP, Vector outAP, Vector previousStateAP) throws OiilUndoException

    {

    } // undoInstallAction



    public void undoDeinstallAction(Vector inpAP, Vector outAP, Vector previousStateAP, Vector currentStateAP)
            throws OiilUndoException {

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
    Object retItem(Vector av, String name) {
        Object ret = null;
        int index = OiixVectorOps.vectIndexOf(av, name);

        if (index == -1)
            ret = null;

        else

            ret = ((OiilActionInputElement) av.elementAt(index)).getObject();

        return ret;

    } // retItem


} // sssetenvw95
