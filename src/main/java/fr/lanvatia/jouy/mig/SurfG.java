/*
 * Command-line entry point that reads a FASTA file of proteins, screens the sequences and runs the
 * analysis workflow on them, writing three result files. main turns the options into local
 * settings and SurfG.props overrides, then checks that the required ones are present and opens the
 * three output writers. It filters the FASTA entries into listprotres, copies them to a temporary
 * file and, above the configured package size, cuts the list into packages. Everything is then
 * passed to Workflow3.workflow3. The writers are closed afterwards in every case, and a file,
 * parse or I/O error ends the process with status 1.
 */
package fr.lanvatia.jouy.mig;

import talsarix.protein.Protein;
import talsarix.protein.ProteinEntry;
import talsarix.protein.ProteinFastAText;
import talsarix.protein.ProteinText;
import talsarix.util.BioFileStream;
import talsarix.util.BioParseException;
import talsarix.util.BioResources;
import talsarix.util.BioStreamException;

import fr.lanvatia.jouy.mig.protdb.Workflow3;
import fr.lanvatia.jouy.mig.protein.ResultFormat;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

public class SurfG
{
	public static final Logger LOGGER = Logger.getLogger(SurfG.class);
	public static void main(String[] args)
	{
		String infile = null;
		String outfile = null;
		String outfileText = null;
		String outfileerrors = null;
		String source_id = null;
		String source_complet_name = "";
		int dataset=0;
		String KeepTemp="no";
		Vector<Integer> idProteins= null;
		// paraMode becomes "RDBMS" with either database option; db stays "CALC" unless -RDBMSREAD
		// is given.
		String paraMode="Normal";
		String db="CALC";
		PropertyConfigurator.configure("log4j.properties");
		
		Protein protein=null;
		ProteinEntry pe=null;
		Vector<Protein> listprotres= new Vector<Protein>();
		
		try
		{
			Workflow3 workflow=new Workflow3();
			ResultFormat format= new ResultFormat();
			BioResources bioRes= new BioResources("SurfG.props");
			BioResources.setCurrent(bioRes);
			bioRes.setPrefix("SurfG.");
			String tm="TMMOD";
			String tmpfile=null;
			
			// At least two arguments are needed, and --help is only recognised as the first one.
			// The usage text is logged at FATAL and the process exits with status 1.
			if (args.length == 0 || args.length == 1||args[0].equals("--help")) 
			{
			      LOGGER.log(Level.FATAL, "Invalid parameter error : '-i file.fasta''-Source_id XXX' '-RDBMSCALC' '-RDBMSREAD''-Protein_id X+X''-TMHMM' '-Dataset XXX' '-loop XXX' '-keep''-end XXX' '-o out.txt csv.txt'\n- i file.fasta = The file containing protein in fasta format to analyze\n-RDBMSCALC = you can register your information in a Database \n" +
			      				"-RDBMSREAD = you can take your information in a Database \n-TMHMM = you use tmhmm in the workflow, by default surfg use tmmod\n-keep = By default, we erase temporary file, with the parameter -keep allows to saving these files" +
			      				"-Dataset XXX = To improve the results of E-value, it is better if you perform the full genome analysis, it is necessary to enter the exact number of protein of your genome if you don't run your full genome \n-loop XXX = By default the size of loop is 100 \n-end XXX = By default " +
			      				"the size of end is 50 \n-o out.txt csv.txt = result's files\n-Source_id XXX = source_id if you want to use Database\n-Protein_id X+X+X... = protein_id if you want to use Database\n-Fullname = full name of genome (Source name in genbank)\nFor example : -i file.fasta -Source_id test -RDBMSREAD -Dataset 1721 -Protein_id 1+2-o out.txt csv.txt");
			      System.exit(1);         
			}
			// Options may come in any order. An option that takes values reads the arguments after
			// it directly, so those values must follow it, or indexing past the end throws
			// ArrayIndexOutOfBoundsException.
			for (int i=0;i<args.length;i++)
			{
				if (args[i].equals("-i"))
				{
					infile=args[i+1];
				}
				else if (args[i].equals("-o"))
				{
					// -o takes three names, in this order: outfileText, outfile, then the error
					// report.
					outfileText=args[i+1];
					outfile=args[i+2];
					outfileerrors=args[i+3];
				}
				else if (args[i].equals("-RDBMSCALC"))
				{
					paraMode="RDBMS";		
				}
				else if (args[i].equals("-RDBMSREAD"))
				{
					// READ mode reads the FASTA file too: the workflow walks its sequences
					// alongside the stored proteins.
					paraMode="RDBMS";	
					db="READ";
				}
				else if (args[i].equals("-TMHMM"))
				{
					tm="TMHMM";		
				}
				else if (args[i].equals("-TEMP"))
				{
					tmpfile=args[i+1];
				}
				
				else if (args[i].equals("-keep"))
				{
					KeepTemp="yes";
				}
				else if (args[i].equals("-loop"))
				{
					// Written into the properties now and read back after parsing, so -loop and
					// -end override the values from SurfG.props.
					bioRes.setString("SurfG.size_loop",args[i+1]);				
				}
				else if (args[i].equals("-end"))
				{
					bioRes.setString("SurfG.size_end",args[i+1]);	
				}
				else if (args[i].equals("-Dataset"))
				{
					// A non-numeric value throws a NumberFormatException, which none of the catch
					// blocks below handles.
					dataset=Integer.parseInt(args[i+1]);	
				}
				else if (args[i].equals("-Source_id"))
				{
					source_id=args[i+1];	
				}
				else if (args[i].equals("-Protein_id"))
				{

					idProteins= new Vector<Integer>();
					// Ids are joined by '+', so "1+2+5" gives [1, 2, 5]. The pattern escapes '+'
					// because it is a regex quantifier.
					String tabtmp[]=args[i+1].split("\\+");
					for (int k=0;k<tabtmp.length;k++)
					{
						idProteins.add(Integer.parseInt(tabtmp[k]));
					}
				}
				else if (args[i].equals("-Fullname"))
				{
					// collect the following words until the next known option
					for (int k=i;k+1<args.length;k++)
					{
						if (args[k+1].equals("-i") | args[k+1].equals("-o") |
							args[k+1].equals("-RDBMSCALC") | args[k+1].equals("-RDBMSREAD") |
							args[k+1].equals("-TMHMM") | args[k+1].equals("-TEMP")|	args[k+1].equals("-keep")|
							args[k+1].equals("-loop") | args[k+1].equals("-end")| args[k+1].equals("-Dataset")|
							args[k+1].equals("-Source_id") | args[k+1].equals("-Protein_id"))
						{
							break;
						}
						else
						{
							// For example, "-Fullname Alpha beta -o ..." gives "Alpha beta": the
							// first word is taken as it is and each later word gets a leading
							// space.
							if ((k+1)==(i+1))
							{
								source_complet_name=source_complet_name+args[k+1];		
							}
							else
							{
								source_complet_name=source_complet_name+" "+args[k+1];	
							}
						}
					}
				}
			}
			if (tmpfile!=null)
			{
				// Set after the loop so that -TEMP replaces SurfG.tempfile before the temporary
				// file is created in that directory below.
				bioRes.setString("SurfG.tempfile",tmpfile);
			}
			if (paraMode.equals("RDBMS") && source_id==null)
			{
				LOGGER.log(Level.FATAL, "You must enter source_id in parameter");
				System.exit(1);
			}
			// Without -Fullname the source id serves as the full name; in Normal mode with no
			// -Source_id, both stay null.
			if (source_complet_name.equals(""))
			{
				source_complet_name=source_id;
			}
			
			// An input file is required in both modes.
			if (infile==null)
			{
				LOGGER.log(Level.FATAL, "Invalid parameter error : '-i file.fasta''-Source_id XXX' '-RDBMSCALC' '-RDBMSREAD''-Protein_id X+X''-TMHMM' '-Dataset XXX' '-loop XXX' '-keep''-end XXX' '-o out.txt csv.txt'\n- i file.fasta " +
						"= The file containing protein in fasta format to analyze\n-RDBMSCALC = you can register your information in a Database \n-RDBMSREAD = you can take your information in a Database \n-TMHMM = you use tmhmm " +
						"in the workflow, by default surfg use tmmod\n-keep = By default, we erase temporary file, with the parameter -keep allows to saving these files-Dataset XXX = To improve the results of E-value, it is better if you" +
						" perform the full genome analysis, it is necessary to enter the exact number of protein of your genome if you don't run your full genome \n-loop XXX = By default the size of loop is 100 \n-end XXX = By default the size of end is 50 " +
						"\n-o out.txt csv.txt = result's files\n-Source_id XXX = source_id if you want to use Database\n-Fullname = full name of genome (Source name in genbank)" +
						"\n-Protein_id X+X+X... = protein_id if you want to use Database\nFor example : -i file.fasta -Source_id test -RDBMSREAD -Dataset 1721 -Protein_id 1+2-o out.txt csv.txt");
				System.exit(1);
			}
			// All three -o names must be given; otherwise the usage text is logged and the process
			// exits with status 1.
			if ((outfileText==null)|(outfile==null)|(outfileerrors==null)|(tm==null))
			{
				LOGGER.log(Level.FATAL, "Invalid parameter error : '-i file.fasta''-Source_id XXX' '-RDBMSCALC' '-RDBMSREAD''-Protein_id X+X''-TMHMM' '-Dataset XXX' '-loop XXX' '-keep''-end XXX' '-o out.txt csv.txt'\n- i file.fasta " +
						"= The file containing protein in fasta format to analyze\n-RDBMSCALC = you can register your information in a Database \n-RDBMSREAD = you can take your information in a Database \n-TMHMM = you use tmhmm " +
						"in the workflow, by default surfg use tmmod\n-keep = By default, we erase temporary file, with the parameter -keep allows to saving these files-Dataset XXX = To improve the results of E-value, it is better if you" +
						" perform the full genome analysis, it is necessary to enter the exact number of protein of your genome if you don't run your full genome \n-loop XXX = By default the size of loop is 100 \n-end XXX = By default the size of end is 50 " +
						"\n-o out.txt csv.txt = result's files\n-Source_id XXX = source_id if you want to use Database\n-Fullname = full name of genome (Source name in genbank)\n-Protein_id X+X+X... = protein_id if you want to use Database\n" +
						"For example : -i file.fasta -Source_id test -RDBMSREAD -Dataset 1721 -Protein_id 1+2-o out.txt csv.txt");
				System.exit(1);
			}
			
			//Parametres pour la modelisation
			int size_loop=Integer.parseInt(bioRes.getString("SurfG.size_loop"));
			// Both sizes come from the properties, possibly replaced by -loop and -end. A missing
			// or non-numeric value throws NumberFormatException.
			int size_end=Integer.parseInt(bioRes.getString("SurfG.size_end"));

			// Opened before the FASTA file is read so that sequence problems can be written to the
			// error report.
			PrintWriter fstream = format.Write(outfile);
			PrintWriter fstreamText = format.Write(outfileText);
			PrintWriter fstreamErrors=format.Write(outfileerrors);
			
			int j=1;
			Vector packageProt = null;
			// Always true here, since a null infile has already ended the process.
			if (infile!=null)
			{
				ProteinText seqs = null;
				BioFileStream bfs = null;
				File fastafile = new File(infile);
				bfs = new BioFileStream(fastafile, "r");
				seqs = new ProteinFastAText(bfs);
				// readEntry returns null at the end of the file, which ends the loop.
				while((pe=seqs.readEntry())!=null)
				{
					Pattern pat= Pattern.compile("X+");
					protein=pe.parseSeq(31);
					Matcher result= pat.matcher(protein.getResidues().toString());
					// Sequences longer than 10006 residues are reported to the error file and left
					// out of listprotres.
					if(protein.getResidues().getLength()>10006) 
					{
						fstreamErrors.println("the protein with id = "+protein.getIdentifier()+" have a sequence not good for tmmod calculs > 10006");
					}
					else if (result.find())
					{
						// A sequence containing any run of X is reported but still kept for
						// analysis.
						fstreamErrors.println("the protein with id = "+protein.getIdentifier()+" have a sequence with selenocysteine");
						listprotres.add(protein);
					}
					else
					{
						listprotres.add(protein);
					}
				}
				// Without -Dataset, the dataset size is the number of proteins kept, not the
				// number read: 1721 entries with 2 of them too long give 1719.
				if (dataset==0)
				{
					dataset=listprotres.size();
				}
			}
			
			// Created in the SurfG.tempfile directory with a generated name between the prefix and
			// ".txt"; only its name, not its path, is passed to workflow3.
			File tempfile=File.createTempFile("filesurfg", ".txt", new File(bioRes.getString("SurfG.tempfile")));
			format.createFile(listprotres, tempfile);
			int nbprotpackvalue=0;
			int nbpackage=0;
			// With package size P and n proteins above P, nbpackage = ceil(n / P); the first
			// nbpackage-1 packages hold P proteins each and the last takes the rest. For example,
			// n = 250 and P = 100 give packages of 100, 100 and 50. At or below P, packageProt
			// stays null. Each package is a subList view backed by listprotres.
			if (listprotres.size()>Integer.parseInt(bioRes.getString("SurfG.package")))
			{
				nbprotpackvalue=Integer.parseInt(bioRes.getString("SurfG.package"));
				nbpackage=(int) Math.ceil(listprotres.size()/((float)(Integer.parseInt(bioRes.getString("SurfG.package")))));
				packageProt= new Vector();
				for (int i=0;i<nbpackage-1;i++)
				{
					packageProt.add(listprotres.subList(i*nbprotpackvalue, (i+1)*nbprotpackvalue));
				}
				packageProt.add(listprotres.subList((nbpackage-1)*nbprotpackvalue, listprotres.size()));
			}
			try
			{
				// packageProt is null when no split happened, and tmpfile is null unless -TEMP was
				// given.
				workflow.workflow3(fstream, dataset, size_loop, size_end, fstreamText, source_id, idProteins, listprotres, paraMode, tm, db,fstreamErrors,KeepTemp,tempfile.getName(),packageProt,tmpfile,source_complet_name);
			}
			finally
			{
				// Closed when the workflow fails too, so what it wrote up to then is kept.
				fstream.close();
				fstreamText.close();
				fstreamErrors.close();
			}
			
			LOGGER.log(Level.INFO," The results are in files =" + outfileText+" and "+outfile+" and "+outfileerrors);
			// Deleted only on this path. When an exception is caught below, the temp file is left
			// as it is.
			tempfile.delete();
		}
		
		// Each of these ends a failed run, with exit status 1. workflow3 passes its failures on
		// as an IOException.
		catch (FileNotFoundException fnf)
		{
			// FileNotFoundException is a subclass of IOException, so its handler must come before
			// the IOException one.
			LOGGER.log(Level.FATAL," FileNotFoundException catched : " + fnf);
			System.exit(1);
		} 
		
		catch (BioParseException e) {
			e.printStackTrace();
			System.exit(1);
		} catch (BioStreamException e) {
			e.printStackTrace();
			System.exit(1);
		} catch (IOException e) {
			e.printStackTrace();
			System.exit(1);
		}
	}
}
