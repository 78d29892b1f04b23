package talsarix.protein;

import talsarix.util.BioFormatException;
import talsarix.util.BioParseException;
import talsarix.util.BioStream;
import talsarix.util.BioStreamException;

import java.util.ArrayList;

/**
* An interface to the protein PIR text format flat file.
*/
public class ProteinPirText extends ProteinText {

    /**
    * Create a ProteinPirText linked to the specified stream.
    */

    public ProteinPirText( BioStream  stream ) {
	super( stream );
    }


    /**
    * Return the next protein entry in this file.
    *
    * @return The next ProteinEntry in the file
    * @throws BioParseException 
    *			If the format of the next entry cannot be determined.
    * @throws BioStreamException 
    *			If there is a problem reading from the file. 
			This can be caused by an IOException being thrown to do problems reading the file
    */

    public ProteinEntry readEntry() 
	    throws BioParseException, BioStreamException {
	ArrayList lines = new ArrayList();
	long pir_start, pir_end;

	// post_last always trails one read behind, so at loop exit it is the offset where the header
	// line begins.
	long post_last = stream.getPosition();
	String line = stream.readLine();
	    
	// Lines before the first '>' header are skipped. Empty lines are tested by length before
	// charAt.
	while( line != null && (line.length() == 0 || line.charAt( 0 ) != '>') ) {
	    post_last = stream.getPosition();
	    line = stream.readLine();
	}
	// A null line means the stream ended with no further header.
	if( line == null )
	    return( null );

	pir_start = post_last;
	pir_end = stream.getPosition();		// End of the header line returned.

	do {
	    /* collect the lines of this entry up to the next header */

	    lines.add( line );
	    // The offset is taken before the read, so after a header is read it still marks where that
	    // header begins.
	    pir_end = stream.getPosition();
	    line = stream.readLine();
	} while( line != null && (line.length() == 0 || line.charAt( 0 ) != '>') );

	// Seek back to the start of the next header so the following call reads it again.
	stream.seek( pir_end );
	return( new ProteinPirEntry( new ProteinEntryPosn( this, 
		pir_start, pir_end ), lines ) );
    }


    /**
    * Return the protein entry at the given position in this file.
    *
    * @return The ProteinEntry at the given position
    * @throws BioParseException 
    *			If the format of the entry cannot be determined.
    * @throws BioStreamException 
    *			If there is a problem reading from the file. 
			This can be caused by an IOException being thrown to do problems reading the file
    */

    public ProteinEntry readEntry( ProteinEntryPosn posn, 
			boolean restore_position )
		throws BioParseException, BioStreamException {
	ProteinEntry entry;
	long ret_position = 0;

	if( restore_position )
	    ret_position = stream.getPosition();
	// Reads from the stored start offset. Restoring afterwards leaves a sequential scan
	// undisturbed.
	stream.seek( posn.getStart() );

	entry = readEntry();

	if( restore_position )
	    stream.seek( ret_position );
	return( entry );
    }
    

    /**
    * Write a ProteinEntry object to the stream.
    *
    * @param		e The entry to write to the stream.
    * @throws BioFormatException
    *				If the format of the entry in not suitable for this
    * @throws BioStreamException 
    *			If there is a problem writing to the file. 
			This can be caused by an IOException being thrown to do problems writing the file
    */

    public void writeEntry( ProteinEntry e )
	    throws BioFormatException, BioStreamException {
	// Only PIR entries are accepted. The text written is the entry's toString.
	if( !(e instanceof ProteinPirEntry) )
	    throw new BioFormatException( "Tried to write entry " + e 
		+ " using reader " + this );
	stream.writeBytes( e.toString() );
    }


    /**
    * Return a string containing a description of this object.
    */

    public String toString() {
	return( "ProteinPirText:\n" +
	    "Stream = " + stream );
    }
}
