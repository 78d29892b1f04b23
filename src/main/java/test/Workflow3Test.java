/*
 * JUnit 3 tests for the PSE surface-category prediction of Workflow3. setUp runs before each test:
 * it loads proteins from the SurfG.test FASTA file, drops those over 10006 residues, writes the
 * rest to a temporary file whose name goes into file_in, opens three report writers under
 * SurfG.tempfile and builds a fresh Workflow3; tearDown closes the writers. testworkflow3 runs the
 * whole workflow on one fixed protein. testpseCategory calls pseCategory with fixed HMM scores.
 * testworkflow runs SignalP and TMMOD on the file_in proteins and then calls workflow with fixed
 * features. Each test compares the results with expected values held in the static fields.
 */
package test;

import talsarix.calc.CalcResults;
import talsarix.calc.ProteinFeaturesResult;
import talsarix.calc.ValuedSpan;
import talsarix.protein.Protein;
import talsarix.protein.ProteinEntry;
import talsarix.protein.ProteinFastAText;
import talsarix.protein.ProteinFeature;
import talsarix.protein.ProteinFeatureTable;
import talsarix.protein.ProteinResStandard;
import talsarix.protein.ProteinText;
import talsarix.util.BioFileStream;
import talsarix.util.BioResources;

import fr.lanvatia.jouy.mig.calc.RunCalc;
import fr.lanvatia.jouy.mig.calc.SignalpResult;
import fr.lanvatia.jouy.mig.calc.SurfgObject;
import fr.lanvatia.jouy.mig.calc.TMResult;
import fr.lanvatia.jouy.mig.protdb.Workflow3;
import fr.lanvatia.jouy.mig.protein.ResultFormat;

import java.io.File;
import java.io.PrintWriter;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import junit.framework.TestCase;

import org.apache.log4j.Logger;

public class Workflow3Test extends TestCase {
	private Workflow3 st;
	private static final Logger logger = Logger.getLogger(Workflow3Test.class);

