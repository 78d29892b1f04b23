/*
 * Reads a plain-text CDD report into a HomologyResult that holds one match per hit header, one
 * match pair per score section, and the query length. parseHomologyResult cuts the whole text into
 * blocks, each starting at a header, and passes each to parseMatchBlock. parseMatchBlock cuts its
 * block at every Score line and hands the pieces to parsePairMatchBlock. Unlike the BLAST reader,
 * there is no round skipping, hit data ends at "Lambda", wrapped descriptions are joined onto one
 * line, and only complete four-line alignment groups are read.
 */
package talsarix.calc;

import talsarix.util.BioParseException;
import talsarix.util.BioStream;
import talsarix.util.BioStreamException;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CDDText extends ResultText {

    /**
     * The same as the BLAST header, except that ten spaces come before "Length =". DOTALL lets the
     * description span lines.
     */
    private final static Pattern header_p = Pattern.compile("\n>(\\S+)\\s(.*?)\\s {10}Length = (\\d+)", Pattern.DOTALL);
    /**
     * Groups are: 1 the bit score, 2 the whole expect, 3 the mantissa, 4 "e" or empty, and 5 the
     * exponent. For example, "Expect = 4e-08" gives "4", "e" and "-08".
     */
    private final static Pattern score_expect_p = Pattern.compile(" Score =\\s+(\\d*\\.?\\d*) bits.+Expect = ((\\d*\\.?\\d*)(e?)(-?\\d*))");
    private final static Pattern ident_p = Pattern.compile("Identities = \\d*/\\d* \\((\\d*)%\\)");
    private final static Pattern pos_p = Pattern.compile("Positives =\\s+\\d*/\\d* \\((\\d*)%\\)");
    private final static Pattern gap_p = Pattern.compile("Gaps = \\d*/\\d* \\((\\d*)%\\)");
    /**
     * Matches one or more complete groups of Query, middle, Sbjct and blank lines, so a group that
     * is not followed by a blank line is left out.
     */
    private final static Pattern align_text_p = Pattern.compile("(Query:.*\n.*\nSbjct:.*\n\n)+");
    private final static Pattern line_split_p = Pattern.compile("\n");
    private final static Pattern query_line_p = Pattern.compile("Query:\\s+(\\d*)\\s*(\\S*)\\s*(\\d*)");
    private final static Pattern sbjct_line_p = Pattern.compile("Sbjct:\\s+(\\d*)\\s*(\\S*)\\s*(\\d*)");
    
    /**
     * Searched for only after the hit data, from data_end onward.
     */
    private final static Pattern query_length_line_p = Pattern.compile("length of query:\\s+(\\d*)");
    
    public CDDText(BioStream stream) throws BioStreamException {
        super(stream);
    }

    public CalcResults parseResults() throws BioParseException {
        CalcResults results = new CalcResults();
        
        results.add( parseHomologyResult() );

        return results;
    }

    public HomologyResult parseHomologyResult() throws BioParseException {
        HomologyResult result = new HomologyResult();

        String text = getText();
        
        // Stays 0, so the search for headers starts at the beginning of the text.
        int pos = 0;
        
        // find first header
        Matcher header_m = header_p.matcher(text);
        int data_end = 0;
        // If there is no header, no matches are added and the query-length search starts at 0.
        if( header_m.find(pos) ) {
            int last_start = header_m.start();
            
            // Each header found closes the block that began at the previous header.
            while ( header_m.find() ) {
                int current_start = header_m.start();                
                parseMatchBlock(text.substring(last_start, current_start), result);
                last_start = current_start;
            }

            // The last block ends at the "Lambda" text that follows it, and data_end moves the
            // query-length search past the hits.
            data_end = text.indexOf("Lambda", last_start);
            parseMatchBlock( text.substring(last_start, data_end), result );
            
        }
        
        Matcher query_length_line_m = query_length_line_p.matcher(text);
        if(query_length_line_m.find(data_end)) {
            result.setQueryLength(Integer.parseInt(query_length_line_m.group(1)));
        }
        
        return result;
    }
    
    private void parseMatchBlock(String block, HomologyResult result) {
        
        HomologyMatch match = new HomologyMatch();
        
        Matcher header_m = header_p.matcher(block);
        if( header_m.find() ) {
            
            match.setMatchId( header_m.group(1) );
            // Newlines and runs of whitespace in a wrapped description become single spaces; for
            // example, "kinase\n   domain" becomes "kinase domain".
            match.setMatchDescript( header_m.group(2).replaceAll("\\n", " ").replaceAll("\\s+", " ") );
            match.setLength( Integer.parseInt( header_m.group(3) ) );

            Matcher score_expect_m = score_expect_p.matcher(block);
            // Each score section runs from one Score line to the next, and the last one runs to
            // the end of the block.
            if( score_expect_m.find() ) {
                int last_start = score_expect_m.start();
                while( score_expect_m.find() ) {
                    int current_start = score_expect_m.start();
                    parsePairMatchBlock( block.substring(last_start, current_start), match );
                    last_start = current_start;
                }
                parsePairMatchBlock( block.substring(last_start), match );
            }

        }
        // The match is added even if no header matched, in which case its fields are left unset.
        result.addMatch(match);
    }
    
    private void parsePairMatchBlock(String block, HomologyMatch match) {
        HomologyMatchPair pair = new HomologyMatchPair();
        
        Matcher mScoreExpect = score_expect_p.matcher(block);
        if( mScoreExpect.find() ) {
            pair.setBitScore( Double.parseDouble( mScoreExpect.group(1) ) );
            
            // handle expect of 1e-?? differently
            if( mScoreExpect.group(4).equals("e") ) {
                // With no mantissa, as in "e-50", 1 is used, giving 1×10^-50; "3e-12" gives
                // 3×10^-12.
                double expect_mod = 1;
                if( !mScoreExpect.group(3).equals("") ) {
                    expect_mod = Double.parseDouble( mScoreExpect.group(3) );
                }
                pair.setExpect( expect_mod * Math.pow(10, Double.parseDouble( mScoreExpect.group(5) ) ) );
            } else {
                // A plain value such as "0.004" is parsed as it is.
                pair.setExpect( Double.parseDouble( mScoreExpect.group(2) ) );
            }
        }
        
        
        Matcher mIdent = ident_p.matcher(block);
        // The percentage inside the parentheses is kept; "Identities = 45/50 (90%)" gives 90.
        if( mIdent.find() ) {
            pair.setIdentPercent( Integer.parseInt( mIdent.group(1) ) );
        }

        Matcher mPos = pos_p.matcher(block);
        if( mPos.find() ) {
            pair.setPositivePercent( Integer.parseInt( mPos.group(1) ) );
        }
        
        Matcher mGap = gap_p.matcher(block);
        if( mGap.find() ) {
            pair.setGapPercent( Integer.parseInt( mGap.group(1) ) );
        }
        
        // parse alignment text
        Matcher align_m = align_text_p.matcher(block);
        if( align_m.find() ) {
            
            String align_text = align_m.group(0);
            pair.setAlignText(align_text);
            
            // determine query and subject ranges and residues
            int query_start = -1;
            int query_end = -1;
            int subject_start = -1;
            int subject_end = -1;  
            
            // split drops trailing empty strings, so the final blank line is not in lines. With
            // two groups there are 7 entries, and i takes the values 0 and 4.
            String lines[] = line_split_p.split(align_text);
            StringBuffer query_buff = new StringBuffer();
            StringBuffer ident_buff = new StringBuffer();
            StringBuffer subject_buff = new StringBuffer();
            for( int i=0; i<lines.length; i+=4 ) {
                
                // process query line
                Matcher query_line_m = query_line_p.matcher(lines[i]);
                if( query_line_m.find() ) {
                    // The start comes from the first Query line, and the end is the largest end
                    // seen. For example, "Query: 1 MKV 3" and "Query: 4 LLA 6" give 1, 6 and
                    // "MKVLLA".
                    if( query_start == -1 ) {
                        query_start = Integer.parseInt( query_line_m.group(1) );
                    }
                    int local_query_end = Integer.parseInt( query_line_m.group(3) );
                    if( query_end < local_query_end ) {
                        query_end = local_query_end;
                    }
                    
                    query_buff.append( query_line_m.group(2) );
                    
                    // grab ident text
                    int ident_start = query_line_m.start(2);
                    int ident_end = query_line_m.end(2);
                    ident_buff.append( lines[i+1].substring(ident_start, ident_end) );
                }
                
                // process subject_line
                if( i+2 < lines.length ) {
                    Matcher subject_line_m = sbjct_line_p.matcher(lines[i+2]);
                    if( subject_line_m.find() ) {
                        if( subject_start == -1 ) {
                            subject_start = Integer.parseInt( subject_line_m.group(1) );
                        }
                        int current_subject_end = Integer.parseInt( subject_line_m.group(3) );
                        if( subject_end < current_subject_end ) {
                            subject_end = current_subject_end;
                        }

                        subject_buff.append( subject_line_m.group(2) );
                    }
                }
                                
            }
            
            pair.setQueryStart(query_start);
            pair.setQueryEnd(query_end);
            pair.setSubjectStart(subject_start);
            pair.setSubjectEnd(subject_end);
            
            pair.setQueryRes( query_buff.toString() );
            pair.setIdentRes( ident_buff.toString() );
            pair.setSubjectRes( subject_buff.toString() );
            
        }
        
        match.addMatchPair(pair);
    }

}
