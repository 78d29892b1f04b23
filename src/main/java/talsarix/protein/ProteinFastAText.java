package talsarix.protein;

import talsarix.util.BioFormatException;
import talsarix.util.BioParseException;
import talsarix.util.BioStream;
import talsarix.util.BioStreamException;

import java.util.ArrayList;

/**
* Manage a single FASTA format file containing one or more proteins.
*/

public class ProteinFastAText extends ProteinText {


    /**
    * Create a ProteinFastAText linked to the specified stream.
    */

    public ProteinFastAText( BioStream stream ) {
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
	long fasta_start, fasta_end;

	// post_last always trails one read behind, so when the loop stops on a header it holds the
	// offset where that header line begins.
	long post_last = stream.getPosition();
	String line = stream.readLine();

	// Lines before the first '>' header are skipped, including empty ones. Length is tested first
	// so charAt(0) is never called on an empty line.
	while( line != null && (line.length() == 0 || line.charAt( 0 ) != '>') ) {
	    post_last = stream.getPosition();
	    line = stream.readLine();
	}
	// The stream ended with no header left, so there are no more entries.
	if( line == null )
	    return( null );

	fasta_start = post_last;
	fasta_end = stream.getPosition();	// End of the header line returned.

	do {
	    /* collect the lines of this entry up to the next header */

	    lines.add( line );
	    // The offset is taken before each read, so once the next header has been read fasta_end
	    // still marks where that header starts.
	    fasta_end = stream.getPosition();
	    line = stream.readLine();
	} while( line != null && (line.length() == 0 || line.charAt( 0 ) != '>') );

	// Step back over the next entry's header so the following call reads it again.
	stream.seek( fasta_end );
	return( new ProteinFastAEntry( new ProteinEntryPosn( this, 
		fasta_start, fasta_end ), lines ) );
    }


    /**
    * Return the protein entry at the given position in this file.
    *
    * @return The ProteinEntry at the given position
    * @throws BioParseException 
    *			If the format of the entry cannot be determined.
    * @throws BioStreamException 
    		If there is a problem reading from the file. 
		This can be caused by an IOException being thrown to do problems reading the file
    */

    public ProteinEntry readEntry( ProteinEntryPosn posn, 
			boolean restore_position )
		throws BioParseException, BioStreamException {
	ProteinEntry entry;
	long ret_position = 0;

	if( restore_position )
	    ret_position = stream.getPosition();
	stream.seek( posn.getStart() );

	// Re-reads the entry from its stored start offset. Restoring afterwards leaves a sequential
	// scan where it was.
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
	// Only FASTA entries are accepted. The text written is the entry's toString.
	if( !(e instanceof ProteinFastAEntry) )
	    throw new BioFormatException( "Tried to write entry " + e 
		+ " using reader " + this );
	stream.writeBytes( e.toString() );
    }


    /** 
    * Append a ProteinEntry to the file.
    *
    * @param		e The entry to append to the stream.
    * @throws BioFormatException
    *				If the format of the entry in not suitable for this
    * @throws BioStreamException 
    *			If there is a problem writing to the file. 
			This can be caused by an IOException being thrown to do problems writing the file
    */

    public void appendEntry( ProteinEntry e )
	    throws BioFormatException, BioStreamException {
	if( !(e instanceof ProteinFastAEntry) )
	    throw new BioFormatException( "Tried to write entry " + e 
		+ " using reader " + this );
	stream.appendBytes( e.toString() );
    }


    /**
    * Return a string containing a description of this object.
    */

    public String toString() {
	return( "ProteinFastAText:\n" +
	    "Stream = " + stream );
    }
}
