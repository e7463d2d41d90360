/*
 * Rewrites a batch file of SET lines so one environment variable gains, loses or replaces an
 * entry. updateEnvVar has isVarPresent read the current file into m_vOtherLines, first stripping
 * the given value from the variable's line. That line is dropped if only a self-reference remains,
 * and one new SET line is then built in m_vVarLines. writeEnvFile writes both to a numbered
 * temporary file, moves the old file to a free .old name and moves the temporary file into place.
 * Both vectors are instance state cleared on every call.
 */
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.text.MessageFormat;
import java.util.Vector;

import oracle.sysman.oii.oiil.OiilActionException;

public class ssUpdateEnvFilew32 {

	private String m_sEnvFileLocation;
	private static final boolean s_bDebug = false;

	/**
	 * Kept lines in file order, the variable's own line already stripped of the given value.
	 */
	Vector m_vOtherLines = new Vector();
	/**
	 * Holds at most one SET line; writeEnvFile writes only its first element.
	 */
	Vector m_vVarLines = new Vector();
	String m_sDelimiter = ";";
	String m_sNewLineChar;



	public ssUpdateEnvFilew32 (String envFileLocation)
		{
			m_sEnvFileLocation = envFileLocation;
			m_sNewLineChar = System.getProperty("line.separator");
		}

     public String updateEnvVar(String name,String valueToAdd, boolean append,boolean replace)
    	throws FileNotFoundException, IOException, OiilActionException
    {
        return updateEnvVar(name,valueToAdd,append,replace,false);
    }

	/**
	 * Returns the new right-hand side without the SET prefix. A blank value in the append or
	 * prepend case returns an empty string before the file is touched. With updMultiNode set,
	 * nothing is added, but the file is still rewritten without the old entry.
	 */
	public String updateEnvVar(String name,String valueToAdd, boolean append,boolean replace, boolean updMultiNode )
		throws FileNotFoundException, IOException, OiilActionException
	{
		String returnString = "";
		String varReference = null;
		String newValue = null;
		int iIndex = 0;
		m_vOtherLines.removeAllElements();
		m_vVarLines.removeAllElements();

        // Quoting happens before the lookup, so C:\My Dir is searched for and written as "C:\My
        // Dir".
        if (valueToAdd.indexOf(" ") != -1) valueToAdd = "\"" + valueToAdd + "\"";

		// A missing file yields no kept lines, so the new file holds only the SET line; other read
		// errors propagate.
		try
		{
		   // collects the existing lines, dropping the entry for this variable
		   isVarPresent(name,valueToAdd, replace,updMultiNode);
		}
		catch(FileNotFoundException fnfeee)
		{
		}

		if (!updMultiNode)
        {
            varReference = "\"%" + name + "%\"";
            newValue = "";
            if(append)
            {
                valueToAdd = valueToAdd.trim();
                    if(valueToAdd.length() == 0)
                      return returnString;

                // varReference ends with a quote, so the delimiter is always added: appending
                // C:\bin to PATH gives "%PATH%";C:\bin.
                if(!varReference.endsWith(m_sDelimiter) && valueToAdd.length() > 0 && varReference.length() > 0)
                {
                    varReference = varReference + m_sDelimiter;
                    iIndex = 1;
                }
                newValue = varReference + valueToAdd;
            }
            else
            if(replace)
            {
                // Replace takes the value as passed, with no trimming and no empty check.
                newValue = valueToAdd;
            } else
            {
                valueToAdd = valueToAdd.trim();
                if(valueToAdd.length() == 0)
                      return returnString;

                if(!valueToAdd.endsWith(m_sDelimiter) && valueToAdd.length() > 0 && varReference.length() > 0)
                {
                    valueToAdd = valueToAdd + m_sDelimiter;
                    iIndex = 1;
                }
                // Prepending C:\bin to PATH gives C:\bin;"%PATH%".
                newValue = valueToAdd + varReference;
            }
            returnString = newValue;
            newValue = "SET " + name + "=" + newValue;
            debug("Final Final Entry " + newValue);
            // The whole SET line is measured with references expanded; 1023 or more throws before
            // writeEnvFile, leaving the file unchanged.
            if(getValueLength(newValue) >= 1023)
            {
                    String errorname = "ValueTooLongException";
                    String errorval = MessageFormat.format(OiActionGeneralRes.getString("ValueTooLongException_desc"), new String[] {
                        name, String.valueOf(1023)
                    });
                    throw new OiilActionException(errorname, errorval);
            }
            else
            {
                m_vVarLines.addElement(newValue);
            }
    	}
		writeEnvFile();
		return returnString;
	}

