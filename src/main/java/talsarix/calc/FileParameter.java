/*
 * Pairs a file name with a type string, both fixed at construction; toString gives 'type
 * filename', e.g. 'OUT result.txt'.
 */
package talsarix.calc;

/**
 * A file name given to a calculation, with its type: "IN", "OUT", "ERR" or a tool's own type.
 */
public class FileParameter {

  private String filename;
  private String type;

  public FileParameter(String filename, String type) {
    this.filename = filename;
    this.type = type;
  }

  public String getFilename() {
    return filename;
  }

  public String getType() {
    return type;
  }

  public String toString() {
    return type + " " + filename;
  }
}
