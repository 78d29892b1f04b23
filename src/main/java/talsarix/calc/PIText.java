/*
 * Scans every report line for two labelled values and turns each into a FloatResult named "MW" or
 * "pI".
 */
package talsarix.calc;

import talsarix.util.BioParseException;
import talsarix.util.BioStream;
import talsarix.util.BioStreamException;

public class PIText extends ResultText {

  public PIText(BioStream bs) throws BioStreamException {
    super(bs);
  }

  public CalcResults parseResults() throws BioParseException {
    CalcResults crs = new CalcResults();

    for (int i = 0; i < lines.length; i++) {
      String line = lines[i];
      FloatResult frs = null;
      if (line.startsWith("Molecular weight:")) {
        frs = new FloatResult("MW");
        frs.setDescript("Molecular Weight");
        // Both labels are 17 characters long, so substring(17) keeps only the number. For example,
        // "Theoretical pI  : 6.51" gives 6.51, and a repeated label adds a further result.
        frs.setValue(Double.parseDouble(line.substring(17).trim()));
        crs.add(frs);
      }
      else if (line.startsWith("Theoretical pI  :")) {
        frs = new FloatResult("pI");
        frs.setDescript("Isoelectric Point");
        frs.setValue(Double.parseDouble(line.substring(17).trim()));
        crs.add(frs);
      }
    }

    return crs;
  }

}
