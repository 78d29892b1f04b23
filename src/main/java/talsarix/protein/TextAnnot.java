/*
 * Holds an annotation id with optional text. Equality and hashing combine the superclass's result
 * with both fields, either of which may be null.
 */
package talsarix.protein;

public class TextAnnot extends Annot {
	private String annot_id;
	private String text;

	public TextAnnot( String annotId, String text ) {
		this.annot_id = annotId;
		this.text  = text;
	}

	public TextAnnot( String annotId ) {
		annot_id = annotId;
	}

	public void setText( String s ) { text = s; }

	public String getText() { return text; }

	public String toString() {
		// With the one-argument constructor and no setText call, this prints the literal "null"
		// after the id.
		return annot_id + " " + text;
	}

	public String getAnnotId() {
		return annot_id;
	}
	
	public int hashCode() {
		final int PRIME = 31;
		int result = super.hashCode();
		result = PRIME * result + ((annot_id == null) ? 0 : annot_id.hashCode());
		result = PRIME * result + ((text == null) ? 0 : text.hashCode());
		return result;
	}

	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (!super.equals(obj)) return false;
		// The exact class check means a subclass instance never equals a plain TextAnnot.
		if (getClass() != obj.getClass()) return false;
		final TextAnnot other = (TextAnnot) obj;
		if (annot_id == null) {
			if (other.annot_id != null) return false;
		} else if (!annot_id.equals(other.annot_id)) return false;
		if (text == null) {
			if (other.text != null) return false;
		} else if (!text.equals(other.text)) return false;
		return true;
	}
}
