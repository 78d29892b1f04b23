/*
 * Checks the rules behind the SurfG prediction by building TMMOD-style topologies, SignalP tables
 * and eleven blank domain spans in memory. Most tests go through predict, which runs
 * ProteinDB.removeFeature and then Workflow3.workflow and returns the prediction and category
 * joined by a space. removeFeature changes the TMResult it is given: it drops helices and reshapes
 * the outside lengths. Each call therefore builds a fresh topology, and getNbrTMH, getNout and
 * getCout are read only afterwards. Other tests call pseCategory directly, give hmmCalc hand-built
 * hmm2search results, run hmmsearch on data/example.fasta, and expect workflow3 to throw
 * IOException when its working directory is missing.
 */
package fr.lanvatia.jouy.mig.protdb;

import talsarix.calc.CalcResult;
import talsarix.calc.CalcResults;
import talsarix.calc.ProteinFeaturesResult;
import talsarix.calc.ValuedSpan;
import talsarix.protein.Protein;
import talsarix.protein.ProteinFeature;
import talsarix.protein.ProteinFeatureTable;
import talsarix.protein.ProteinResStandard;
import talsarix.util.BioResources;

import fr.lanvatia.jouy.mig.calc.RunCalc;
import fr.lanvatia.jouy.mig.calc.SignalpResult;
import fr.lanvatia.jouy.mig.calc.SurfgObject;
import fr.lanvatia.jouy.mig.calc.TMResult;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;
import java.util.Vector;

import junit.framework.TestCase;

/**
 * The rules the prediction rests on: Workflow3.workflow and pseCategory, ProteinDB.removeFeature
 * and hmmCalc, and TMResult. Size of a long loop 100, of a long end 50, as in SurfG.props.
 */
public class Workflow3RulesTest extends TestCase {

	/**
	 * LOOP is the long-loop size given to both TMResult and removeFeature. END is the long-end
	 * size given to workflow and pseCategory. LENGTH is the default protein length.
	 */
	private static final int LOOP = 100, END = 50, LENGTH = 300;

	/**
	 * Mutable so the lipoprotein test can change the protein length that predict passes to
	 * removeFeature and workflow. JUnit 3 builds a new instance for each test, so every other test
	 * starts again at LENGTH.
	 */
	private int length = LENGTH;

	private static ProteinFeature feature(String type, int start, int end) {
		ProteinFeature f = new ProteinFeature();
		f.setType(type);
		f.setStart(start);
		f.setEnd(end);
		return f;
	}

	/** A TMMOD-like topology from "type start end" triples. */
	private static TMResult topology(Object... spec) {
		ProteinFeatureTable table = new ProteinFeatureTable();
		// spec is read in triples of type, start and end. A count that is not a multiple of three
		// throws ArrayIndexOutOfBoundsException, and a wrongly typed element throws
		// ClassCastException.
		for (int i = 0; i < spec.length; i += 3) {
			table.add(feature((String) spec[i], (Integer) spec[i + 1], (Integer) spec[i + 2]));
		}
		// LOOP as the last argument makes getNbrLout count only outside loops of at least 100
		// residues, as the topology test shows.
		return new TMResult(table, "Normal", "tmmod", "S", 1, "TMMOD", LOOP);
	}

	private static SignalpResult signalp(String answer, int cleavage) {
		ProteinFeatureTable table = new ProteinFeatureTable();
		// Both SignalP methods get one span each, with the same answer as comment and the cleavage
		// site as start, so the two methods always agree here.
		for (String type : new String[] {"SIGNALP_NN", "SIGNALP_HMM"}) {
			ValuedSpan span = new ValuedSpan();
			span.setType(type);
			span.setStart(cleavage);
			span.setComment(answer);
			table.add(span);
		}
		return new SignalpResult(table, "signalp", "S", 1, "signalpresult");
	}

	private static ValuedSpan[] noDomains() {
		// Eleven spans because workflow and pseCategory take d[0] to d[10]. A span with nothing
		// set counts as no domain hit, so no R appears in the category tests.
		ValuedSpan[] domains = new ValuedSpan[11];
		for (int i = 0; i < domains.length; i++) {
			domains[i] = new ValuedSpan();
		}
		return domains;
	}

