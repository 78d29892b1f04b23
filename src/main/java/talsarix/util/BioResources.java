/*
 * Loads a Java properties file and looks up values under keys built from a shared prefix, a name
 * and a suffix such as ".class", ".exec", ".tmp", ".env" or a numbered ".param". One instance can
 * be registered through setCurrent and fetched anywhere with getCurrent. Only getConfigParam
 * throws when nothing is loaded; the other lookups print a stack trace instead.
 */
package talsarix.util;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Properties;

public class BioResources
{
	/**
	 * Stays null until setCurrent is called.
	 */
	private static BioResources current;
	private static String prefix = "talsarix.";
	private Properties props;
	
	public static void setCurrent( BioResources br )
	{
		current = br;
	}
	
	public static BioResources getCurrent()
	{
		return current;
	}
	
	/**
	 * The prefix is static, so setting it through any instance changes the keys used by every
	 * instance.
	 */
	public void setPrefix( String pre ) {
		prefix = pre;
	}
	
	public static String getPrefix() {
		return prefix;
	}
	
	/**
	 * A file that is missing or cannot be read stops the construction with a NestedError. The
	 * stream is closed once read.
	 */
	public BioResources(String input)
	{
		try 
		{ 
			props = new Properties();
			BufferedInputStream is = new BufferedInputStream(new FileInputStream(input));
			try { props.load(is); } finally { is.close(); }
		}
		catch (FileNotFoundException e) { throw new NestedError("BioResources file not found = " + input, e); } 
		catch (IOException e) { throw new NestedError("Failed reading BioResources file = " + input, e); }			
	}
	
	public String getString(String key)
	{
		if(props==null)	{
			try {
				throw new BioException("No BioResources file was loaded.");
			} catch (BioException e) {
				e.printStackTrace();
			}
		}
		return props.getProperty(key);
	}
	
	public void setString(String key, String value)
	{
		props.setProperty(key, value);
	}
	
	public String getClass(String name)
	{	
		if(props==null)	{
			try {
				throw new BioException("No BioResources file was loaded.");
			} catch (BioException e) {
				e.printStackTrace();
			}
		}
		// Keys are prefix + name + suffix, e.g. "talsarix.foo.class". The exec, tmp and env
		// lookups follow the same form.
		return props.getProperty(prefix+name+".class");
	}
	
	public String[] getExecutablesPaths()
	{
		// Every key ending in "exec" is collected, whatever its prefix; the order follows the
		// properties table's enumeration, not the file.
		Enumeration e=props.keys();
		ArrayList<String> list = new ArrayList<String>(); 
		while(e.hasMoreElements())
		{
			String key=(String)e.nextElement();
			if(key.endsWith("exec"))
				list.add(props.getProperty(key));
		}
		// Prints the number of paths found to standard error.
		System.err.println("list size ="+list.size());
		return list.toArray(new String[list.size()]);		
	}
	
	public String getExecCommand(String name)
	{ 	
		if(props==null)	{
			try {
				throw new BioException("No BioResources file was loaded.");
			} catch (BioException e) {
				e.printStackTrace();
			}
		}
		return props.getProperty(prefix+name+".exec");
	}

	public String getTempDir(String name)
	{
		if(props==null)	{
			try {
				throw new BioException("No BioResources file was loaded.");
			} catch (BioException e) {
				e.printStackTrace();
			}
		}
		return props.getProperty(prefix+name+".tmp");
	}

	public String getConfigParam(String name, int index) 
	throws BioException 
	{	
		if(props==null)	{
			throw new BioException("No BioResources file was loaded.");
		}
		// The key is numbered, e.g. "talsarix.foo.2.param".
		return props.getProperty(prefix+name+"."+index+".param");
	}

	public String[] getEnvironment(String name)
	{
		if(props==null)	{
			try {
				throw new BioException("No BioResources file was loaded.");
			} catch (BioException e) {
				e.printStackTrace();
			}
		}
		// The value is split on semicolons into separate entries; for example "A=1;B=2" gives two
		// strings.
		return props.getProperty(prefix+name+".env").split(";");
	}
}
