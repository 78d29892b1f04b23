/*
 * Sink for text messages and throwables, implemented by FileLog.
 */
package talsarix.util;

public interface Log {
    public void add( String str ); 
    public void add( Throwable t );
}
