/*
 * Checks SurfG's database modes and the ProteinDB methods against a live database whose settings
 * come from SurfG.props. The first setUp opens one connection and makes one full -RDBMSCALC run,
 * and both are kept in static fields, so every later test reads that run's rows and csv. The
 * source id carries the start time, so rows from other runs never match. Tests that need clean
 * rows use their own source, SOURCE plus a letter, and count rows with parameterized queries.
 */
package fr.lanvatia.jouy.mig.protdb;

import talsarix.calc.CalcResults;
import talsarix.calc.ValuedSpan;
import talsarix.protein.Protein;
import talsarix.protein.ProteinResStandard;
import talsarix.util.BioException;
import talsarix.util.BioResources;

import fr.lanvatia.jouy.mig.ProgramRun;
import fr.lanvatia.jouy.mig.protein.PAMProteinRef;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.List;
import java.util.Vector;

import junit.framework.TestCase;

/**
 * The database jobs against the PostgreSQL that .ci/run starts, on a source of their own.
 */
public class DatabaseTest extends TestCase {

	/**
	 * Millisecond time makes the id differ between runs, and every query filters on it.
	 */
	private static final String SOURCE = "T" + System.currentTimeMillis();
	private static List<String> calcCsv;
	private static Connection db;
	private File dir;

	protected void setUp() throws Exception {
		dir = Files.createTempDirectory("surfgdb").toFile();
		// JUnit 3 calls setUp before each test, so the null check makes the connection and the
		// calc run happen once per JVM; every test, in any order, finds the stored rows.
		if (db == null) {
			BioResources settings = new BioResources("SurfG.props");
			db = DriverManager.getConnection(settings.getString("SurfG.dburl"), settings.getString("SurfG.username"), settings.getString("SurfG.password"));
			// The two words after -Fullname are stored together as the full name 'Some genome'.
			calcCsv = surfg("-RDBMSCALC", "-Source_id", SOURCE, "-Fullname", "Some", "genome");
		}
	}

	/** Runs the main program on data/example.fasta with these options; returns the csv lines. */
	private List<String> surfg(String... options) throws Exception {
		File csv = new File(dir, "csv.txt");
		// The six fixed arguments (the input, then the three output files) go after the options,
		// so each call writes into this test's own folder.
		String[] args = new String[options.length + 6];
		System.arraycopy(options, 0, args, 0, options.length);
		System.arraycopy(new String[] {"-i", "data/example.fasta", "-o", new File(dir, "out.txt").getPath(), csv.getPath(), new File(dir, "errors.txt").getPath()}, 0, args, options.length, 6);
		ProgramRun run = new ProgramRun("fr.lanvatia.jouy.mig.SurfG", args);
		// The program's console output serves as the failure message, so a failing run shows why
		// it failed.
		assertEquals(run.output, 0, run.exit);
		return ProgramRun.lines(csv);
	}

	private static int count(String sql, String... values) throws Exception {
		// Values bind to the ? marks in order, as strings; the query must return at least one row,
		// and only the first column of that row is read.
		PreparedStatement statement = db.prepareStatement(sql);
		for (int i = 0; i < values.length; i++) {
			statement.setString(i + 1, values[i]);
		}
		ResultSet rs = statement.executeQuery();
		rs.next();
		return rs.getInt(1);
	}

	private int[] storedRows() throws Exception {
		// Counts rows in the four tables a calc fills, in a fixed order so two snapshots can be
		// compared index by index.
		return new int[] {count("SELECT COUNT(*) FROM PAM_PROTEIN WHERE SOURCE_ID = ?", SOURCE),
				count("SELECT COUNT(*) FROM PAM_PROTEIN_FEATURE WHERE SOURCE_ID = ?", SOURCE),
				count("SELECT COUNT(*) FROM PAM_VALUED_FEATURE WHERE SOURCE_ID = ?", SOURCE),
				count("SELECT COUNT(*) FROM PAM_LOCALISATION WHERE SOURCE_ID = ?", SOURCE)};
	}