	/** Runs removeFeature then workflow, as Workflow3.workflow3 joins them. */
	private String predict(ValuedSpan[] d, ProteinFeature lipop, TMResult tm, SignalpResult sp) throws Exception {
		// The returned token goes on to workflow as tokenSp. In the lipoprotein tests it equals
		// the length minus the lipoprotein start, for example 300 − 20 = 280.
		int tokenSp = new ProteinDB().removeFeature(lipop, tm, length, sp, LOOP);
		Protein protein = new Protein();
		protein.setIdentifier("p1");
		ProteinResStandard residues = new ProteinResStandard();
		residues.setResidues("M");
		protein.setResidues(residues);
		PrintWriter sink = new PrintWriter(new StringWriter());
		// workflow has to run after removeFeature, because it reads the helix count and the N- and
		// C-terminal outside lengths from the already trimmed topology. Both log writers discard
		// their text.
		SurfgObject result = new Workflow3().workflow(lipop, d[0], d[1], d[2], d[3], d[4], d[5], d[6], d[7], d[8], d[9], d[10], tm, "N", "N", tokenSp, "N", "N", "N", "N", "N", "N", "N", "N", "N", "N", tm.getNbrTMH(), tm.getNout(), tm.getCout(), END, sp, "S", 1, length, sink, protein, sink, "TMMOD");
		// The category is null whenever the prediction is not PSE, as in "CYTOPLASMIQUE null".
		return result.getPrediction() + " " + result.getCategory();
	}

	private String predict(ValuedSpan[] d, TMResult tm, SignalpResult sp) throws Exception {
		// A lipoprotein span at 0..0 plays the part of no lipoprotein, like noLipop in the
		// removeFeature test.
		return predict(d, feature("lipop", 0, 0), tm, sp);
	}

	public void testDomainHitNeedsScoreTenAndEValueBelowPointOne() throws Exception {
		TMResult cytoplasmic = topology("Cterm_in", 1, LENGTH);
		ValuedSpan[] d = noDomains();
		d[1].setScore(10.0);
		d[1].setExpectation(0.00012);
		// Score 10.0 with E-value 0.00012 counts as a hit on a cytoplasmic topology and turns the
		// prediction into PSE with category R.
		assertEquals("PSE R", predict(d, cytoplasmic, signalp("N", 0)));

		d[1].setExpectation(0.1);
		// An E-value of exactly 0.1 already fails, so the E-value must be strictly below 0.1.
		assertEquals("CYTOPLASMIQUE null", predict(d, cytoplasmic, signalp("N", 0)));

		d[1].setScore(9.9);
		d[1].setExpectation(0.001);
		// A score of 9.9 fails even with a good E-value, so the score must be at least 10.
		assertEquals("CYTOPLASMIQUE null", predict(d, cytoplasmic, signalp("N", 0)));

		d[10].setScore(30);
		d[10].setExpectation(1e-9);
		// d[1] still fails with score 9.9, so the R comes from d[10]. The C comes from Cterm_out
		// 41..300, which is 260 residues and so at least END.
		assertEquals("PSE RC", predict(d, topology("TMHelix", 20, 40, "Nterm_in", 1, 19, "Cterm_out", 41, LENGTH), signalp("N", 0)));
	}

	/** pseCategory for one helix and these outside lengths (C-terminal, N-terminal) and long loops. */
	private static String category(ValuedSpan[] d, int cout, int nout, int loops) {
		// Category letters come out in the order R (domain hit), C (C-terminal outside length ≥
		// END), N (N-terminal outside length ≥ END), L (at least one long loop). The 0 and 1
		// arguments are the same for every case.
		return new Workflow3().pseCategory(d[0], d[1], d[2], d[3], d[4], d[5], d[6], d[7], d[8], d[9], d[10], END, 0, cout, nout, loops, 1);
	}

	public void testCategoryJoinsEveryLongOutsidePart() throws Exception {
		ValuedSpan[] d = noDomains();
		// An outside length equal to END, here 50, already counts as long.
		assertEquals("C", category(d, END, 0, 0));
		assertEquals("NL", category(d, 0, END, 1));
		assertEquals("CN", category(d, END, END, 0));
		// Two long loops still add only one L.
		assertEquals("CL", category(d, END, 0, 2));
		assertEquals("CNL", category(d, END, END, 1));
		d[1].setScore(10.8);
		d[1].setExpectation(0.00012);
		assertEquals("RL", category(d, 0, 0, 1));
		assertEquals("RN", category(d, 0, END, 0));
		assertEquals("RCN", category(d, END, END, 0));
		assertEquals("RCL", category(d, END, 0, 1));
		assertEquals("RNL", category(d, 0, END, 1));
		assertEquals("RCNL", category(d, END, END, 1));
	}

