package talsarix.protein;

import talsarix.util.BioParseException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * SwissProt/TrEMBL specific entry. Reads text entries from the parent 
 * ProteinText, handling SwissProt/TrEMBL specific issues. 
 * 
 */
public class ProteinSwissEntry extends ProteinEntry 
{
	/**
	 * Maps upper-case three-letter month names to two-digit month numbers. It is filled once by
	 * the static block and used only by convertMonth.
	 */
	private static HashMap monthConvert = null;
	/**
	 * Index of the line being parsed. It is shared with parseFeature and parseDate so they can
	 * consume extra lines and move the main loop forward.
	 */
	private int parseLine = 0;
	
	// Wrap the raw text lines of an entry read at the given position
	public ProteinSwissEntry( ProteinEntryPosn posn , List lines )
	{
		super( posn , lines );
	}
	
	// Create text entry for the provided fully loaded Protein object
	public ProteinSwissEntry( Protein p ) 
	{
		// The US locale keeps the month name in English whatever the default locale is. The date
		// is written dd-MMM-yyyy, as parseDate reads it, once for each of the three DT lines.
		String currentDate = new SimpleDateFormat( "dd-MMM-yyyy", Locale.US ).format(new Date(System.currentTimeMillis()) ).toUpperCase( Locale.US );
		ArrayList l = new ArrayList();
		l.add("ID   "+p.getIdentifier()+"      " +
				              "PRELIMINARY;      PRT;" + 
				              "   " + p.getLength() + "AA.");
		l.add("AC   "+p.getIdentifier()+";");
		l.add("DT   "+currentDate);
		l.add("DT   "+currentDate);
		l.add("DT   "+currentDate);
		l.add("DE   "+p.getDescript());
		l.add("SQ   SEQUENCE   "+p.getLength()+" AA;" +
              "   "+"xxxx MV;"+"  "+"xxxx"+"CR"+"64;"); 
		l.addAll( Arrays.asList( formatSequence( p.getResidues().toString() ).split( "\n" ) ) );
		
		setLines(l);
	}
	
	/**
	 * Lays out residues as lines of 60 in six blocks of 10, each line indented by five spaces. For
	 * example, 130 residues give two full lines and then one block of 10 with no trailing space.
	 * An empty string gives only the terminator.
	 */
	private String formatSequence( String s )
	{
		// Lay out residues in lines of 60, split into blocks of 10
		StringBuffer sb = new StringBuffer();
		for(int numChar = 0; numChar<s.length(); numChar+=60)	{
			sb.append("     ");
			// This is the last, partial line. Every block but the final one gets a trailing space,
			// and no newline follows it.
			if(numChar+60>s.length())	{
				String substring = s.substring(numChar,s.length());
				System.err.println("");
				for(int blockStart = 0; blockStart<s.length()-numChar; blockStart+=10)
					if(blockStart+10<s.length()-numChar)
						sb.append(substring.substring(blockStart,blockStart+10)+" ");
					else
						sb.append(substring.substring(blockStart,s.length()-numChar));
			}
			else	{
				String substring = s.substring(numChar,numChar+60);
				for(int blockStart = 0; blockStart<60; blockStart+=10)	
					if(blockStart!=50)
						sb.append(substring.substring(blockStart,blockStart+10)+" ");
					else	{
						sb.append(substring.substring(blockStart,blockStart+10)+"\n");
					}
			}	
		}
		sb.append("\n//");
		return sb.toString();
	}
	
	static 
	{
		monthConvert = new HashMap();
		monthConvert.put("JAN","01");
		monthConvert.put("FEB","02");
		monthConvert.put("MAR","03");
		monthConvert.put("APR","04");
		monthConvert.put("MAY","05");
		monthConvert.put("JUN","06");
		monthConvert.put("JUL","07");
		monthConvert.put("AUG","08");
		monthConvert.put("SEP","09");
		monthConvert.put("OCT","10");
		monthConvert.put("NOV","11");
		monthConvert.put("DEC","12");
	}
	