	// Names of test files
	// ------------------
	private static String file_csv = "csv.txt";
	/**
	 * file_csv, this name and file_rsult are each appended to SurfG.tempfile in setUp to open out,
	 * out2 and out3; out3 also receives the notes about skipped or flagged proteins.
	 */
	private static String file_out = "out.txt";
	private static String file_rsult = "pct.txt";
	private static PrintWriter out ; 
	/**
	 * Set in setUp to the number of proteins kept from SurfG.test, then passed to workflow3 as its
	 * database size.
	 */
	private static int size_bdd;
	private static int size_loop;
	private static int size_end;
	private static PrintWriter out2;
	private static String source_id = "test"; 
	private static String fName = "test";
	/**
	 * id_protein, and below it seqprot and path_temp, stay null and are passed on as null to
	 * workflow3, runSignalPShort and runTMMOD.
	 */
	@SuppressWarnings("unchecked")
	private static Vector<Integer> id_protein = null;
	@SuppressWarnings("unchecked")
	private static Vector<Protein> proteins;
	private static String type = "Normal";
	private static String type_tm = "TMMOD";
	private static String type_calc = "CALC";
	private static PrintWriter out3;
	private static String save = "no";
	private static String  file_in;
	private static String file= "testrapide.faa";
	private static String path_temp = null;
	@SuppressWarnings("unchecked")
	private static Vector<List<Protein>> seqprot = null;
	/**
	 * These "N" flags are handed unchanged to workflow in testworkflow, one for each HMM hit and
	 * one for lipop.
	 */
	private static String resulthmmCW_bind_1 = "N";
	private static String resulthmmLPxTG = "N";
	private static String resulthmmCW_bind_2 = "N";
	private static String resulthmmGW1 = "N";
	private static String resulthmmGW2 = "N";
	private static String resulthmmGW3 = "N";
	private static String resulthmmPG_bind_1 = "N";
	private static String resulthmmPG_bind_2 = "N";
	private static String resulthmmPG_bind_3 = "N";
	private static String resulthmmSLH = "N";
	private static String resulthmmLysM ="N";
	private static String resultlipop= "N";
	private static int C_out = 0;
	private static int N_out = 0;
	private static int nbrTMH= 0;
	private static int protein_id= 1;
	private static int longueur= 568;
	/**
	 * The static spans are replaced by new objects at the start of testpseCategory and
	 * testworkflow, so scores set by one test do not carry over into the next.
	 */
	private static ValuedSpan hmmresultLPxTG = null;
	private static ValuedSpan hmmresultCW_bind_1 = null;
	private static ValuedSpan hmmresultCW_bind_2 = null;
	private static ValuedSpan hmmresultGW1 = null;
	private static ValuedSpan hmmresultGW2 = null;
	private static ValuedSpan hmmresultGW3 = null;
	private static ValuedSpan hmmresultPG_bind_1 = null;
	private static ValuedSpan hmmresultPG_bind_2 = null;
	private static ValuedSpan hmmresultPG_bind_3 = null;
	private static ValuedSpan hmmresultLysM = null;
	private static ValuedSpan hmmresultSLH = null;
	private static ProteinFeature lipopresult = null;
	private static TMResult tmResult = null;
	private static SignalpResult signalpResult = null;
	private static Protein prot ;
	private static int endlipop = 0;
	private static String skill_nametm = "tmmod";
	private static String skill_namesignalp = "signalp";
	/**
	 * Expected results: every test compares its category with pse_cat "R", and testworkflow3 and
	 * testworkflow also compare the prediction with "PSE".
	 */
	private static String prediction = "PSE";
	private static String pse_cat = "R";
	/**
	 * Expected TMMOD counts, all 0, that testworkflow3 checks on any feature whose type is
	 * "TMMOD".
	 */
	private static int Cout=0;
	private static int Nbrtmh=0;
	private static int Nout=0;
	private static int Lout=0;
	/**
	 * Expected score and e-value of the hmmCW_bind_1_ls feature; they match the values the other
	 * two tests put into hmmresultCW_bind_1.
	 */
	private static double scorehmmCW_bind_1_ls = 10.8;
	private static double evaluehmmCW_bind_1_ls = 0.00012;
	/**
	 * Expected lipop span (0 to 0) and SignalP values (psc 0, both comments "N") checked in
	 * testworkflow3.
	 */
	private static int start_lipop=0;
	private static int end_lipop=0;
	private static String signalp_NN="N";
	private static String signalp_HMM="N";
	private static int psc=0;
	/**
	 * Never assigned, so pseCategory always receives its default value of 0.
	 */
	private static int loop;

	
  /**
   * Under JUnit 3 the name given here picks the test method that runTest invokes.
   */
  public Workflow3Test(String str)
  {
	super( str );
  }

