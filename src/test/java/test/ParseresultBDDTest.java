/*
 * Runs test.ParseresultBDD as a separate program on data/example.fasta and expects exit status 0.
 * It checks, in file order, that each protein's length appears alone on a line, followed by a
 * ProteinFeaturesResult that carries the protein's name as comment.
 */
package test;

import fr.lanvatia.jouy.mig.ProgramRun;

import junit.framework.TestCase;

public class ParseresultBDDTest extends TestCase {

	public void testPrintsLengthAndTmmodTableOfEachProtein() throws Exception {
		ProgramRun run = new ProgramRun("test.ParseresultBDD", "data/example.fasta");
		assertEquals(run.output, 0, run.exit);
		String[] names = {"cyt1", "sec1", "lip1", "lip2", "mem1", "loop1", "lpxtg1", "selx1"};
		int[] lengths = {52, 59, 53, 87, 110, 219, 205, 53};
		// The leading newline lets the first length match even when it begins the output.
		String output = "\n" + run.output;
		int at = 0;
		for (int i = 0; i < names.length; i++) {
			// Each search starts where the last one stopped, so the proteins must appear in this
			// order.
			at = output.indexOf("\n" + lengths[i] + "\n", at);
			assertTrue(names[i], at >= 0);
			at = output.indexOf("ProteinFeaturesResult", at);
			// The name has to appear somewhere after this protein's ProteinFeaturesResult.
			assertTrue(names[i], at >= 0 && output.indexOf("Comment = " + names[i] + "\n", at) > at);
		}
		// mem1's TMMOD table holds a helix from 40 to 60.
		assertTrue(run.output.contains("Type = TMHelix\nStart = 40\nEnd = 60\nComment = mem1"));
	}
}
