package talsarix.protein;

import talsarix.util.BioParseException;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
* An entry in a PIR format sequence file.
*/
public class ProteinPirEntry extends ProteinEntry {
    /**
     * Group 1 is the identifier after the sequence type code and up to the first whitespace, so
     * ">P1;abc1" gives "abc1". The description is the second line of the entry.
     */
    Pattern  id_line_p = Pattern.compile( "^>(?:\\S\\S;)?(\\S*)" );

    /**
    * Constructor.
    *
    * @param posn	The position of this entry in the file.
    * @param lines	The list of lines that correspond to this entry.
    */

    public ProteinPirEntry( ProteinEntryPosn posn, List lines ) {
	super( posn, lines );
    }
    
    public ProteinPirEntry( Protein prot ) {
    	ArrayList list = new ArrayList();
    	// Builds a three-line entry: header, description, and then all residues on one line closed
    	// by '*'.
    	list.add(new String(">P1;"+ prot.getIdentifier()));
    	list.add(new String( prot.getDescript()) );
    	String res = prot.getResidues().toString();
    	list.add(new String(res+"*"));

    	this.setLines(list);
    }

    /**
    * Parse the sequence, and return the parsed Protein object. The ID and
    * description field are always returned; the residues are only read when
    * bit 1 of the mode is set.
    * 
    * @param 	mode	The mode describing how the protein residues are
				to be returned, or if they are to be returned 
				at all. 
    * @return		A Protein object containing the data parsed from the entry.
    * @throws BioParseException
    *				If the data could not be parsed.
    */

    public Protein parseSeq( int mode ) throws BioParseException {
	Protein prot = new Protein();
	// Only mode & 1 is acted on here. With that bit clear the residues are left unset.
	boolean read_seq = (mode & RES) != 0;
	boolean read_code3 = (mode & 2) != 0;

	StringBuffer seq = new StringBuffer();

	Matcher  id_match = id_line_p.matcher( lines[ 0 ] );
	if( ! id_match.find() )
	    throw new BioParseException( "Pir entry not starting with >..." );

	prot.setIdentifier( id_match.group( 1 ) );
	prot.setDescript( lines[ 1 ] );

	if( read_seq ) {
	    // join the lines after the description, dropping spaces and the closing '*'
	    for( int i = 2; i < lines.length; i++ ) {
		for( int j = 0; j < lines[ i ].length(); j++ ) {
		    if( lines[ i ].charAt( j ) != ' ' && lines[ i ].charAt( j ) != '*' )
			seq.append( lines[ i ].charAt( j ) );
		}
	    }

	    // Residues are upper-cased before parsing, so case is lost. parseCasedSeq keeps it.
	    prot.setResidues( new ProteinResStandard( seq.toString().toUpperCase() ) );
	}

	return( prot );	
    }
    /**
     * Parse the sequence, and return the parsed Protein object. The ID and
     * description field are always returned; the residues are only read when
     * bit 1 of the mode is set. Return the sequence USING CASE: it does not toupper
     * the sequence
     * 
     * @param 	mode	The mode describing how the protein residues are
  				to be returned, or if they are to be returned 
  				at all. 
     * @return		A Protein object containing the data parsed from the entry.
     * @throws BioParseException
     *				If the data could not be parsed.
     */

     public Protein parseCasedSeq( int mode ) throws BioParseException {
 		Protein prot = new Protein();
 		boolean read_seq = (mode & RES) != 0;
 		boolean read_code3 = (mode & 2) != 0;

 		StringBuffer seq = new StringBuffer();

 		Matcher  id_match = id_line_p.matcher( lines[ 0 ] );
 		if( ! id_match.find() )
 			throw new BioParseException( "Pir entry not starting with >..." );

 		prot.setIdentifier( id_match.group( 1 ) );
 		prot.setDescript( lines[ 1 ] );

 		if( read_seq ) {
 			// join the lines after the description, dropping spaces and the closing '*'
 			for( int i = 2; i < lines.length; i++ ) {
 				for( int j = 0; j < lines[ i ].length(); j++ ) {
 					if( lines[ i ].charAt( j ) != ' ' && lines[ i ].charAt( j ) != '*' )
 						seq.append( lines[ i ].charAt( j ) );
 				}
 			}

 			// Case is kept, so 'a' and 'A' stay different codes in ProteinResCased.
 			prot.setResidues( new ProteinResCased( seq.toString() ) );
 		}

 		return( prot );
 	}
    
}