  /**
   * JUnit runs this before every test method, so the input file and the three writers are
   * recreated each time; tearDown closes the writers.
   */
  @Override
protected void setUp() throws Exception {
	  super.setUp();
	 ResultFormat resform = new ResultFormat();
 
	 	/*
	     * Read the parameters from the SurfG properties file
	     */
 
	    BioResources res1 = new BioResources ("SurfG.props");
	     
	    // Made current before the reads below so that library code looking up the current
	    // resources sees the same SurfG.props values.
	    BioResources.setCurrent(res1);
	    res1.setPrefix("SurfG.");
		size_bdd = 0;
	    // parseInt throws NumberFormatException if the property is missing or not an integer, and
	    // setUp then fails before any test runs.
	    size_loop = Integer.parseInt(res1.getString("SurfG.size_loop")); 
	    size_end = Integer.parseInt(res1.getString("SurfG.size_end"));
	    // Plain concatenation, so SurfG.tempfile must end with a path separator for these files to
	    // land inside that directory.
	    out = resform.Write(res1.getString("SurfG.tempfile")+file_csv);
	 	out2 = resform.Write(res1.getString("SurfG.tempfile")+file_out);  
	 	out3 = resform.Write(res1.getString("SurfG.tempfile")+file_rsult); 
	 	
	 	// Load the test proteins, skipping those too long for TMMOD
		@SuppressWarnings("unchecked")
		Vector protein_pack = new Vector();
		String str = null;
		// type_calc is the constant "CALC", so this branch always runs and protein_pack is always
		// filled from SurfG.test.
		if(type_calc.equals("CALC"))
		{	
		    Protein protein = null;
		    File prot_file = new File(res1.getString("SurfG.test"));
		    BioFileStream bff = new BioFileStream(prot_file,"r");
		    ProteinText ptt     = new ProteinFastAText(bff);
		    ProteinEntry pEntry   ;
		    
			 try
			 {
				 // readEntry returns null at the end of the file, which ends the loop.
				 while ((pEntry=ptt.readEntry()) != null)
				 {				 
					 Pattern pattern = Pattern.compile("X+");
					 protein = pEntry.parseSeq(31);
					 str = protein.getResidues().toString();
					 Matcher matcher = pattern.matcher(str);		 
					 // Proteins longer than 10006 residues are noted in out3 and left out of
					 // protein_pack; a protein of exactly 10006 residues is kept.
					 if(protein.getResidues().getLength() > 10006)
				     {
						 out3.println("the protein with id = "+protein.getIdentifier()+ " have a sequence not good for tmmod calculs > 10006");
						 continue;
					 }
					 else if(matcher.find()== true ) 
				     { 
						// A sequence containing one or more 'X' residues is noted in out3 but
						// still kept, unlike an over-long one.
						out3.println("the protein with id = "+protein.getIdentifier()+ " have a sequence with selenocysteine");
						protein_pack.add(protein);
				     }
					 else
						protein_pack.add(protein);
				 }
			 }
			 finally
			 {
				 // The stream is closed even when reading or parsing throws.
				 bff.close();
			 }
			 // size_bdd was reset to 0 above, so it always ends up equal to the number of kept
			 // proteins.
			 if( size_bdd == 0 )
				size_bdd = protein_pack.size();
		}
			
		     /*
		     * Write the proteins to a temporary fasta file
		     */
			
			File file_fastaLu = File.createTempFile("filesurfg", ".txt", new File(res1.getString("SurfG.tempfile")));						    
			// createFile writes every kept protein into a new filesurfg*.txt file in the
			// SurfG.tempfile directory; this file is what runSignalPShort and runTMMOD read later.
			resform.createFile(protein_pack, file_fastaLu);
						
			// Split the proteins into packages of SurfG.package proteins

			str = null;
			// Splitting happens only when there are more proteins than SurfG.package; with exactly
			// that many, no packs are built.
			if(protein_pack.size() > Integer.parseInt(res1.getString("SurfG.package")))
			{
				
				// The float cast keeps the remainder before ceil; for example, 250 proteins and a
				// package of 100 give ceil(2.5) = 3 packs, where integer division would give 2.
				int NbPack= (int)Math.ceil((float)protein_pack.size() /  Integer.parseInt(res1.getString("SurfG.package")));
				Vector proteins_pack = new Vector();
				int range =  Integer.parseInt(res1.getString("SurfG.package"));
			
				// Full packs: with 250 proteins and range 100 this adds [0,100) and [100,200).
				for(int i = 0; i < NbPack-1; i++)
				{
					proteins_pack.add(protein_pack.subList(i*range, (i+1)*range));
				}
				// The last pack takes whatever is left, here [200,250), so it may be shorter than
				// range.
				proteins_pack.add(protein_pack.subList((NbPack-1)*range,protein_pack.size()));
			
			}
		    // Only the file name is kept; testworkflow joins it back onto SurfG.tempfile to
		    // rebuild the full path.
		    file_in = file_fastaLu.getName();
		 // A new Workflow3 for each test, so no test sees state left on st by an earlier one.
		 st= new Workflow3();

	}

	/**
	 * Closes the writers opened in setUp, which flushes whatever workflow3 or workflow wrote to
	 * out and out2 during the test.
	 */
	@Override
	protected void tearDown() throws Exception {
		out.close();
		out2.close();
		out3.close();
		super.tearDown();
	}

