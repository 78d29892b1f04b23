/*
 * Parses the tab-separated table written by PSORTb into CalcResults, one ProteinFeaturesResult per
 * data row. The first element of the inherited lines array must equal one of two fixed header
 * rows. The header that matches sets gramPositive and chooses the column layout used for every
 * later row. Each row becomes a ProteinFeatureTable of ValuedSpan features: predictor columns
 * become comment text, and summary columns become parsed double scores. isGramPositive then
 * reports which layout was seen.
 */
package talsarix.calc;

import talsarix.protein.ProteinFeatureTable;
import talsarix.util.BioFileStream;
import talsarix.util.BioParseException;
import talsarix.util.BioStream;
import talsarix.util.BioStreamException;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PSORTText extends ResultText {

  /**
   * Set from the header row in parseResults and then used to pick the column layout for each data
   * row; stays false until a gram-positive header has been read.
   */
  private boolean gramPositive;
  /**
   * Gram-positive header of 27 columns: SeqID, a Localization/Details pair for each of ten
   * predictors, four compartment scores, then the final localisation and score. The pattern is
   * anchored and literal, so an extra, missing or reordered column leaves the header unmatched.
   */
  private static final Pattern firstLineGramPlus = Pattern
                              .compile("^SeqID\\tCMSVM\\+_Localization\tCMSVM\\+_Details\tCWSVM\\+_Localization\tCWSVM\\+_Details\tCytoSVM\\+_Localization\tCytoSVM\\+_Details\tECSVM\\+_Localization\tECSVM\\+_Details\tHMMTOP\\+_Localization\tHMMTOP\\+_Details\tMotif\\+_Localization\tMotif\\+_Details\tProfile\\+_Localization\tProfile\\+_Details\tSCL-BLAST\\+_Localization\tSCL-BLAST\\+_Details\tSCL-BLASTe\\+_Localization\tSCL-BLASTe\\+_Details\tSignal\\+_Localization\tSignal\\+_Details\tCytoplasmic_Score\tCytoplasmicMembrane_Score\tCellwall_Score\tExtracellular_Score\tFinal_Localization\tFinal_Score$");
  // This is the first row that the psortb program produces, we use it to diagnose the type of bacteria (gram positive or negative)
  private static final Pattern firstLineGramNeg = Pattern
                              .compile("^SeqID\tCMSVM-_Localization\tCMSVM-_Details\tCytoSVM-_Localization\tCytoSVM-_Details\tECSVM-_Localization\tECSVM-_Details\tHMMTOP-_Localization\tHMMTOP-_Details\tMotif-_Localization\tMotif-_Details\tOMPMotif-_Localization\tOMPMotif-_Details\tOMSVM-_Localization\tOMSVM-_Details\tPPSVM-_Localization\tPPSVM-_Details\tProfile-_Localization\tProfile-_Details\tSCL-BLAST-_Localization\tSCL-BLAST-_Details\tSCL-BLASTe-_Localization\tSCL-BLASTe-_Details\tSignal-_Localization\tSignal-_Details\tCytoplasmic_Score\tCytoplasmicMembrane_Score\tPeriplasmic_Score\tOuterMembrane_Score\tExtracellular_Score\tFinal_Localization\tFinal_Score$");

  /**
   * Name of the file behind the stream, read once in the constructor.
   */
  private String filePath;


  /**
   * Create.
   */
  public PSORTText(BioStream stream) throws BioStreamException {
    super(stream);

    // The cast requires a BioFileStream; any other BioStream makes the constructor throw
    // ClassCastException.
    filePath = ((BioFileStream)stream).getFilename();
  }


  /**
   * Parse relevant information related to the protein figures from the PSort output
   *
   * @return  reference to the collection of results.
   * @exception  BioParseException
   * @exception  BioStreamException
   */
  public CalcResults parseResults() throws BioParseException,
      BioStreamException {

    // Results keep the order of the data rows; a header-only or empty input yields an empty
    // collection.
    CalcResults results = new CalcResults();
    int i = 0;
    // Assigned only on row 0, which either sets it or throws, so later rows can rely on it being
    // non-null.
    String[] headers = null;

    //  -1- testing first line
    for (i = 0; i < lines.length; ++i) {

      String line = lines[i];

      // The first element of lines is always treated as the header.
      if (i == 0) {

        Matcher fp = firstLineGramPlus.matcher(line);
        Matcher fg = firstLineGramNeg.matcher(line);

        // Both matchers test the whole line; no line can match both, since the column counts
        // differ.
        if (fp.matches()) {
          // The split header is kept only for its length, which every data row must equal: 27 for
          // gram-positive, 32 for gram-negative.
          headers = line.split("\t");
          this.gramPositive = true;
        }
        else if (fg.matches()) {
          headers = line.split("\t");
          this.gramPositive = false;
        }
        else
          throw new BioParseException("Error in header of the PSort file."
                                      + "\nLine = " + line);
      } else {

        // The layout chosen on row 0 applies to every row, so one file cannot mix the two layouts.
        if (this.gramPositive) {
          ProteinFeaturesResult psortResult = new ProteinFeaturesResult();
          ProteinFeatureTable table = new ProteinFeatureTable();

          // String.split drops trailing empty fields, so a row ending in empty columns comes out
          // short and fails the count check below. A blank line also fails it, because it splits
          // into one field.
          String[] data = line.split("\t");

          // Check the data table coherency first
          if (headers.length != data.length)
            throw new BioParseException(
                "Coherency error between header number of columns ("
                + headers.length + ") and data (" + data.length + ")");

          // Indices follow the gram-positive header. data[0] is SeqID, which is not copied into
          // the result. Each predictor then takes a Localization column and the Details column
          // after it, here data[1] and data[2] for CMSVM.
          ValuedSpan cmsvmResult = new ValuedSpan();
          cmsvmResult.setType("LOCALISATION-CMSVM");
          cmsvmResult.setComment("Cytoplasmic Membrane SVM Localisation :"
                                  + data[1] + " " + data[2]);
          table.add(cmsvmResult);

          ValuedSpan cwsvm = new ValuedSpan();
          cwsvm.setType("LOCALISATION-CWSVM");
          cwsvm.setComment("Cell Wall SVM Localisation :" + data[3] + " "
                                  + data[4]);
          table.add(cwsvm);

          ValuedSpan cytoSvmResult = new ValuedSpan();
          cytoSvmResult.setType("LOCALISATION-CytoSVM");
          cytoSvmResult.setComment("Cytoplasmic SVM Localisation :"
                                  + data[5] + " " + data[6]);
          table.add(cytoSvmResult);

          ValuedSpan ecsvmResult = new ValuedSpan();
          ecsvmResult.setType("LOCALISATION-ecSVM");
          ecsvmResult.setComment("Extracellular SVM Localisation :"
                                  + data[7] + " " + data[8]);
          table.add(ecsvmResult);

          ValuedSpan hmmTopResult = new ValuedSpan();
          hmmTopResult.setType("LOCALISATION-HMMTop");
          // From HMMTOP on, the details column is wrapped in parentheses: localisation X with
          // details Y gives "HMMTop Localisation :X (Y)". The SVM features above omit the
          // parentheses.
          hmmTopResult.setComment("HMMTop Localisation :" + data[9] + " " + "("
                                  + data[10] + ")");
          table.add(hmmTopResult);

          ValuedSpan motifResult = new ValuedSpan();
          motifResult.setType("LOCALISATION-Motif");
          motifResult.setComment("Motif Localisation :" + data[11] + " " + "("
                                  + data[12] + ")");
          table.add(motifResult);

          ValuedSpan profileResult = new ValuedSpan();
          profileResult.setType("LOCALISATION-Profile");
          profileResult.setComment("Profile Localisation :" + data[13] + " "
                                     + "(" + data[14] + ")");
          table.add(profileResult);

          ValuedSpan bblastResult = new ValuedSpan();
          bblastResult.setType("LOCALISATION-SCLBlast");
          bblastResult.setComment("SCLBlast  Localisation :" + data[15]
                                      + " " + "(" + data[16] + ")");
          table.add(bblastResult);

          ValuedSpan bblasteResult = new ValuedSpan();
          bblasteResult.setType("LOCALISATION-SCLBlastE");
          bblasteResult.setComment("SCLBlastE Localisation :"
                                       + data[17] +" " + "(" + data[18] + ")");
          table.add(bblasteResult);

          ValuedSpan SignalResult = new ValuedSpan();
          SignalResult.setType("LOCALISATION-Signal");
          SignalResult.setComment("Signal Localisation :" + data[19] + " "
                                    + "(" + data[20] + ")");
          table.add(SignalResult);

          ValuedSpan cytoPlasmic = new ValuedSpan();
          cytoPlasmic.setType("LOCALISATION-Cytoplasmic");
          cytoPlasmic.setComment("Cytoplasmic Localisation");
          // The compartment scores data[21] to data[24] go through Double.parseDouble; a
          // non-numeric field throws NumberFormatException, which is not turned into
          // BioParseException.
          cytoPlasmic.setScore(Double.parseDouble(data[21]));
          table.add(cytoPlasmic);

          ValuedSpan cytoPlasmicMembrane = new ValuedSpan();
          cytoPlasmicMembrane.setType("LOCALISATION-CytoplasmicMembrane");
          cytoPlasmicMembrane.setComment("Cytoplsamic Membrane Localisation");
          cytoPlasmicMembrane.setScore(Double.parseDouble(data[22]));
          table.add(cytoPlasmicMembrane);

          ValuedSpan cellWall = new ValuedSpan();
          cellWall.setType("LOCALISATION-CellWall");
          cellWall.setComment("Cell Wall Localisation");
          cellWall.setScore(Double.parseDouble(data[23]));
          table.add(cellWall);

          ValuedSpan extracellular = new ValuedSpan();
          extracellular.setType("LOCALISATION-Extracellular");
          extracellular.setComment("Extracellular localisation");
          extracellular.setScore(Double.parseDouble(data[24]));
          table.add(extracellular);

          ValuedSpan finalPred = new ValuedSpan();
          finalPred.setType("LOCALISATION-Prediction");
          // data[25] is the final localisation text and data[26] its score, the last two of the 27
          // columns.
          finalPred.setComment("PsortB+ finalPrediction:" + data[25]);
          finalPred.setScore(Double.parseDouble(data[26]));
          table.add(finalPred);

          // No identifier is set on the result, so it is tied to its sequence only by its position
          // in results.
          psortResult.setFeatureTable(table);
          results.add(psortResult);
        } else { //GRAM NEGATIVE Bacteria

          ProteinFeaturesResult psortResult = new ProteinFeaturesResult();
          ProteinFeatureTable table = new ProteinFeatureTable();

          // Same column-count check as the other branch, here against the 32-column gram-negative
          // header.
          String[] data = line.split("\t");

          // Check the data table coherency first
          if (headers.length != data.length)
            throw new BioParseException(
                "Coherency error between header number of columns ("
                + headers.length + ") and data (" + data.length + ")");

          // Gram-negative indices: with no CWSVM, CytoSVM through Motif sit two columns earlier
          // than in the gram-positive branch (CytoSVM at data[3] and data[4]).
          ValuedSpan cmsvmResult = new ValuedSpan();
          cmsvmResult.setType("LOCALISATION-CMSVM");
          cmsvmResult.setComment("Cytoplasmic Membrane SVM Localisation :"
                                  + data[1] + " " + data[2]);
          table.add(cmsvmResult);

          ValuedSpan cytoSvmResult = new ValuedSpan();
          cytoSvmResult.setType("LOCALISATION-CytoSVM");
          cytoSvmResult.setComment("Cytoplasmic SVM Localisation :"
                                  + data[3] + " " + data[4]);
          table.add(cytoSvmResult);

          ValuedSpan ecsvmResult = new ValuedSpan();
          ecsvmResult.setType("LOCALISATION-ecSVM");
          ecsvmResult.setComment("Extracellular SVM Localisation :"
                                  + data[5] + " " + data[6]);
          table.add(ecsvmResult);

          ValuedSpan hmmTopResult = new ValuedSpan();
          hmmTopResult.setType("LOCALISATION-HMMTop");
          hmmTopResult.setComment("HMMTop Localisation :" + data[7] + " " + "("
                                  + data[8] + ")");
          table.add(hmmTopResult);

          ValuedSpan motifResult = new ValuedSpan();
          motifResult.setType("LOCALISATION-Motif");
          motifResult.setComment("Motif Localisation :" + data[9] + " " + "("
                                  + data[10] + ")");
          table.add(motifResult);

          // OMPMotif, OMSVM and PPSVM exist only in this layout, at data[11] to data[16], which
          // pushes Profile and the later predictors to data[17] onward.
          ValuedSpan omMotifResult = new ValuedSpan();
          omMotifResult.setType("LOCALISATION-OuterMembraneMotif");
          omMotifResult.setComment("Outer Membrane Motif Localisation :"
                                      + data[11] + " " + "(" + data[12] + ")");
          table.add(omMotifResult);

          ValuedSpan omsvmResult = new ValuedSpan();
          omsvmResult.setType("LOCALISATION-OMSVM");
          omsvmResult.setComment("Outer Membrane SVM Localisation :"
                                      + data[13] + " " + data[14]);
          table.add(omsvmResult);

          ValuedSpan ppsvmResult = new ValuedSpan();
          ppsvmResult.setType("LOCALISATION-PPSVM");
          ppsvmResult.setComment("Periplasm SVM Localisation :" + data[15]
                                      + " " + data[16]);
          table.add(ppsvmResult);

          ValuedSpan profileResult = new ValuedSpan();
          profileResult.setType("LOCALISATION-Profile");
          profileResult.setComment("Profile Localisation :" + data[17] + " "
                                     + "(" + data[18] + ")");
          table.add(profileResult);

          ValuedSpan bblastResult = new ValuedSpan();
          bblastResult.setType("LOCALISATION-SCLBlast");
          bblastResult.setComment("SCLBlast  Localisation :" + data[19]
                                      + " " + "(" + data[20] + ")");
          table.add(bblastResult);

          ValuedSpan bblasteResult = new ValuedSpan();
          bblasteResult.setType("LOCALISATION-SCLBlastE");
          bblasteResult.setComment("SCLBlastE Localisation :"
                                       + data[21] + " " + "(" + data[22] + ")");
          table.add(bblasteResult);

          ValuedSpan SignalResult = new ValuedSpan();
          SignalResult.setType("LOCALISATION-Signal");
          SignalResult.setComment("Signal Localisation :" + data[23] + " "
                                    + "(" + data[24] + ")");
          table.add(SignalResult);

          // Five compartment scores, data[25] to data[29], in header order: Cytoplasmic,
          // CytoplasmicMembrane, Periplasmic, OuterMembrane, Extracellular.
          ValuedSpan cytoPlasmic = new ValuedSpan();
          cytoPlasmic.setType("LOCALISATION-Cytoplasmic");
          cytoPlasmic.setComment("Cytoplasmic Localisation");
          cytoPlasmic.setScore(Double.parseDouble(data[25]));
          table.add(cytoPlasmic);

          ValuedSpan cytoPlasmicMembrane = new ValuedSpan();
          cytoPlasmicMembrane.setType("LOCALISATION-CytoplasmicMembrane");
          cytoPlasmicMembrane.setComment("Cytoplsamic Membrane Localisation");
          cytoPlasmicMembrane.setScore(Double.parseDouble(data[26]));
          table.add(cytoPlasmicMembrane);

          ValuedSpan periplasmic = new ValuedSpan();
          periplasmic.setType("LOCALISATION-Periplasmic");
          periplasmic.setComment("Periplasmic Localisation");
          periplasmic.setScore(Double.parseDouble(data[27]));
          table.add(periplasmic);

          ValuedSpan omembrane = new ValuedSpan();
          omembrane.setType("LOCALISATION-OuterMembrane");
          omembrane.setComment("Outer Membrane Localisation");
          omembrane.setScore(Double.parseDouble(data[28]));
          table.add(omembrane);

          ValuedSpan extracellular = new ValuedSpan();
          extracellular.setType("LOCALISATION-Extracellular");
          extracellular.setComment("Extracellular localisation");
          extracellular.setScore(Double.parseDouble(data[29]));
          table.add(extracellular);

          ValuedSpan finalPred = new ValuedSpan();
          finalPred.setType("LOCALISATION-Prediction");
          // The final localisation and score are the last two of the 32 columns.
          finalPred.setComment("PsortB- finalPrediction:" + data[30]);
          finalPred.setScore(Double.parseDouble(data[31]));
          table.add(finalPred);

          psortResult.setFeatureTable(table);
          results.add(psortResult);

        }
      }
    } //for

    return results;

  }


  /**
   * Reflects the last header that matched in parseResults; false if no gram-positive header has
   * been read.
   */
  public boolean isGramPositive() {

    return this.gramPositive;
  }

}
// PSORTText
