/*
 * Turns one FastA-style result entry into a NucleicFeaturesResult named TRNAScan, whose identifier
 * comes from the header line and whose features come from the remaining lines.
 */
package talsarix.calc;

import talsarix.nucleic.GenBankEntry;
import talsarix.nucleic.NucleicFeatureTable;
import talsarix.util.BioParseException;

import java.util.List;

public class TRNAScanEntry extends ResultEntry
{
    public TRNAScanEntry(ResultEntryPosn e, List l)
    {
        super(e,l);
    }    

    public NucleicFeaturesResult parseFeatures() throws BioParseException
    {
        NucleicFeaturesResult result= new NucleicFeaturesResult();
        NucleicFeatureTable t= new NucleicFeatureTable();

        result.setName("TRNAScan");

        if(lines[0].charAt(0)!='>')
            throw new BioParseException("FastA entry not starting with >.");
        // The identifier runs from after '>' to the first space, or to the end if there is none;
        // for example, ">seq1 tRNA" gives "seq1".
        int ind= lines[0].indexOf(' ');
        if(ind==-1)
            result.setIdentifier(lines[0].substring(1).trim());
        else
            result.setIdentifier(lines[0].substring(1,ind).trim());
        result.setFeatureTable(t);
        // Feature lines are read from index 1, skipping the header.
        GenBankEntry.parseFeatureLines(t,lines,1);
        return result;
    }
}
