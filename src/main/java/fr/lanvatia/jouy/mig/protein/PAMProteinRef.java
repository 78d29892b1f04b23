/*
 * Holds a reference to a protein: its source and protein ids, name, locus tag, data set, status
 * and last-changed date. Three constructors fill growing subsets of these fields, and setters fill
 * the rest.
 */
package fr.lanvatia.jouy.mig.protein;

import java.util.Date;

/**
 * Data container for protein references.
 *
 */
public class PAMProteinRef {

	private String source_id;
	private int protein_id;
	private String protein_name;
	private String locus_tag;
	private String data_set;
	private String status;
	private Date lastChanged;

	/**
	 * Leaves every reference null and protein_id at 0.
	 */
	public PAMProteinRef() {
		
	}
	
	/**
	 * Leaves locus tag, status and last-changed date null.
	 */
	public PAMProteinRef(String source_id, int protein_id, String protein_name,
			String data_set) {
		this.source_id = source_id;
		this.protein_id = protein_id;
		this.protein_name = protein_name;
		this.data_set = data_set;
	}
	
	/**
	 * Adds status to the four-argument form; locus tag and date stay null.
	 */
	public PAMProteinRef(String source_id, int protein_id, String protein_name,
			String data_set, String status) {
		this.source_id = source_id;
		this.protein_id = protein_id;
		this.protein_name = protein_name;
		this.data_set = data_set;
		this.status = status;
	}
	
	/**
	 * Locus tag sits between protein name and data set, so argument order differs from the
	 * five-argument form; only lastChanged stays null.
	 */
	public PAMProteinRef(String source_id, int protein_id, String protein_name, String locus_tag,
			String data_set, String status) {
		this.source_id = source_id;
		this.protein_id = protein_id;
		this.protein_name = protein_name;
		this.locus_tag = locus_tag;
		this.data_set = data_set;
		this.status = status;
	}
	
	public String getStatus() {
		return status;
	}
	
	public void setStatus(String status) {
		this.status = status;
	}
	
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
	
	public void setProteinName(String protein_name) {
		this.protein_name = protein_name;
	}
	
	public String getProteinName() {
		return protein_name;
	}
	
	public void setDataSet(String data_set) {
		this.data_set = data_set;
	}
	
	public String getDataSet() {
		return data_set;
	}
	
	/**
	 * Shows only source id, protein id, name and data set; status, locus tag and lastChanged do
	 * not appear.
	 */
	public String toString() {
		return "PAMProteinRefBean" + "(" +
		"SOURCE_ID = " + source_id + 
		", PROTEIN_ID = " + protein_id +
		", PROTEIN_NAME = " + protein_name + 
		", DATA_SET = " + data_set + 
		")";
	}

	/**
	 * @param lastChanged the lastChanged to set
	 */
	public void setLastChanged(Date lastChanged) {
		this.lastChanged = lastChanged;
	}

	/**
	 * @return the lastChanged
	 */
	public Date getLastChanged() {
		return lastChanged;
	}

	/**
	 * @return the locus_tag
	 */
	public String getLocusTag() {
		return locus_tag;
	}

	/**
	 * @param locus_tag the locus_tag to set
	 */
	public void setLocusTag(String locus_tag) {
		this.locus_tag = locus_tag;
	}
}
