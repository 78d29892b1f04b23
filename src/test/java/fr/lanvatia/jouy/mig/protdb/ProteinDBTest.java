package fr.lanvatia.jouy.mig.protdb;

import talsarix.calc.CalcResult;
import talsarix.calc.CalcResults;
import talsarix.calc.ProteinFeaturesResult;
import talsarix.calc.ValuedSpan;
import talsarix.protein.Protein;
import talsarix.protein.ProteinFeature;
import talsarix.protein.ProteinFeatureTable;

import fr.lanvatia.jouy.mig.calc.SignalpResult;
import fr.lanvatia.jouy.mig.calc.TMResult;

import junit.framework.TestCase;

/**
 * ProteinDB's work that needs no database: removeFeature, and hmmCalc in Normal mode.
 */
public class ProteinDBTest extends TestCase {

	private static final int LOOP = 100, LENGTH = 300;

	private static ProteinFeature feature(String type, int start, int end) {
		ProteinFeature f = new ProteinFeature();
		f.setType(type);
		f.setStart(start);
		f.setEnd(end);
		return f;
	}

	private static TMResult topology(Object... spec) {
		ProteinFeatureTable table = new ProteinFeatureTable();
		for (int i = 0; i < spec.length; i += 3) {
			table.add(feature((String) spec[i], (Integer) spec[i + 1], (Integer) spec[i + 2]));
		}
		return new TMResult(table, "Normal", "tmmod", "S", 1, "TMMOD", LOOP);
	}

	private static SignalpResult noSignalPeptide() {
		ProteinFeatureTable table = new ProteinFeatureTable();
		for (String type : new String[] {"SIGNALP_NN", "SIGNALP_HMM"}) {
			ValuedSpan span = new ValuedSpan();
			span.setType(type);
			span.setComment("N");
			table.add(span);
		}
		return new SignalpResult(table, "signalp", "S", 1, "signalpresult");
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

		TMResult two = topology("TMHelix", 5, 25, "TMHelix", 30, 50, "TMHelix", 160, 180,
				"Nterm_in", 1, 4, "Loop_Inside", 26, 29, "Loop_Outside", 51, 159, "Cterm_in", 181, LENGTH);
		db.removeFeature(feature("lipop", 35, 36), two, LENGTH, noSignalPeptide(), LOOP);
		assertEquals(1, two.getNbrTMH());
		assertEquals(Integer.valueOf(160), two.getStartTMH().get(0));
		assertEquals(0, two.getNbrLout());

		TMResult all = topology("TMHelix", 2, 12, "TMHelix", 14, 24, "TMHelix", 30, 40,
				"Nterm_in", 1, 1, "Loop_Inside", 13, 13, "Loop_Outside", 25, 29, "Cterm_in", 41, LENGTH);
		assertEquals(LENGTH - 40, db.removeFeature(feature("lipop", 40, 41), all, LENGTH, noSignalPeptide(), LOOP));
		assertEquals(0, all.getNbrTMH());
		assertEquals(0, all.getStartTMH().size());
	}

	public void testHmmCalcReadsEachMatchingTable() throws Exception {
		Protein protein = new Protein();
		protein.setIdentifier("p1");
		CalcResults hits = hmmHits("p1", new double[] {20, 0.001, 30, 0.0001}, new double[] {5, 2});
		ValuedSpan best = new ProteinDB().hmmCalc("hmmLPxTG", "S", 1, null, 8, 0, "Normal", null, null, null, protein, hits, 10);
		assertEquals(30.0, best.getScore());
		assertEquals(0.0001, best.getExpectation());
	}
}