	public void testWorkflow3PassesOnAFailure() throws Exception {
		Protein protein = new Protein();
		protein.setIdentifier("p1");
		ProteinResStandard residues = new ProteinResStandard();
		residues.setResidues("MSEKQTRDNEEKPSTDEKRQ");
		protein.setResidues(residues);
		Vector<Protein> proteins = new Vector<Protein>();
		proteins.add(protein);
		Vector<List<Protein>> packages = new Vector<List<Protein>>();
		packages.add(proteins);
		PrintWriter sink = new PrintWriter(new StringWriter());
		try {
			// The directory does not exist, so workflow3 must throw IOException instead of
			// carrying on.
			new Workflow3().workflow3(sink, 1, LOOP, END, sink, "S", null, proteins, "Normal", "TMMOD", "CALC", sink, "no", "p1.fasta", packages, "work/no-such-dir/", "S");
			fail("a working directory that does not exist");
		} catch (IOException expected) {
		}
	}

	/** E-value of lpxtg1's LPxTG hit from runHMM on data/example.fasta with this database size. */
	private static double lpxtgExpectation(int databaseSize) throws Exception {
		BioResources settings = new BioResources("SurfG.props");
		settings.setPrefix("SurfG.");
		BioResources.setCurrent(settings);
		// Settings come from SurfG.props under the prefix SurfG. and have to be set as current
		// before runHMM. databaseSize is passed through as the database size for the search.
		CalcResults results = new RunCalc().runHMM("data/example.fasta", "LPxTG.hmm", 8, "no", databaseSize, null);
		// The first two results are the file results, as in hmmHits, so feature tables start at
		// index 2.
		for (int i = 2; i < results.countResults(); i++) {
			ProteinFeatureTable table = ((ProteinFeaturesResult) results.getResult(i)).getFeatureTable();
			for (int j = 0; j < table.size(); j++) {
				if (table.get(j).getComment().equals("lpxtg1")) {
					return ((ValuedSpan) table.get(j)).getExpectation();
				}
			}
		}
		// Reaching this line means lpxtg1 had no hit, and the test fails.
		throw new AssertionError("no hit for lpxtg1");
	}

	public void testHmmSearchTakesTheDatabaseSizeForItsEValues() throws Exception {
		// E-values grow in proportion to database size, so 1000 against 10 should give a ratio
		// near 100.
		double ratio = lpxtgExpectation(1000) / lpxtgExpectation(10);
		assertTrue("E-values scale with -Z: " + ratio, ratio > 99 && ratio < 101);
	}

	public void testSignalPeptideWithoutHelixIsSecreted() throws Exception {
		// The helix at 4..24 lies before the SignalP cleavage at 28.
		TMResult helixInSignal = topology("TMHelix", 4, 24, "Nterm_out", 1, 3, "Cterm_in", 25, LENGTH);
		assertEquals("SECRETED null", predict(noDomains(), helixInSignal, signalp("Y", 28)));
		// A "Y" SignalP answer makes removeFeature drop that helix, which leaves 0 helices and a
		// SECRETED prediction.
		assertEquals(0, helixInSignal.getNbrTMH());

		// The same helix with a "N" answer is kept, so the protein stays MEMBRANE.
		assertEquals("both SignalP answers are needed", "MEMBRANE null",
				predict(noDomains(), topology("TMHelix", 4, 24, "Nterm_out", 1, 3, "Cterm_in", 25, LENGTH), signalp("N", 28)));
		assertEquals("CYTOPLASMIQUE null", predict(noDomains(), topology("Cterm_in", 1, LENGTH), signalp("N", 0)));
	}

