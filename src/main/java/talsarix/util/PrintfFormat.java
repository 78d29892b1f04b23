/*
 * Applies one fixed pattern to the arguments with String.format, after turning each argument into
 * a String.
 */
package talsarix.util;

/**
 * C-style formatting of strings: new PrintfFormat("%-10s %9s").sprintf(new Object[] {a, b}). Each
 * argument is formatted through its toString.
 */
public class PrintfFormat {

  private String pattern;

  public PrintfFormat(String pattern) {
    this.pattern = pattern;
  }

  public String sprintf(Object[] args) {
    Object[] strings = new Object[args.length];
    for (int i = 0; i < args.length; i++) {
      // A null argument becomes 'null'; because only strings reach String.format, conversions such
      // as %d or %f would throw, so patterns use %s.
      strings[i] = String.valueOf(args[i]);
    }
    return String.format(pattern, strings);
  }

  public String sprintf(Object arg) {
    return sprintf(new Object[] {arg});
  }
}
