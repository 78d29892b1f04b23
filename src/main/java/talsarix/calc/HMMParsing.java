package talsarix.calc;

import talsarix.protein.ProteinFeatureTable;
import talsarix.util.BioParseException;
import talsarix.util.BioStream;
import talsarix.util.BioStreamException;

import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HMMParsing extends ResultText {

	/**
	 * Group 1 is the name, groups 3 and 5 are the start and end, group 11 is the score, and group
	 * 13 is the expectation, which may be in forms like 1.2e-05.
	 */
	private static final Pattern hmm = Pattern.compile("(\\S+)" //HMM_Name
									+"(\\s+\\d+/\\d+\\s+)" //segment no
									+"(\\d+)"+"(\\s+)"						// start position
									+"(\\d+)" + "(\\s+.*\\[?\\.?\\]?\\.?\\s+)" //end position
									+"(\\d+)"+"(\\s+)"
									+"(\\d+)"+"(\\s+.*\\[?\\.?\\]?\\.?\\s+)"
									+"(\\+?\\-?\\d+\\.\\d+)"+"(\\s+)" //score
									+"(\\+?\\-?\\d+\\.?\\d*e?\\+*\\-?\\d*)"+"(\\s*)" // expectation value- scientific notation
									);

	/**
	 * @param stream
	 * @throws BioStreamException
	 */
	public HMMParsing(BioStream stream) throws BioStreamException {
		super(stream);

	}

	public CalcResults parseResults() throws BioParseException {
		CalcResults results = new CalcResults();

		// get protein feature result(s)
		Vector features = parseProteinFeaturesResult();
		// One result is added per matched line, in the order they appear in the text.
		for (int ir = 0; ir < features.size(); ir++)
			results.add((CalcResult) features.elementAt(ir));

		return results;
	}

	/**
	 * Parses the HMM result lines, one protein features result per matched line.
	 * @return the protein features results
	 */
	public Vector<ProteinFeaturesResult> parseProteinFeaturesResult() throws BioParseException
	{
		// If no line matches, the vector is empty.
		Vector featuresResults = new Vector();
		Vector str = new Vector();

		Matcher match_hmm;
		String ns = null;

		String text = getText();
		match_hmm = hmm.matcher(text);
		while (match_hmm.find()) str.add(match_hmm.group());

		// Each matched line is matched again on its own so its groups can be read separately.
		for (int kr=0; kr<str.size(); kr++)
		{
			//parse the string to get start, end position, score and expect
			double score = 0;
			double expect = 10000;
			int start = 0;
			int end = 0;
			String hmm_name = "";
			ProteinFeatureTable features = new ProteinFeatureTable();

			match_hmm = hmm.matcher((CharSequence) str.elementAt(kr));
			// If this match fails the defaults stand: start and end 0, score 0, expect 10000 and
			// an empty name.
			if(match_hmm.find()){
				start = Integer.parseInt(match_hmm.group(3));
				end = Integer.parseInt(match_hmm.group(5));
				score = Double.parseDouble(match_hmm.group(11));
				expect = Double.parseDouble(match_hmm.group(13));
				// Slashes in the name become underscores, e.g. "a/b" gives "a_b".
				hmm_name= match_hmm.group(1).replaceAll("/", "_");
			}

			//construct residue range and residue span
			ValuedSpan vs = new ValuedSpan();
			vs.setStart(start);
			vs.setEnd(end);
			vs.setType("HMM");
			vs.setComment(hmm_name);
			vs.setScore(score);
			vs.setExpectation(expect);
			features.add(vs);

			//construct the Protein Features Result
			ProteinFeaturesResult result = new ProteinFeaturesResult();
			result.setFeatureTable(features);
			featuresResults.add(result);
			}
		return featuresResults;

	}

}