	/**
	 * Runs workflow3 on one fixed 568-residue protein together with the state prepared in setUp,
	 * then checks every SurfgObject it returns.
	 */
	public void testworkflow3() throws Exception
	{

		proteins = new Vector<Protein>();
		prot = new Protein();
		prot.setIdentifier("LBA0077");
		prot.setDescript("transposase");
		ProteinResStandard seqres;
		seqres = new ProteinResStandard(); 
        seqres.setResidues("MYQNYITGQTALTLNLDFTIPSNHLANIISQFVDSIPEDVLLGKTAKTGRPAYHPAMMLKILLFAYSRRVFSGRKIELMLEENVPMMVLADHQKISYHTINNFRSSNHANELVKKSFLYFTNLLEAEGLINEGAVFIDGTKIEADANRYTFVWRKAVEKFHKKLKGQAVELYDELIAKEVVKAMAQEKVRTSQGLAELAQETEAEIEKLTKKIEQEPRAIPGGSPRKARRRRLKKLLHKLRKDYVPRMKKYEEAEEIFAGRNSYSKTDHDATFMHMKEDHMKNGQLKPGYNIQAATTNQYVVDFALYHNPTDFRTLEPFLKQMSTLDKFDKIVADAGYGSEDNYSMLEKEHPDKKYYIPYTMYEKEKTRKYRSDPTRLANWFYDEKDDYYLDQNGVRFNFKYYSRRKDRSTDQVRDFKVYEADEFQLTPELERLAKTKSGRQRQVRYNPNWQYLKEKAKEVLQSPEGRHIYSMRKYDVEPIFGHLKNIFGIRRTHLRGKKKVETDVGIAFIMMNLSKYWNRRWSRVQSSLCKIKKAVKQLKSRVGLIVFWYLRISYFPDTFLFTSCVI"); 
        prot.setResidues(seqres);
        proteins.add(prot);
		System.out.println(proteins.size());
		// Arguments follow setUp's state: size_bdd, the size_loop and size_end read from
		// properties, the three writers, file_in, and null for id_protein, seqprot and path_temp.
		@SuppressWarnings("unchecked")
		Vector vect = st.workflow3(out,size_bdd, size_loop, size_end, out2, source_id, id_protein, proteins, type, type_tm, type_calc, out3,save,file_in,seqprot,path_temp,fName);

		//Testing different fields and parameters
		for (int i=0; i <vect.size(); i++)
		{
			// Every returned object must carry the same prediction and category; an empty result
			// vector passes without any assertion.
			assertEquals("prediction",prediction,((SurfgObject)vect.get(i)).getPrediction());
			assertEquals("Pse Category",pse_cat,((SurfgObject)vect.get(i)).getCategory());
			for(int j=0; j<((SurfgObject)vect.get(i)).getFeatureTable().size();j++)
			{
				ProteinFeature feature = ((SurfgObject)vect.get(i)).getFeatureTable().get(j);
				
				// Features are told apart by their type string, and each branch casts to the class
				// that carries the fields it checks, so a feature with a matching type but another
				// class throws ClassCastException.
				if(feature.getType().equals("hmmCW_bind_1_ls"))
				{
					ValuedSpan  valuedSpan = (ValuedSpan)feature;
					assertEquals("hmmresultCW_bind_1 score",Double.valueOf(scorehmmCW_bind_1_ls), Double.valueOf(valuedSpan.getScore()));
					assertEquals("hmmresultCW_bind_1 evalue",Double.valueOf(evaluehmmCW_bind_1_ls), Double.valueOf(valuedSpan.getExpectation()));					
				}
				if(feature.getType().equals("lipop"))
				{
									
					assertEquals("lipop start",start_lipop, feature.getStart());
					assertEquals("lipop end",end_lipop, feature.getEnd());		
				}
			    // Both ifs are tested for every feature rather than chained with else, but each
			    // type string selects at most one branch.
			    if(feature.getType().equals("signalpresult"))
				{
					SignalpResult signalp = (SignalpResult)feature ;
					assertEquals("signalp psc",psc, signalp.getPSC()); 
					assertEquals("signalp comment NN",signalp_NN,signalp.getCommentNN());
					assertEquals("signalp comment HMM",signalp_HMM, signalp.getCommentHMM());
				}
				// Checks the transmembrane helix count, the outside loop count and the C- and
				// N-terminal outside lengths against the expected zeros.
				if(feature.getType().equals("TMMOD"))
				{
					TMResult tm = (TMResult)feature ;
					assertEquals("tmmmod nbrtmh",Nbrtmh,  tm.getNbrTMH());
					assertEquals("tmmmod nbr Loop out",Lout, tm.getNbrLout());
					assertEquals("tmmmod nbr length Cout",Cout,  tm.getCout());
					assertEquals("tmmmod nbr length Nout",Nout, tm.getNout());
				}
			}	
		}                                                                                               

		// Logged on each passing run so that the partial coverage stays visible in the test
		// output.
		logger.warn("testworkflow3 NOT FULLY IMPLEMENTED");

	}

