/*
 * Collects what a calculator run needs: an argument string built by appending, typed FileParameter
 * lists for inputs and outputs, and optional standard input, output and error file names. Every
 * File it returns is resolved against default_directory, so that directory should be set before
 * files are looked up or deleted. The standard-stream setters both remember the name and register
 * a typed entry, so typed lookups and the standard getters find the same file.
 */
package talsarix.calc;

import java.io.File;
import java.util.ArrayList;

public class CalcParams {

  /**
   * Each appendParameter call adds one space before its text, so appending "-a" and then "-b"
   * gives " -a -b".
   */
  public StringBuffer parameter_buffer = new StringBuffer();

  public String default_directory;
  
  /**
   * Holds FileParameter entries in the order they were added; duplicate types are allowed, but
   * typed lookups only ever return the first one.
   */
  public ArrayList input_files = new ArrayList();

  public ArrayList output_files = new ArrayList();

  private String std_in_filename;

  private String std_out_filename;

  private String std_error_filename;

  /**
   * Replaces the whole buffer, so anything appended earlier is discarded.
   */
  public void setParameterString(String parameter_string) {
    parameter_buffer = new StringBuffer(parameter_string);
  }

  public void appendParameter(String parameter) {
    parameter_buffer.append(" " + parameter);
  }

  public String getParameterString() {
    return parameter_buffer.toString();
  }

  public void addOutputFile(FileParameter out_file) {
    output_files.add(out_file);
  }

  /**
   * Returns the list itself, so changes a caller makes are seen by later lookups and deletions.
   */
  public ArrayList getOutputFiles() {
    return output_files;
  }

  /**
   * Scans for the first entry whose type matches and returns it under default_directory; it
   * returns null when there is no match, and a null directory leaves the bare file name.
   */
  public File getOutputFile(String type) {
    for (int i = 0; i < output_files.size(); i++) {
      FileParameter fpm = (FileParameter) output_files.get(i);
      if (fpm.getType().equals(type)) {
        return new File(default_directory, fpm.getFilename());
      }
    }
    return null;
  }

  public void addInputFile(FileParameter in_file) {
    input_files.add(in_file);
  }

  public ArrayList getInputFiles() {
    return input_files;
  }

  public File getInputFile(String type) {
    for (int i = 0; i < input_files.size(); i++) {
      FileParameter fpm = (FileParameter) input_files.get(i);
      if (fpm.getType().equals(type)) {
        return new File(default_directory, fpm.getFilename());
      }
    }
    return null;
  }

  // type will be "IN" - standard input > accessed
  public void setStandardInputFile(String in_file_filename) {
    // Recording the entry as well as the name lets getInputFile("IN") find the redirected file.
    std_in_filename = in_file_filename;
    input_files.add(new FileParameter(in_file_filename, "IN"));
  }

  public File getStandardInputFile() {
    if (std_in_filename != null) {
      return new File(default_directory, std_in_filename);
    }
    return null;
  }

  // type will be "OUT" - standard output > accessed
  public void setStandardOutputFile(String std_out_filename) {
    this.std_out_filename = std_out_filename;
    output_files.add(new FileParameter(std_out_filename, "OUT"));
  }

  public File getStandardOutputFile() {
    if (std_out_filename != null) {
      return new File(default_directory, std_out_filename);
    }
    return null;
  }

  // type will be "ERR" - error output > accessed
  public void setStandardErrorFile(String std_err_filename) {
    std_error_filename = std_err_filename;
    output_files.add(new FileParameter(std_err_filename, "ERR"));
  }

  public File getStandardErrorFile() {
    if (std_error_filename != null) {
      return new File(default_directory, std_error_filename);
    }
    return null;
  }

  public void setDefaultDirectory(String default_directory) {
    this.default_directory = default_directory;
  }
  
  public String getDefaultDirectory() {
  	return default_directory;
  }
  
  public String toString() {
    return parameter_buffer.toString();
  }

  /**
   * Deletes all output files except the error output.
   */
  public void removeNonErrorOutputFiles() {
  	// Deletes every registered output, standard output included, except entries typed ERR; the
  	// boolean from delete is ignored, so a failed deletion goes unreported.
  	for (int i=0; i<output_files.size(); i++)
  	{
  		FileParameter fpm = (FileParameter)output_files.get(i);
  		if (!fpm.getType().equals("ERR"))
  		{
  			File f 	= new File(default_directory, fpm.getFilename());
  			f.delete();
  		}
  	}
  }  

  /**
   * Deletes the standard error output file.
   */
  public void removeErrorOutputFiles() {
		// Requires setStandardErrorFile to have been called, because a null child name makes the
		// File constructor throw NullPointerException; other ERR entries in output_files are left
		// alone.
		File f 	= new File(default_directory, std_error_filename);
		f.delete();
  } 

  
}