	/**
	 * The options are bit flags: 0x1 residues, 0x2 description, 0x4 dates, 0x8 organism, 0x10
	 * features. ID lines are always read, and unrequested sections are skipped.
	 */
	public Protein parseSeq( int options) throws BioParseException {
		Protein p = new Protein();
		boolean seqInfo = ( options & RES ) != 0;
		boolean desc = ( options & DESCRIPT ) != 0;
		boolean dates = ( options & DATE )    != 0;
		boolean orgAnnot = ( options & ORGANISM )      != 0;
		boolean featAnnot =  ( options & FEATURES ) != 0;
		
		StringBuffer seq = new StringBuffer();
		StringBuffer description = new StringBuffer();
		
		
		String id = null, organism = null;
		StringBuffer orgString = new StringBuffer();
		
		ProteinFeatureTable ftable = new ProteinFeatureTable();
		
		// Now try and find one of the above sections
		for (parseLine = 0; parseLine < lines.length; parseLine++) {
			String line = lines[parseLine];
			// Residue lines begin with two spaces. Characters from column 5 on are kept, with
			// spaces dropped.
			if ( seqInfo && line.startsWith("  ") ) {
				// now collect all the non-white space
				for ( int i=5; i<line.length(); i++)
					if ( line.charAt( i ) != ' ' )
						seq.append( line.charAt( i ) );
				
			} else if ( orgAnnot && line.startsWith("OS") ) {
				organism = line.substring( 5 );
			} else if ( orgAnnot && line.startsWith("OC") ) {
				orgString.append( line.substring( 5 ) );
			
		} else if ( featAnnot && line.startsWith("FT") ) {
			// This may advance parseLine past feature continuation lines.
			ProteinFeature f = parseFeature( line );
			ftable.add( f );
			
		} else if ( dates && line.startsWith("DT") ) {
			// This consumes this DT line and the two after it.
			p.setEntryDateInfo( parseDate() );
			
		} else if ( desc && line.startsWith("DE") ) {
			description.append( line.substring(5)  );
				
		} else if ( line.startsWith("ID") ) {
			// The identifier is the first word after the line code.
			id = line.substring(5).trim().split("\\s+")[0];
		}
	} // end for loop
	
	// This stays null if the entry has no ID line.
	p.setIdentifier( id );
	
	if ( featAnnot )
		p.setFeatureTable( ftable );
	
	if ( orgAnnot ) {
		OrganismAnnot oa = new OrganismAnnot( organism );
		p.getAnnotTable().add( oa );
	}
	
	if ( desc )
		p.setDescript( description.toString() );
	
	if ( seqInfo ) {
		p.setResidues( new ProteinResStandard( seq.toString() ) );
	}
	
	return p;
	}

	
	/**
	 * Fixed columns: type 5-12, start 14-19, end 21-26, comment from 34. An empty start or end
	 * leaves that position unset. Non-numeric text throws NumberFormatException.
	 */
	private ProteinFeature parseFeature( String line ) {
		String type = line.substring( 5, 13 ).trim();
		String start = line.substring( 14, 20 ).trim();
		String end;
		
		if ( line.length() < 27 ) {
			end = line.substring( 21 ).trim();
		} else {
			end = line.substring( 21, 27 ).trim();
			
		}
		StringBuffer cmt = new StringBuffer();
		
		if ( line.length() >= 34 )
			cmt.append( line.substring( 34 ) );
			
	// Now, where multiple lines to the comment, 
		parseLine++;
		// Continuation lines are "FT" plus ten spaces, and their text from column 34 is appended
		// to the comment.
		while ( parseLine < lines.length &&
		        lines[ parseLine ].startsWith( "FT          " ) ) {
                   // Note: Begin string of 10 spaces
            cmt.append( lines[ parseLine ].substring( 34 ) );
		
            parseLine++;
		}
		// Step back one so the caller's loop increment lands on the first line that is not a
		// continuation.
		parseLine--;
		
		ProteinFeature f = new ProteinFeature();
		
		// '?' is checked before '<', so "?<12" sets both flags but "<?12" does not parse.
		if ( start.startsWith("?") ) {
			f.setStartUncertain( true );
		    start = start.substring(1);
		}
		if ( start.startsWith("<") ) {
			f.setBeforeStart( true );
			start = start.substring(1);
		}
		
		if ( start.length() > 0)
		    f.setStart( Integer.parseInt( start ) );
		
		if ( end.startsWith("?") ) {
			f.setEndUncertain( true );
		    end = end.substring(1);
		}
		if ( end.startsWith(">") ) {
			f.setAfterEnd( true );
			end = end.substring(1);
		}
		
		if ( end.length() > 0)
		   f.setEnd( Integer.parseInt( end ) );
		
		f.setType( type );
		f.setComment( cmt.toString() );
		
		return f;
	}

	/**
	 * Reads columns 5-15 of the current line and the next two as creation, sequence and annotation
	 * dates in dd-MMM-yyyy form. Fewer than two following lines throws.
	 */
	private EntryDate parseDate() throws BioParseException {
		
		StringBuffer creation = new StringBuffer( lines[parseLine  ].substring(5, 16 ) );
		StringBuffer seqDate = new StringBuffer( lines[parseLine+1].substring(5, 16 ) );
		StringBuffer annot   = new StringBuffer( lines[parseLine+2].substring(5, 16 ) );
	
		// Only two, because the caller's loop increment steps past the third line.
		parseLine += 2;
		
		try {	
			convertMonth( creation );
			convertMonth( seqDate );
			convertMonth( annot );
			
			SimpleDateFormat simpDate;
			
			simpDate = new SimpleDateFormat( "dd-MM-yyyy" );
			
			simpDate.setLenient( true );
			
			Date c = simpDate.parse( creation.toString() );
			Date s = simpDate.parse( seqDate.toString() );
			Date a = simpDate.parse( annot.toString() );

			return new EntryDate( c, s, a );
			
		} catch (ParseException e) {
			throw new BioParseException("Problem parsing dates.", e );
		}
		
	}
	/**
	 * Replaces characters 3-5 with the month number, so "dd-MAR-yyyy" becomes "dd-03-yyyy". An
	 * unknown name maps to null, and replace then throws NullPointerException.
	 */
	private void convertMonth(StringBuffer date) {
		String key = date.toString().substring( 3,6);
		date.replace(3,6, (String)monthConvert.get( key ) );
	}
}
