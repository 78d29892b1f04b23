/*
 * Runs an external program as a named calculation and collects its output files as results.
 * createInstance maps a name to a class through BioResources and builds it with its no-argument
 * constructor. Subclasses supply the name, a parameter type and, optionally, extra parsing in
 * createResults. run checks the run condition, builds the command from the configured exec string
 * and the parameter string, and executes it through exec. It then calls createResults whether or
 * not the command ran. params must be set before run. results is shared between createResults,
 * addResult and addResults.
 */
package talsarix.calc;

import talsarix.util.BioException;
import talsarix.util.BioResources;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Date;

public abstract class BioCalc {

    /**
     * Key for looking up the exec command, environment, config parameters and temp directory in
     * BioResources.
     */
    private String name;
    protected CalcParams params;
    private CalcResults results;
    
    /**
     * With ALWAYS the command runs every time. With OUT_FILES_MISSING it runs if any non-error
     * output file is absent. With OUT_FILES_BEFORE_DATE it runs if any such file is older than
     * runDateConstraint.
     */
    public static final int ALWAYS = 0;
    public static final int OUT_FILES_MISSING = 1;
    public static final int OUT_FILES_BEFORE_DATE = 2;
    
    private int runCondition = ALWAYS;
    /**
     * Read only under OUT_FILES_BEFORE_DATE, so it must be set with the two-argument
     * setRunCondition for that mode.
     */
    private Date runDateConstraint = null;
    
    // public static methods

    public static BioCalc createInstance(String calcName) throws CalcException {
        
        try {
            // Looks up the class name configured for calcName and calls its no-argument
            // constructor; the class must extend BioCalc for the cast to succeed. The three
            // reflection failures are all wrapped in CalcException.
            String bioCalcClassName = BioResources.getCurrent().getClass(calcName);
            Class bioCalcClass = Class.forName(bioCalcClassName);
            BioCalc calc = (BioCalc)bioCalcClass.newInstance();
            return calc;
        } catch (ClassNotFoundException x) {
            throw new CalcException("Failed creating biocalc with name = "+calcName, x);
        } catch (InstantiationException x) {
            throw new CalcException("Failed creating biocalc with name = "+calcName, x);
        } catch (IllegalAccessException x) {
            throw new CalcException("Failed creating biocalc with name = "+calcName, x);
        }
        
    }
    
    // constructor
    
    public BioCalc(String name) {
        this.name = name;
    }
    
    // params
    
    public void setParams(CalcParams params) {
        this.params = params;
    }
    
    public CalcParams getParams() {
        return this.params;
    }
    
    // results
    
    public void setResults(CalcResults results) {
        this.results = results;
    }
    
    public void addResult(CalcResult result) {
        // Creates the collection lazily on the first added result.
        if( results == null ) {
            results = new CalcResults();
        }
        results.add(result);
    }
    
    public void addResults(CalcResults results) {
        if( this.results == null ) {
            // The first call keeps the given object itself, and later calls add into it, so
            // changes to that object show up here.
            this.results = results;
        } else {
            this.results.add(results);
        }
    }

    public CalcResults getResults() {
        return this.results;
    }

    public void setRunCondition(int cond) {
        this.runCondition = cond;
    }
    
    public void setRunCondition(int cond, Date date) {
        // The date is only compared in OUT_FILES_BEFORE_DATE mode, against each file's
        // lastModified time.
        this.runCondition = cond;
        this.runDateConstraint = date;
    }

    // run
    
    /**
     * Creates a new, empty parameter set for this BioCalc.
     */
    public CalcParams createParams() throws BioException {
        return new CalcParams();
    }

    /**
     * Gets the executable command for this BioCalc.
     */
    protected String getExecString() throws BioException {
        String execString = BioResources.getCurrent().getExecCommand(name);
        return execString;
    }
    
    /**
     * Gets the configuration parameter for this BioCalc at the specified index.
     */
    protected String getConfigParam(int index) throws BioException {
        return BioResources.getCurrent().getConfigParam(name, index);
    }
    
