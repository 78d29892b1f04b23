/*
 * Builds GenBank, extended GenBank and FastA entries from lists of lines, with no stream behind
 * them (null). parseSeq takes an OR of NucleicEntry flags that choose which parts to read. One
 * check writes a Nucleic out with GenBankEntry, splits the text back into lines and parses it
 * again.
 */
package talsarix.nucleic;

import java.util.Arrays;

import junit.framework.TestCase;

/**
 * Reading GenBank and FastA entries from their lines.
 */
public class NucleicEntryTest extends TestCase {

	/**
	 * The residue line holds an x, which only the extended reader is expected to keep, as
	 * testExtendedGenBankReadsMask shows.
	 */
	private static final String[] GENBANK = {
		"LOCUS       seq1                   8 bp    DNA     linear   BCT 05-FEB-1999",
		"DEFINITION  test entry",
		"  ORGANISM  Escherichia coli",
		"            Bacteria.",
		"ORIGIN",
		"        1 acgtaxgt",
		"//" };

	public void testGenBankHeader() throws Exception {
		GenBankEntry entry = new GenBankEntry(null, Arrays.asList(GENBANK));
		Nucleic parsed = entry.parseSeq(NucleicEntry.DESCRIPT | NucleicEntry.ORGANISM | NucleicEntry.DATE);
		assertEquals("seq1", parsed.getIdentifier());
		// The ORGANISM line and its continuation line are joined with a single space.
		assertTrue(parsed.getAnnotTable().toString(),
			parsed.getAnnotTable().toString().contains("Escherichia coli Bacteria."));

		// an entry written by GenBankEntry reads back with its identifier
		Nucleic nucleic = new Nucleic();
		nucleic.setIdentifier("contig12");
		nucleic.setResidues(new NucleicResIUPAC("acgtacgtac"));
		// The written text is split on newlines so it can be read back as lines.
		entry = new GenBankEntry(null, Arrays.asList(new GenBankEntry(nucleic).toString().split("\n")));
		parsed = entry.parseSeq(NucleicEntry.RES | NucleicEntry.DATE);
		assertEquals("contig12", parsed.getIdentifier());
		assertEquals("acgtacgtac", parsed.getResidues().toString());
	}

	public void testExtendedGenBankReadsMask() throws Exception {
		Nucleic parsed = new GenBankEntryX(null, Arrays.asList(GENBANK)).parseSeq(NucleicEntry.RES);
		assertEquals("acgtaxgt", parsed.getResidues().toString());
	}

	public void testFastAEntryFromLinesIsItsText() throws Exception {
		NucleicFastAEntry entry = new NucleicFastAEntry(null, Arrays.asList(">s1 first", "ACGT"));
		// An entry built from lines prints them back, each followed by a newline.
		assertEquals(">s1 first\nACGT\n", entry.toString());
	}
}
