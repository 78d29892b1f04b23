/*
 * Checks that the base counts follow setResidues, reverse, complement, reverseComplement and
 * getSpan, for both residue classes. It also checks that input bytes above 127 raise
 * BioParseException.
 */
package talsarix.nucleic;

import talsarix.util.BioParseException;

import junit.framework.TestCase;

/**
 * Base counts of NucleicResIUPAC and NucleicResIUPACX, and the rejection of bytes outside ASCII.
 */
public class NucleicResIUPACTest extends TestCase {

	public void testCountsFollowResidues() throws Exception {
		NucleicResIUPAC res = new NucleicResIUPAC("ttt");
		// setResidues replaces "ttt", so the thymine count drops to 0 and no stale counts remain.
		res.setResidues(new NucleicResIUPAC("aacg"));
		assertEquals(2, res.getAdenineCount());
		assertEquals(0, res.getThymineCount());
		// Reversing keeps the 2 adenines of "aacg". Complementing turns them into 2 thymines, and
		// the reverse complement has 1 guanine from the single c.
		assertEquals(2, res.reverse().getAdenineCount());
		assertEquals(2, res.complement().getThymineCount());
		assertEquals(1, res.reverseComplement().getGuanineCount());
		// The span from 1 to 3 still holds both adenines.
		assertEquals(2, res.getSpan(1, 3).getAdenineCount());

		NucleicResIUPACX resx = new NucleicResIUPACX("ttt");
		// The x in "aacx" must not disturb the adenine or thymine counts.
		resx.setResidues(new NucleicResIUPACX("aacx"));
		assertEquals(2, resx.getAdenineCount());
		assertEquals(0, resx.getThymineCount());
		assertEquals(2, resx.complement().getThymineCount());
	}

	public void testNonAsciiByteIsParseError() {
		// The last two bytes are above 127, so they are not ASCII.
		byte[] utf8 = { 'a', (byte) 0xC3, (byte) 0xA9 };
		try {
			new NucleicResIUPAC(utf8);
			fail("non-ASCII byte accepted");
		} catch (BioParseException e) {
		}
		try {
			new NucleicResIUPACX(utf8);
			fail("non-ASCII byte accepted");
		} catch (BioParseException e) {
		}
	}
}
