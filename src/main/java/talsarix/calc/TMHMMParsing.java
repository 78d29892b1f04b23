/*
 * Splits a TMHMM text report into one block per protein and turns each block into a
 * ProteinFeaturesResult. Each result's feature table holds the predicted transmembrane helices,
 * plus the inside and outside segments labelled as N-terminal, C-terminal or loop regions.
 * parseResults calls parseProteinFeaturesResult, which cuts the text from getText into blocks and
 * then runs the line patterns over each block in turn. Segment coordinates go into parallel start
 * and end vectors for each side. Whichever side holds the segment with the larger final end
 * supplies the C-terminal feature.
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

/**
 * Reads TMHMM output through the text that ResultText exposes, with the constructor handing the
 * stream to the base class.
 */
public class TMHMMParsing extends ResultText {

	//the following section are precompiled Regular expression pattern

	private static final Pattern result_prot= Pattern.compile("(\\s*#.+\\n+#.+\\n+#.+\\n+#.+\\n+#.+\\n+#*.*\\n*[^#]*)(\\s*\\n*)");
    /**
     * Group 2 is the protein name from a header line of the form "# name Length: n".
     */
    private static final Pattern name_prot= Pattern.compile("(#\\s+)(\\S+)(\\s+Length:\\s+)(\\d+)(\\s*)");
	private static final Pattern number_tmh= Pattern.compile("(#\\s+.+\\s+Number of predicted.+:\\s+)(\\d+)(\\s*)");
    private static final Pattern signalp= Pattern.compile("(#\\s+.+\\s+)(POSSIBLE N-term.+)(\\s*)");
    /**
     * This and the next two patterns share one shape: leading text, the keyword, then two
     * integers, where group 3 is the first residue and group 5 the last residue of the segment.
     */
    private static final Pattern outside= Pattern.compile("(\\s*.+\\s+)(outside\\s+)(\\d+)(\\s+)(\\d+)(\\s*)");
    private static final Pattern TMhelix= Pattern.compile("(\\s*.+\\s+)(TMhelix\\s+)(\\d+)(\\s+)(\\d+)(\\s*)");
    private static final Pattern inside= Pattern.compile("(\\s*.+\\s+)(inside\\s+)(\\d+)(\\s+)(\\d+)(\\s*)");


    //constructor
	public TMHMMParsing (BioStream bs) throws BioStreamException
		{super(bs);}
	