	public void testCalcStoresProteinsResultsAndCounts() throws Exception {
		assertEquals(8, count("SELECT COUNT(*) FROM PAM_PROTEIN WHERE SOURCE_ID = ?", SOURCE));
		// lpxtg1 is on the seventh csv row of the calc run and is stored with protein id 7.
		assertEquals(1, count("SELECT COUNT(*) FROM PAM_PROTEIN WHERE SOURCE_ID = ? AND PROTEIN_ID = 7 AND GENE_NAME = 'lpxtg1'", SOURCE));
		assertEquals(8, count("SELECT COUNT(*) FROM PAM_PROTEIN_REF WHERE SOURCE_ID = ?", SOURCE));
		assertTrue(count("SELECT COUNT(*) FROM PAM_PROTEIN_SOURCE WHERE SOURCE_ID = ? AND FULLNAME = 'Some genome'", SOURCE) > 0);
		assertTrue(count("SELECT COUNT(*) FROM PAM_PROTEIN_FEATURE WHERE SOURCE_ID = ? AND SKILL_NAME = 'tmmod' AND FEATURE_TYPE = 'TMHelix'", SOURCE) >= 4);
		assertEquals(8, count("SELECT COUNT(*) FROM PAM_PROTEIN_FEATURE WHERE SOURCE_ID = ? AND SKILL_NAME = 'lipop' AND FEATURE_TYPE = 'lipop'", SOURCE));
		// There are 16 SignalP rows for the 8 proteins, and only one LPxTG hit reaches a score of
		// 10.
		assertEquals(16, count("SELECT COUNT(*) FROM PAM_VALUED_FEATURE WHERE SOURCE_ID = ? AND SKILL_NAME = 'signalp'", SOURCE));
		assertEquals(1, count("SELECT COUNT(*) FROM PAM_VALUED_FEATURE WHERE SOURCE_ID = ? AND SKILL_NAME = 'hmmLPxTG' AND SCORE >= 10", SOURCE));
		// This matches the 3 PSE proteins in the csv summary.
		assertEquals(3, count("SELECT COUNT(*) FROM PAM_LOCALISATION WHERE SOURCE_ID = ? AND SKILL_NAME = 'surfgtmmod' AND PREDICTION = 'PSE'", SOURCE));
	}

	public void testSecondCalcReusesStoredRows() throws Exception {
		int[] before = storedRows();
		List<String> again = surfg("-RDBMSCALC", "-Source_id", SOURCE);
		// Equal csv lines and unchanged counts in all four tables show that a second calc on the
		// same source reuses the stored results instead of adding rows.
		assertEquals(calcCsv, again);
		int[] after = storedRows();
		for (int i = 0; i < before.length; i++) {
			assertEquals(before[i], after[i]);
		}
		List<String> summary = ProgramRun.lines(new File(dir, "errors.txt"));
		// The summary is rebuilt from the reused results, with the same percentages over 8
		// proteins.
		assertTrue(summary.contains("PSE\t3\t37.5"));
		assertTrue(summary.contains("SECRETED\t1\t12.5"));
	}

	public void testReadPredictsTheChosenStoredProteins() throws Exception {
		List<String> read = surfg("-RDBMSREAD", "-Source_id", SOURCE, "-Dataset", "8", "-Protein_id", "2+7");
		assertEquals(3, read.size());
		assertEquals(calcCsv.get(0), read.get(0));
		assertEquals(calcCsv.get(2), read.get(1));
		assertEquals(calcCsv.get(7), read.get(2));
		assertTrue(read.get(2).startsWith("lpxtg1\t"));
	}

	public void testReadOfAnUnknownProteinIdFailsWithItsError() throws Exception {
		// -TEMP: the files that the stopped run leaves behind stay in this test's folder, not in work/
		ProgramRun run = new ProgramRun("fr.lanvatia.jouy.mig.SurfG", "-RDBMSREAD", "-Source_id", SOURCE, "-Protein_id", "2+99", "-TEMP", dir.getPath() + "/", "-i", "data/example.fasta",
				"-o", new File(dir, "out.txt").getPath(), new File(dir, "csv.txt").getPath(), new File(dir, "errors.txt").getPath());
		assertEquals(run.output, 1, run.exit);
		// Protein 99 was never stored for this source, so the read stops with exit status 1 and
		// names the bad id.
		assertTrue(run.output, run.output.contains("AgmialDataException: Invalid protein_id = 99"));
	}