	public void testHelicesAreClassifiedByTheirOutsideParts() throws Exception {
		// Two helices whose only outside part is the 11-residue loop 62..72 have no long outside
		// part, which gives MEMBRANE.
		assertEquals("MEMBRANE null", predict(noDomains(),
				topology("TMHelix", 41, 61, "TMHelix", 73, 93, "Nterm_in", 1, 40, "Loop_Outside", 62, 72, "Cterm_in", 94, LENGTH), signalp("N", 0)));
		// The outside loop 62..181 is 120 residues, at least LOOP, so the category is L.
		assertEquals("PSE L", predict(noDomains(),
				topology("TMHelix", 41, 61, "TMHelix", 182, 202, "Nterm_in", 1, 40, "Loop_Outside", 62, 181, "Cterm_in", 203, LENGTH), signalp("N", 0)));
		// Cterm_out 62..300 is 239 residues, at least END, which gives C.
		assertEquals("PSE C", predict(noDomains(), topology("TMHelix", 41, 61, "Nterm_in", 1, 40, "Cterm_out", 62, LENGTH), signalp("N", 0)));
		// Nterm_out 1..60 is 60 residues, at least END, which gives N.
		assertEquals("PSE N", predict(noDomains(), topology("TMHelix", 61, 81, "Nterm_out", 1, 60, "Cterm_in", 82, 100), signalp("N", 0)));
	}

	public void testLipoproteinByLengthAfterItsCleavage() throws Exception {
		// With cleavage at 17, a 60-residue protein keeps 43 residues and is predicted MEMBRANE.
		length = 60;
		assertEquals("MEMBRANE null", predict(noDomains(), feature("lipop", 17, 18), topology("Cterm_in", 1, length), signalp("Y", 17)));
		// A 90-residue protein keeps 73 residues after cleavage at 17 and is predicted PSE E.
		length = 90;
		assertEquals("PSE E", predict(noDomains(), feature("lipop", 17, 18), topology("Cterm_in", 1, length), signalp("Y", 17)));
	}

	public void testRemoveFeatureDropsHelicesOfTheSignalPeptideOrLipoprotein() throws Exception {
		ProteinDB db = new ProteinDB();
		ProteinFeature noLipop = feature("lipop", 0, 0);

		// The helix 20..44 reaches 44 − 30 = 14 residues past cleavage site 30, so it is dropped.
		TMResult straddling = topology("TMHelix", 20, 44, "Nterm_in", 1, 19, "Cterm_out", 45, LENGTH);
		db.removeFeature(noLipop, straddling, LENGTH, signalp("Y", 30), LOOP);
		assertEquals("14 residues past the cleavage site", 0, straddling.getNbrTMH());

		// The helix 20..45 reaches 15 residues past the cleavage site and is kept.
		TMResult kept = topology("TMHelix", 20, 45, "Nterm_in", 1, 19, "Cterm_out", 46, LENGTH);
		db.removeFeature(noLipop, kept, LENGTH, signalp("Y", 30), LOOP);
		assertEquals("15 residues past the cleavage site", 1, kept.getNbrTMH());

		// The first helix, 5..25, lies inside the signal peptide and is removed. The helix
		// starting at 160 survives.
		TMResult two = topology("TMHelix", 5, 25, "TMHelix", 160, 180, "Nterm_in", 1, 4, "Loop_Outside", 26, 159, "Cterm_in", 181, LENGTH);
		db.removeFeature(noLipop, two, LENGTH, signalp("Y", 30), LOOP);
		assertEquals(1, two.getNbrTMH());
		assertEquals(Integer.valueOf(160), two.getStartTMH().get(0));
		// The former outside loop 26..159 is now measured from residue 31, just after cleavage, up
		// to the helix start: 160 − 31 = 129. It no longer counts as a long loop.
		assertEquals("the loop after the removed helix becomes the N-terminal part", 160 - 31, two.getNout());
		assertEquals(0, two.getNbrLout());

		TMResult underLipop = topology("TMHelix", 3, 23, "Nterm_in", 1, 2, "Cterm_out", 24, LENGTH);
		// The helix 3..23 lies under a lipoprotein at 20, so it is removed. The return value is
		// 300 − 20 = 280.
		assertEquals(LENGTH - 20, db.removeFeature(feature("lipop", 20, 21), underLipop, LENGTH, signalp("N", 0), LOOP));
		assertEquals(0, underLipop.getNbrTMH());
	}

