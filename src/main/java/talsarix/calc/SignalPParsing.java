/*
 * Reads the result text and splits it into per-protein entries with result_prot. It then searches
 * each entry with fixed patterns for the max. C, Y and S scores, the mean S and D scores, the
 * network's most likely cleavage positions, and the HMM prediction, probability and cleavage
 * positions. Each entry yields one ProteinFeaturesResult whose feature table holds a SIGNALP_NN
 * ProteinFeature, five PositionFeatures for the scores and a SIGNALP_HMM ValuedSpan. parseResults
 * collects these, in input order, into one CalcResults.
 */
package talsarix.calc;

import talsarix.protein.ProteinFeature;
import talsarix.protein.ProteinFeatureTable;
import talsarix.util.BioParseException;
import talsarix.util.BioStream;
import talsarix.util.BioStreamException;

import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SignalPParsing
    extends ResultText
{

  public SignalPParsing(BioStream bs)
      throws BioStreamException
  {
    super(bs);
  }

  /**
   * Text with no matching entry gives an empty CalcResults.
   */
  public CalcResults parseResults()
      throws BioParseException
  {
    CalcResults cr = new CalcResults();
    Vector vCRs = parseProteinFeaturesResult();
    for (int i = 0; i < vCRs.size(); i++) {
      cr.add( (CalcResult) vCRs.elementAt(i));
    }
    return cr;
  }

  /**
   * An entry is a non-space token, whitespace, digits, the rest of that line and any following
   * newlines; since \s+ also matches line breaks, the token and the digits may sit on different
   * lines.
   */
  private static final Pattern result_prot = Pattern.compile("\\S+" + "\\s+" +
      "\\d+" + ".*" + "\\n+");
  private static final Pattern name_prot = Pattern.compile("(\\S+)" + "(\\s+" +
      ".+)");

  /**
   * Group 2 is the position, group 3 the score and group 5 the flag word; the decimal in group 4
   * is matched but not kept, so " max. C  23  0.812  0.330  YES" gives position 23, score 0.812
   * and flag YES. The Y and S patterns use the same groups.
   */
  private static final Pattern score_C = Pattern.compile("(\\s+max\\. C\\s+)" +
      "(\\d+)" + "\\s+" + "(\\d\\.\\d+)" +
      "(\\s+\\d\\.\\d+\\s+)" + "(\\w+)" + "\\s*");

  private static final Pattern score_Y = Pattern.compile("(\\s+max\\. Y\\s+)" +
      "(\\d+)" + "\\s+" + "(\\d\\.\\d+)" +
      "(\\s+\\d\\.\\d+\\s+)" + "(\\w+)" + "\\s*");

  private static final Pattern score_S = Pattern.compile("(\\s+max\\. S\\s+)" +
      "(\\d+)" + "\\s+" + "(\\d\\.\\d+)" +
      "(\\s+\\d\\.\\d+\\s+)" + "(\\w+)" + "\\s*");

  /**
   * Group 2 takes the start of a range with its dash, so the position comes from group 3 and the
   * score and flag move to groups 4 and 6: "  mean S  1-22  0.655  0.480  YES" gives position 22,
   * score 0.655, flag YES. The D pattern has the same layout.
   */
  private static final Pattern score_mean_S = Pattern.compile("(\\s+mean S\\s+)" +
      "(\\d+\\-)" + "(\\d+)" + "\\s+" + "(\\d\\.\\d+)" +
      "(\\s+\\d\\.\\d+\\s+)" + "(\\w+)" + "\\s*");

  private static final Pattern score_D = Pattern.compile("(\\s+D\\s+)" +
      "(\\d+\\-)" + "(\\d+)" + "\\s+" + "(\\d\\.\\d+)" +
      "(\\s+\\d\\.\\d+\\s+)" + "(\\w+)" + "\\s*");

  /**
   * The greedy prefix backs off to a period and whitespace followed by a signed number, words, and
   * another signed number: "# Most likely cleavage site between pos. 22 and 23: ASA-QE" gives 22
   * in group 2 and 23 in group 4.
   */
  private static final Pattern pos_site_clivage = Pattern.compile(
      "(#\\s+Most\\s+likely.+\\.\\s+)" + "(\\-?\\d+)" + "([a-zA-Z\\s]+)" +
      "(\\-?\\d+)" + "(.+)");

  private static final Pattern prediction_HMM = Pattern.compile("(Prediction:\\s+)" +
      "(.+)" + "\\s*");

  private static final Pattern score_HMM = Pattern.compile("(Signal peptide probability:\\s+)" +
      "(.+)" + "\\s*");

  /**
   * "Max cleavage site probability: 0.4 between pos. 22 and 23" gives 22 and 23, because the
   * period in 0.4 is not followed by whitespace.
   */
  private static final Pattern pos_site_clivage_HMM = Pattern.compile(
      "(Max cleavage site.+\\.\\s+)" + "(\\-?\\d+)" + "([a-zA-Z\\s]+)" +
      "(\\-?\\d+)");

  /**
   * Scores, positions, flags and the feature table are declared anew for each protein line, so a
   * value whose line is absent stays at its default.
   */
  public Vector<ProteinFeaturesResult> parseProteinFeaturesResult()
      throws BioParseException
  {

    Vector vResults = new Vector();
    Vector vResults_protein = new Vector();

    String content = getText();

    // content ends up holding the last matched protein line
    Matcher m = result_prot.matcher(content);
    while (m.find()) {
      content = m.group();
      vResults_protein.add(content);
    }

    for (int i = 0; i < vResults_protein.size(); i++) {
      String prot_name = "";
      double score_C = 0;
      int pos_score_C = 0;
      String flag_C = "";
      double score_Y = 0;
      int pos_score_Y = 0;
      String flag_Y = "";
      double score_S = 0;
      int pos_score_S = 0;
      String flag_S = "";
      double score_mean_S = 0;
      int pos_score_mean_S = 0;
      String flag_mean_S = "";
      double score_D = 0;
      int pos_score_D = 0;
      String flag_D = "";
      int pos_site_cleavage = 0;
      int pos2_site_cleavage = 0;
      String prediction_HMM = "";

      double score_HMM = 0;

      int pos_site_cleavage_HMM = 0;
      int pos2_site_cleavage_HMM = 0;

      ProteinFeatureTable table = new ProteinFeatureTable();
      // Each protein's values are read from its own line.
      content = (String) vResults_protein.elementAt(i);
      Matcher m_name_prot = name_prot.matcher( (String)
                                              vResults_protein.
                                              elementAt(i));

      Matcher m_result_score_C = SignalPParsing.score_C.matcher(content);
      Matcher m_result_score_Y = Pattern.compile(SignalPParsing.score_Y.pattern()).matcher(
          content);
      Matcher m_result_score_S = Pattern.compile(SignalPParsing.score_S.pattern()).matcher(
          content);
      Matcher m_result_score_mean_S = Pattern.compile(SignalPParsing.score_mean_S.pattern()).
          matcher(content);
      Matcher m_result_score_D = Pattern.compile(SignalPParsing.score_D.pattern()).matcher(
          content);
      Matcher m_result_pos_site_clivage = Pattern.compile(pos_site_clivage.
          pattern()).matcher(content);

      Matcher m_prediction_HMM = Pattern.compile(SignalPParsing.prediction_HMM.pattern()).
          matcher(content);
      Matcher m_score_HMM = Pattern.compile(SignalPParsing.score_HMM.pattern()).matcher(
          content);
      Matcher m_pos_site_cleavage_HMM = Pattern.compile(pos_site_clivage_HMM.
          pattern()).matcher(content);

      while (m_name_prot.find()) {
        prot_name = m_name_prot.group(2);

        prot_name = prot_name.replaceAll("/", "_");
      }

      // Each matcher is searched once, so only the first occurrence of a label in the entry
      // counts. A malformed number throws NumberFormatException, which is not a BioParseException,
      // and this ends the method.
      if (m_result_score_C.find()) {
        score_C = Double.parseDouble(m_result_score_C.group(3));
        pos_score_C = Integer.parseInt(m_result_score_C.group(2));
        flag_C = m_result_score_C.group(5);

      }
      if (m_result_score_Y.find()) {
        score_Y = Double.parseDouble(m_result_score_Y.group(3));
        pos_score_Y = Integer.parseInt(m_result_score_Y.group(2));
        flag_Y = m_result_score_Y.group(5);

      }
      if (m_result_score_S.find()) {
        score_S = Double.parseDouble(m_result_score_S.group(3));
        pos_score_S = Integer.parseInt(m_result_score_S.group(2));
        flag_S = m_result_score_S.group(5);

      }
      if (m_result_score_mean_S.find()) {
        score_mean_S = Double.parseDouble(m_result_score_mean_S.group(4));
        pos_score_mean_S = Integer.parseInt(m_result_score_mean_S.group(3));
        flag_mean_S = m_result_score_mean_S.group(6);
      }
      if (m_result_score_D.find()) {
        score_D = Double.parseDouble(m_result_score_D.group(4));
        pos_score_D = Integer.parseInt(m_result_score_D.group(3));
        flag_D = m_result_score_D.group(6);
      }
      if (m_result_pos_site_clivage.find()) {
        pos_site_cleavage = Integer.parseInt(m_result_pos_site_clivage.group(
            2));
        pos2_site_cleavage = Integer.parseInt(m_result_pos_site_clivage.group(
            4));
      }
      if (m_prediction_HMM.find()) {
        prediction_HMM = m_prediction_HMM.group(2);

      }
      // Group 2 is the rest of the line, so anything after the number makes parseDouble throw;
      // only surrounding whitespace is trimmed.
      if (m_score_HMM.find()) {
        score_HMM = Double.parseDouble(m_score_HMM.group(2));

      }
      if (m_pos_site_cleavage_HMM.find()) {
        pos_site_cleavage_HMM = Integer.parseInt(m_pos_site_cleavage_HMM.group(
            2));
        pos2_site_cleavage_HMM = Integer.parseInt(m_pos_site_cleavage_HMM.group(
            4));
      }
      // A position of -1 is stored as 0, the same value as when no cleavage line matched, so the
      // two cases cannot be told apart afterwards.
      if (pos_site_cleavage_HMM == -1) {
        pos_site_cleavage_HMM = 0;
      }

      if (pos2_site_cleavage_HMM == -1) {
        pos2_site_cleavage_HMM = 0;
      }

      if (pos_site_cleavage == -1) {
        pos_site_cleavage = 0;
      }

      if (pos2_site_cleavage == -1) {
        pos2_site_cleavage = 0;
      }

      // The network cleavage pair becomes the start and end of the SIGNALP_NN feature. The scores
      // are added in the order C, D, Y, S, mean S, which differs from the order in which they were
      // parsed.
      ProteinFeature pf_signalPeptide = new ProteinFeature();
      pf_signalPeptide.setType("SIGNALP_NN");
      pf_signalPeptide.setStart(pos_site_cleavage);
      pf_signalPeptide.setEnd(pos2_site_cleavage);
      PositionFeature pf_score_C = new PositionFeature("scoreC", score_C,
          pos_score_C, flag_C);
      PositionFeature pf_score_D = new PositionFeature("scoreD", score_D,
          pos_score_D, flag_D);
      PositionFeature pf_score_Y = new PositionFeature("scoreY", score_Y,
          pos_score_Y, flag_Y);
      PositionFeature pf_score_S = new PositionFeature("scoreS", score_S,
          pos_score_S, flag_S);
      PositionFeature pf_score_mean_S = new PositionFeature("score_meanS",
          score_mean_S, pos_score_mean_S, flag_mean_S);
      table.add(pf_signalPeptide);
      table.add(pf_score_C);
      table.add(pf_score_D);
      table.add(pf_score_Y);
      table.add(pf_score_S);
      table.add(pf_score_mean_S);

      // The HMM result is kept as one span: the prediction text as its comment, the cleavage pair
      // as its start and end, and the probability as its score.
      ValuedSpan valueSpan = new ValuedSpan();
      valueSpan.setType("SIGNALP_HMM");
      valueSpan.setComment(prediction_HMM);
      valueSpan.setStart(pos_site_cleavage_HMM);

      valueSpan.setEnd(pos2_site_cleavage_HMM);
      valueSpan.setScore(score_HMM);
      table.add(valueSpan);

      ProteinFeaturesResult spr = new ProteinFeaturesResult();
      spr.setFeatureTable(table);
      vResults.add(spr);
    }
    return vResults;

  }
}
