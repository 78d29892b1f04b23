/*
 * Mutable holder for one localisation record of a protein: a source id and protein id, a skill
 * name and parameter id, the localisation text and a PSE category, each with a paired getter and
 * setter. No field is checked or defaulted beyond Java's own defaults.
 */
package fr.lanvatia.jouy.mig.protein;

/**
 * Data container for protein localisation.
 * 
 */
public class PAMLocalisation {

	private String source_id;
	private int protein_id;
	private String skillName;
	private int paramID;
	private String localisation;
	private String pse_category;

	/**
	 * Leaves every string null and both ids at 0 until the setters are called.
	 */
	public PAMLocalisation() {
		
	}
	/**
	 * Four of the six arguments are strings, so order matters: source id, protein id, skill name,
	 * parameter id, localisation, PSE category.
	 */
	public PAMLocalisation(String source_id, int protein_id, String skillName, int paramID, String localisation, String pse_category) {
		this.source_id = source_id;
		this.protein_id = protein_id;
		this.skillName = skillName;
		this.paramID = paramID;
		this.localisation = localisation;
		this.pse_category = pse_category;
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

	public int getParamID() {
		return paramID;
	}
	
	public void setParamID(int paramID) {
		this.paramID = paramID;
	}
	
	public String getSkillName() {
		return skillName;
	}
	
	public void setSkillName(String skillName) {
		this.skillName = skillName;
	}
	
	public void setLocalisation (String localisation ){
		this.localisation = localisation;
	}
	
	public String getLocalisation (){
		return localisation;
	}
	
	public void setPSECAT (String pse_category ){
		this.pse_category = pse_category;
	}
	
	public String getPSECAT (){
		return pse_category;
	}
	

	
	/**
	 * Prints PARAM_ID before SKILLNAME, the reverse of field order, and labels the localisation as
	 * PREDICTION; null fields print as "null".
	 */
	public String toString () {
		return "PAM_LOCALISATION(SOURCE_ID = " + source_id + 
		", PROTEIN_ID = " + protein_id +
		", " + " PARAM_ID= "+ paramID+ ", SKILLNAME = " + skillName + 
		",PREDICTION = " + localisation + ", PSE_Category = " + pse_category + ")";
	}
}
