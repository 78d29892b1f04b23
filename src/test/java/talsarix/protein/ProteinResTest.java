/*
 * Checks that every residue class keeps its residues when a three-letter string holds an unknown
 * code, and that the Standard and Translated classes reject bytes above 127.
 */
package talsarix.protein;

import talsarix.util.BioParseException;

import junit.framework.TestCase;

/**
 * Residue sets: a rejected 3-letter string keeps the residues, a byte above 127 is a parse error.
 */
public class ProteinResTest extends TestCase {

	public void testRejectedResidues() throws Exception {
		ProteinRes[] all = { new ProteinResCased("MKa"), new ProteinResStandard("MKA"), new ProteinResTranslated("MKA") };
		for (int i = 0; i < all.length; i++) {
			String before = all[i].toString();
			try {
				// "FOO" is no residue code. The exception must leave the earlier residues
				// unchanged, so set3Codes changes nothing when any code fails.
				all[i].set3Codes("MET FOO");
				fail("FOO accepted by " + all[i].getEncoding());
			} catch (BioParseException e) {
				assertEquals(before, all[i].toString());
			}
		}
		// 0xC9 is above 127 and must be a parse error.
		byte[] nonAscii = { (byte) 'M', (byte) 0xC9 };
		try {
			new ProteinResStandard(nonAscii);
			fail("byte 0xC9 accepted by Standard");
		} catch (BioParseException e) {
		}
		try {
			new ProteinResTranslated(nonAscii);
			fail("byte 0xC9 accepted by Translated");
		} catch (BioParseException e) {
		}
	}
}
