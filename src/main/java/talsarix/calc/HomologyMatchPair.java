/*
 * Holds the figures of one aligned hit between a query and a subject sequence. These are the bit
 * score and expectation; the identity, positive and gap percentages; start and end positions on
 * both sequences; the alignment text and residue lines; structure strings; and a filter value.
 * Each value is set and read through a matching setter and getter with no checks or derived
 * values, so callers fill it field by field after the no-argument constructor. toString renders
 * the scalar and string fields as labelled lines.
 */
package talsarix.calc;

import talsarix.protein.AnnotTable;
import talsarix.protein.GOTermTable;

public class HomologyMatchPair {
    
    /**
     * Doubles and ints start at zero and strings at null until their setters are called, so an
     * unfilled pair prints zeros and null.
     */
    private double bit_score;
    private double expect;
    private int ident_percent;
    private int positive_percent;
    private int gap_percent;
    /**
     * Start and end are stored as given; nothing here checks that start is at most end or that
     * they fit the residue strings.
     */
    private int query_start;
    private int query_end;
    private int subject_start;
    private int subject_end;
    private String align_text;
    /**
     * The query, identity and subject residue lines are independent strings; nothing here requires
     * their lengths to agree.
     */
    private String query_res;
    private String ident_res;
    private String subject_res;
    private String query_struct;
    private String subject_struct;
    private String filter;
    /**
     * The annotation and GO term tables are created empty with each instance and are not part of
     * the toString output.
     */
    private AnnotTable annotation = new AnnotTable();
    private GOTermTable goterms = new GOTermTable();
    private String query_substring;
    private String ident_substring;
    private String subject_substring;
    
    public HomologyMatchPair() {
    }
    
    /**
     * Setters overwrite silently; toString prints doubles in Java's own form, so an expectation of
     * 1e-10 appears as 1.0E-10.
     */
    public void setBitScore(double bit_score) {
        this.bit_score = bit_score;
    }
    
    public double getBitScore() {
        return bit_score;
    }
    
    public void setExpect(double expect) {
        this.expect = expect;
    }
    
    public double getExpect() {
        return expect;
    }
    
    public void setIdentPercent(int ident_percent) {
        this.ident_percent = ident_percent;
    }
    
    public int getIdentPercent() {
        return ident_percent;
    }
    
    public void setPositivePercent(int positive_percent) {
        this.positive_percent = positive_percent;
    }
    
    public int getPositivePercent() {
        return positive_percent;
    }
    
    public void setGapPercent(int gap_percent) {
        this.gap_percent = gap_percent;
    }
    
    public int getGapPercent() {
        return gap_percent;
    }
    
    public void setQueryStart(int query_start) {
        this.query_start = query_start;
    }
    
    public int getQueryStart() {
        return query_start;
    }
    
    public void setQueryEnd(int query_end) {
        this.query_end = query_end;
    }
    
    public int getQueryEnd() {
        return query_end;
    }
    
    public void setSubjectStart(int subject_start) {
        this.subject_start = subject_start;
    }
    
    public int getSubjectStart() {
        return subject_start;
    }
    
    public void setSubjectEnd(int subject_end) {
        this.subject_end = subject_end;
    }
    
    public int getSubjectEnd() {
        return subject_end;
    }
    
    public void setAlignText(String align_text) {
        this.align_text = align_text;
    }
    
    public String getAlignText() {
        return align_text;
    }
    
    public void setQueryRes(String query_res) {
        this.query_res = query_res;
    }
    
    public String getQueryRes() {
        return query_res;
    }
    
    public void setIdentRes(String ident_res) {
        this.ident_res = ident_res;
    }
    
    public String getIdentRes() {
        return ident_res;
    }
    
    public void setSubjectRes(String subject_res) {
        this.subject_res=subject_res;        
    }
    
    public String getSubjectRes() {
        return subject_res;
    }
   
    public String getQueryStruct() {
        return query_struct;
    }
    
    public void setQueryStruct(String query_struct) {
        this.query_struct = query_struct;
    }
    
    public String getSubjectStruct() {
        return subject_struct;
    }
    
    public void setSubjectStruct(String subject_struct) {
        this.subject_struct = subject_struct;
    }

    public String getFilter() {
        return filter;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    } 

    /**
     * Each line reads label, equals sign, then a bar directly before the value, so a null string
     * shows as |null and an empty one as a bare bar; the last line has no trailing newline.
     */
    @Override
    public String toString() {
        return  "Homology Match Pair: \n" +
                " Bit Score         = |" + bit_score + "\n" +
                " Expect            = |" + expect + "\n" +
                " Ident Percent     = |" + ident_percent + "\n" +
                " Positive Percent  = |" + positive_percent + "\n" +
                " Gap Percent       = |" + gap_percent + "\n" +
                " Query Start       = |" + query_start + "\n" +
                " Query End         = |" + query_end + "\n" +
                " Subject Start     = |" + subject_start + "\n" +
                " Subject End       = |" + subject_end + "\n" +
                " Align Text        = |" + align_text + "\n" +
                " Query Residues    = |" + query_res + "\n" +
                " Ident Residues    = |" + ident_res + "\n" +
                " Subject Residues  = |" + subject_res + "\n" +
                " Query structure   = |" + query_struct + "\n" +
                " Subject structure = |" + subject_struct + "\n" +
                " Filter            = |" + filter;
    }
        
  }
