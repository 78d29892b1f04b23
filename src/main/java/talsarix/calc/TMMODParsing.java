/*
 * Splits TMMOD output into one block per protein and builds, for each block, a
 * ProteinFeaturesResult whose table lists helices and inside or outside regions. parseResults
 * wraps the vector produced by parseProteinFeaturesResult into CalcResults. Region labelling
 * follows the same rules as the TMHMM parser: only a segment starting at residue 1 is kept when
 * one side is absent, and otherwise the side whose last segment ends later gives the C-terminal
 * feature.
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

public class TMMODParsing extends ResultText {

	/**
	 * A block is seven lines starting with '#', followed by non-'#' text that runs up to the
	 * literal "End"; group 1 is the block.
	 */
	private static final Pattern result_prot= Pattern.compile("(\\s*#.+\\n+#.+\\n+#.+\\n+#.+\\n+#.+\\n+#.+\\n+#.+\\n+[^#]+End)(\\s*\\n+)");
	/**
	 * Group 2 is the name following "# Name", where an optional '>' and ':' may come before it.
	 */
	private static final Pattern name_prot= Pattern.compile("(\\s*#\\s+Name\\s+>?:?\\s+)(\\S+)(\\s+.*\\s*\\n*)");	
	/**
	 * Unlike the TMHMM patterns, these need no text before the keyword, so a segment line may
	 * begin directly with outside, TMhelix or inside.
	 */
	private static final Pattern outside= Pattern.compile("(\\s*)(outside\\s+)(\\d+)(\\s+)(\\d+)(\\s*\\n*)");
	private static final Pattern TMhelix= Pattern.compile("(\\s*)(TMhelix\\s+)(\\d+)(\\s+)(\\d+)(\\s*\\n*)");
	private static final Pattern inside= Pattern.compile("(\\s*)(inside\\s+)(\\d+)(\\s+)(\\d+)(\\s*\\n*)");

	
	//constructor
	public TMMODParsing (BioStream bs) throws BioStreamException
	{super(bs);}

	/**
	 * Keeps the block order of parseProteinFeaturesResult; each element is a
	 * ProteinFeaturesResult, so the cast holds.
	 */
	public CalcResults parseResults() throws BioParseException   

	{   
		CalcResults results_feature = new CalcResults();
		Vector Features=parseProteinFeaturesResult();
    	for (int i=0; i<Features.size(); i++)
    		results_feature.add((CalcResult)Features.elementAt(i));
		return results_feature;
	}

	public Vector<ProteinFeaturesResult> parseProteinFeaturesResult() throws BioParseException
	{
		String full_ProtID="";
		Vector ProteinFeaturesResultVector= new Vector();
		Vector proteins= new Vector();
		String text = getText();
		Matcher matcher_result_prot = result_prot.matcher(text);
		// Each find() continues after the previous block, collecting the blocks in text order.
		while(matcher_result_prot.find())
		{
			proteins.add(matcher_result_prot.group(1));	
		}	
		// When no block is found, parsing fails with a BioParseException.
		if (proteins.size()==0)
		{
			// The message goes to standard error before the exception, so it shows up even if a
			// caller swallows the exception.
			System.err.println("no tmmod's results :  segmentation fault");
			throw new BioParseException("no tmmod's results :  segmentation fault");
		}
		for(int f=0;f<proteins.size();f++)
		{
			int outside_length = 0;
			int inside_length =0;
			int number_helices2=0;
			int number_helices=0;
			int number_helices3=0;
			int counter_helice=0;
			int number_helices1=0;
			String ProtID="";

			Matcher matcher_in = inside.matcher((CharSequence) proteins.elementAt(f));
			Matcher matcher_tmhelix = TMhelix.matcher((CharSequence) proteins.elementAt(f));
			Matcher matcher_out = outside.matcher((CharSequence) proteins.elementAt(f));
			Matcher matcher_name_prot = name_prot.matcher((CharSequence) proteins.elementAt(f));
			Vector in_i= new Vector();
			Vector in_f= new Vector();
			Vector out_i= new Vector();
			Vector out_f= new Vector();
			Vector tmhelix_i= new Vector();
			Vector tmhelix_f= new Vector();	    	    
			ProteinFeatureTable t= new ProteinFeatureTable();

			//extract the protein name and the predicted segments
			while(matcher_name_prot.find())
			{
				// The last name line in the block wins, with slashes replaced by underscores; this
				// name becomes the comment on each feature.
				ProtID = matcher_name_prot.group(2).replaceAll("/", "_");
			}
			// Helices enter the table first, before any region feature.
			while(matcher_tmhelix.find())
			{
				int tmhelix_first_tmp=Integer.parseInt(matcher_tmhelix.group(3));
				int tmhelix_last_tmp=Integer.parseInt(matcher_tmhelix.group(5));
				ProteinFeature a=new ProteinFeature();				
				a.setType("TMHelix");
				a.setStart(tmhelix_first_tmp);
				a.setEnd(tmhelix_last_tmp);
				a.setComment(ProtID);
				t.add(a);
			}
			// Index k of in_i and in_f together describes one inside segment; the same pairing
			// holds for the outside vectors below.
			while(matcher_in.find())
			{
				int in_first_tmp=Integer.parseInt(matcher_in.group(3));
				int in_last_tmp=Integer.parseInt(matcher_in.group(5));	    	
				in_i.add(in_first_tmp);
				in_f.add(in_last_tmp);
			}
			while(matcher_out.find())
			{
				int out_first_tmp=Integer.parseInt(matcher_out.group(3));
				int out_last_tmp=Integer.parseInt(matcher_out.group(5));	    	
				out_i.add(out_first_tmp);
				out_f.add(out_last_tmp);
			}
			//add features in table if it is existing
			if(out_f.size()!=0 & in_f.size()==0){
				// Only outside segments: the one starting at residue 1 is typed Cterm_out; for
				// example, outside 1-300 alone gives Cterm_out 1-300.
				for(int k=0;k<out_i.size();k++)
				{    	    	
					ProteinFeature cter_out=new ProteinFeature();
					if(Integer.parseInt(out_i.elementAt(k).toString())==1)
					{
						cter_out.setType("Cterm_out");
						cter_out.setStart(Integer.parseInt(out_i.elementAt(k).toString()));
						cter_out.setEnd(Integer.parseInt(out_f.elementAt(k).toString()));
						cter_out.setComment(ProtID);
						t.add(cter_out);
					}
				}
			}    	    
			else if(in_f.size()!=0 & out_f.size()==0){
				// Only inside segments: the one starting at residue 1 is typed Cterm_in.
				for(int k=0;k<in_i.size();k++)
				{
					ProteinFeature cter_in=new ProteinFeature();
					if(Integer.parseInt(in_i.elementAt(k).toString())==1)
					{
						cter_in.setType("Cterm_in");
						cter_in.setStart(Integer.parseInt(in_i.elementAt(k).toString()));
						cter_in.setEnd(Integer.parseInt(in_f.elementAt(k).toString()));
						cter_in.setComment(ProtID);
						t.add(cter_in);
					}
				}
			}
			else if(Integer.parseInt(out_f.elementAt(out_f.size()-1).toString())>Integer.parseInt(in_f.elementAt(in_f.size()-1).toString()))
			{   	
				// The outside list ends later, so its last entry is Cterm_out; for example,
				// outside 1-20, inside 44-70 and outside 94-140 compare 140 against 70.
				ProteinFeature cter_out=new ProteinFeature();
				cter_out.setType("Cterm_out");
				cter_out.setStart(Integer.parseInt(out_i.elementAt(out_i.size()-1).toString()));
				cter_out.setEnd(Integer.parseInt(out_f.elementAt(out_f.size()-1).toString()));
				cter_out.setComment(ProtID);
				t.add(cter_out);
				// Excludes the last outside entry already added; a start of 1 gives Nterm_out, and
				// any other start gives Loop_Outside.
				for(int k=0;k<out_i.size()-1;k++)
				{    	    	
					ProteinFeature in_out=new ProteinFeature();
					if(Integer.parseInt(out_i.elementAt(k).toString())==1)
					{
						in_out.setType("Nterm_out");
						in_out.setStart(Integer.parseInt(out_i.elementAt(k).toString()));
						in_out.setEnd(Integer.parseInt(out_f.elementAt(k).toString()));
						in_out.setComment(ProtID);
						t.add(in_out);
					}
					else{
						ProteinFeature cout_out=new ProteinFeature();
						cout_out.setType("Loop_Outside");
						cout_out.setStart(Integer.parseInt(out_i.elementAt(k).toString()));
						cout_out.setEnd(Integer.parseInt(out_f.elementAt(k).toString()));
						cout_out.setComment(ProtID);
						t.add(cout_out);}
				}  
				// Every inside entry is labelled here; in the example, 44-70 becomes Loop_Inside.
				for(int k=0;k<in_i.size();k++)
				{    	    	
					ProteinFeature in_out=new ProteinFeature();
					if(Integer.parseInt(in_i.elementAt(k).toString())==1)
					{
						in_out.setType("Nterm_in");
						in_out.setStart(Integer.parseInt(in_i.elementAt(k).toString()));
						in_out.setEnd(Integer.parseInt(in_f.elementAt(k).toString()));
						in_out.setComment(ProtID);
						t.add(in_out);
					}
					else{
						ProteinFeature cout_out=new ProteinFeature();
						cout_out.setType("Loop_Inside");
						cout_out.setStart(Integer.parseInt(in_i.elementAt(k).toString()));
						cout_out.setEnd(Integer.parseInt(in_f.elementAt(k).toString()));
						cout_out.setComment(ProtID);
						t.add(cout_out);}
				}
			}
			else if (Integer.parseInt(out_f.elementAt(out_f.size()-1).toString())<Integer.parseInt(in_f.elementAt(in_f.size()-1).toString()))
			{
					// The inside list ends later, so its last entry is Cterm_in; equal last ends
					// match neither branch and leave only helices.
					ProteinFeature cter_in=new ProteinFeature();
					cter_in.setType("Cterm_in");
					cter_in.setStart(Integer.parseInt(in_i.elementAt(in_i.size()-1).toString()));
					cter_in.setEnd(Integer.parseInt(in_f.elementAt(in_f.size()-1).toString()));
					cter_in.setComment(ProtID);
					t.add(cter_in);
				for(int k=0;k<out_i.size();k++)
				{    	    	
					ProteinFeature in_out=new ProteinFeature();
					if(Integer.parseInt(out_i.elementAt(k).toString())==1)
					{
						in_out.setType("Nterm_out");
						in_out.setStart(Integer.parseInt(out_i.elementAt(k).toString()));
						in_out.setEnd(Integer.parseInt(out_f.elementAt(k).toString()));
						in_out.setComment(ProtID);
						t.add(in_out);
					}
					else{
						ProteinFeature cout_out=new ProteinFeature();
						cout_out.setType("Loop_Outside");
						cout_out.setStart(Integer.parseInt(out_i.elementAt(k).toString()));
						cout_out.setEnd(Integer.parseInt(out_f.elementAt(k).toString()));
						cout_out.setComment(ProtID);
						t.add(cout_out);}
				}  
				// Skips the final inside entry, which is already the Cterm_in feature.
				for(int k=0;k<in_i.size()-1;k++)
				{    	    	
					ProteinFeature in_out=new ProteinFeature();
					if(Integer.parseInt(in_i.elementAt(k).toString())==1)
					{
						in_out.setType("Nterm_in");
						in_out.setStart(Integer.parseInt(in_i.elementAt(k).toString()));
						in_out.setEnd(Integer.parseInt(in_f.elementAt(k).toString()));
						in_out.setComment(ProtID);
						t.add(in_out);
					}
					else{
						ProteinFeature cout_out=new ProteinFeature();
						cout_out.setType("Loop_Inside");
						cout_out.setStart(Integer.parseInt(in_i.elementAt(k).toString()));
						cout_out.setEnd(Integer.parseInt(in_f.elementAt(k).toString()));
						cout_out.setComment(ProtID);
						t.add(cout_out);}
				}  
			}  	    
			//add results in Protein Feature Result Table
			ProteinFeaturesResult r = new ProteinFeaturesResult();
			// A result is appended for every block, even when it has no features.
			r.setFeatureTable(t);
			ProteinFeaturesResultVector.add(r);
		}
		return ProteinFeaturesResultVector;
	}
}