	public void testTopologyMeasuresOutsidePartsOnlyWithHelices() throws Exception {
		// Nterm_out 1..10 gives Nout 10 and Cterm_out 171..300 gives Cout 130. Loop 32..131 is
		// exactly 100 residues and counts as long, while loop 140..149 does not.
		TMResult tm = topology("TMHelix", 11, 31, "TMHelix", 150, 170, "Nterm_out", 1, 10, "Loop_Outside", 32, 131, "Loop_Outside", 140, 149, "Cterm_out", 171, LENGTH);
		assertEquals(2, tm.getNbrTMH());
		assertEquals(10, tm.getNout());
		assertEquals(LENGTH - 170, tm.getCout());
		assertEquals("loops of at least 100 residues", 1, tm.getNbrLout());

		// With no helix, the outside ends are not measured and both lengths stay 0.
		TMResult none = topology("Nterm_out", 1, 10, "Cterm_out", 11, LENGTH);
		assertEquals(0, none.getNout());
		assertEquals(0, none.getCout());
	}

	/** hmm2search results as the parser gives them: two file results, then one table per hit. */
	static CalcResults hmmHits(String protein, double[]... tables) {
		CalcResults results = new CalcResults();
		results.add(new CalcResult());
		results.add(new CalcResult());
		for (double[] scores : tables) {
			ProteinFeatureTable table = new ProteinFeatureTable();
			for (int i = 0; i < scores.length; i += 2) {
				ValuedSpan span = new ValuedSpan();
				span.setType("HMM");
				// i steps by 2, so spans start at 1, 21, 41 and so on and never overlap.
				span.setStart(10 * i + 1);
				span.setEnd(10 * i + 9);
				span.setComment(protein);
				span.setScore(scores[i]);
				span.setExpectation(scores[i + 1]);
				table.add(span);
			}
			ProteinFeaturesResult result = new ProteinFeaturesResult();
			result.setFeatureTable(table);
			results.add(result);
		}
		return results;
	}

	public void testRemoveFeatureDropsEveryHelixUnderTheLipoprotein() throws Exception {
		ProteinDB db = new ProteinDB();

		// A lipoprotein at 35 removes both the helix 5..25 and the helix 30..50 that crosses it.
		// Only the helix at 160 stays, and the loop 51..159 no longer counts as long.
		TMResult two = topology("TMHelix", 5, 25, "TMHelix", 30, 50, "TMHelix", 160, 180,
				"Nterm_in", 1, 4, "Loop_Inside", 26, 29, "Loop_Outside", 51, 159, "Cterm_in", 181, LENGTH);
		db.removeFeature(feature("lipop", 35, 36), two, LENGTH, signalp("N", 0), LOOP);
		assertEquals(1, two.getNbrTMH());
		assertEquals(Integer.valueOf(160), two.getStartTMH().get(0));
		assertEquals(0, two.getNbrLout());

		// Every helix ends at or before residue 40, under a lipoprotein at 40.
		TMResult all = topology("TMHelix", 2, 12, "TMHelix", 14, 24, "TMHelix", 30, 40,
				"Nterm_in", 1, 1, "Loop_Inside", 13, 13, "Loop_Outside", 25, 29, "Cterm_in", 41, LENGTH);
		// All three helices are removed and the return value is 300 − 40 = 260.
		assertEquals(LENGTH - 40, db.removeFeature(feature("lipop", 40, 41), all, LENGTH, signalp("N", 0), LOOP));
		assertEquals(0, all.getNbrTMH());
		assertEquals(0, all.getStartTMH().size());
	}

	public void testHmmCalcReadsEachMatchingTable() throws Exception {
		Protein protein = new Protein();
		protein.setIdentifier("p1");
		// Protein p1 has two tables: one with hits (20, 0.001) and (30, 0.0001), and one with the
		// weak hit (5, 2).
		CalcResults hits = hmmHits("p1", new double[] {20, 0.001, 30, 0.0001}, new double[] {5, 2});
		ValuedSpan best = new ProteinDB().hmmCalc("hmmLPxTG", "S", 1, null, 8, 0, "Normal", null, null, null, protein, hits, 10);
		// hmmCalc returns the best span across all matching tables, here score 30 with E-value
		// 0.0001.
		assertEquals(30.0, best.getScore());
		assertEquals(0.0001, best.getExpectation());
	}
}
