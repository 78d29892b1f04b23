/*
 * Holds a name/value pair that only the constructor sets; toString ends with a newline, so
 * qualifiers printed one after another come out one per line.
 */
package talsarix.nucleic;

/**
 * A qualifier of a nucleic feature: a name and its value, e.g. /gene="dnaA". The value is null
 * for a qualifier written without one.
 */
public class NucleicFeatureQualifier {
   private String name;

   private String value;

   public NucleicFeatureQualifier(String name, String value) {
      this.name = name;
      this.value = value;
   }

   public String getName() {
      return name;
   }

   public String getValue() {
      return value;
   }

   public String toString() {
      return "Qualifier: " + name + " = " + value + "\n";
   }
}
