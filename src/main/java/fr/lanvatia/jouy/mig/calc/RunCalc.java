package fr.lanvatia.jouy.mig.calc;

import talsarix.calc.BioCalc;
import talsarix.calc.CalcException;
import talsarix.calc.CalcParams;
import talsarix.calc.CalcResults;
import talsarix.calc.ProteinFeaturesResult;
import talsarix.calc.SingleInOut;
import talsarix.protein.ProteinFeatureTable;
import talsarix.util.BioException;
import talsarix.util.BioResources;

import java.io.File;
import java.io.IOException;

/**
 * Launches all calc 
 * 
 */

public class RunCalc  
{
	
	/**
	 * Holds no state; every run reads SurfG.props afresh, so one instance can serve all runs. The
	 * synchronized runs share this instance's lock, so they never overlap on the same instance.
	 */
	public RunCalc(){
	}
	
	/**
	 * Call Hmmcalc, BioCalc class to match the proper Hmmcalc class
	 * Lauches it to annotate protein using HMMfiles
	 * @param inputFileName
	 * @param hmmfile
	 * @param threshold
	 * @param predictionfile
	 * @param profiles
	 * @param nametemp, used when init parameters for working dir
	 * @return
	 */
	public synchronized CalcResults runHMM(String inputFileName, String hmmfile, int threshold, String predictionfile, int profiles, String nametemp){
		
		// Stays null when any handled exception occurs below. Callers must check for null before
		// using the result.
		CalcResults calcResults = null;
		
		try {
			BioResources biores = new BioResources("SurfG.props");
			// With a null nametemp, the working directory is the SurfG.tempfile value from
			// SurfG.props. Otherwise nametemp replaces it for this run.
			if(nametemp != null){
				biores.setString("SurfG.tempfile",nametemp);
			}
			
			// The working directory must exist, or createTempFile throws IOException and the run
			// returns null. The suffixes have no leading dot, so file names end directly in "txt"
			// and "err".
			File wordking = new File(biores.getString("SurfG.tempfile"));
			File hmmfileName = new File(inputFileName);
			
			// make temporary files
			File outputFile = File.createTempFile("hmmcalc", "txt", wordking);
			System.err.println("Out temp file is ="+outputFile);
			
			File errorFile  = File.createTempFile("hmmcalc", "err", wordking);
			System.err.println("Err temp file is ="+errorFile);
				
			// Build a calculation with the proper command line params
			BioCalc biocalc = BioCalc.createInstance("hmm");
			SingleInOut params = (SingleInOut) biocalc.createParams();
			
			// The SurfG.profiles value is joined to hmmfile with no separator between them, so the
			// property must end with one.
			params.setOptions(biores.getString("SurfG.profiles")+hmmfile);
			
			// values for the -Z (database size) and -E (E-value cutoff) options; each option goes
			// before the ones set earlier, so this gives "-Z profiles -E threshold"
			params.setOptions(""+threshold);			
			params.setOptions("-E");			
			params.setOptions(""+profiles);
			params.setOptions("-Z");
			

			// Now tell the calculation what to process
			params.setInputFile(hmmfileName.toString());	   
			params.setOutputFile(outputFile.toString());
			params.setErrorFile(errorFile.toString());
			
			// Attach params to calculation
			biocalc.setParams((CalcParams)params);
			
			// set the way to run it
			biocalc.setRunCondition(BioCalc.ALWAYS);
			
			// Go!
			biocalc.run();
			
			// Now get result
			calcResults = biocalc.getResults();
			  
			//within the use of temporary, we better care of clearing done, by removing temporary file
			if(predictionfile.equals("no")){
			     // removing output files
				params.removeNonErrorOutputFiles();
				// Removal comes only after getResults, so the results are read before their files
				// go. Only exactly "no" removes them; any other value keeps both files.
				// predictionfile must not be null, or equals throws a NullPointerException that is
				// not caught.
				params.removeErrorOutputFiles(); 
			}  

		}
		catch (CalcException e) {
			// Errors are only printed, and the method then returns null.
			e.printStackTrace();
		}
		catch (IOException e){
			e.printStackTrace();
		}
		catch (BioException e){
			e.printStackTrace();
		}
		
		// Now get result
		return calcResults;  
	}
   
