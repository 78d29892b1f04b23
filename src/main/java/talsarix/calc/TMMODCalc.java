/*
 * Runs the calculation registered as "tmmod" with TMMODParams, then parses the file result keyed
 * OUT with TMMODParsing and adds the parsed features to its results.
 */
package talsarix.calc;

import talsarix.util.BioException;
import talsarix.util.BioFileStream;

public class TMMODCalc extends BioCalc
{
	
    public TMMODCalc()
    {
        super("tmmod");
    }  

    public CalcParams createParams() 
    {
    	 return new TMMODParams();
    }

	
	protected void createResults() throws CalcException
    {
        super.createResults();

        FileResult result_file = getResults().getFileResult("OUT");
    	BioFileStream result_stream = new BioFileStream(result_file.getFile(),"r");
    	try
    	{
    		addResults(new TMMODParsing(result_stream).parseResults());
    	}
    	catch(BioException e) 
    	{
    		e.printStackTrace();
    		// Parse failures are printed and rethrown as CalcException with the cause attached,
    		// and the finally block still closes the stream.
    		throw new CalcException("Failed parsing HMM results.", e);
    	}
    	finally
    	{
    		result_stream.close();
    	}
    }
}
