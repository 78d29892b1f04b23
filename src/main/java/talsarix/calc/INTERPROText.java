package talsarix.calc;

import talsarix.protein.ProteinFeatureTable;
import talsarix.util.BioParseException;
import talsarix.util.BioStream;
import talsarix.util.BioStreamException;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns InterProScan plain-text output into MotifSpan features, one per reported location.
 */
public class INTERPROText extends ResultText
{
    
    private static final Pattern interpro_p;
    private static final Pattern method_p;
    private static final Pattern motif_start_p;
    private static final Pattern motif_more_p;
    
    static {
        // An InterPro line is "InterPro <id> <name>". The method line is the header that comes
        // before that entry's motif lines.
        interpro_p=Pattern.compile("^InterPro\\s+(\\S+)\\s+(.*)$");
        method_p=Pattern.compile("^method\\s+AccNumber\\s+shortName\\s+location\\s*$");
        // Captures the tool, motif id and motif name up to the first status character followed by
        // "[". The name is matched lazily because it can hold spaces.
        motif_start_p=Pattern.compile("^(\\S+)\\s+(\\S+)\\s+(.*?)\\s*[T?|M|\\?]\\[");
        // Matches one location "<status>[start-end]" followed by a score, either numeric with an
        // optional exponent or "NA". Group 1 is the status, 2 and 3 the bounds, 4 the whole score,
        // 5 the numeric score, with 6 its mantissa, 7 its exponent marker and 8 its exponent.
        motif_more_p=Pattern.compile(".+?([T?|M|\\?])\\[(\\d+)-(\\d+)\\]\\s+(((\\d*\\.?\\d*)(e?|E?)(-?\\+?\\d+))|(NA))"); 
        
    }

    public INTERPROText(BioStream _source)
    throws BioStreamException
    {
        super(_source);
    }
    
    /**
     * Parses all the results contained in the protein output file
     * 
     **/
    public CalcResults parseResults()
    throws BioParseException
    {
        CalcResults results=new CalcResults();
        
        results.add(parseProteinFeaturesResult());

        return results;
	}
    
    /**
     * Parses InterProScan output files and transfers them into a 
     * ProteinFeaturesResult.
     * 
     * Searches in parts, each part matches an interpro_id
     *
     */
    
