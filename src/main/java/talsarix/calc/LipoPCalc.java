/*
 * Runs LipoP through BioCalc and, once the base results exist, parses the file result under OUT
 * with LipoPParsing and adds what it yields.
 */
package talsarix.calc;

import talsarix.util.BioException;
import talsarix.util.BioFileStream;

public class LipoPCalc extends BioCalc
{

    public LipoPCalc()
    {
        super("lipop");
    }
    
    public CalcParams createParams()
    {
        return new LipoPParams();
    }
    
    protected void createResults()
    throws CalcException
    {
        super.createResults();
        
        FileResult res=getResults().getFileResult("OUT");
        
        BioFileStream bfs = new BioFileStream(res.getFile(),"r");
        // The stream is closed in finally, and a parse failure is printed and rethrown as a
        // CalcException.
        try {                    
            addResults(new LipoPParsing(bfs).parseResults());
        } catch (BioException e) {
            e.printStackTrace();
            throw new CalcException("Failed parsing LipoP results.",e);
        } finally {
            bfs.close();
        }
    }
}