	public void testMethodsAndSkillsAreRegistered() throws Exception {
		// Both tables are emptied whole, not per source, so the counts afterwards are only what
		// the program inserted.
		db.createStatement().executeUpdate("DELETE FROM PAM_METHOD_META");
		db.createStatement().executeUpdate("DELETE FROM PAM_SKILL_META");
		ProgramRun run = new ProgramRun("fr.lanvatia.jouy.mig.Pammethodskillmeta");
		assertEquals(run.output, 0, run.exit);
		assertEquals(17, count("SELECT COUNT(*) FROM PAM_METHOD_META"));
		assertEquals(17, count("SELECT COUNT(*) FROM PAM_SKILL_META"));
		assertEquals(1, count("SELECT COUNT(*) FROM PAM_SKILL_META WHERE SKILL_NAME = ?", "surfgtmmod"));
	}

	public void testSourcesAndRefsAreAddedFromTheList() throws Exception {
		String source = SOURCE + "L";
		ProteinDB proteins = new ProteinDB();
		for (String name : new String[] {"a1", "a2"}) {
			Protein protein = new Protein();
			protein.setIdentifier(name);
			ProteinResStandard residues = new ProteinResStandard();
			residues.setResidues(name.equals("a1") ? "MSEKQTRDNEA" : "MSEKQTRDNEW");
			protein.setResidues(residues);
			// Each protein is stored for the new source with the full name 'first name'.
			proteins.addProtein(name, protein, "", source, 0, "first name");
		}
		// Removing the refs and the source row lets the program add them back from the list.
		PreparedStatement forget = db.prepareStatement("DELETE FROM PAM_PROTEIN_REF WHERE SOURCE_ID = ?");
		forget.setString(1, source);
		forget.executeUpdate();
		forget = db.prepareStatement("DELETE FROM PAM_PROTEIN_SOURCE WHERE SOURCE_ID = ?");
		forget.setString(1, source);
		forget.executeUpdate();

		File list = new File("/home/mig/user/liste_accession_gram_plus_update.txt");
		list.getParentFile().mkdirs();
		// Each line is 'full name|source id'; SOURCE already has a row named 'Some genome' from
		// the calc run.
		Files.writeString(list.toPath(), "Listed genome|" + source + "\nOther genome|" + SOURCE + "\n");
		// A second run must add nothing more: the two refs and the one source row stay single.
		for (int run = 0; run < 2; run++) {
			ProgramRun program = new ProgramRun("fr.lanvatia.jouy.mig.Pamproteins_source_ref");
			assertEquals(program.output, 0, program.exit);
		}
		// Both refs come back carrying DATA_SET 'Batch 1'.
		assertEquals(2, count("SELECT COUNT(*) FROM PAM_PROTEIN_REF WHERE SOURCE_ID = ? AND PROTEIN_NAME IN ('a1', 'a2') AND DATA_SET = 'Batch 1'", source));
		assertEquals("a known source is left alone", 1, count("SELECT COUNT(*) FROM PAM_PROTEIN_SOURCE WHERE SOURCE_ID = ? AND FULLNAME = 'Listed genome'", source));
		assertEquals(0, count("SELECT COUNT(*) FROM PAM_PROTEIN_SOURCE WHERE SOURCE_ID = ? AND FULLNAME = 'Other genome'", SOURCE));
	}

