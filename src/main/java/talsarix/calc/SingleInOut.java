package talsarix.calc;

/**
 * Configures a calculation with one input file. Output and error files are given by name.
 */
public interface SingleInOut {

    public void setOptions(String p_options);

    public void setInputFile(String p_filename);

    public void setOutputFile(String p_filename);

    public void setErrorFile(String p_filename);

    public void removeNonErrorOutputFiles();

    public void removeErrorOutputFiles();
}
