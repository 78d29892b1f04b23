/*
 * Unchecked counterpart of NestedException. It holds an optional wrapped Exception in its own
 * field, not as the Throwable cause. getMessage and toString append the wrapped exception's text
 * after a "Containing Exception>" line, and each printStackTrace prints the wrapped trace after
 * its own.
 */
package talsarix.util;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * Version of NestedException which extends Error.
 *
 */
public class NestedError extends Error {

	private static final long serialVersionUID = 1666180602790882571L;
	private Exception except;
    public NestedError() { }
    public NestedError( String str ) { super(str); }
    /**
     * This constructor sets no message of its own, so getMessage starts with the literal "null"
     * before the wrapped message.
     */
    public NestedError( Exception e ) {
            except = e;
    }
    public NestedError( String str, Exception e ) {
        super(str);
        except = e;
    }

    public String getMessage() {
        if ( except == null ) 
            return super.getMessage();

        // For example, "outer" wrapping "inner" gives "outer\nContaining Exception>\ninner".
        return super.getMessage() + "\nContaining Exception>\n" + 
               except.getMessage();
    }
    public String toString() {
        if ( except == null )
             return super.toString();
        return super.toString() + "\nContaining Exception>\n" + 
               except.toString();
    }

    public void printStackTrace() {
        super.printStackTrace();
        if ( except != null )
            except.printStackTrace();
    }
    public void printStackTrace( PrintStream ps ) {
        super.printStackTrace( ps );
        if ( except != null ) {
            except.printStackTrace( ps );
        }
    }
    public void printStackTrace( PrintWriter pw) {
        super.printStackTrace(pw);
        if ( except != null ) {
           except.printStackTrace(pw);
        }
    }
}
