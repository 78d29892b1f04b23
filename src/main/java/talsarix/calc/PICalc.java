/*
 * Runs the "pi" tool through BioCalc, then reads its "OUT" file with PIText into molecular weight
 * and isoelectric point results, closing the stream even when parsing fails.
 */
package talsarix.calc;

import talsarix.util.BioException;
import talsarix.util.BioFileStream;

public class PICalc extends BioCalc {

  public PICalc() {
    super("pi");
  }

  public CalcParams createParams() {
    return new PIParams();
  }

  protected void createResults() throws CalcException {
    super.createResults();
    FileResult fres = getResults().getFileResult("OUT");
    BioFileStream bfs = new BioFileStream(fres.getFile(), "r");
    try {
      addResults(new PIText(bfs).parseResults());
    }
    catch (BioException e) {
      throw new CalcException("Failed parsing BLAST results.", e);
    }
    finally {
      bfs.close();
    }
  }
}
