package talsarix.protein;

import talsarix.util.BioFormatException;
import talsarix.util.BioParseException;
import talsarix.util.BioStream;
import talsarix.util.BioStreamException;

/**
 * Abstract layer for text/old style manual protein representation.
 */
public abstract class ProteinText {

	/**
	 * Shared by subclasses for every read, write and seek.
	 */
	protected BioStream stream = null;

	public ProteinText( BioStream source ) {
		stream = source;
	}

	public void seek( long posn ) throws BioStreamException {
		stream.seek( posn );
	}

	/**
	 * Returns the entry at the current point in the text
	 * source.
	 */
	public  abstract ProteinEntry readEntry() 
	    throws BioParseException, BioStreamException;

	/**
	 * Reads the entry at the given entry position.  
	 *
	 * @param restPosn If set to true, the current character position 
	 *                 in the stream will be returned to the 
	 *                 point before the read.
	 */
	public abstract ProteinEntry readEntry( ProteinEntryPosn posn, 
                                            boolean restPosn) 
	         throws BioParseException, BioStreamException;

	/**
	 * Subclasses may reject entries of another format with BioFormatException.
	 */
	public abstract void writeEntry( ProteinEntry entry )
	 throws BioFormatException, BioStreamException;
}
