/*
 * Runs InterProScan through the shared BioCalc exec machinery and collects its results. run builds
 * the command from the executable and the parameter string, sends standard output to the OUT file
 * and standard error to a file or to memory, then reads the job id from the first error line. From
 * that id it rebuilds the temporary job directory and moves each per-method output file to the
 * output path INTERPROParams registered under the matching key. Finally, createResults parses the
 * OUT file into results.
 */
package talsarix.calc;

import talsarix.util.BioException;
import talsarix.util.BioFileStream;
import talsarix.util.BioResources;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class INTERPROCalc extends BioCalc
{
    public INTERPROCalc()
    {
        super("interpro");
    }
    
    public CalcParams createParams()
    {
        return new INTERPROParams();
    }
    
    public void run()
        throws CalcException
    {
                
        try{
            // The parameter string holds whatever INTERPROParams added, such as the -i input flag.
            String cmd=getExecString() + " " + params.getParameterString();

            // Grab the environment and run the application
            String[] env=getEnvironment();
            params.getDefaultDirectory();
            
            // Standard output of the run goes to the OUT file, the same file createResults later
            // parses.
            File out_f = params.getOutputFile("OUT");
            FileWriter out=new FileWriter(out_f);
            Writer err=new StringWriter();
            File err_f=params.getStandardErrorFile();

            // Without a standard error file, standard error is kept in memory for the job id.
            if(err_f!=null) {
                err=new FileWriter(err_f);
            }

            exec(cmd, env, null, null, out, err);
            
            // Parse standard error to get name of temporary directory holding InterProScan output files.
                        
            BufferedReader err_stream = new BufferedReader(err_f!=null ? new FileReader(err_f) : new StringReader(err.toString()));
            
            // Only the first line of standard error is read. It has to hold the job id; without
            // any line, the match fails.
            String ret_line=err_stream.readLine();
            err_stream.close();
            
            //Regex for parsing sample standard error ID string.
            Pattern p1 = Pattern.compile("^SUBMITTED iprscan-(\\d+)-(\\d+)$");
            // A null first line is matched against an empty string, so it fails the same way as a
            // wrong line instead of throwing a NullPointerException.
            Matcher m1 = p1.matcher(ret_line!=null ? ret_line : "");
            if (!m1.find()) {
                throw new CalcException("FAILED RUNNING InterProScan - cannot parse job directory.");
            }
            
            // For the line SUBMITTED iprscan-42-7, group 1 is 42 and group 2 is 7, giving
            // iprscan-42-7 and a directory path of the temp directory, then 42, then iprscan-42-7.
            String master_dir_name = "iprscan-" + m1.group(1) + "-" + m1.group(2);
            String tmp_dir_name = getTempDir() + File.separator + m1.group(1) + File.separator + master_dir_name;
                        
            // Move output files from temporary directory to result directory.
            moveFile(tmp_dir_name + File.separator + "chunk_1" + File.separator + master_dir_name + "-blastprodom-cnk1.output","BLPRODOM_OUT");
            moveFile(tmp_dir_name + File.separator + "chunk_1" + File.separator + master_dir_name + "-coils-cnk1.output","COIL_OUT");
            moveFile(tmp_dir_name + File.separator + "chunk_1" + File.separator + master_dir_name + "-fprintscan-cnk1.output","FPS_OUT");
            moveFile(tmp_dir_name + File.separator + "chunk_1" + File.separator + master_dir_name + "-hmmpfam-cnk1.output","PFAM_OUT");
            moveFile(tmp_dir_name + File.separator + "chunk_1" + File.separator + master_dir_name + "-hmmsmart-cnk1.output","SMART_OUT");
            moveFile(tmp_dir_name + File.separator + "chunk_1" + File.separator + master_dir_name + "-profilescan-cnk1.output","PROFILES_OUT");
            moveFile(tmp_dir_name + File.separator + "chunk_1" + File.separator + master_dir_name + "-hmmpir-cnk1.output","PIR_OUT");
            moveFile(tmp_dir_name + File.separator + "chunk_1" + File.separator + master_dir_name + "-scanregexp-cnk1.output","SCANREGEXP_OUT");
            moveFile(tmp_dir_name + File.separator + "chunk_1" + File.separator + master_dir_name + "-seg-cnk1.output","SEG_OUT");
            moveFile(tmp_dir_name + File.separator + "chunk_1" + File.separator + master_dir_name + "-superfamily-cnk1.output","SUPERFAMILLY_OUT");
            moveFile(tmp_dir_name + File.separator + "chunk_1" + File.separator + master_dir_name + "-hmmtigr-cnk1.output","TIGRFAM_OUT");
            moveFile(tmp_dir_name + File.separator + "chunk_1" + File.separator + "merged.raw","MERGED_OUT");

            // An exec failure inside moveFile does not stop the run, so parsing still happens when
            // some files were not moved.
            createResults();
                            
        } catch (IOException e) {
            // I/O errors and BioException, including one raised by moveFile, are both wrapped in a
            // CalcException.
            throw new CalcException("FAILED RUNNING INTERPROCalc.",e);
                
        } catch (BioException e) {
            throw new CalcException("FAILED RUNNING INTERPROCalc.",e);
                
        }
                
    }
    
    /**
     * Moves one file by running the platform move command from BioResources, with the destination
     * taken from the output file registered under param.
     */
    public void moveFile(String from_file, String param) throws BioException {
        
        FileWriter err = null;
        File err_f = params.getStandardErrorFile();
        // IOException and CalcException from the exec are caught here and their text is written to
        // the standard error file when one is set; with no such file they are dropped, and the
        // caller carries on.
        try {
            
            if (err_f != null) {
                err = new FileWriter(err_f);
            }
            
            String move_exec = BioResources.getCurrent().getExecCommand("move");
                        
            File to_file_f = params.getOutputFile(param);
            String to_file = to_file_f.getPath();

            String mvcmd = move_exec + " " + from_file + " " + to_file;
            
            exec(mvcmd, null, null, null, null, err);

        }  catch (IOException e) {
            if (err != null) {
                try {
                    err.write(e.toString());
                } catch (IOException ex) {}
            }
                                    
        } catch (CalcException e) {
            if (err != null) {
                try {
                    err.write(e.toString());                
                } catch (IOException ex) {
                    
                }
            }
            
        } finally {
            // The writer is closed in finally so the file handle is released whether the move
            // succeeded or not.
            if (err != null) {
                try {
                    err.close();
                } catch (IOException ex) {
                    
                }
            }
        }
        
    }
     
    /**
     * Base results are created first, then the OUT file is parsed with INTERPROText and its
     * results added; the stream is closed in finally even when parsing fails, and parse errors
     * become a CalcException.
     */
    protected void createResults()
    throws CalcException
    {
        super.createResults();
                
        FileResult res=getResults().getFileResult("OUT");
        
        BioFileStream bfs = new BioFileStream(res.getFile(),"r");
        try {                    
            addResults(new INTERPROText(bfs).parseResults());
            
        } catch (BioException e) {
            throw new CalcException("Failed parsing INTERPRO results.", e);
        } finally {
            bfs.close();
        }
           
    }
}
