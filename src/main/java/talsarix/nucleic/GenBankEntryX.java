package talsarix.nucleic;

import talsarix.util.BioParseException;

import java.util.List;

/**
 * The constructors forward unchanged to GenBankEntry, and parsing is inherited, except that the
 * residues are read as NucleicResIUPACX, so 'x' is accepted.
 */
public class GenBankEntryX extends GenBankEntry
{

	public GenBankEntryX(NucleicEntryPosn nucleicEntryPosn, List list)
	{
		super(nucleicEntryPosn, list);
	}

	public GenBankEntryX(Nucleic nucleic, boolean nseq)
	{
		super(nucleic, nseq);
	}

	public GenBankEntryX(Nucleic nucleic)
	{
		super(nucleic);
	}

	protected NucleicRes createResidues(String s)
		throws BioParseException
	{
		return new NucleicResIUPACX(s);
	}
}