    public ProteinFeaturesResult parseProteinFeaturesResult()
    throws BioParseException
    {
        ProteinFeatureTable table=new ProteinFeatureTable();
        
        // Scanning starts at index 1, so the first line is never taken as an InterPro or method
        // line.
        for(int i=1;i<lines.length;i++) {           
                
            String interpro_name = null;
            String interpro_id = null;
            // Search for an interpro-line...
            Matcher interpro_m = interpro_p.matcher(lines[i]);        		 		
            Matcher method_m = method_p.matcher(lines[i]); 
                
            // A method line with no InterPro line before it still reads motifs, with a null
            // InterPro id and name.
            if(interpro_m.matches() || method_m.matches()) {
                
                // if String matches an interpro-line, set it as the interpro_id and name
                if (interpro_m.matches()) {
                    interpro_id = interpro_m.group(1);
                    interpro_name = interpro_m.group(2);

                    // Skip lines until the method line is found
                    for (; i < lines.length && ! method_m.matches(); i++, method_m = method_p.matcher(i < lines.length ? lines[i] : "")) {
                    }
                    
                    // No method line before the end of the output

                    if (i >= lines.length ) {                        
                        throw new BioParseException("Failed parsing InterProScan output - no method line after Interpro line.");
                    }
                   
                }
                
                i++;  // Advance to the line after the method line.
                     
                // loop to read lines of motif-information about a special interpro_group,
                // ends with an empty line
             
                for (; i < lines.length && !lines[i].equals(""); i++) {

                    // The motif block ends at the first empty line or at the end of the output.
                    String fullmotif_line = lines[i];
                    
                    // The motif name may contain white space, so the line is matched
                    // by a pattern instead of being split into tokens.
                    Matcher motif_start_m = motif_start_p.matcher(fullmotif_line);
                    
                   if (!motif_start_m.find()) {
                       throw new BioParseException("Failed parsing InterProScan output " +
                                    "- motif line not matched. Line=" + lines[i]);
                    }
                    
                    String tool = motif_start_m.group(1);
                    String motif_id = motif_start_m.group(2);
                    String motif_name = motif_start_m.group(3);

                    if (motif_id.endsWith("no") && motif_name.startsWith("description")) {
                        // A "no description" name has been split into the motif id;
                        // move the "no" back to the motif name.
                        motif_id = motif_id.substring(0,motif_id.length()-2);
                        motif_name="no " + motif_name;
                    }           
                    
                    // Now take look at the rest of the line which contains the locations and expectations.
                    // Start a few characters back so the first location is matched as well.
                    int more_m_start=motif_start_m.end()-3;
                                        
                    // motif_more_p needs at least one character before the status, so backing up 3
                    // covers that character, the status and the "[" consumed by the start match.
                    Matcher motif_more_m = motif_more_p.matcher(fullmotif_line);
                  
                    // Each search continues after the previous match. Every location on the line
                    // becomes its own MotifSpan with the same id, name and tool.
                    while(motif_more_m.find(more_m_start)) {
                        
                        more_m_start=motif_more_m.end();
                       
                        MotifSpan motif = new MotifSpan();
                        motif.setType("SIMILAR");
                        motif.setMotifId(motif_id);
                        motif.setMotifName(motif_name);                                                                            
                        motif.setInterproId(interpro_id);
                        motif.setInterproName(interpro_name);
                        motif.setComment(motif_name + " predicted by " + tool);
                        
                        if (motif_more_m.group(1) != null && 
                                (  motif_more_m.group(1).equals("T") || 
                                   motif_more_m.group(1).equals("?") )           ) {
                            
                             // These hits carry no parsed expectation,
                             // so a low expectation is set for them.
                            motif.setExpectation(1e-09);
                       }

                        if (motif_more_m.group(2) != null) {
                                                      
                              // Bounds over the int range throw NumberFormatException, not
                              // BioParseException.
                              motif.setStart(Integer.parseInt(motif_more_m.group(2)));
                              motif.setEnd(Integer.parseInt(motif_more_m.group(3)));
                              
                        }
                        
                        // Some methods report an additional score value,
                        // possibly in scientific notation.
                      
                   	System.err.println(fullmotif_line);
                        // No score is set for "NA".
                        if(motif_more_m.group(4) != null &&
                                !motif_more_m.group(4).equals("") && 
                                !motif_more_m.group(4).equalsIgnoreCase("NA")) {
                                
                            motif.setScore(readScientific(motif_more_m, 5));
                                
                        } 

                        table.add(motif);

                        System.err.println("Added feature:" + motif.toString());
                    } 
                                      
                } // end interpro-for i

            }  // end method-line-test            
        } // end lines (protein_file)

        ProteinFeaturesResult result = new ProteinFeaturesResult();
        result.setFeatureTable(table);

        return result;   		 
        
    }
    
    
    /**
     * Reads group offset+1 as the mantissa, offset+2 as the exponent marker and offset+3 as the
     * exponent. Without a marker, the whole group offset is parsed as a plain number.
     */
    private double readScientific(Matcher matcher, int offset) {
            
        if ( matcher.group(offset+2).equals("e") || 
                    matcher.group(offset+2).equals("E") ) {
          
            // An empty mantissa counts as 1, so "e-5" gives 1e-5.
            double value=1;
                        
            if(!matcher.group(offset+1).equals("")) {
                value = Double.parseDouble(matcher.group(offset+1));
            }
            
            return value * Math.pow(10, Double.parseDouble(matcher.group(offset+3)));  
                        
        } else {
                        
            return Double.parseDouble(matcher.group(offset));
        } 
                        
    }
    
}