	public void testQuotesAndExistingRefsAreStored() throws Exception {
		String source = SOURCE + "Q";
		ProteinDB proteins = new ProteinDB();
		Protein protein = new Protein();
		protein.setIdentifier("q1");
		protein.setDescript("5'-nucleotidase, 'putative'");
		ProteinResStandard residues = new ProteinResStandard();
		residues.setResidues("MKTWQ");
		protein.setResidues(residues);
		proteins.addProtein("q1", protein, "", source, 1, "O'Brien's genome");
		// Apostrophes survive storing and reading back, both in the description and in the full
		// name.
		assertEquals("5'-nucleotidase, 'putative'", proteins.getPamProtSeq(source, 1).getDescript());
		assertEquals(1, count("SELECT COUNT(*) FROM PAM_PROTEIN_SOURCE WHERE SOURCE_ID = ? AND FULLNAME = ?", source, "O'Brien's genome"));

		// Afterwards the table holds one q1 row carrying id 7 and 'Batch 2', so adding a ref for a
		// name already there does not duplicate it.
		proteins.addProteinRef(new PAMProteinRef(source, 7, "q1", "Batch 2"));
		assertEquals(1, count("SELECT COUNT(*) FROM PAM_PROTEIN_REF WHERE SOURCE_ID = ? AND PROTEIN_NAME = 'q1'", source));
		assertEquals(1, count("SELECT COUNT(*) FROM PAM_PROTEIN_REF WHERE SOURCE_ID = ? AND PROTEIN_ID = 7 AND DATA_SET = 'Batch 2'", source));
	}

	public void testHmmHitsAreStoredOncePerMatchingTable() throws Exception {
		String source = SOURCE + "H";
		Protein protein = new Protein();
		protein.setIdentifier("h1");
		// Protein ids 1 and 2 keep the rows of the two calls apart; with the first input both hits
		// are stored, and the returned span scores at least 20.
		ValuedSpan twoHits = new ProteinDB().hmmCalc("hmmLPxTG", source, 1, null, 8, 0, "RDBMS", "CALC", null, null, protein,
				Workflow3RulesTest.hmmHits("h1", new double[] {20, 0.001, 30, 0.0001}), 10);
		assertTrue(twoHits.getScore() >= 20);
		assertEquals(2, count("SELECT COUNT(*) FROM PAM_VALUED_FEATURE WHERE SOURCE_ID = ? AND PROTEIN_ID = 1", source));

		ValuedSpan firstOfTwo = new ProteinDB().hmmCalc("hmmLPxTG", source, 2, null, 8, 0, "RDBMS", "CALC", null, null, protein,
				Workflow3RulesTest.hmmHits("h1", new double[] {20, 0.001}, new double[] {5, 2}), 10);
		assertEquals(20.0, firstOfTwo.getScore());
		assertEquals(1, count("SELECT COUNT(*) FROM PAM_VALUED_FEATURE WHERE SOURCE_ID = ? AND PROTEIN_ID = 2", source));
	}

	public void testToolResultsWithoutTheProteinStopItsPrediction() throws Exception {
		String source = SOURCE + "M";
		Protein protein = new Protein();
		protein.setIdentifier("m1");
		ProteinDB proteins = new ProteinDB();
		try {
			// Each call must throw BioException: TMMOD gets hits only for other1, and TMHMM and
			// SignalP in READ mode find nothing stored for m1.
			proteins.TMMODCalc("tmmod", source, 1, 0, "RDBMS", "CALC", null, 100, "no", protein, Workflow3RulesTest.hmmHits("other1", new double[] {0, 1}));
			fail("TMMOD gave no table for m1");
		} catch (BioException expected) {
		}
		try {
			proteins.tmhmmCalc("tmhmm", source, 1, 0, "RDBMS", "READ", null, 100, "no", protein, null);
			fail("no TMHMM rows are stored for m1");
		} catch (BioException expected) {
		}
		try {
			proteins.signalpCalc("signalp", source, 1, 0, "RDBMS", "READ", null, "no", protein, new Vector<CalcResults>());
			fail("no SignalP rows are stored for m1");
		} catch (BioException expected) {
		}
		// None of the failed calls leaves feature rows for this source.
		assertEquals(0, count("SELECT COUNT(*) FROM PAM_PROTEIN_FEATURE WHERE SOURCE_ID = ?", source));
	}
}
