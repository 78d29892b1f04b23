/*
 * Registers the "aln2freq" calculation and supplies its two-input parameter object.
 */
package talsarix.calc;

public class Aln2FreqCalc extends BioCalc {

    public Aln2FreqCalc() {
        super("aln2freq");
    }

    public CalcParams createParams() {
        return new Aln2FreqParams(); 
    }
    
}
