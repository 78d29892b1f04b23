/*
 * Runs the "blast" command, then parses its standard output file into a homology result and adds
 * it after the plain file results.
 */
package talsarix.calc;

import talsarix.util.BioException;
import talsarix.util.BioFileStream;

public class BLASTCalc extends BioCalc {

    public BLASTCalc() {
        super("blast");
    }

    public CalcParams createParams() {
        return new BLASTParams();
    }

    protected void createResults() throws CalcException {
        // The base call registers the output files; one of them must have type "OUT", because that
        // is the file read here.
        super.createResults();
        FileResult outResult = getResults().getFileResult("OUT");
        BioFileStream bfs = new BioFileStream(outResult.getFile(), "r");
        try {
            BLASTText blastText = new BLASTText(bfs);
            addResults(blastText.parseResults());
        } catch (BioException x) {
            throw new CalcException("Failed parsing BLAST results.", x);
        } finally {
            // Closing the stream in finally releases the file even when parsing fails.
            bfs.close();
        }
    }
}
