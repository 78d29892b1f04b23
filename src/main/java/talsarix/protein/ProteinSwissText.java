/*
 * Reads SwissProt-style entries from a BioStream and writes them back. readEntry skips lines until
 * one starts with "ID   ", then gathers lines through the "//" terminator and wraps them, with
 * their start and end stream offsets, in a ProteinSwissEntry. The positioned readEntry seeks to a
 * stored start offset and delegates to readEntry. writeEntry writes at the stream's current
 * position. All of these share the protected stream from ProteinText, so each read moves its
 * position.
 */
package talsarix.protein;

import talsarix.util.BioFormatException;
import talsarix.util.BioParseException;
import talsarix.util.BioStream;
import talsarix.util.BioStreamException;

import java.util.ArrayList;

/**
 * Reads SwissProt format.
 *  
 */
public class ProteinSwissText extends ProteinText {
	
		public ProteinSwissText( BioStream input ) {
			super( input );
		}
		
		/**
		 * Reads an entry. 
		 */
		public ProteinEntry readEntry() 
		    throws BioParseException,BioStreamException {
			ArrayList lines = new ArrayList();
			
			long posn = stream.getPosition();
			String str = stream.readLine();
			
			while ( str != null && ! str.startsWith( "ID   " ) ) {
				// The offset is taken before each read, so it ends as the offset of the "ID" line
				// itself, where a later seek can re-read the entry.
				posn = stream.getPosition();
				str = stream.readLine();
			}
			
			// Null here means the stream ended with no further entry.
			if ( str == null )
				return null;

			do {
				lines.add( str );
				str = stream.readLine();
			} while ( str != null && ! str.startsWith("//") );

			if ( str == null ) 
				throw new BioParseException( 
				  "Start of entry parsed without end of entry." );
			
			lines.add( str );
			
			// The end offset lies just past the "//" line.
			long endPoint = stream.getPosition();
			return new ProteinSwissEntry( new ProteinEntryPosn( this, posn, endPoint ), lines);
		}

		// Read Entry will handle all clerical issues, 
		// stripping off the header.  All details are
		// implemented by the readEntry method.	
		public ProteinEntry readEntry( ProteinEntryPosn posn,
                                       boolean restPosn)
                    throws BioParseException, BioStreamException {
			long oldFilePointer = 0;
			// With restPosn false, the stream is left just after the entry that was read.
			if ( restPosn ) 
				oldFilePointer = stream.getPosition();

			stream.seek(  posn.getStart() );

			ProteinEntry en = readEntry();

			if ( restPosn ) 
				stream.seek( oldFilePointer );

			return en;
		}
	
		/**
		 * Writes the entry's text to the stream.
		 *
		 */
		public void writeEntry( ProteinEntry p ) 
		    throws BioFormatException, BioStreamException {
			
			if ( ! ( p instanceof ProteinSwissEntry ) )
				throw new BioFormatException("Tried to write entry " + p + " to stream " + this);			
			stream.writeBytes( p.toString() );
		}

		public String toString() {
			return "ProteinSwissText:\nStream = " + stream;
		}
}
