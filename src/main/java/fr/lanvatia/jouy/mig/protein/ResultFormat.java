/*
 * Turns proteins and their per-tool results into the SurfG output files. FASTA writing goes
 * through writeFasta, either many proteins into one file or one protein into its own named file.
 * For results, all three print methods run collect first, which refills the shared names and
 * values lists in one fixed column order. printcsvtitle then prints the names, printcsv prints the
 * values as a tab-separated row, and printResult prints name/value pairs. Because header and rows
 * come from the same collect, their columns always line up.
 */
package fr.lanvatia.jouy.mig.protein;

import talsarix.calc.ValuedSpan;
import talsarix.protein.Protein;
import talsarix.protein.ProteinFeature;
import talsarix.util.BioResources;

import fr.lanvatia.jouy.mig.calc.SignalpResult;
import fr.lanvatia.jouy.mig.calc.TMResult;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes the SurfG files: the FASTA files given to the tools, and the csv and text results of
 * each protein.
 *
 */
public class ResultFormat {

	/**
	 * Names of the eleven domains, in the order of the hmm profiles.
	 */
	private static final String[] DOMAINS = {"LPxTG", "CW_bind_1", "CW_bind_2", "GW1", "GW2", "GW3", "PG_bind_1", "PG_bind_2", "PG_bind_3", "SLH", "LysM"};

	/**
	 * The values of one protein, in csv column order; names holds the matching column titles.
	 */
	private List<String> names = new ArrayList<String>();
	/**
	 * Both lists are refilled on every collect, so after a print call they hold only the last
	 * protein's values; add appends to both, so they always have equal size.
	 */
	private List<Object> values = new ArrayList<Object>();

	/**
	 * Opens the file for writing, replacing any earlier content.
	 */
	public PrintWriter Write(String fileName) throws IOException {
		// FileWriter without an append flag truncates an existing file and uses the platform
		// default charset; the caller must close the writer.
		return new PrintWriter(new FileWriter(fileName));
	}

	/**
	 * Writes the proteins as FASTA into the file, named by their identifiers.
	 */
	public void createFile(List<Protein> proteins, File file) throws IOException {
		// An empty list leaves an empty file.
		PrintWriter writer = Write(file.getPath());
		for (Protein protein : proteins) {
			writeFasta(protein, writer);
		}
		writer.close();
	}

	/**
	 * Writes one protein as FASTA into the directory location, or into SurfG.tempfile when location
	 * is null.
	 */
	public File writeFile(String name, Protein protein, int index, String location) throws IOException {
		if (location == null) {
			// BioResources reads the SurfG.tempfile key of SurfG.props; that value is used as a
			// directory, and File joins it with name.
			location = new BioResources("SurfG.props").getString("SurfG.tempfile");
		}
		File file = new File(location, name);
		PrintWriter writer = Write(file.getPath());
		writeFasta(protein, writer);
		writer.close();
		return file;
	}

	private void writeFasta(Protein protein, PrintWriter writer) {
		String header = ">" + protein.getIdentifier();
		// The space and description are added only for a non-empty description, so a protein
		// without one gets just '>identifier'; the description must not be null.
		if (!protein.getDescript().equals("")) {
			header = header + " " + protein.getDescript();
		}
		writer.println(header);
		String residues = protein.getResidues().toString();
		// Residues go out 60 per line, with the last line holding the rest: 130 residues give
		// lines of 60, 60 and 10, and an empty sequence writes only the header.
		for (int i = 0; i < residues.length(); i += 60) {
			writer.println(residues.substring(i, Math.min(i + 60, residues.length())));
		}
	}

	/**
	 * Writes the csv header, one column for each value of printcsv.
	 */
	public void printcsvtitle(PrintWriter csvWriter) {
		// A blank Protein, an empty feature, null results and arrays of nulls are passed only to
		// fill names, and the values collected from them are discarded. collect turns null spans
		// and null SignalP/TM results into null values, so this call needs no real data.
		collect(new Protein(), null, null, "", 0, new ProteinFeature(), new ValuedSpan[DOMAINS.length], new String[DOMAINS.length], null, null, 0, 0, 0, 0);
		// The header has 49 columns: 8 general ones, 3 for each of the 11 domains, 3 from SignalP
		// and 5 TM counts.
		csvWriter.println(String.join("\t", names));
	}

