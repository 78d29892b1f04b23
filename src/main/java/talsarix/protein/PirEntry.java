package talsarix.protein;

import talsarix.util.BioParseException;

import java.util.List;

public class PirEntry extends ProteinEntry {

	public PirEntry(ProteinEntryPosn posn, List entry) {super(posn,entry);}

	// Only the parts selected by opts are parsed.
	public Protein parseSeq(int opts) throws BioParseException
	{
		Protein protein = new Protein();
		boolean res = ((opts & ProteinEntry.RES) != 0);
		boolean descript = ((opts & ProteinEntry.DESCRIPT ) != 0);
		boolean organism = ((opts & ProteinEntry.ORGANISM) != 0);

		StringBuffer strBuf = new StringBuffer();
		String line;
		if (!lines[0].startsWith(">")) {
      throw new BioParseException("PIR entry not starting with >");
    }

		// The identifier is everything after the first four characters. For example, ">P1;CCHU"
		// gives "CCHU".
		line = lines[0].substring(4);
		protein.setIdentifier(line);

		// If want either description or organism, we need line 2
		if (organism || descript)
		{
			// The description is the second line up to the first " - ". That separator is required
			// whenever description or organism is requested.
			int pos = lines[1].indexOf(" - ");
			if (pos == -1) {
        throw new BioParseException("PIR entry 2nd line did not have dash.");
      }
			if (descript) {
        protein.setDescript(lines[1].substring(0,pos));
      }
			if (organism) {
        // The annotation is named with the organism text after the " - " of line 2.
        OrganismAnnot annot = new OrganismAnnot(lines[1].substring(pos+3));
        protein.getAnnotTable().add(annot);
      }
		}

		if (res)
		{
			// Residue lines start at index 2, after the header and title lines.
			for (int i=2;i<lines.length;i++)
			{
				StringBuffer residue = new StringBuffer(lines[i]);
				// Walks backwards so that deleting a character does not shift the characters still
				// to be checked.
				for (int j=residue.length()-1;j >= 0;j--)
				{
					char ch = residue.charAt(j);
					if ((ch == '(') || (ch == ')') || (ch == '=') || (ch == '.') || (ch == ',') || (ch == '/'))
					{
						residue.deleteCharAt(j);
					}
				}
				line = residue.toString();
				int pos = line.length()-1;
				// Only a trailing '*' on a line is dropped. An emptied line has none.
				if (pos >= 0 && line.charAt(pos) == '*') {
          strBuf.append(line.substring(0,pos));
        } else {
          strBuf.append(line);
        }
			}
			protein.setResidues(new ProteinResStandard(strBuf.toString()));
		}

		return protein;
	}
}
