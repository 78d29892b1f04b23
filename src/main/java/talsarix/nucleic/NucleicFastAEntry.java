package talsarix.nucleic;

import talsarix.util.BioParseException;

import java.util.ArrayList;
import java.util.List;

public class NucleicFastAEntry extends NucleicEntry {

  /**
   * Constructor that sets position and lines
   * @param posn the position
   * @param recs the entry lines
   */
  public NucleicFastAEntry(NucleicEntryPosn posn, List recs) {
    super(posn, recs);
  }


  /**
   * Constructs an FastAEntry from a Nucleic
   */
  public NucleicFastAEntry(Nucleic nseq) {
    ArrayList batch = new ArrayList();
    // The trailing space is kept even with no description. parseSeq then finds the space, sees
    // nothing after it, and sets no description.
    String beginline = new String(">"+nseq.getIdentifier()+" ");
    if (nseq.getDescript() == null) {
      batch.add(beginline);
    } else batch.add(beginline+nseq.getDescript());
    String str = nseq.getResidues().toString();
    int i;
    // This emits full 70-character lines and leaves the remainder for below. 150 characters gives
    // 0-70, 70-140 and then 140-150; 140 gives 0-70 and then 70-140. Empty residues add no
    // sequence line.
    for (i = 70; i < str.length(); i+=70) {
      batch.add(new String(str.substring(i-70,i)));
    }
    String resline = str.substring(i-70,str.length());
    if (resline.length() > 0) batch.add(resline);
    this.setLines(batch);
  }



  /**
   * Parse a NucleicEntry
   * @param parsemode what needs to be parsed in this entry?
   * @return a parsed Nucleic
   * @exception BioParseException on parse error.
   */
  public Nucleic parseSeq(int parsemode)
      throws BioParseException {
    Nucleic nucleic = new Nucleic();
    boolean parseRes = (parsemode&NucleicEntry.RES) != 0;
    boolean parseDescript = (parsemode&NucleicEntry.DESCRIPT) != 0;
    StringBuffer sb=new StringBuffer();
    int sep;

    // At least one line with a non-empty header is required.
    if (lines[0].charAt(0) !='>') throw new BioParseException(
      "FastA entry not starting with >.");
    // The identifier runs up to the first space, and the description is everything after it.
    sep = lines[0].indexOf(' ');
    if (sep == -1) {
      nucleic.setIdentifier(lines[0].substring(1).trim());
    } else {
      nucleic.setIdentifier(lines[0].substring(1,sep).trim());
      sep++;
      if (parseDescript && sep < lines[0].length()) {
	nucleic.setDescript(lines[0].substring(sep));
      }
    }
    if (parseRes) {
      for(int i=1;i < lines.length; i++) {
	for (int j=0;j<lines[i].length();j++) {
	  if (lines[i].charAt(j) !=' ')
	    sb.append(lines[i].charAt(j));
	}
      }
      // Only spaces are removed, and residues are uppercased, unlike the GenBank parser.
      nucleic.setResidues(new NucleicResIUPACX(sb.toString().toUpperCase()));
    }

    return nucleic;
  }
  
}
