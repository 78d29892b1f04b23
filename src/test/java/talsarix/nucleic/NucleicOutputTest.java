/*
 * Writes one nucleic with a single CDS as CGView and as Sequin text and checks how the '#2' suffix
 * of its identifier is handled.
 */
package talsarix.nucleic;

import junit.framework.TestCase;

/**
 * CGView and Sequin output of a nucleic whose identifier carries a '#' suffix.
 */
public class NucleicOutputTest extends TestCase {

	private static Nucleic nucleic() throws Exception {
		NucleicFeature cds = new NucleicFeature();
		cds.setType("CDS");
		cds.setLocation("1..9");
		cds.addQualifier(new NucleicFeatureQualifier("function", "kinase"));
		cds.addQualifier(new NucleicFeatureQualifier("prot_id", "P1"));
		cds.addQualifier(new NucleicFeatureQualifier("agmial_id", "A7"));
		Nucleic nucleic = new Nucleic();
		// The identifier has the '#' suffix that both outputs have to deal with.
		nucleic.setIdentifier("contig1#2");
		nucleic.setDescript("test");
		nucleic.setResidues(new NucleicResIUPAC("atgaaatag"));
		nucleic.getFeatureTable().add(cds);
		return nucleic;
	}

	public void testCGViewAndSequin() throws Exception {
		String cgview = new CGViewEntry(nucleic(), true, "http://host").toString();
		// The link and contig accession use only "contig1", the part before '#'. The feature line
		// has the protein id and the agmial_id qualifier in front of the link.
		assertTrue(cgview, cgview.contains("\tP1\tA7\thttp://host/reader/MugenPanel?contig_accession=contig1&"));
		// The feature line ends with the agmial_id value and then the function qualifier.
		assertTrue(cgview, cgview.endsWith("A7\tkinase\n"));

		String sequin = new SequinEntry(nucleic()).toString();
		// The locus tag and protein id are built from "contig1" without the suffix. The full
		// identifier with 1 appended never appears.
		assertTrue(sequin, sequin.contains("\tlocus_tag\tcontig11\n"));
		assertTrue(sequin, sequin.contains("\tprotein_id\tgnl|dbname|contig11\n"));
		assertFalse(sequin, sequin.contains("contig1#21"));
	}
}
