/*
 * Log that appends each message or stack trace to a named file. It opens and closes a FileWriter
 * in append mode on every call, so nothing stays open between calls.
 */
package talsarix.util;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

public class FileLog implements Log {

    private String filename;

    public FileLog( String filename ) {
        this.filename = filename;
    }

    /**
     * FileWriter opens the file for appending, so each add keeps the earlier messages.
     */
    public void add( String cmt ) {
        try {
            FileWriter fw = new FileWriter( filename, true ); 
            fw.write( cmt );
            fw.close();
        } catch( IOException e ) { 
            // The IOException becomes an unchecked Error carrying only the file name; the original
            // exception is not attached.
            throw new Error( "Failed writing to FileLog = " + filename );
        }
    }

    public void add( Throwable t ) {
        try {
            FileWriter fw = new FileWriter( filename, true );
            PrintWriter pw = new PrintWriter( fw );
            t.printStackTrace( pw );
            // Closing the PrintWriter also closes the FileWriter beneath it, which writes out the
            // trace.
            pw.close();
        } catch( IOException e ) {
        	throw new Error( "Failed writing to FileLog = " + filename );
        }
    }
}