    /**
     * Copies each ProteinFeaturesResult into a CalcResults in block order; the cast holds because
     * parseProteinFeaturesResult only ever adds ProteinFeaturesResult objects.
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
    	// A block is five lines starting with '#', then an optional further line, then the run of
    	// non-'#' text holding the segment lines; each find() resumes after the previous match, so
    	// blocks never overlap.
    	Matcher matcher_result_prot = result_prot.matcher(text);
    	while(matcher_result_prot.find())
    	{
		  proteins.add(matcher_result_prot.group(1));
		}
    	for(int f=0;f<proteins.size();f++)
    	{
    		int outside_length = 0;
    		int inside_length =0;
    		String Nside_in="Pas de N-term signal sequence";
      		int number_helices2=0;
    		int number_helices=0;
    		int number_helices3=0;
    		int counter_helice=0;
    		int counter=0;
    		int number_helices1=0;
    		Double value = 0.0;
    		String ProtID="";
    		// The table, result and coordinate vectors are created afresh for every block, so
    		// segments of one protein never leak into another's result.
    		ProteinFeatureTable t= new ProteinFeatureTable();
    		ProteinFeaturesResult r = new ProteinFeaturesResult();
    		Vector in_i= new Vector();
    	    Vector in_f= new Vector();
    	    Vector out_i= new Vector();
    	    Vector out_f= new Vector();
    	    
    	    Matcher matcher_number_tmh = number_tmh.matcher((CharSequence) proteins.elementAt(f));
    	    Matcher matcher_signalp = signalp.matcher((CharSequence) proteins.elementAt(f));
    	    Matcher matcher_in = inside.matcher((CharSequence) proteins.elementAt(f));
    	    Matcher matcher_tmhelix = TMhelix.matcher((CharSequence) proteins.elementAt(f));
    	    Matcher matcher_out = outside.matcher((CharSequence) proteins.elementAt(f));
    	    Matcher matcher_name_prot = name_prot.matcher((CharSequence) proteins.elementAt(f));
    	    // If a block holds several name lines, the last match wins; slashes become
    	    // underscores, and the name is then stored as the comment on every feature of this
    	    // block.
    	    while(matcher_name_prot.find())
    	    {
    	    	ProtID = matcher_name_prot.group(2).replaceAll("/", "_");
    	    }
    	    if(matcher_number_tmh.find())
    	    {
    	    	number_helices = Integer.parseInt(matcher_number_tmh.group(2));		
    	    }
    	    if(matcher_signalp.find())
    	    {
    	    	Nside_in =matcher_signalp.group(2);
    	    }
    	    
    	    
    	    // Start and end go into in_i and in_f together, so index k of both vectors describes
    	    // one inside segment, in the order it appears in the text.
    	    while(matcher_in.find())
    	    {
    	    	int in_first_tmp=Integer.parseInt(matcher_in.group(3));
    	    	int in_last_tmp=Integer.parseInt(matcher_in.group(5));
    	    	
    	    	in_i.add(in_first_tmp);
    	    	in_f.add(in_last_tmp);
    	    }
    	    
    	    // Helices are added to the table as soon as they are found, so they come before any
    	    // region feature built below.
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
    	    while(matcher_out.find())
    	    {
    	    	int out_first_tmp=Integer.parseInt(matcher_out.group(3));
    	    	int out_last_tmp=Integer.parseInt(matcher_out.group(5));
    	    	
    	    	out_i.add(out_first_tmp);
    	    	out_f.add(out_last_tmp);
    	    }
    	    
    	    // When only outside segments exist, the one starting at residue 1 is kept and typed
    	    // Cterm_out, and the others are not added; for example, a lone outside 1 250 gives one
    	    // Cterm_out spanning 1 to 250.
    	    if(out_f.size()!=0 & in_f.size()==0){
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
    	    	// Mirror case for a block with inside segments only: the one starting at residue 1
    	    	// becomes Cterm_in.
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
    	    	
    	    		// Both sides are present and the outside list ends later, so its last entry is
    	    		// the C-terminal region; for example, outside 1-10, inside 34-60 and outside
    	    		// 84-120 compare 120 against 60 and give Cterm_out 84-120.
    	    		ProteinFeature cter_out=new ProteinFeature();
    	    		cter_out.setType("Cterm_out");
    	    		cter_out.setStart(Integer.parseInt(out_i.elementAt(out_i.size()-1).toString()));
    	    		cter_out.setEnd(Integer.parseInt(out_f.elementAt(out_f.size()-1).toString()));
    	    		cter_out.setComment(ProtID);
    	    		t.add(cter_out);
    	    		
    	    	
    	    // Stops one short because the last outside entry was just added as Cterm_out, which
    	    // relies on segments appearing in sequence order; in the example, 1-10 starts at
    	    // residue 1 and becomes Nterm_out, while any other entry becomes Loop_Outside.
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
    	    // Every inside entry is handled here, since none is C-terminal in this branch; in the
    	    // example, 34-60 becomes Loop_Inside.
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
    	    	
    	    		// The inside list ends later, so its last entry becomes Cterm_in and the loops
    	    		// below swap roles; if both last ends are equal, neither branch runs and the
    	    		// table holds only helices.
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
    	    // Skips the last inside entry, which was already added as Cterm_in above.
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
    	    
    	   // The result is appended even when no segment line matched, so there is one result per
    	   // block found by result_prot.
    	   r.setFeatureTable(t);
    	   ProteinFeaturesResultVector.add(r);
    	    
    	}
    	return ProteinFeaturesResultVector;
	}
	
}
