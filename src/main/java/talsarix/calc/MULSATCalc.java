/*
 * Runs the "mulsat" tool through BioCalc and, after the base results are built, parses its "OUT"
 * file with the same MEMSATText parser as memsat, closing the stream in every case.
 */
package talsarix.calc;

import talsarix.util.BioException;
import talsarix.util.BioFileStream;

public class MULSATCalc extends BioCalc {
  public MULSATCalc() {
    super("mulsat");
  }

  public CalcParams createParams() {
    return new MULSATParams();
  }

  protected void createResults() throws CalcException {
    super.createResults();
    FileResult fres = getResults().getFileResult("OUT");
    BioFileStream bfs = new BioFileStream(fres.getFile(), "r");
    try{
      addResults(new MEMSATText(bfs).parseResults());
    }
    catch(BioException e){
      throw new CalcException("Failed parsing BLAST results.", e);
    }
    finally {
      bfs.close();
    }
  }
}
