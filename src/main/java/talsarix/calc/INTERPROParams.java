/*
 * Builds the InterProScan parameters: the input file is registered under IN and passed with -i,
 * and one base output name fans out into fixed per-method files whose keys INTERPROCalc uses to
 * move and parse results.
 */
package talsarix.calc;

public class INTERPROParams extends CalcParams implements SingleInOut
{
    public INTERPROParams()
    {
        
	}
    
    public void setOptions(String options)
    {            
        // Options get a leading space so they stay separate from earlier parameters.
        appendParameter(" " + options);
        
    }
    
    public void setInputFile(String input)
        
    {
        addInputFile(new FileParameter(input, "IN")); 
        // The existing string is kept, and a space, -i and the input path are added after it.
        setParameterString(" " + getParameterString() + " -i " + input);
        
    }
    
    public void setOutputFile(String output)
    {
        // For a base name res, the coils output becomes res.coil.txt under COIL_OUT, and standard
        // output becomes res.out.txt under OUT.
        addOutputFile(new FileParameter(output,"INTERPRO_OUT"));
        addOutputFile(new FileParameter(output + ".blprodom.txt", "BLPRODOM_OUT"));
        addOutputFile(new FileParameter(output + ".coil.txt", "COIL_OUT"));
        addOutputFile(new FileParameter(output + ".fps.txt", "FPS_OUT"));
        addOutputFile(new FileParameter(output + ".hmmpfam.txt", "PFAM_OUT"));
        addOutputFile(new FileParameter(output + ".hmmsmart.txt", "SMART_OUT"));
        addOutputFile(new FileParameter(output + ".prfs.txt", "PROFILES_OUT"));
        addOutputFile(new FileParameter(output + ".pir.txt", "PIR_OUT"));
        addOutputFile(new FileParameter(output + ".scanrgxp.txt", "SCANREGEXP_OUT"));
        addOutputFile(new FileParameter(output + ".seg.txt", "SEG_OUT"));
        addOutputFile(new FileParameter(output + ".superfam.txt", "SUPERFAMILLY_OUT"));
        addOutputFile(new FileParameter(output + ".tigrfam.txt", "TIGRFAM_OUT"));
        addOutputFile(new FileParameter(output + ".merged.txt", "MERGED_OUT"));
        addOutputFile(new FileParameter(output + ".out.txt", "OUT"));
        
    }
    
    public void setErrorFile(String _error)
    {
        setStandardErrorFile(_error);
        
    }
    
}