	/**
	 * Removes the first case-insensitive match of entry as a whole semicolon-terminated item. For
	 * example, "A;B;C" and "b" are padded to "A;B;C;" and "b;", the match at index 2 joins "A;"
	 * with "C;", and the added ';' is dropped to give "A;C". A blank value gives "", a blank entry
	 * gives the trimmed value, and no match gives the original untrimmed value.
	 */
	public String removeEntry(String value,String entry)
	{
		String original = value;
		String trimmedValue = value.trim();
		if(trimmedValue.length() == 0)
		    return "";
		String trimmedEntry = entry.trim();
		if(trimmedEntry.length() == 0)
		    return trimmedValue;
		boolean endedWithDelimiter = true;
		if(!trimmedValue.endsWith(";"))
		{
			endedWithDelimiter = false;
		    trimmedValue = trimmedValue + ";";
		}
		if(!trimmedEntry.endsWith(";"))
		{
		    trimmedEntry = trimmedEntry + ";";
		}

		int iIndex = trimmedValue.toLowerCase().indexOf(trimmedEntry.toLowerCase());
		if(iIndex == -1)
		    return original;
		String front = trimmedValue.substring(0, iIndex);
		String back = trimmedValue.substring(iIndex + trimmedEntry.length(), trimmedValue.length());
		String result = front + back;
		if(!endedWithDelimiter)
		{
			if(result.endsWith(";"))
			{
				result = result.substring(0, result.length() - 1);
			}
		}
		return result;
	}

	/**
	 * Returns the chosen .old path even when no original existed to move there. The temporary name
	 * is the first free one of location1, location2 and onward. The SET line is written after all
	 * kept lines.
	 */
	private  String writeEnvFile()
	throws FileNotFoundException, IOException
	{

		int count = 1;
		FileWriter fileWriter = null;
		BufferedWriter bufferedwriter = null;
		String tempFile;
		try
		{
			File file;
			do
			{
				tempFile = m_sEnvFileLocation + count;
				file = new File(tempFile);
				if(!file.exists())
					break;
				count++;
			} while(true);
			fileWriter = new FileWriter(file);
			bufferedwriter = new BufferedWriter(fileWriter);
			int j = m_vOtherLines.size();
			for(int k = 0; k < j; k++)
			{
				String line = (String)m_vOtherLines.elementAt(k);
				bufferedwriter.write(line + m_sNewLineChar);
			}

			if(m_vVarLines.size() > 0)
			{
				String varLine = (String)m_vVarLines.elementAt(0);
				bufferedwriter.write(varLine + m_sNewLineChar);
			}
		}
		finally
		{
			if(bufferedwriter != null)
				bufferedwriter.close();
			if(fileWriter != null)
				fileWriter.close();
		}

		String oldFilePath = null;
		count = 0;
		do
		{
			oldFilePath = m_sEnvFileLocation + ".old" + count;
			File file1 = new File(oldFilePath);
			if(!file1.exists())
				break;
			count++;
		} while(true);
		try
		{
		// myRenameTo deletes its source, so after both moves the temporary file no longer exists.
		if (new File(m_sEnvFileLocation).exists())
			myRenameTo(m_sEnvFileLocation, oldFilePath);
		myRenameTo(tempFile, m_sEnvFileLocation);
		}
		catch (FileNotFoundException fne)
		{
			throw fne;
		}
		return oldFilePath;
	}

