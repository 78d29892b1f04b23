package fr.lanvatia.jouy.mig.protein;

import talsarix.protein.ProteinFeature;

/**
 * The Class PAMProteinFeature.
 */
public class PAMProteinFeature extends ProteinFeature{
	/**
	 * Adds to the library feature the keys that tie it to a stored prediction: source id, protein
	 * id, skill name and parameter id. Both constructors leave these null or 0.
	 */
	private String sourceID;
	private int proteinID;
	private String SkillName;
	private int paramID;
	
	public int getParamID() {
		return paramID;
	}
	
	public void setParamID(int paramID) {
		this.paramID = paramID;
	}
	
	/**
	 * Instantiates a new PAM protein feature.
	 */
	public PAMProteinFeature() {
		super();
	}
	/**
	 * Instantiates a new PAM protein feature.
	 *
	 * @param name the name
	 */
	public PAMProteinFeature(String name) {
		// Only the name reaches the superclass. The extra keys must be set separately.
		super(name);
	}
	
	/**
	 * Gets the protein id.
	 *
	 * @return the protein id
	 */
	public int getProteinID() {
		return proteinID;
	}
	
	/**
	 * Sets the protein id.
	 *
	 * @param proteinID the new protein id
	 */
	public void setProteinID(int proteinID) {
		this.proteinID = proteinID;
	}
	
	/**
	 * Gets the skill name.
	 *
	 * @return the skill name
	 */
	public String getSkillName() {
		return SkillName;
	}
	
	/**
	 * Sets the skill name.
	 *
	 * @param skillName the new skill name
	 */
	public void setSkillName(String skillName) {
		SkillName = skillName;
	}
	
	/**
	 * Gets the source id.
	 *
	 * @return the source id
	 */
	public String getSourceID() {
		return sourceID;
	}
	
	/**
	 * Sets the source id.
	 *
	 * @param sourceID the new source id
	 */
	public void setSourceID(String sourceID) {
		this.sourceID = sourceID;
	}
}
