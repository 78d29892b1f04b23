/*
 * Wraps one file given at construction, plus a type set afterwards with setType; until then the
 * type is null and toString prints 'FileResult null' followed by the file.
 */
package talsarix.calc;

import java.io.File;

/**
 * Result holding one output file of a calculation and its type, e.g. "OUT" or "ERR".
 */
public class FileResult extends CalcResult {

  private File file;
  private String type;

  public FileResult(File file) {
    this.file = file;
  }

  public File getFile() {
    return file;
  }

  public void setType(String type) {
    this.type = type;
  }

  public String getType() {
    return type;
  }

  public String toString() {
    return "FileResult " + type + " " + file;
  }
}