	/**
	 * Call Lipopcalc to annotate lipoprotein using a file
	 * located in the working dir
	 * @param inputFileName
	 * @param predictionfile
	 * @param nametemp, used when init parameters for working dir
	 * @return
	 */
	public synchronized ProteinFeatureTable runLipoP(String inputFileName, String predictionfile, String nametemp){
		
		File wordking;
		CalcResults calcResults = null;
		ProteinFeatureTable featuretable = null;
		
		try {
			BioResources biores = new BioResources("SurfG.props");
			if(nametemp != null){
				biores.setString("SurfG.tempfile",nametemp);
			}
			
			wordking = new File(biores.getString("SurfG.tempfile"));
			// Unlike the other runs, inputFileName is a name inside the working directory. It is
			// appended to SurfG.tempfile, which must therefore end with a separator.
			File inputFile = new File(biores.getString("SurfG.tempfile")+inputFileName);
			
			// make temporary files
			File outputFile = File.createTempFile("lipopcalc", "txt", wordking);
			System.err.println("Out temp file is ="+outputFile);
			
			File errorFile  = File.createTempFile("lipopcalc", "err", wordking);
			System.err.println("Err temp file is ="+errorFile);
			
			BioCalc biocalc = BioCalc.createInstance("lipop");
			
			SingleInOut params = (SingleInOut) biocalc.createParams();
			
			
			// working directory name must begin with "--workdir="
			params.setOptions("--workdir="+biores.getString("SurfG.tempfile"));
			
			// Now tell the calculation what to process
			params.setInputFile(inputFile.toString());
			
			params.setOutputFile(outputFile.toString());
			params.setErrorFile(errorFile.toString());
		
			// Attach params to calculation
			biocalc.setParams((CalcParams)params);
			
			// set the way to run it
			biocalc.setRunCondition(BioCalc.ALWAYS);
			
			// Go!
			biocalc.run();
			
			// Now get result
			calcResults = biocalc.getResults();
			
			//within the use of temporary, we better care of clearing done, by removing temporary file
			if(predictionfile.equals("no")){
			   // removing output files
				params.removeNonErrorOutputFiles();
				params.removeErrorOutputFiles();
			}
			  
			// remove the subdirectories left in the working dir
			File listing[] = wordking.listFiles(); 
			// Every subdirectory of the working directory is emptied and removed, including ones
			// this run did not create. Only one level is cleared: delete returns false and leaves
			// in place a directory that still holds entries.
			for(int i=0;i<listing.length;i++)
			{
				if(listing[i].isDirectory())
			  {	
				  	File[] tmp;
				  	tmp= listing[i].listFiles();
					 
					for (int j = 0; j < tmp.length; j++) {
						tmp[j].delete();
					}
					listing[i].delete();
			  }
			}
			  
			// The feature table is taken from result index 2. If another result type sits there,
			// the cast throws ClassCastException, which is not caught.
			ProteinFeaturesResult featureResult = (ProteinFeaturesResult) calcResults.getResult(2);
			featuretable = featureResult.getFeatureTable();
						
		}
		catch (CalcException e) 
		{
			e.printStackTrace();
		}
		catch (IOException e){
			e.printStackTrace();
		}
		catch (BioException e){
			e.printStackTrace();
		}

		// Null if any handled exception occurred before the table was read.
		return featuretable;
	}
	
	
	/**
	 * Lauches signalpshort to detect lipoprotein signal peptide of PSE_Ps
	 * @param inputFileName
	 * @param predictionfile
	 * @param nametemp
	 * @return
	 */
	 public synchronized CalcResults runSignalPShort(String inputFileName, String predictionfile, String nametemp){

			CalcResults calcResults = null;

			try {
				BioResources biores = new BioResources("SurfG.props");
				if(nametemp != null){
					biores.setString("SurfG.tempfile",nametemp);
				}
				
				File wordking = new File(biores.getString("SurfG.tempfile"));
				File sequenceFile = new File(inputFileName);
				
				// make temporary files
				File outputFile = File.createTempFile("signalpcalc", "txt", wordking);
				System.err.println("Out temp file is ="+outputFile);
				
				File errorFile  = File.createTempFile("signalpcalc", "err", wordking);
				System.err.println("Err temp file is ="+errorFile);
					
				// Build a calculation with the proper command line params
				BioCalc biocalc = BioCalc.createInstance("signalpshort");
				   
				// Get Params object, and initialize it.  This particular Calculation 
				// uses a SingleInOut object.
				SingleInOut params = (SingleInOut) biocalc.createParams();
			
				// The five options are passed in this call order. Reordering them changes which
				// value goes with which flag.
				params.setOptions(biores.getString("SurfG.gram"));
				
				params.setOptions("-t");
				params.setOptions("-short");
				params.setOptions("70");
				params.setOptions("-trunc");
				
				//		 Now tell the calculation what to process
				params.setInputFile(sequenceFile.toString());	   
				params.setOutputFile(outputFile.toString());
				params.setErrorFile(errorFile.toString());

				// Attach params to calculation
				biocalc.setParams((CalcParams)params);
				
				// set the way to run it
				biocalc.setRunCondition(BioCalc.ALWAYS);
				
				// Go!
				biocalc.run();

				// Now get result
				calcResults = biocalc.getResults();
				
				//within the use of temporary, we better care of clearing done, by removing temporary file
				if(predictionfile.equals("no")){
					params.removeNonErrorOutputFiles();
					params.removeErrorOutputFiles();
				}  
			}
			catch (CalcException e) {
				e.printStackTrace();
			}
			catch (IOException e){
				e.printStackTrace();
			}
			catch (BioException e){
				e.printStackTrace();
			}
			// Now get result
			return calcResults;
			
		  }
		 
		  
	 // the same as runSignalPShort, but not synchronized
	public CalcResults runSignalPShort2(String inputFileName, String predictionfile, String nametemp){

				CalcResults calcResults = null;

				try {
					BioResources biores = new BioResources("SurfG.props");
					if(nametemp != null){
						biores.setString("SurfG.tempfile",nametemp);
					}
					
					File wordking = new File(biores.getString("SurfG.tempfile"));
					File sequenceFile = new File(inputFileName);
					
					// make temporary files
					File outputFile = File.createTempFile("signalpcalc", "txt", wordking);
					System.err.println("Out temp file is ="+outputFile);
					
					File errorFile  = File.createTempFile("signalpcalc", "err", wordking);
					System.err.println("Err temp file is ="+errorFile);
						
					// Build a calculation with the proper command line params
					BioCalc biocalc = BioCalc.createInstance("signalpshort");
					   
					// Get Params object, and initialize it.  This particular Calculation 
					// uses a SingleInOut object.
					SingleInOut params = (SingleInOut) biocalc.createParams();
				
					params.setOptions(biores.getString("SurfG.gram"));
					
					params.setOptions("-t");
					params.setOptions("-short");
					params.setOptions("70");
					params.setOptions("-trunc");
					
					//		 Now tell the calculation what to process
					params.setInputFile(sequenceFile.toString());	   
					params.setOutputFile(outputFile.toString());
					params.setErrorFile(errorFile.toString());

					// Attach params to calculation
					biocalc.setParams((CalcParams)params);
					
					// set the way to run it
					biocalc.setRunCondition(BioCalc.ALWAYS);
					
					// Go!
					biocalc.run();

					// Now get result
					calcResults = biocalc.getResults();
		
					//within the use of temporary, we better care of clearing done, by removing temporary file
					if(predictionfile.equals("no")){
						// removing output files
						params.removeNonErrorOutputFiles();
						params.removeErrorOutputFiles();
					}  
				}
				catch (CalcException e) {
					e.printStackTrace();
				}
				catch (IOException e){
					e.printStackTrace();
				}
				catch (BioException e){
					e.printStackTrace();
				}
				// Now get result
				return calcResults;
			  }
		  