	/*
	 * This test case is only to verify the prediction of the PSE category of an input protein depending on :
	 * hmmCW_bind_1,hmmLPxTG,hmmGW1,hmmCW_bind_2,hmmGW2,hmmPG_bind_3
	 * hmmPG_bind_2,hmmLysM,hmmGW3,hmmPG_bind_1,hmmSLH,size_end,endlipop,C_out,N_out,Loop,nbrTMH
	 * 
	 */

	public void testpseCategory() throws Exception
	{

		hmmresultLPxTG = new ValuedSpan();
		hmmresultCW_bind_1 = new ValuedSpan();
		hmmresultCW_bind_2 = new ValuedSpan();
		hmmresultGW1 = new ValuedSpan();
		hmmresultGW2 = new ValuedSpan();
		hmmresultGW3 = new ValuedSpan();
		hmmresultPG_bind_1 = new ValuedSpan();
		hmmresultPG_bind_2 = new ValuedSpan();
		hmmresultPG_bind_3 = new ValuedSpan();
		hmmresultLysM = new ValuedSpan();
		hmmresultSLH = new ValuedSpan();

		// Only CW_bind_1 gets a hit (score 10.8, e-value 0.00012); every other span gets score 0.0
		// and expectation -1.0.
		hmmresultLPxTG.setScore(0.0);
		hmmresultLPxTG.setExpectation(-1.0);
		hmmresultCW_bind_1.setScore(10.8);
		hmmresultCW_bind_1.setExpectation(0.00012);
		hmmresultCW_bind_2.setScore(0.0);
		hmmresultCW_bind_2.setExpectation(-1.0);
		hmmresultGW1.setScore(0.0);
		hmmresultGW1.setExpectation(-1.0);
		hmmresultGW2.setScore(0.0);
		hmmresultGW2.setExpectation(-1.0);
		hmmresultGW3.setScore(0.0);
		hmmresultGW3.setExpectation(-1.0);
		hmmresultPG_bind_1.setScore(0.0);
		hmmresultPG_bind_1.setExpectation(-1.0);
		hmmresultPG_bind_2.setScore(0.0);
		hmmresultPG_bind_2.setExpectation(-1.0);
		hmmresultPG_bind_3.setScore(0.0);
		hmmresultPG_bind_3.setExpectation(-1.0);
		hmmresultLysM.setScore(0.0);
		hmmresultLysM.setExpectation(-1.0);
		hmmresultSLH.setScore(0.0);
		hmmresultSLH.setExpectation(-1.0);

		// The positional order here differs from the field order and must match the signature of
		// pseCategory: CW_bind_1 comes first, then LPxTG, GW1, CW_bind_2 and so on, and size_end,
		// endlipop, C_out, N_out, loop and nbrTMH come last.
		String res = st.pseCategory(hmmresultCW_bind_1, hmmresultLPxTG, hmmresultGW1,hmmresultCW_bind_2, hmmresultGW2, hmmresultPG_bind_3,hmmresultPG_bind_2, hmmresultLysM, hmmresultGW3, hmmresultPG_bind_1, hmmresultSLH,size_end, endlipop, C_out, N_out, loop, nbrTMH);

		assertEquals("Pse Category", pse_cat,res);
		
		logger.warn("testpseCategory NOT FULLY IMPLEMENTED");

	}
	/*
	 * This test case is only to verify the workflow to predict the PSE category of an input protein depending on :
	 * lipop,hmmCW_bind_1,hmmLPxTG,CW_bind_2,hmmGW1,hmmGW2,hmmGW3,hmmPG_bind_3
	 * hmmPG_bind_2,hmmLysM,hmmPG_bind_1,hmmSLH,TMMOD and SignalP results
	 * 
	 */
		
