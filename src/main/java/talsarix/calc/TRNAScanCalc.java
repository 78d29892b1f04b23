/*
 * Runs "trnascan" with TRNAScanParams, then parses the OUT file result through TRNAScanText and
 * adds what it yields; the stream is closed on both success and failure.
 */
package talsarix.calc;

import talsarix.util.BioException;
import talsarix.util.BioFileStream;

public class TRNAScanCalc extends BioCalc
{
    public TRNAScanCalc()
    {
        super("trnascan");
    }

    public CalcParams createParams() throws BioException
    {
        TRNAScanParams params= new TRNAScanParams();

        // Sends -p followed by the first configuration parameter; setOptions places it ahead of
        // any file arguments.
        params.setOptions(" -p "+getConfigParam(1));

        return params;
    }   

    /* (non-Javadoc)
     * @see talsarix.calc.BioCalc#createResults()
     */
    protected void createResults() throws CalcException 
    {
        super.createResults();
        FileResult result_file= getResults().
            getFileResult("OUT");
        
        BioFileStream result_stream = new BioFileStream(result_file.getFile(),"r");
        try 
        {
            addResults((new TRNAScanText(result_stream)).parseResults());
        }
        catch(BioException e) 
        {
            throw new CalcException("Failed parsing BLAST results.",e);
        }       
        finally
        {
            result_stream.close();
        }
    }    
}
