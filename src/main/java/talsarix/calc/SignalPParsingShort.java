/*
 * Reads the result text and splits it into entries with the same line pattern as SignalPParsing.
 * It reads each entry in one match of the long pattern signal. Each row gives a feature table with
 * two single-position spans, SIGNALP_NN and SIGNALP_HMM, each holding a position, a score, a flag
 * and the protein name as its id. parseResults collects one ProteinFeaturesResult per entry into a
 * CalcResults.
 */
package talsarix.calc;

import talsarix.protein.ProteinFeatureTable;
import talsarix.util.BioParseException;
import talsarix.util.BioStream;
import talsarix.util.BioStreamException;

import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SignalPParsingShort
    extends ResultText
{

  public SignalPParsingShort(BioStream bs) throws BioStreamException
  {
    super(bs);
  }

  public CalcResults parseResults() throws BioParseException
  {
    CalcResults cr = new CalcResults();
    Vector vCRs = parseProteinFeaturesResult();
    for (int i = 0; i < vCRs.size(); i++) {
      cr.add( (CalcResult) vCRs.elementAt(i));
    }
    return cr;
  }

  private static final Pattern result_prot = Pattern.compile("\\S+" + "\\s+" +
      "\\d+" + ".*" + "\\n+");
  // format result_protein
  private static final Pattern signal = Pattern.compile("(\\S+)" + "(\\s+" +
      "\\d+\\.\\d+\\s+)" + "(\\d+)" +
      "(\\s+N?Y?\\s+" + "\\d+\\.\\d+\\s+" + "\\d+\\s+N?Y?\\s+" +
                        "\\d+\\.\\d+\\s+" + "\\d+\\s+N?Y?\\s+" +
                        "\\d+\\.\\d+\\s+N?Y?\\s+)" + "(\\d+\\.\\d+)" +
                        "(\\s+)" + "(N?Y?)" + "(\\s+)" + "(\\S+)" +
                        "(\\s+\\w+\\s+\\d+\\.\\d+\\s+)" + "(\\d+)" +
                        "(\\s+N?Y?\\s+)" + "(\\d+\\.\\d+)" + "(\\s+)" +
                        "(N?Y?)" + "\\s*");

  public Vector<ProteinFeaturesResult> parseProteinFeaturesResult()
      throws BioParseException
  {

    Vector vResults = new Vector();
    Vector vResults_protein = new Vector();

    String content = getText();

    Matcher m = result_prot.matcher(content);
    while (m.find()) {
      content = m.group();
      vResults_protein.add(content);
    }

    for (int j = 0; j < vResults_protein.size(); j++) {
      double score_NN = 0;
      int pos_score_NN = 0;
      String flag_NN = "";
      String flag_Y_HMM = "";
      double score_HMM = 0;
      int pos_score_HMM = 0;
      String prot_name_tmp = "";
      ProteinFeatureTable table = new ProteinFeatureTable();

      Matcher m_result_signal = signal.matcher( (String)
                                               vResults_protein.
                                               elementAt(j));
      // Group 3 is the network position, 5 its score, 7 its flag, 9 the protein name, 11 the HMM
      // position, 13 its score and 15 its flag. Each N?Y? flag matches N, Y, NY or nothing. A row
      // that does not match keeps every default: an empty name and zero scores and positions.
      if (m_result_signal.find()) {
        prot_name_tmp = m_result_signal.group(9);
        prot_name_tmp = prot_name_tmp.replaceAll("/", "_");
        pos_score_NN = Integer.parseInt(m_result_signal.group(3));
        score_NN = Double.parseDouble(m_result_signal.group(5));
        flag_NN = m_result_signal.group(7);
        pos_score_HMM = Integer.parseInt(m_result_signal.group(11));
        score_HMM = Double.parseDouble(m_result_signal.group(13));
        flag_Y_HMM = m_result_signal.group(15);
      }

      // A position of -1 is stored as 0, the same as for a row that did not match.
      if (pos_score_HMM == -1) {
        pos_score_HMM = 0;
      }

      if (pos_score_NN == -1) {
        pos_score_NN = 0;
      }

      // Start and end hold the same value, so each span marks a single position.
      ValuedSpan valueSpanNN = new ValuedSpan();

      valueSpanNN.setType("SIGNALP_NN");
      valueSpanNN.setStart(pos_score_NN);
      valueSpanNN.setEnd(pos_score_NN);
      valueSpanNN.setComment(flag_NN);
      valueSpanNN.setScore(score_NN);
      valueSpanNN.setId(prot_name_tmp);

      table.add(valueSpanNN);

      ValuedSpan valueSpanHMM = new ValuedSpan();
      valueSpanHMM.setType("SIGNALP_HMM");
      valueSpanHMM.setComment(flag_Y_HMM);
      valueSpanHMM.setStart(pos_score_HMM);
      valueSpanHMM.setEnd(pos_score_HMM);
      valueSpanHMM.setScore(score_HMM);
      valueSpanHMM.setId(prot_name_tmp);

      table.add(valueSpanHMM);

      ProteinFeaturesResult spr = new ProteinFeaturesResult();
      spr.setFeatureTable(table);

      vResults.add(spr);
    }

    return vResults;
  }

}