    /** 
     * Gets any default environment settings for this BioCalc.
     */
    protected String[] getEnvironment() throws BioException {
        String[] env = BioResources.getCurrent().getEnvironment(name);
        return env;
    }
    
    /**
     * Gets any default temporary directory settings for this BioCalc.
     */
    protected String getTempDir() throws BioException {
        String tempDirName = BioResources.getCurrent().getTempDir(name);
        return tempDirName;
    }
    
    /**
     * Creates the result object using files specified in the parameters.
     */
    protected void createResults() throws CalcException {
        // Replaces any earlier results. It adds one FileResult per output file, resolved against
        // the default directory and tagged with the type that subclasses look up, such as "OUT".
        results = new CalcResults();
        String dir = params.getDefaultDirectory();
        ArrayList files = params.getOutputFiles();
        for( int i=0; i<files.size(); i++ ) {
            FileParameter param = (FileParameter)files.get(i);
            File file = new File(dir, param.getFilename());
            FileResult result = new FileResult(file);
            result.setType( param.getType() );
            results.add(result);
        }
    }
    
    /**
     * synchronized so that two threads cannot run the same instance and overwrite its shared
     * results at the same time.
     */
    public synchronized void run() throws CalcException {
        try {
            boolean run = true;
            
            String dir = params.getDefaultDirectory();
            ArrayList outFiles = null;

            if( runCondition != ALWAYS ) {
                // In a conditional mode the default is to skip, and the first output file that
                // needs regenerating turns run back on. For example, under OUT_FILES_MISSING, with
                // OUT present and only ERR missing, nothing runs.
                run = false;

                outFiles  = params.getOutputFiles();
                for( FileParameter fileParam : (ArrayList<FileParameter>) params.getOutputFiles() ) {
                    String type = fileParam.getType();
                    // Files of type "ERR" never trigger a run. If the output list is empty,
                    // nothing triggers either, so the command is skipped.
                    if( !type.equals("ERR") ) {
                        File file = new File( dir, fileParam.getFilename() );
                        if( ( runCondition == OUT_FILES_MISSING && !file.exists() )
                            || ( runCondition == OUT_FILES_BEFORE_DATE && file.lastModified() < runDateConstraint.getTime() ) ) {
                            run = true;
                        }
                    }
                }

            }

            if( run ) {
                // execute command
                String cmd =  this.getExecString() + " " + params.getParameterString();
                exec( cmd, getEnvironment(), dir, params.getStandardInputFile(), params.getStandardOutputFile(), params.getStandardErrorFile() );
            } 
            
            // parse the result files
            createResults();
            
        } catch (BioException x) {
            throw new CalcException("FAILED RUNNING Calc BioCalc.", x);
        }
    }
        
    protected void exec(String cmd, String[] envp, String dir, File stdin, File stdout, File stderr) throws CalcException {
        
        try {
            // A null file means no redirection for that stream. FileWriter truncates an existing
            // output file before the process starts.
            FileReader fr_stdin = null;
            FileWriter fr_stdout = null;
            FileWriter fr_stderr = null;
        
            if( stdin != null ) {
                fr_stdin = new FileReader( stdin );
            }
            if( stdout != null ) {
                fr_stdout = new FileWriter( stdout );
            }
            if( stderr != null ) {
                fr_stderr = new FileWriter( stderr );
            }
            
            exec(cmd, envp, dir, fr_stdin, fr_stdout, fr_stderr);
        } catch (IOException x) {
            throw new CalcException("FAILED RUNNING BioCalc.", x);
        }
    }