		/**
		 * Returns true when the variable's line is kept because something beyond the removed value
		 * and a self-reference remains; replace always drops that line.
		 */
		private  boolean isVarPresent(String name,String value, boolean replace, boolean updMultiNode)
		throws FileNotFoundException, IOException
	{
		IOException readException = null;
		boolean bResult = false;
		FileReader fileReader = null;
		BufferedReader bufReader = null;
		try
		{
			fileReader = new FileReader(m_sEnvFileLocation);
			int i = 1024;
			bufReader = new BufferedReader(fileReader,i);
			Vector vecNodeLines = new Vector();
			String upperName = name.toUpperCase();
			boolean bSet = false;
			do
			{
				bSet = false;
				String line = bufReader.readLine();
				if(line == null)
					break;
				debug(line);
				String trimmedLine = line.trim();
				// Matching uses an uppercased copy with any leading @ and SET removed, while kept
				// lines retain their original case.
				String upperLine = trimmedLine.toUpperCase();
				String noEchoPrefix = "@";
				if(upperLine.startsWith(noEchoPrefix))
				{
					upperLine = upperLine.substring(noEchoPrefix.length(), upperLine.length());
					upperLine = upperLine.trim();
				}
				String setPrefix = "SET ";
				if(upperLine.startsWith(setPrefix))
				{
					upperLine = upperLine.substring(setPrefix.length(), upperLine.length());
					upperLine = upperLine.trim();
				}
				// the name ends at '=' or a blank, so PATH does not take PATHEXT's line
				if(upperLine.startsWith(upperName) && (upperLine + "=").substring(upperName.length()).matches("[=\\s].*"))
				{
				    // For SET PATH=C:\bin;%PATH% and the value C:\bin, remSuff becomes
				    // C:\BIN;%PATH%. removeEntry reduces it to %PATH%, so bSet is set and the line
				    // is dropped.
				    String remSuff = upperLine.substring(upperName.length(), upperLine.length());
				    remSuff = remSuff.replace('=', ' ');
				    remSuff = remSuff.trim();
				    trimmedLine = removeEntry(trimmedLine, value);
				    remSuff = removeEntry(remSuff, value);
				    remSuff = remSuff.trim();
				    if(remSuff.equals(m_sDelimiter))
				        bSet = true;
				    if(remSuff.equals(""))
				        bSet = true;
				    if(remSuff.equals("\"%" + upperName + "%\"" + m_sDelimiter))
				        bSet = true;
				    if(remSuff.equals("\"%" + upperName + "%\""))
				        bSet = true;
				    if(remSuff.equals("%" + upperName + "%" + m_sDelimiter))
				        bSet = true;
				    if(remSuff.equals("%" + upperName + "%"))
				        bSet = true;
				    if(replace)
				        bSet = true;
				    if(!bSet)
				    	bResult = true;
				}
				if(!bSet)
				    m_vOtherLines.addElement(trimmedLine);
			} while(true);
		}
		catch(FileNotFoundException fe)
		{
			readException = fe;
		}
		catch(IOException e7)
		{
			readException = e7;
		}
		finally
		{
		  try
	      {
		    if ( bufReader != null )
		    	bufReader.close();

			if ( fileReader != null )
				fileReader.close();
	      }
	      catch (Exception ex)
	      {
		  }
		}

		if(readException != null)
			throw readException;
		return bResult;
	}

	/**
	 * Adds each %NAME% pair's current value length and subtracts the gap between its two percent
	 * signs. For SET P=%A%;x with A set to xy, that gives 11 + 2 - 2 = 11. An unpaired % ends the
	 * scan, and an unset variable counts as zero.
	 */
	private int getValueLength(String var)
	 {
		if(var.equals(""))
		    return 0;
		// Constructing it loads the native library that the static GetEnv call needs.
		ssOiGeneralClassw32170 actionClass = new ssOiGeneralClassw32170();
		int varLength = var.length();
		int index = var.indexOf('%');
		do
		{
		    if(index == -1)
		        break;
		    int index1 = var.indexOf('%', index + 1);
		    if(index1 == -1)
		    	return varLength;
		    else
		    {
		    	String varName = var.substring(index + 1, index1);
		    	String varValue = actionClass.GetEnv(varName);
		    	varLength = (varLength + (varValue == null ? 0 : varValue.length())) - (index1 - index);
		    	// the next search starts after the closing '%'
		    	index = var.indexOf('%', index1 + 1);
		    }
		} while(true);
		return varLength;
	 }


	 private  void debug(String message)
	 {
		if(s_bDebug)
	    		System.out.println(message);
	 }

	 /**
	  * Moves a file by copying it line by line in the default charset and then deleting the
	  * source, so line endings become the platform separator. Autoflush on println is why closing
	  * only fos still leaves every line written.
	  */
	 private  void myRenameTo(String oldName,String newName)
    	throws IOException
    {
		String message=null;
		FileInputStream fis = new FileInputStream(new File(oldName));
		InputStreamReader reader = new InputStreamReader(fis);
		BufferedReader breader = new BufferedReader(reader);
		FileOutputStream fos = new FileOutputStream(new File(newName));
		OutputStreamWriter writer = new OutputStreamWriter(fos);
		PrintWriter pwriter = new PrintWriter(writer, true);

		int RecordsWritten = 0;
		int RecordsProcessed = 0;
		int ii = 0;

		while ((message = breader.readLine()) != null) {
			pwriter.println(message);
			RecordsProcessed++;
		}

		fis.close();
		fos.close();
		ii = 0;

		File f = new File(oldName);
		f.delete();
	 }

    /**
     * Reads a value and three true/false flags from args[0] to args[3] and updates PATH in a fixed
     * test file; fewer than four arguments end in a printed exception.
     */
    public static void main(String args[])
    {
        String name = "PATH";
        int index = 0;
        index++;
        index++;
        boolean append = false;
        boolean replace = false;
        boolean updMultiNode = false;
        try
        {
            if(args[1].equals("true"))
                append = true;
            if(args[2].equals("true"))
                replace = true;
            if(args[3].equals("true"))
                updMultiNode = true;

            String val = args[0];
            ssUpdateEnvFilew32 test = new ssUpdateEnvFilew32("c:\\temp\\test.bat");
            test.updateEnvVar(name,val, append,replace, updMultiNode);
        }
        catch(Exception excp)
        {
            excp.printStackTrace();
        }
    }
}
