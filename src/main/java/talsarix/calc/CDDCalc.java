/*
 * Runs the "cdd" command, then parses its standard output file into a homology result and adds it
 * after the plain file results.
 */
package talsarix.calc;

import talsarix.util.BioException;
import talsarix.util.BioFileStream;

public class CDDCalc extends BioCalc {

    public CDDCalc() {
        super("cdd");
    }

    public CalcParams createParams() {
        return new CDDParams();
    }

    protected void createResults() throws CalcException {
        // The base call registers the output files; one of them must have type "OUT", because that
        // is the file read below.
        super.createResults();
        
        FileResult outResult = getResults().getFileResult("OUT");
        
        BioFileStream bfs = new BioFileStream(outResult.getFile(), "r");
        try {
            CDDText cddText = new CDDText(bfs);
            addResults(cddText.parseResults());

        } catch (BioException x) {
            throw new CalcException("Failed parsing CDD results.", x);
        } finally {
            // Closing the stream in finally releases the file even when parsing fails.
            bfs.close();
        }
        
    }
    
}