	public void testworkflow() throws Exception
	{
       	BioResources res1 = new BioResources ("SurfG.props");

		res1.setPrefix("SurfG.");

		// Runs the external SignalP and TMMOD tools on the file that setUp wrote.
		RunCalc calc = new RunCalc();

		hmmresultLPxTG = new ValuedSpan();
		hmmresultCW_bind_1 = new ValuedSpan();
		hmmresultCW_bind_2 = new ValuedSpan();
		hmmresultGW1 = new ValuedSpan();
		hmmresultGW2 = new ValuedSpan();
		hmmresultGW3 = new ValuedSpan();
		hmmresultPG_bind_1 = new ValuedSpan();
		hmmresultPG_bind_2 = new ValuedSpan();
		hmmresultPG_bind_3 = new ValuedSpan();
		hmmresultLysM = new ValuedSpan();
		hmmresultSLH = new ValuedSpan();
		lipopresult = new ProteinFeature();

		@SuppressWarnings("unchecked")
		Vector vects = new Vector();
		
		// Call signalP tool for every protein to Get signalP feature table
		ProteinFeatureTable signalpTable = null;
		ProteinFeatureTable feattabres = null;
	    // Reads the temporary FASTA file from setUp through SurfG.tempfile plus file_in; save is
	    // "no" and path_temp is null.
	    vects.add(calc.runSignalPShort(res1.getString("SurfG.tempfile")+file_in,save,path_temp));
		for (int i = 0; i <vects.size(); i++)
	  	{

			// Results are read from index 2 on, so the first two entries of each CalcResults are
			// never looked at.
			for(int j=2;j < ((CalcResults)vects.elementAt(i)).countResults(); j++)
			{
				ProteinFeaturesResult typeResult = (ProteinFeaturesResult)((CalcResults)vects.elementAt(i)).getResult(j);
				ProteinFeatureTable featureTable=  typeResult.getFeatureTable();
	
				// signalpTable ends up as the last table that has at least one feature, or stays
				// null if no such table exists.
				for(int k=0;k <featureTable.size(); k++)
				{
					signalpTable = featureTable;

				}
			}
	  	}
		// Call TMMOD tool for every protein to Get TMMOD feature table

		CalcResults calTMMOD = calc.runTMMOD(res1.getString("SurfG.tempfile")+file_in,save,path_temp);
		
		// Same scan as for SignalP: results from index 2 on, and feattabres keeps the last
		// non-empty TMMOD table or stays null.
		for(int j=2;j < calTMMOD.countResults(); j++)
		{
		
			ProteinFeaturesResult calcTable = (ProteinFeaturesResult)calTMMOD.getResult(j);
			ProteinFeatureTable tmmodTable =  calcTable.getFeatureTable();
			

		  	for(int k=0;k <tmmodTable.size(); k++)
		  	{
		  		feattabres= tmmodTable;
		  	}
		
		}
		//--------------------------------------- Instantiation of Result Objects based on the searched features and  source_id , protein_id and Type of Feature.---------------------------------------- //

		tmResult = new TMResult(feattabres, type, skill_nametm, source_id,  protein_id,  "TMMOD",size_loop);
		// As with tmResult just above, this wraps the last non-empty table, or null, under
		// protein_id 1 with the type string "signalpresult" that testworkflow3 matches on.
		signalpResult = new SignalpResult(signalpTable, skill_namesignalp, source_id,protein_id, "signalpresult");
		
		// The same protein as in testworkflow3, so longueur (568) matches its residue count.
		prot = new Protein();
		prot.setIdentifier("LBA0077");
		prot.setDescript("transposase");
		ProteinResStandard seqres = new ProteinResStandard(); 
        seqres.setResidues("MYQNYITGQTALTLNLDFTIPSNHLANIISQFVDSIPEDVLLGKTAKTGRPAYHPAMMLKILLFAYSRRVFSGRKIELMLEENVPMMVLADHQKISYHTINNFRSSNHANELVKKSFLYFTNLLEAEGLINEGAVFIDGTKIEADANRYTFVWRKAVEKFHKKLKGQAVELYDELIAKEVVKAMAQEKVRTSQGLAELAQETEAEIEKLTKKIEQEPRAIPGGSPRKARRRRLKKLLHKLRKDYVPRMKKYEEAEEIFAGRNSYSKTDHDATFMHMKEDHMKNGQLKPGYNIQAATTNQYVVDFALYHNPTDFRTLEPFLKQMSTLDKFDKIVADAGYGSEDNYSMLEKEHPDKKYYIPYTMYEKEKTRKYRSDPTRLANWFYDEKDDYYLDQNGVRFNFKYYSRRKDRSTDQVRDFKVYEADEFQLTPELERLAKTKSGRQRQVRYNPNWQYLKEKAKEVLQSPEGRHIYSMRKYDVEPIFGHLKNIFGIRRTHLRGKKKVETDVGIAFIMMNLSKYWNRRWSRVQSSLCKIKKAVKQLKSRVGLIVFWYLRISYFPDTFLFTSCVI"); 
        prot.setResidues(seqres);
        
		// The same HMM values as in testpseCategory, so the workflow should reach the same
		// category "R".
		hmmresultLPxTG.setScore(0.0);
		hmmresultLPxTG.setExpectation(-1.0);
		hmmresultCW_bind_1.setScore(10.8);
		hmmresultCW_bind_1.setExpectation(0.00012);
		hmmresultCW_bind_2.setScore(0.0);
		hmmresultCW_bind_2.setExpectation(-1.0);
		hmmresultGW1.setScore(0.0);
		hmmresultGW1.setExpectation(-1.0);
		hmmresultGW2.setScore(0.0);
		hmmresultGW2.setExpectation(-1.0);
		hmmresultGW3.setScore(0.0);
		hmmresultGW3.setExpectation(-1.0);
		hmmresultPG_bind_1.setScore(0.0);
		hmmresultPG_bind_1.setExpectation(-1.0);
		hmmresultPG_bind_2.setScore(0.0);
		hmmresultPG_bind_2.setExpectation(-1.0);
		hmmresultPG_bind_3.setScore(0.0);
		hmmresultPG_bind_3.setExpectation(-1.0);
		hmmresultLysM.setScore(0.0);
		hmmresultLysM.setExpectation(-1.0);
		hmmresultSLH.setScore(0.0);
		hmmresultSLH.setExpectation(-1.0);
		
		// A lipop span from 0 to 0, matching the expected start_lipop and end_lipop.
		lipopresult.setStart(0);
		lipopresult.setEnd(0);
		

		// Build the Surfg Object of the protein from the features
		SurfgObject vect = st.workflow(lipopresult,hmmresultLPxTG, hmmresultCW_bind_1, hmmresultCW_bind_2,  hmmresultGW1,  hmmresultGW2,  hmmresultGW3,  hmmresultPG_bind_1, hmmresultPG_bind_2,  hmmresultPG_bind_3, hmmresultSLH,  hmmresultLysM,  tmResult,  resulthmmCW_bind_1,  resulthmmLPxTG,  endlipop,  resulthmmCW_bind_2,  resulthmmGW1,  resulthmmGW2,  resulthmmGW3,  resulthmmPG_bind_1,  resulthmmPG_bind_2,  resulthmmPG_bind_3,  resulthmmSLH,  resulthmmLysM,  resultlipop, nbrTMH, N_out, C_out, size_end,signalpResult,source_id,  protein_id, longueur, out2,prot,out, type_tm);
		// Testing the computed PSE category of the protein
		
		assertEquals("prediction", prediction,vect.getPrediction());
		// workflow returns one SurfgObject, whose prediction and category must match the expected
		// "PSE" and "R".
		assertEquals("Pse Category", pse_cat,vect.getCategory());
		
		logger.warn("testworkflow NOT FULLY IMPLEMENTED");


	}


}