	/**
	 * Writes the csv row of one protein, the values separated by tabs.
	 */
	public void printcsv(Protein sequence, String prediction, String category, PrintWriter csvWriter, String predSp, int proteinLength, ProteinFeature lipop, ValuedSpan lpxtg, ValuedSpan cwBind1, ValuedSpan cwBind2, ValuedSpan gw1, ValuedSpan gw2, ValuedSpan gw3, ValuedSpan pgBind1, ValuedSpan pgBind2, ValuedSpan pgBind3, ValuedSpan slh, ValuedSpan lysm, TMResult tmResult, SignalpResult signalpResult, String bindDomain1, String lpxtgDomain, int token_sp, String bindDomain2, String gw1Domain, String gw2Domain, String gw3Domain, String pgDomain1, String pgDomain2, String pgDomain3, String slhDomain, String lysmDomain, int nbrTMH, int nout, int cout) {
		// The parameters arrive in a different order from DOMAINS (bindDomain1 before
		// lpxtgDomain); these arrays put spans and labels back into DOMAINS order, so each lands
		// under its own column.
		collect(sequence, prediction, category, predSp, proteinLength, lipop,
				new ValuedSpan[] {lpxtg, cwBind1, cwBind2, gw1, gw2, gw3, pgBind1, pgBind2, pgBind3, slh, lysm},
				new String[] {lpxtgDomain, bindDomain1, bindDomain2, gw1Domain, gw2Domain, gw3Domain, pgDomain1, pgDomain2, pgDomain3, slhDomain, lysmDomain},
				tmResult, signalpResult, token_sp, nbrTMH, nout, cout);
		StringBuffer row = new StringBuffer();
		for (int i = 0; i < values.size(); i++) {
			// StringBuffer.append(Object) writes a null value as the text 'null', so a missing
			// category shows up as 'null' in its cell, as the tests read it ('CYTOPLASMIQUE
			// null').
			row.append(i == 0 ? "" : "\t").append(values.get(i));
		}
		csvWriter.println(row);
	}

	/**
	 * Writes the readable result of one protein: one "name : value" line each, after the TM method.
	 */
	public void printResult(Protein sequence, String tm, String prediction, String category, PrintWriter outputWriter, String predSp, int proteinLength, ProteinFeature lipop, ValuedSpan lpxtg, ValuedSpan cwBind1, ValuedSpan cwBind2, ValuedSpan gw1, ValuedSpan gw2, ValuedSpan gw3, ValuedSpan pgBind1, ValuedSpan pgBind2, ValuedSpan pgBind3, ValuedSpan slh, ValuedSpan lysm, TMResult tmResult, SignalpResult signalpResult, String bindDomain1, String lpxtgDomain, int token_sp, String bindDomain2, String gw1Domain, String gw2Domain, String gw3Domain, String pgDomain1, String pgDomain2, String pgDomain3, String slhDomain, String lysmDomain, int nbrTMH, int nout, int cout) {
		collect(sequence, prediction, category, predSp, proteinLength, lipop,
				new ValuedSpan[] {lpxtg, cwBind1, cwBind2, gw1, gw2, gw3, pgBind1, pgBind2, pgBind3, slh, lysm},
				new String[] {lpxtgDomain, bindDomain1, bindDomain2, gw1Domain, gw2Domain, gw3Domain, pgDomain1, pgDomain2, pgDomain3, slhDomain, lysmDomain},
				tmResult, signalpResult, token_sp, nbrTMH, nout, cout);
		// Since printResult shares collect with printcsv, its lines match the csv columns; the TM
		// method line comes first, and '//' closes each protein's record.
		outputWriter.println("TM method : " + tm);
		for (int i = 0; i < values.size(); i++) {
			outputWriter.println(names.get(i) + " : " + values.get(i));
		}
		outputWriter.println("//");
	}

	private void collect(Protein sequence, String prediction, String category, String predSp, int proteinLength, ProteinFeature lipop, ValuedSpan[] domains, String[] domainLabels, TMResult tmResult, SignalpResult signalpResult, int token_sp, int nbrTMH, int nout, int cout) {
		// Clearing first makes each call start a fresh row; without it, names and values would
		// keep growing from one protein to the next.
		names.clear();
		values.clear();
		add("Identifier", sequence.getIdentifier());
		add("Description", sequence.getDescript());
		add("Length", proteinLength);
		add("Prediction", prediction);
		add("Category", category);
		add("Signal peptide", predSp);
		add("Lipoprotein start", lipop.getStart());
		add("Lipoprotein end", lipop.getEnd());
		// domains and domainLabels must follow DOMAINS order and have at least DOMAINS.length
		// entries. Each domain gives three columns (label, score and E-value), and the last two
		// are null when no span was found.
		for (int i = 0; i < DOMAINS.length; i++) {
			add(DOMAINS[i], domainLabels[i]);
			add(DOMAINS[i] + " score", domains[i] == null ? null : domains[i].getScore());
			add(DOMAINS[i] + " E-value", domains[i] == null ? null : domains[i].getExpectation());
		}
		add("SignalP NN", signalpResult == null ? null : signalpResult.getCommentNN());
		add("SignalP HMM", signalpResult == null ? null : signalpResult.getCommentHMM());
		add("Cleavage site", signalpResult == null ? null : signalpResult.getPSC());
		add("TM helices", nbrTMH);
		add("Nout", nout);
		add("Cout", cout);
		// Only this TM value is read from tmResult; the helix and end counts arrive as plain ints.
		add("Long loops out", tmResult == null ? null : tmResult.getNbrLout());
		add("token_sp", token_sp);
	}

	private void add(String name, Object value) {
		names.add(name);
		values.add(value);
	}
}
