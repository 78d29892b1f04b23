package fr.lanvatia.jouy.mig.protein;

import talsarix.calc.ValuedSpan;

/**
 * The Class PAMValuedFeature.
 */
public class PAMValuedFeature extends ValuedSpan{
	/**
	 * Adds to the library span the same keys as PAMProteinFeature. No constructor is declared, so
	 * the superclass's no-argument constructor is used and all keys start null or 0.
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
