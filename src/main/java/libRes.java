/*
 * Supplies the display strings for the general actions library as a fixed key and value table,
 * with names and descriptions for each action, argument and exception, plus runtime messages that
 * carry placeholders.
 */
import java.util.ListResourceBundle;

/**
 * Keys named in Write's createNewActionInfo, addArgument and addException calls, such as
 * envName_name or installSession_string, must keep exactly the same spelling here.
 */
public class libRes extends ListResourceBundle
{
        /**
         * Returns the static array itself, so every lookup through this bundle reads the same
         * rows.
         */
        public Object[][] getContents()
        {
        	return contents;
        }
        /**
         * Each row is a key and its value, and ListResourceBundle loads them into a map. The
         * repeated selectedNodes_desc and envName_name rows therefore just overwrite the earlier
         * rows with identical text. The runtime messages use two placeholder styles: tokens such
         * as %1%, %2%, %source% and %permissions%, and MessageFormat-style {0} and {1} in
         * ValueTooLongException_desc_runtime.
         */
        static final Object[][] contents =
        {
        {"Name","General Queries Library" },
        {"Description", "Contains certain general queries" },
        {"setenv", "setenv"},
        {"setenv_desc","Sets an environment variable. If variable already exists, then prepends this value to the exisiting one."},
        {"selectedNodes_name","selectedNodes"},
        {"selectedNodes_desc","selected nodes"},
        {"envName_name","envName"},
        {"envName_desc","Name of environment variable"},
        {"envValue_name","envValue"},
        {"envValue_desc","Value of environment variable" },
        {"append_name","Append"},
        {"append_desc","Set to true if the value needs to be appended"},
        {"replace_name","Replace"},
        {"replace_desc","Set to true if the value needs to be repalced"},
        {"InvalidInputException_name", "InvalidInputException"},
        {"InvalidInputException_desc", "Null argument value in inputs"},
        {"stringToAppend_name","stringToAppend"},
        {"stringToAppend_desc", "string to append to end message install"},
        {"appendStringToEndMsgs","appendStringToEndMsgs"},
        {"appendStringToEndMsgs_desc","appends a string to the end-of-install message"},
        {"installSession_name","installSession"},
        {"installSession_string","Install Session"},
        {"changeDir","changeDir"},
        {"changeDir_desc","Change directory to a specified directory"},
        {"directory_name","directory"},
        {"directory_string","path to the directory to change to"},
        {"ChangeDirException_name", "ChangeDirException"},
        {"ChangeDirException_desc", "Exception while changing directory"},
        {"selectedNodes_desc","selected nodes"},
        {"envName_name","envName"},
        {"ValueTooLongException", "ValueTooLongException"},
        {"ValueTooLongException_desc", "The Value of the environment variable to be set is too long. "},

        {"InvalidInputException_desc_runtime", "Null argument value in inputs" },
        {"ChangeDirException_desc_runtime", "Exception while changing directory" },
        {"changeDir_desc_runtime","Changes directory to a specified directory"},
        {"setenv_SOL_desc_runtime","Sets an environment variable; name = %1% value= %2%"},
        {"setenv_NT_desc_runtime","Sets an environment variable; name = %1% value= %2%"},
        { "setenv_95_desc_runtime","Sets an environment variable; name = %1% value= %2%"},
        {"ValueTooLongException_desc_runtime", "The value of the enviroment variable {0} is more than {1} characters. This value cannot be set."},



        {"changePermissions", "changePermissions"},
        {"changePermissions_desc", "Change access permissions of a file"},
        {"source_file_name", "source_file" },
        {"source_file_string", "Source file" },
        {"permissions_name", "permissions" },
        {"permissions_string", "File permissions"},
        {"FileNotFoundException_string","File not found"},
        {"FileNotFoundException_name", "FileNotFoundException"},
        {"ChangePermissions_string","Error in changing permissions"},
        {"ChangePermissionsException_desc", "Error in changing permissions of %source% to %permissions%"},
        {"ChangePermissionsException_name", "ChangePermissionsException"}
	};
}
