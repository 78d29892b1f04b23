/*
 * Writes PIR and SwissProt entries built from a Protein into empty buffer streams, seeks back to
 * the start, reads them in again and parses them. Other checks parse entries straight from line
 * lists, including organism lines.
 */
package talsarix.protein;

import talsarix.util.BioBufferStream;

import java.util.Arrays;

import junit.framework.TestCase;

/**
 * PIR and SwissProt entries: built from a Protein, written, read back and parsed.
 */
public class ProteinEntryTest extends TestCase {

	private static Protein protein(String id, String descript, String residues) throws Exception {
		Protein p = new Protein();
		p.setIdentifier(id);
		p.setDescript(descript);
		p.setResidues(new ProteinResStandard(residues));
		return p;
	}

	public void testPir() throws Exception {
		ProteinPirText text = new ProteinPirText(new BioBufferStream(""));
		text.writeEntry(new ProteinPirEntry(protein("abc1", "Some protein", "MKVLAAGIW")));
		// writeEntry leaves the position at the end, so the stream has to be rewound before
		// readEntry.
		text.seek(0);
		ProteinEntry entry = text.readEntry();
		assertTrue(entry instanceof ProteinPirEntry);
		Protein p = entry.parseSeq(ProteinEntry.RES);
		assertEquals("abc1", p.getIdentifier());
		assertEquals("Some protein", p.getDescript());
		assertEquals("MKVLAAGIW", p.getResidues().toString());
		// The cased parse gives the same upper-case residues.
		assertEquals("MKVLAAGIW", ((ProteinPirEntry) entry).parseCasedSeq(ProteinEntry.RES).getResidues().toString());
		// An entry that was read back can be written again without an exception.
		text.writeEntry(entry);

		// The PIR residue lines are joined and the final '*' is dropped. The organism is taken
		// from the description line after " - ".
		Protein q = new PirEntry(null, Arrays.asList(">P1;CCHU", "cytochrome c - human", "GDVEK", "GKKIF*"))
				.parseSeq(ProteinEntry.ORGANISM | ProteinEntry.RES);
		assertEquals("[Organism annotation with name = human]", q.getAnnotTable().toString());
		assertEquals("GDVEKGKKIF", q.getResidues().toString());
	}

	public void testSwiss() throws Exception {
		StringBuffer residues = new StringBuffer();
		// Thirteen copies of a 10-residue block give 130 residues.
		for (int i = 0; i < 13; i++) {
			residues.append("MKVLAAGIWE");
		}
		ProteinSwissText text = new ProteinSwissText(new BioBufferStream(""));
		text.writeEntry(new ProteinSwissEntry(protein("abc1", "Some protein", residues.toString())));
		text.seek(0);
		// With the DATE flag, the parsed entry has a creation date.
		Protein p = text.readEntry().parseSeq(ProteinEntry.RES | ProteinEntry.DESCRIPT | ProteinEntry.DATE);
		assertEquals("abc1", p.getIdentifier());
		assertEquals(residues.toString(), p.getResidues().toString());
		assertNotNull(p.getEntryDateInfo().getCreated());

		// Only the OS line is the organism name. The OC line does not appear in the annotation.
		Protein q = new ProteinSwissEntry(null, Arrays.asList("ID   CRAB_ANAPL     STANDARD;      PRT;   175 AA.",
				"OS   Anas platyrhynchos (Domestic duck).", "OC   Eukaryota; Metazoa.", "//")).parseSeq(ProteinEntry.ORGANISM);
		assertEquals("[Organism annotation with name = Anas platyrhynchos (Domestic duck).]", q.getAnnotTable().toString());
	}
}
