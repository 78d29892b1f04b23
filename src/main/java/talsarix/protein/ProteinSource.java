/*
 * Holds a protein source's full name, "Unknown" until setFullName replaces it.
 */
package talsarix.protein;

public class ProteinSource {
    private String full_name = "Unknown";

    public void setFullName(String full_name) {
	this.full_name = full_name;
    }

    public String getFullName() { return full_name; }
}
