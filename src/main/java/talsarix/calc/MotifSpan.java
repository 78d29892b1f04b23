/*
 * A protein feature that adds motif and InterPro names and ids, a score and an expectation value.
 * toString lists these fields before the base feature's own text.
 */
package talsarix.calc;

import talsarix.protein.ProteinFeature;

public class MotifSpan extends ProteinFeature {
    /**
     * Marks an expectation that was never set. Every new span starts with it.
     */
    public static final double EXPECT_UNKNOWN = -1;

    private String motif_name;
    private String motif_id;
    private String interpro_name;
    private String interpro_id;
    private double score;
    private double expect;

    /**
     * Only the expectation gets a default: score starts at 0, and names and ids stay null, which
     * toString prints as "null".
     */
    public MotifSpan() {
	expect = EXPECT_UNKNOWN;
    }
    
    public void setMotifName(String name) {
	motif_name = name;
    }

    public String getMotifName() {
	return motif_name;
    }

    public void setMotifId(String id) {
	motif_id = id;
    }

    public String getMotifId() {
	return motif_id;
    }

    public void setInterproName(String name) {
	interpro_name = name;
    }

    public String getInterproName() {
	return interpro_name;
    }

    public void setInterproId(String id) {
	interpro_id = id;
    }

    public String getInterproId() {
	return interpro_id;
    }

    public void setScore(double score) {
	this.score = score;
    }

    public double getScore() {
	return score;
    }

    public void setExpectation(double expect) {
	this.expect = expect;
    }

    public double getExpectation() {
	return expect;
    }

    public String toString() {
	StringBuffer sb = new StringBuffer("MotifSpan:");
	sb.append("(motif_name = " + motif_name);
	sb.append(", motif_id = " + motif_id);
	sb.append(", interpro_id = " + interpro_id);
	sb.append(", interpro_name = " + interpro_name);
	sb.append(", score = " + score);
	sb.append(", expectations = " + expect);
	sb.append(") derived from \n");
	sb.append(super.toString());
	return sb.toString();
    }
}
