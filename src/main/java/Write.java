/*
 * Builds an action table for a library id named generalActions at version 1.7.1.12.0 and
 * serializes the finished table to library.map. The table holds four actions, and each gets its
 * per-platform native entry points, library and class names, arguments and exceptions. Each action
 * is created with createNewActionInfo and filled in through the table's setters. It joins the
 * table only when addActionInfoToTable is called, so that call comes last for each action. The
 * string keys match entries in libRes, and the class names match ssOiGeneralClassux151 and
 * ssOiGeneralClassw32170.
 */
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Vector;

import oracle.sysman.oii.oiii.OiiiLibraryID;
import oracle.sysman.oii.oiii.OiiiVersion;
import oracle.sysman.oii.oiil.OiilActionInfo;
import oracle.sysman.oii.oiil.OiilActionTable;

public class Write {

	/**
	 * Set only while action runs, and written out whole at its end.
	 */
	OiilActionTable oiTable;

	public static void main(String args[]) {
		new Write().action();
	}

	/**
	 * One straight sequence: actInfo and the two one-element name arrays are reused, so each
	 * action must be completed and added before the next createNewActionInfo call reassigns
	 * actInfo.
	 */
	public void action() {
		OiilActionInfo actInfo;
		int platforms[];
		// Platform ids for the library id; the int array below holds the same four values, with
		// 453 and 50 in swapped slots.
		Vector vecPlat = new Vector();
		vecPlat.addElement(new Integer("912"));
		vecPlat.addElement(new Integer("615"));
		vecPlat.addElement(new Integer("50"));
		vecPlat.addElement(new Integer("453"));

        platforms = new int[4];
        platforms[0]=912;
        platforms[1]=615;
        platforms[3]=50;
        platforms[2]=453;

        OiiiVersion minVer = new OiiiVersion("0.0");
        OiiiVersion ver = new OiiiVersion("1.7.1.12.0");
		OiiiLibraryID id = new OiiiLibraryID("generalActions",ver,vecPlat,minVer);
		oiTable = new OiilActionTable(id);
		oiTable.setInstVer("1.5.0.0.1");
		// Both arrays are overwritten in place before each platform group, so what a
		// setPlatSpecificActionName call receives depends on what was last stored there.
		String libnames[] = new String[1];

		// setenv
		libnames[0] = "bin/solaris/libactionGeneral151.so";
		String actnames[] = new String[1];
		actnames[0] = "ssOiGeneralClassux151";

		actInfo = oiTable.createNewActionInfo("setenv", "setenv_desc");
		actInfo.setPlatforms(platforms);
		// Id 453 is paired with the library under bin/solaris; the other three ids share the win32
		// pair set below, and 615 and 50 both use the sssetenvw95 entry point.
		oiTable.setPlatSpecificActionName(actInfo, "sssetenvux", 453, libnames, actnames);

		libnames[0] = "bin/win32/NtEnv170.dll";
		actnames[0] = "ssOiGeneralClassw32170";
		oiTable.setPlatSpecificActionName(actInfo, "sssetenvnt", 912, libnames, actnames);
		oiTable.setPlatSpecificActionName(actInfo, "sssetenvw95", 615, libnames, actnames);
		oiTable.setPlatSpecificActionName(actInfo, "sssetenvw95", 50, libnames, actnames);
		// The longer overload, with a blank string and true, is used for selectedNodes, append and
		// replace; name and value use the short form.
		oiTable.addArgument(actInfo,"selectedNodes", String.class,"selectedNodes_name","selectedNodes_desc"," ",true);
		oiTable.addArgument(actInfo,"name", String.class,"envName_name","envName_desc");
		oiTable.addArgument(actInfo,"value", String.class,"envValue_name","envValue_desc");
		oiTable.addArgument(actInfo,"append", Boolean.class,"append_name","append_desc"," ",true);
		oiTable.addArgument(actInfo,"replace", Boolean.class,"replace_name","replace_desc"," ",true);
		oiTable.addException(actInfo,"InvalidInputException_name","InvalidInputException_desc", "InvalidInputException");
		// The name key here is the bare ValueTooLongException entry of libRes, not a _name key
		// like the other exceptions.
		oiTable.addException(actInfo,"ValueTooLongException", "ValueTooLongException_desc", "ValueTooLongException" );
		oiTable.addActionInfoToTable(actInfo);


		// appendStringToEndMsgs
		actInfo = oiTable.createNewActionInfo("appendStringToEndMsgs", "appendStringToEndMsgs_desc");
		actInfo.setPlatforms(platforms);
		oiTable.addArgument(actInfo,"stringToAppend", String.class,"stringToAppend_name","stringToAppend_desc");
		oiTable.addArgument(actInfo,"installSession", String.class,"installSession_name","installSession_string", true);
		// This action passes only an entry point name, with no library or class arrays.
		oiTable.setPlatSpecificActionName(actInfo, "appendStringToEndMsgs");
		oiTable.addActionInfoToTable(actInfo);

		// ACTION CHANGE DIRECTORY
		actInfo = oiTable.createNewActionInfo("changeDir", "changeDir_desc");
		actInfo.setPlatforms( platforms );
		// Reset to the Solaris pair because the setenv block left the win32 values in both arrays.
		libnames[0] = "bin/solaris/libactionGeneral151.so";
		actnames[0] = "ssOiGeneralClassux151";
		oiTable.setPlatSpecificActionName( actInfo, "ssChangeDirectoryux", 453,
		        libnames,
		        actnames );
		libnames[0] = "bin/win32/NtEnv170.dll";
		actnames[0] = "ssOiGeneralClassw32170";
		oiTable.setPlatSpecificActionName( actInfo, "ssChangeDirectoryw32", 912, libnames, actnames );
		oiTable.setPlatSpecificActionName( actInfo, "ssChangeDirectoryw32", 615, libnames, actnames );
		oiTable.setPlatSpecificActionName( actInfo, "ssChangeDirectoryw32", 50, libnames, actnames );
		oiTable.addArgument(actInfo, "directory", String.class,"directory_name", "directory_string" );
		oiTable.addException(actInfo,"InvalidInputException_name","InvalidInputException_desc", "InvalidInputException");
		oiTable.addException(actInfo,"ChangeDirException_name","ChangeDirException_desc","ChangeDirException");
		oiTable.addActionInfoToTable(actInfo);


		// ACTION CHANGE PERMISSIONS
		actInfo = oiTable.createNewActionInfo("changePermissions", "changePermissions_desc");
		actInfo.setPlatforms( platforms );
		libnames[0] = "bin/solaris/libactionGeneral151.so";
		actnames[0] = "ssOiGeneralClassux151";
		oiTable.setPlatSpecificActionName( actInfo, "sschangePermissionsux", 453, libnames, actnames );
		libnames[0] = "bin/win32/NtEnv170.dll";
		actnames[0] = "ssOiGeneralClassw32170";
		oiTable.setPlatSpecificActionName( actInfo, "sschangePermissionsw32", 912, libnames, actnames );
		oiTable.setPlatSpecificActionName( actInfo, "sschangePermissionsw32", 615, libnames, actnames );
		oiTable.setPlatSpecificActionName( actInfo, "sschangePermissionsw32", 50, libnames, actnames );

		oiTable.addArgument(actInfo, "source", String.class,"source_file_name", "source_file_string" );
		oiTable.addArgument(actInfo, "permissions", String.class,"permissions_name", "permissions_string" );
		oiTable.addException(actInfo,  "FileNotFoundException_name","FileNotFoundException_string","FileNotFoundException");
		oiTable.addException(actInfo, "ChangePermissionsException_name", "ChangePermissions_string", "ChangePermissionsException");
		oiTable.addException(actInfo,"InvalidInputException_name","InvalidInputException_desc", "InvalidInputException");
		oiTable.addActionInfoToTable(actInfo);

		try
		{
			// Relative to the working directory; an existing library.map is truncated.
			FileOutputStream fos = new FileOutputStream("library.map");
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			oos.writeObject(oiTable);
			oos.flush();
			oos.close();
		}
		catch(IOException ioe)
		{
			// The failure is only printed, so action and main still return normally.
			System.out.println("IO EXCEPTION");
			ioe.printStackTrace();
		}
	}

}
