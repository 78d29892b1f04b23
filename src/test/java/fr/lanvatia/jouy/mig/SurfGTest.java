/*
 * Runs SurfG end to end in a separate JVM and checks its three outputs: the text result, the
 * tab-separated csv, and the errors file that ends with a summary of counts. setUp gives each test
 * fresh file names in a new temporary folder, so any file that exists was written by that test's
 * run. predictions reads the csv back, and workFiles snapshots the work folder so tests can see
 * which temporary files a run left.
 */
package fr.lanvatia.jouy.mig;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import junit.framework.TestCase;

/**
 * The main program on data/example.fasta, through hmm2search and the stand-ins of stubs/.
 */
public class SurfGTest extends TestCase {

	private File out, csv, errors;

	protected void setUp() throws Exception {
		File dir = Files.createTempDirectory("surfg").toFile();
		out = new File(dir, "out.txt");
		csv = new File(dir, "csv.txt");
		errors = new File(dir, "errors.txt");
	}

	private ProgramRun surfg(String... args) throws Exception {
		return new ProgramRun("fr.lanvatia.jouy.mig.SurfG", args);
	}

	/** Identifier to "prediction category" of each csv row, after checking every row has a value per column. */
	private Map<String, String> predictions() throws Exception {
		List<String> rows = ProgramRun.lines(csv);
		// The header's column count is the reference: rows are split with limit -1 so trailing
		// empty cells still count, and a row of any other width fails with the row as the message.
		// Column 0 is the identifier, and columns 3 and 4 are the prediction and category, e.g.
		// 'PSE E' for lip2.
		int columns = rows.get(0).split("\t").length;
		Map<String, String> result = new HashMap<String, String>();
		for (String row : rows.subList(1, rows.size())) {
			String[] values = row.split("\t", -1);
			assertEquals(row, columns, values.length);
			result.put(values[0], values[3] + " " + values[4]);
		}
		return result;
	}

	private Set<String> workFiles() {
		// The path is relative to the working directory, so these tests need a work folder in the
		// project root.
		return new HashSet<String>(Arrays.asList(new File("work").list()));
	}

	public void testPredictsEachProteinWithTmmod() throws Exception {
		Set<String> before = workFiles();
		ProgramRun run = surfg("-i", "data/example.fasta", "-o", out.getPath(), csv.getPath(), errors.getPath());
		assertEquals(run.output, 0, run.exit);

		Map<String, String> predictions = predictions();
		assertEquals(8, predictions.size());
		assertEquals("CYTOPLASMIQUE null", predictions.get("cyt1"));
		assertEquals("SECRETED null", predictions.get("sec1"));
		assertEquals("MEMBRANE null", predictions.get("lip1"));
		assertEquals("PSE E", predictions.get("lip2"));
		assertEquals("MEMBRANE null", predictions.get("mem1"));
		assertEquals("PSE L", predictions.get("loop1"));
		assertEquals("PSE R", predictions.get("lpxtg1"));
		assertEquals("CYTOPLASMIQUE null", predictions.get("selx1"));

		String text = new String(Files.readAllBytes(out.toPath()));
		// Splitting on the marker gives one more piece than there are matches, so 8 means every
		// protein got a TMMOD record.
		assertEquals(8, text.split("TM method : TMMOD").length - 1);
		assertTrue(text.contains("LPxTG : Y LPxTG"));

		List<String> summary = ProgramRun.lines(errors);
		assertEquals("the protein with id = selx1 have a sequence with selenocysteine", summary.get(0));
		// Percentages are taken over the 8 proteins: 3 gives 37.5 and 2 gives 25.0.
		assertTrue(summary.contains("PSE\t3\t37.5"));
		assertTrue(summary.contains("MENBRANE\t2\t25.0"));
		assertTrue(summary.contains("TOTAL\t8"));
		assertTrue(summary.contains("R\t1"));
		assertTrue(summary.contains("E\t1"));
		assertTrue(summary.contains("L\t1"));
		assertEquals("temporary files are removed", before, workFiles());
	}

	public void testTmhmmKeepsTemporaryFiles() throws Exception {
		Set<String> before = workFiles();
		ProgramRun run = surfg("-i", "data/example.fasta", "-TMHMM", "-keep", "-o", out.getPath(), csv.getPath(), errors.getPath());
		assertEquals(run.output, 0, run.exit);

		Map<String, String> predictions = predictions();
		// With TMHMM, lpxtg1 gets category RL instead of the R it gets with TMMOD.
		assertEquals("PSE RL", predictions.get("lpxtg1"));
		assertEquals("PSE L", predictions.get("loop1"));
		assertEquals("SECRETED null", predictions.get("sec1"));
		assertTrue(new String(Files.readAllBytes(out.toPath())).contains("TM method : TMHMM"));

		Set<String> kept = workFiles();
		kept.removeAll(before);
		assertFalse(kept.isEmpty());
		// New files are deleted before the name check, so a failing assertion still leaves work as
		// it was.
		for (String name : kept) {
			new File("work", name).delete();
		}
		assertTrue(kept.stream().anyMatch(name -> name.startsWith("tmhmmcalc")));
	}

