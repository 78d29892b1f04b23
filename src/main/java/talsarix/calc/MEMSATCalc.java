/*
 * Runs the "memsat" tool through BioCalc and parses its "OUT" file with MEMSATText into protein
 * feature results. run tolerates one failure: when the exit value is -1 and the error output
 * reports a sequence shorter than 30 residues, results are built instead of the error being
 * thrown.
 */
package talsarix.calc;

import talsarix.util.BioException;
import talsarix.util.BioFileStream;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class MEMSATCalc extends BioCalc {

  public MEMSATCalc() {
    super("memsat");
  }

  public CalcParams createParams() {
    return new MEMSATParams();
  }

  public void run() throws CalcException {
    try {
      super.run();
    }
    catch (CalcException e) {
      //To avoid a crash if the sequence is <30 AA
      if (e.getNestedException().toString().startsWith( "talsarix.calc.CalcException: PROCESS EXIT VALUE = -1") == true) {
        try {
          File f = params.getOutputFile("ERR");
          BufferedReader br = new BufferedReader(new FileReader(f));
          br.readLine();
          String line = br.readLine();
          br.close();
          if (line != null && line.equals("*** Sequence length < 30!")) {
            createResults();
          }
          else throw e;
        }
        catch (IOException ioe) {
          throw e;
        }
      }
      else throw e;
    }
  }

  protected void createResults() throws CalcException {
    // The base results are built first, and the "OUT" file result is then looked up in them.
    super.createResults();
    FileResult fres = getResults().getFileResult("OUT");
    BioFileStream bfs = new BioFileStream(fres.getFile(), "r");
    try {
      addResults(new MEMSATText(bfs).parseResults());
    }
    catch (BioException e) {
      throw new CalcException("Failed parsing BLAST results.", e);
    }
    finally {
      bfs.close();
    }
  }
}
