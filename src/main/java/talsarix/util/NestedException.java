/*
 * Checked base exception for the package. It keeps an optional wrapped Exception in its own field,
 * separate from the Throwable cause, which these constructors leave unset. getMessage and toString
 * append the wrapped exception's text after a "Containing Exception>" line, and the
 * printStackTrace overloads print the wrapped trace right after this one, on the same stream or
 * writer.
 */
package talsarix.util;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * The NestedException is available for use where specification of a
  * containing Exception would be useful.
 */
public class NestedException extends Exception {

	private static final long serialVersionUID = 2731512242957593633L;
	private Exception except;

    public NestedException() { }

    public NestedException( String str ) 
    {
        super(str); 
    }

    public NestedException( Exception e )
    {
            // No message is set here, so getMessage begins with the literal "null" before the
            // wrapped message.
            except = e;
    }

    public NestedException( String str, Exception e ) 
    {
        super(str);
        except = e;
    }

    public Exception getNestedException() 
    {
    	// Returns null when no exception was wrapped.
    	return except;
    }

    @Override
	public String getMessage() 
	{
        if ( except == null )
            return super.getMessage();
        return super.getMessage() + "\nContaining Exception>\n" + 
               except.getMessage();
    }

    @Override
	public String toString() 
	{
        if ( except == null )
             return super.toString();
        return super.toString() + "\nContaining Exception>\n" + 
               except.toString();
    }
    
    @Override
	public void printStackTrace() 
	{
        super.printStackTrace();
        if ( except != null )
            except.printStackTrace();
    }
    
    @Override
	public void printStackTrace( PrintStream ps ) 
	{
        super.printStackTrace( ps );
        if ( except != null )
            except.printStackTrace( ps );
    }

    @Override
	public void printStackTrace( PrintWriter pw) 
    {
        super.printStackTrace(pw);
        if ( except != null )
           except.printStackTrace(pw);
    }
  
}