	public void testUsageErrorsExitWithOne() throws Exception {
		ProgramRun noArgument = surfg();
		assertEquals(1, noArgument.exit);
		assertTrue(noArgument.output.contains("FATAL SurfG - Invalid parameter error"));

		ProgramRun noOutput = surfg("-i", "data/example.fasta", "-TMHMM");
		assertEquals(1, noOutput.exit);
		assertTrue(noOutput.output.contains("Invalid parameter error"));

		ProgramRun noSource = surfg("-RDBMSREAD", "-i", "data/example.fasta", "-o", out.getPath(), csv.getPath(), errors.getPath());
		assertEquals(1, noSource.exit);
		assertTrue(noSource.output.contains("You must enter source_id in parameter"));
		// csv is a fresh name from setUp, so its absence shows that the missing source id stops
		// the run before the csv is written.
		assertFalse(csv.exists());
	}

	public void testFailedRunsExitWithOne() throws Exception {
		ProgramRun noInput = surfg("-i", "data/no-such.fasta", "-o", out.getPath(), csv.getPath(), errors.getPath());
		assertEquals(noInput.output, 1, noInput.exit);

		ProgramRun noOutputDirectory = surfg("-i", "data/example.fasta", "-o", out.getPath(), new File(out.getParentFile(), "no-such/csv.txt").getPath(), errors.getPath());
		assertEquals(noOutputDirectory.output, 1, noOutputDirectory.exit);

		// without its closing '/', the working directory gives SignalP a file name that does not exist
		ProgramRun failedTool = surfg("-i", "data/example.fasta", "-TEMP", out.getParent(), "-o", out.getPath(), csv.getPath(), errors.getPath());
		assertEquals(failedTool.output, 1, failedTool.exit);
		assertTrue(failedTool.output.contains("there is a problem with signalp calculs"));
		// A run that fails inside a tool still leaves the csv header and the first errors line
		// behind.
		assertTrue(ProgramRun.lines(csv).get(0).startsWith("Identifier\tDescription\t"));
		assertEquals("the protein with id = selx1 have a sequence with selenocysteine", ProgramRun.lines(errors).get(0));
	}

	public void testBothLongOutsideEndsAreCountedTogether() throws Exception {
		File fasta = new File(out.getParentFile(), "cn.fasta");
		// The sequence is 181 residues: a 61-residue polar start, two 21-residue hydrophobic
		// stretches joined by a 15-residue polar linker, and a 63-residue polar end.
		Files.writeString(fasta.toPath(), ">cn1\n" + "MSDNQTEPSDNQTEPSDNQTEPSDNQTEPSDNQTEPSDNQTEPSDNQTEPSDNQTEPSDNQ" + "LLAIFVAVLAGLFVIWLALLV"
				+ "KRKEDNSKRPEQDKT" + "IVLALFGAVWLIFAVLLGAIV" + "SDNQTEP".repeat(9) + "\n");
		ProgramRun run = surfg("-i", fasta.getPath(), "-o", out.getPath(), csv.getPath(), errors.getPath());
		assertEquals(run.output, 0, run.exit);

		assertEquals("PSE CN", predictions().get("cn1"));
		List<String> summary = ProgramRun.lines(errors);
		// The protein is counted under C+N only, not under C as well.
		assertTrue(summary.contains("C\t0"));
		assertTrue(summary.contains("C+N\t1"));
	}

	public void testOverlongSequenceIsReportedAndLeftOut() throws Exception {
		File fasta = new File(out.getParentFile(), "long.fasta");
		// long1 is 10010 residues long; it is reported in the errors file and left out of the csv,
		// so only cyt1 is predicted and counted.
		Files.writeString(fasta.toPath(), ">long1\n" + "ADEKL".repeat(2002) + "\n>cyt1\nMSEKQTRDNEEKPSTDEKRQEDSKPETNDQRKSEEDKTPQSNEEKDTRKPEQ\n");
		ProgramRun run = surfg("-i", fasta.getPath(), "-o", out.getPath(), csv.getPath(), errors.getPath());
		assertEquals(run.output, 0, run.exit);

		assertEquals(1, predictions().size());
		List<String> summary = ProgramRun.lines(errors);
		assertEquals("the protein with id = long1 have a sequence not good for tmmod calculs > 10006", summary.get(0));
		assertTrue(summary.contains("TOTAL\t1"));
	}
}