	  /**
	   * Call TMHMMcalc class to annotate transmembrane protein 
	   * in using a model to scan a FASTA.file
	   * @param inputFileName
	   * @param predictionfile
	   * @param nametemp
	   * @return CalcResults calResults
	   */
		public synchronized CalcResults runTMHMM(String inputFileName, String predictionfile, String nametemp){
		  
			CalcResults calcResults = null;
			try {
				BioResources biores = new BioResources("SurfG.props");
				
				if(nametemp != null){
					biores.setString("SurfG.tempfile",nametemp);
				}
				
				File sequenceFile = new File(inputFileName);
				File wordking = new File(biores.getString("SurfG.tempfile"));
				// make temporary files
				File outputFile = File.createTempFile("tmhmmcalc", "txt", wordking);
				System.err.println("Out temp file is ="+outputFile);
				File errorFile  = File.createTempFile("tmhmmcalc", "err", wordking);
				System.err.println("Err temp file is ="+errorFile);

				// Build a calculation with the proper command line params
				BioCalc biocalc = BioCalc.createInstance("tmhmm");
				
				// Get Params object, and initialize it.  
				// We use a SingleInOut object.
				SingleInOut params = (SingleInOut) biocalc.createParams();
				
				// tmhmm's own working directory is fixed at /tmp/. nametemp and SurfG.tempfile
				// only decide where the output and error files go.
				params.setOptions("--workdir=/tmp/");
				
				// Now tell the calculation the File to process
				params.setInputFile(sequenceFile.toString());
				params.setOutputFile(outputFile.toString());
				params.setErrorFile(errorFile.toString());
				
				// Attach params to calculation
				biocalc.setParams((CalcParams)params);

				// set the way to run it
				biocalc.setRunCondition(BioCalc.ALWAYS);
				
				// Go!
				biocalc.run();

				// Now get result
				calcResults = biocalc.getResults();
				  
				//within the use of temporary, we better care of clearing done, by removing temporary file
				if(predictionfile.equals("no")){
				       // removing output files
					params.removeNonErrorOutputFiles();
					params.removeErrorOutputFiles();
				}  
			}
			catch (CalcException e)  {
				e.printStackTrace();
			}
		
			catch (IOException e){
				e.printStackTrace();
			}
			catch (BioException e){
				e.printStackTrace();
			}
			return calcResults;
		 }
		  
		 
		  /**
		   * Call TMMODCalc class to annotate transmembrane protein ab initio
		   * tmmod using the model c.mdl
		   * @param inputFileName
		   * @param predictionfile
		   * @param nametemp
		   * @return
		   */
			public synchronized CalcResults runTMMOD(String inputFileName, String predictionfile, String nametemp){
		  
			CalcResults calcResults = null;
			try {
				BioResources biores = new BioResources("SurfG.props");
				
				if(nametemp != null){
					biores.setString("SurfG.tempfile",nametemp);
				}
				
				File sequenceFile = new File(inputFileName);
				File wordking = new File(biores.getString("SurfG.tempfile"));
				// make temporary files
				File outputFile = File.createTempFile("tmmodcalc", "txt", wordking);
				System.err.println("Out temp file is ="+outputFile);
				File errorFile  = File.createTempFile("tmmodcalc", "err", wordking);
				System.err.println("Err temp file is ="+errorFile);

				// Build a calculation with the proper command line params
				BioCalc biocalc = BioCalc.createInstance("tmmod");
				// Get Params object, and initialize it.
				SingleInOut params = (SingleInOut) biocalc.createParams();
				
				// SurfG.directorytmmod is joined to the model name c.mdl with no separator, so it
				// must end with one.
				params.setOptions(biores.getString("SurfG.directorytmmod")+"c.mdl");
				
				// Now tell the calculation the File to process
				params.setInputFile(sequenceFile.toString());
				params.setOutputFile(outputFile.toString());
				params.setErrorFile(errorFile.toString());
				 
				 // Attach params to calculation
				biocalc.setParams((CalcParams)params);
				
				 // set the way to run it
				biocalc.setRunCondition(BioCalc.ALWAYS);
				 
				 // Go!
				biocalc.run();
				
				// Now get result
				calcResults = biocalc.getResults();

				 //within the use of temporary, we better care of clearing done, by removing temporary file
				if(predictionfile.equals("no")){
				       // removing output files 
					params.removeNonErrorOutputFiles();
					params.removeErrorOutputFiles();	   
				} 
			}  
			catch (BioException e){
				e.printStackTrace();
			}
			catch (IOException e){
				e.printStackTrace();
			} 
			return calcResults;
		  }  
	  
}
