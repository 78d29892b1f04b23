/*
 * Runs the calculation named tmhmm with TMHMMParams, then parses its OUT file with TMHMMParsing
 * into results.
 */
package talsarix.calc;

import talsarix.util.BioException;
import talsarix.util.BioFileStream;

public class TMHMMCalc extends BioCalc
{
  public TMHMMCalc()
  {
    super("tmhmm");
  }

  public CalcParams createParams()
  {
    return new TMHMMParams();
  }

  protected void createResults()
      throws CalcException
  {
    // The base results are built first, and the OUT file is then looked up among them.
    super.createResults();
    FileResult fr = getResults().getFileResult("OUT");
    BioFileStream bfs = new BioFileStream(fr.getFile(), "r");
    // The stream is opened before the try, so the close in finally runs only after opening
    // succeeds. Any BioException from parsing is printed and rethrown as a CalcException.
    try {
      TMHMMParsing tmp = new TMHMMParsing(bfs);
      addResults(tmp.parseResults());
    }
    catch (BioException ex) {
      ex.printStackTrace();
      throw new CalcException("Failed parsing TMHMM results.", ex);
    }
    finally {
      bfs.close();
    }
  }
}
