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

	Vector m_vOtherLines = new Vector();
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

	public String updateEnvVar(String name,String valueToAdd, boolean append,boolean replace, boolean updMultiNode )
		throws FileNotFoundException, IOException, OiilActionException
	{
		String returnString = "";
		String s2 = null;
		String s3 = null;
		int iIndex = 0;
		m_vOtherLines.removeAllElements();
		m_vVarLines.removeAllElements();

        if (valueToAdd.indexOf(" ") != -1) valueToAdd = new StringBuffer().append("\"").append(valueToAdd).append("\"").toString();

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
            s2 = new StringBuffer().append("\"%").append(name).append("%\"").toString();
            s3 = "";
            if(append)
            {
                valueToAdd = valueToAdd.trim();
                    if(valueToAdd.length() == 0)
                      return returnString;

                if(!s2.endsWith(m_sDelimiter) && valueToAdd.length() > 0 && s2.length() > 0)
                {
                    s2 = new StringBuffer().append(s2).append(m_sDelimiter).toString();
                    iIndex = 1;
                }
                s3 = new StringBuffer().append(s2).append(valueToAdd).toString();
            }
            else
            if(replace)
            {
                s3 = valueToAdd;
            } else
            {
                valueToAdd = valueToAdd.trim();
                if(valueToAdd.length() == 0)
                      return returnString;

                if(!valueToAdd.endsWith(m_sDelimiter) && valueToAdd.length() > 0 && s2.length() > 0)
                {
                    valueToAdd = new StringBuffer().append(valueToAdd).append(m_sDelimiter).toString();
                    iIndex = 1;
                }
                s3 = new StringBuffer().append(valueToAdd).append(s2).toString();
            }
            returnString = s3;
            s3 = new StringBuffer().append("SET ").append(name).append("=").append(s3).toString();
            debug(new StringBuffer().append("Final Final Entry ").append(s3).toString());
            if(getValueLength(s3) >= 1023)
            {
                    String errorname = "ValueTooLongException";
                    String errorval = MessageFormat.format(OiActionGeneralRes.getString("ValueTooLongException_desc"), new String[] {
                        name, String.valueOf(1023)
                    });
                    throw new OiilActionException(errorname, errorval);
            }
            else
            {
                m_vVarLines.addElement(s3);
            }
    	}
		writeEnvFile();
		return returnString;
	}

	public String removeEntry(String value,String entry)
	{
		String s1 = value;
		String s2 = value.trim();
		if(s2.length() == 0)
		    return "";
		String s3 = entry.trim();
		if(s3.length() == 0)
		    return s2;
		boolean flag = true;
		if(!s2.endsWith(";"))
		{
			flag = false;
		    s2 = new StringBuffer().append(s2).append(";").toString();
		}
		if(!s3.endsWith(";"))
		{
		    s3 = new StringBuffer().append(s3).append(";").toString();
		}

		int iIndex = s2.toLowerCase().indexOf(s3.toLowerCase());
		if(iIndex == -1)
		    return s1;
		String s5 = s2.substring(0, iIndex);
		String s6 = s2.substring(iIndex + s3.length(), s2.length());
		String s7 = new StringBuffer().append(s5).append(s6).toString();
		if(!flag)
		{
			if(s7.endsWith(";"))
			{
				s7 = s7.substring(0, s7.length() - 1);
			}
		}
		return s7;
	}

	private  String writeEnvFile()
	throws FileNotFoundException, IOException
	{

		int count = 1;
		FileWriter FileWriter = null;
		BufferedWriter bufferedwriter = null;
		String tempFile;
		try
		{
			File file;
			do
			{
				tempFile = new StringBuffer().append(m_sEnvFileLocation).append(count).toString();
				file = new File(tempFile);
				if(!file.exists())
					break;
				count++;
			} while(true);
			FileWriter = new FileWriter(file);
			bufferedwriter = new BufferedWriter(FileWriter);
			int j = m_vOtherLines.size();
			for(int k = 0; k < j; k++)
			{
				String s7 = (String)m_vOtherLines.elementAt(k);
				bufferedwriter.write(new StringBuffer().append(s7).append(m_sNewLineChar).toString());
			}

			if(m_vVarLines.size() > 0)
			{
				String s8 = (String)m_vVarLines.elementAt(0);
				bufferedwriter.write(new StringBuffer().append(s8).append(m_sNewLineChar).toString());
			}
		}
		finally
		{
			if(bufferedwriter != null)
				bufferedwriter.close();
			if(FileWriter != null)
				FileWriter.close();
		}

		String oldFilePath = null;
		count = 0;
		do
		{
			oldFilePath = new StringBuffer().append(m_sEnvFileLocation).append(".old").append(count).toString();
			File file1 = new File(oldFilePath);
			if(!file1.exists())
				break;
			count++;
		} while(true);
		try
		{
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

		private  boolean isVarPresent(String name,String value, boolean replace, boolean updMultiNode)
		throws FileNotFoundException, IOException
	{
		IOException filenotfoundexception = null;
		boolean bResult = false;
		FileReader fileReader = null;
		BufferedReader bufReader = null;
		try
		{
			fileReader = new FileReader(m_sEnvFileLocation);
			int i = 1024;
			bufReader = new BufferedReader(fileReader,i);
			Vector vecNodeLines = new Vector();
			String s7 = name.toUpperCase();
			boolean bSet = false;
			do
			{
				bSet = false;
				String s8 = bufReader.readLine();
				if(s8 == null)
					break;
				debug(s8);
				String s9 = s8.trim();
				String s10 = s9.toUpperCase();
				String s11 = "@";
				if(s10.startsWith(s11))
				{
					s10 = s10.substring(s11.length(), s10.length());
					s10 = s10.trim();
				}
				String s12 = "SET ";
				if(s10.startsWith(s12))
				{
					s10 = s10.substring(s12.length(), s10.length());
					s10 = s10.trim();
				}
				// the name ends at '=' or a blank, so PATH does not take PATHEXT's line
				if(s10.startsWith(s7) && (s10 + "=").substring(s7.length()).matches("[=\\s].*"))
				{
				    String remSuff = s10.substring(s7.length(), s10.length());
				    remSuff = remSuff.replace('=', ' ');
				    remSuff = remSuff.trim();
				    s9 = removeEntry(s9, value);
				    remSuff = removeEntry(remSuff, value);
				    remSuff = remSuff.trim();
				    if(remSuff.equals(m_sDelimiter))
				        bSet = true;
				    if(remSuff.equals(""))
				        bSet = true;
				    if(remSuff.equals(new StringBuffer().append("\"%").append(s7).append("%\"").append(m_sDelimiter).toString()))
				        bSet = true;
				    if(remSuff.equals(new StringBuffer().append("\"%").append(s7).append("%\"").toString()))
				        bSet = true;
				    if(remSuff.equals(new StringBuffer().append("%").append(s7).append("%").append(m_sDelimiter).toString()))
				        bSet = true;
				    if(remSuff.equals(new StringBuffer().append("%").append(s7).append("%").toString()))
				        bSet = true;
				    if(replace)
				        bSet = true;
				    if(!bSet)
				    	bResult = true;
				}
				if(!bSet)
				    m_vOtherLines.addElement(s9);
			} while(true);
		}
		catch(FileNotFoundException fe)
		{
			filenotfoundexception = fe;
		}
		catch(IOException e7)
		{
			filenotfoundexception = e7;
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

		if(filenotfoundexception != null)
			throw filenotfoundexception;
		return bResult;
	}

	private int getValueLength(String var)
	 {
		if(var.equals(""))
		    return 0;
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
		    	String s35 = actionClass.GetEnv(varName);
		    	varLength = (varLength + (s35 == null ? 0 : s35.length())) - (index1 - index);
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