    protected void exec(String cmd, String[] envp, String dir, Reader stdin, Writer stdout, Writer stderr) throws CalcException {

        Process process = null;
        try {            
                        
            // make sure all whitespace characters are converted to a space
            cmd = cmd.replaceAll("\\s+", " ");
            
            String[] split = cmd.split("\\s");
            
            // Process startup                
            if (dir == null)
            {
                ProcessBuilder builder = new ProcessBuilder(split);
                setEnvironment(builder.environment(), envp);
                process = builder.start();
                System.out.println(cmd+" "+envp);
            }
            else
            {
                File dir_f = new File(dir);
                ProcessBuilder builder = new ProcessBuilder(split);
                setEnvironment(builder.environment(), envp);
                builder.directory(dir_f);
                process = builder.start();
                System.out.println(cmd+" "+envp);
            }

            // process streams, each copied on its own thread, so that neither pipe fills up while
            // the input is written or the other stream is read
            InputStream err = process.getErrorStream();
            InputStream cin = process.getInputStream();

            StreamWriter cout_w = new StreamWriter(cin, stdout);
            StreamWriter err_w = new StreamWriter(err, stderr);

            cout_w.start();
            err_w.start();

            // The input is copied line by line, and each line end is written as the platform line
            // separator.
            if( stdin != null ) {
                BufferedReader in = new BufferedReader( stdin );
                BufferedWriter bw = new BufferedWriter( new OutputStreamWriter( process.getOutputStream() ) );

                String line;
                while( (line = in.readLine() ) != null ) {
                    bw.write(line);
                    bw.newLine();
                }

                // Closing the writer closes the process input, which the program sees as end of
                // input.
                bw.close();
                in.close();
            }            

            // both streams are read to their end before the exit value is taken
            cout_w.join();
            err_w.join();

            // wait for process
            int exitVal = process.waitFor();
            // A non-zero exit raises an exception even though the output files may already have
            // been written.
            if (exitVal != 0) {
                throw new CalcException("PROCESS EXIT VALUE = " + exitVal);
            }
        } catch (InterruptedException x) {
            throw new CalcException("FAILED RUNNING BioCalc - PROCESS INTERRUPTED.");
        } catch (IOException x) {
            throw new CalcException("FAILED RUNNING BioCalc.", x);
        } finally {
        	// Destroying the process in finally ends it when an exception leaves this method
        	// early.
        	if( process != null ) {
        		process.destroy();
        	}
        }
    }
    
    /**
     * Adds each "NAME=value" setting of envp to the process environment; other entries, such as
     * the empty one of an empty setting, are skipped.
     */
    private static void setEnvironment(java.util.Map<String, String> env, String[] envp) {
        // A null envp adds nothing. Only the first '=' splits the entry, so "A=1=2" gives key A
        // and value "1=2".
        for( int i=0; envp != null && i<envp.length; i++ ) {
            int eq = envp[i].indexOf('=');
            if( eq > 0 ) {
                env.put(envp[i].substring(0, eq), envp[i].substring(eq+1));
            }
        }
    }

    /**
     * Copies one process stream line by line to a Writer, or reads and discards it when the Writer
     * is null. Read errors are printed rather than thrown, so exec does not see them.
     */
    private class StreamWriter extends Thread {

        private InputStream input;
        private Writer output;

        public StreamWriter(InputStream input, Writer output) {
            this.input = input;
            this.output = output;
        }

        public void run() {

            BufferedWriter bw = null;
            BufferedReader br = null;

            try {

                if( output != null ) {

                    bw = new BufferedWriter( output );
                    br = new BufferedReader( new InputStreamReader( input ) );

                    String line;

                    while ( (line = br.readLine()) != null) {
                        bw.write(line);
                        bw.newLine();
                    }

                    if (br.readLine() == null) {
                        bw.close();
                    }

                } else {

                    // drain the stream even when no writer is given
                    br = new BufferedReader( new InputStreamReader( input ) );
                    while( br.readLine() != null ) {}

                }

            } catch (IOException x) {
                System.err.println(x.getMessage());
            } finally {
                try {
                    // Closing the BufferedWriter also closes the Writer it wraps, so a FileWriter
                    // opened by exec is closed here.
                    if( bw != null ) {
                        bw.close();
                    }
                    if( br != null ) {
                        br.close();
                    }
                } catch (IOException x) {
                   x.printStackTrace();
                }
            }            

        }
    }

}
