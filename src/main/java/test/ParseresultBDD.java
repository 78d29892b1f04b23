package test;

import talsarix.calc.CalcResults;
import talsarix.calc.ProteinFeaturesResult;
import talsarix.protein.Protein;
import talsarix.protein.ProteinResStandard;
import talsarix.protein.ProteinResTranslated;
import talsarix.util.BioParseException;
import talsarix.util.BioResources;

import fr.lanvatia.jouy.mig.calc.RunCalc;
import fr.lanvatia.jouy.mig.protein.ResultFormat;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ParseresultBDD {

	/**
	 * Cette classe récupère les sequences protéiques présentes dans le fichier donné en argument,
	 * les met dans le bon format et lance le calcul TMMOD
	 * 
	 * @param args
	 * @throws IOException
	 * @throws BioParseException 
	 */
		public static void main(String[] args) throws IOException, BioParseException
	 {
		  Vector protein_pack = new Vector();
		  RunCalc calc = new RunCalc();
		  BioResources res1 = new BioResources ("SurfG.props");
		  BioResources.setCurrent(res1);
		  res1.setPrefix("SurfG.");
		  ProteinResStandard seqres;
		  String identifier ="";
		  String description ="";
		  String sequence = null;
		  Protein protein = null;
		  ProteinResTranslated Resseq;
		  FileInputStream f = new FileInputStream(args[0]);
		  InputStreamReader ir = new InputStreamReader(f);
		  BufferedReader tampon = new BufferedReader(ir);
		  String ligne = tampon.readLine();   
		  // Group 2 is the identifier up to the first whitespace and group 3 the rest, e.g. ">ABC
		  // desc" gives "ABC" and "desc".
		  String header = "(>)(\\S*)\\s*(.*)";
		  Pattern motif = Pattern.compile(header);
		  
		  while (ligne != null)
		  {
			
			if(ligne.startsWith(">") == true )
			{
		
				 Matcher matcher = motif.matcher(ligne);
				// sequence is null only before the first header, so the first header just records
				// identifier and description; later headers first store the protein read so far.
				if(sequence != null)
				{
				 Resseq = new ProteinResTranslated();	 
				 Resseq.setResidues(sequence.replaceAll(" ", ""));
				 protein = new Protein();
				 protein.setResidues(Resseq);
				 // Slashes become underscores, e.g. "sp/P1" gives "sp_P1".
				 identifier = identifier.replaceAll("/", "_");
				 protein.setIdentifier(identifier);
				 protein.setDescript(description);
				 protein_pack.addElement(protein);
				 // Reset so the next record's residue lines start from empty.
				 sequence = "";
				 if(matcher.find()) 
				 { 
					 identifier = matcher.group(2);
					 description = matcher.group(3);
				  }
				}
				else if(matcher.find()) 
			    { 
					 identifier = matcher.group(2);
					 description = matcher.group(3);
					 sequence= "";
			  	} 
			}
		  else
		  	sequence += ligne;	
     
		  ligne = tampon.readLine();
		  
		}
		 // The last record has no following header, so it is stored here. With no header in the
		 // input, sequence is still null and replaceAll throws NullPointerException.
		 seqres = new ProteinResStandard();
		 seqres.setResidues(sequence.replaceAll(" ", ""));
		 protein = new Protein();
		 protein.setIdentifier(identifier.replaceAll("/", "_"));
		 protein.setDescript(description);
		 protein.setResidues(seqres);
		 protein_pack.addElement(protein);
		  
		  //**IDENTIFICATION OF SURFACE COMPARTMENT USING TMMOD**//
		  	 ResultFormat resform = new ResultFormat(); 
		     File file_fastaF;
		     
			 for( int i=0; i < protein_pack.size() ; i++)
			 {
				 int protein_length = ((Protein)protein_pack.elementAt(i)).getResidues().getLength();
				 System.out.println(protein_length);
			  
				  /*
				   * create a file containing the selected protein and write the protein sequence in it in Fasta format
				   */
				 file_fastaF = resform.writeFile("res.fasta",(Protein)protein_pack.elementAt(i),i,null);
				 CalcResults calcTMMOD = calc.runTMMOD(file_fastaF.toString(),"no",null);
			     // Starts at index 2, so the first two entries of each result are never read as
			     // feature results.
			     for( int ii=2;ii < calcTMMOD.countResults(); ii++)
					{
					
				     	ProteinFeaturesResult calcTable = (ProteinFeaturesResult)calcTMMOD.getResult(ii);
				     	System.out.println(calcTable.toString());
						calcTable.getFeatureTable();
					}
			     // Deleted after each protein; every pass writes res.fasta again.
			     file_fastaF.delete(); 
	     }
	 }
	
}
