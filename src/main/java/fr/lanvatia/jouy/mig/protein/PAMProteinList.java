/*
 * Holds one row of a user's named protein list as plain get/set pairs with no checks; SchemaTest
 * builds one field by field and hands it to PAMProteinListSchema.
 */
package fr.lanvatia.jouy.mig.protein;

/**
 * Data container for a protein's membership of a user's named list (a row of PAM_PROTEIN_LIST).
 *
 */
public class PAMProteinList {

	private String source_id;
	/**
	 * As an int field, protein_id reads 0 until setProteinId is called.
	 */
	private int protein_id;
	private String list_name;
	private String user_name;

	public void setSourceId(String source_id) {
		this.source_id = source_id;
	}

	public String getSourceId() {
		return source_id;
	}

	public void setProteinId(int protein_id) {
		this.protein_id = protein_id;
	}

	public int getProteinId() {
		return protein_id;
	}

	public void setListName(String list_name) {
		this.list_name = list_name;
	}

	public String getListName() {
		return list_name;
	}

	public void setUserName(String user_name) {
		this.user_name = user_name;
	}

	public String getUserName() {
		return user_name;
	}
}
