/*
 * Checks that a feature table holds the features added to it and that createSlice keeps only
 * features inside a range. It also checks that a leading < on a location is ignored by equals and
 * hashCode.
 */
package talsarix.nucleic;

import java.util.Arrays;

import junit.framework.TestCase;

/**
 * Feature tables and feature locations.
 */
public class NucleicFeatureTest extends TestCase {

	public void testTableAndLocation() throws Exception {
		NucleicFeature cds = new NucleicFeature();
		cds.setType("CDS");
		cds.setLocation("10..20");
		NucleicFeature trna = new NucleicFeature();
		trna.setType("tRNA");
		trna.setLocation("30..40");
		NucleicFeatureTable table = new NucleicFeatureTable();
		table.add(Arrays.asList(cds, trna));
		assertEquals(2, table.size());
		assertEquals("tRNA", table.get(1).getType());
		// Only tRNA 30..40 falls inside 25..45, so CDS 10..20 is left out of the slice.
		assertEquals(1, table.createSlice(25, 45).size());

		NucleicFeatureLocation partial = new NucleicFeatureLocation("<1..100");
		NucleicFeatureLocation whole = new NucleicFeatureLocation("1..100");
		// "<1..100" equals "1..100" and has the same hash code.
		assertEquals(whole, partial);
		assertEquals(whole.hashCode(), partial.hashCode());
	}
}
