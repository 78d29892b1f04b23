/*
 * Holds a skill's name, fixed at construction, with a class name and initialisation parameters
 * that can be given up front or set later.
 */
package fr.lanvatia.jouy.mig.protein;

/**
 * Data container for skill meta informations.
 *
 */
public class PAMSkillMeta {

	private String skill_name;
	private String class_name;
	private String init_params;
	
	public PAMSkillMeta(String skill_name) {
		this.skill_name = skill_name;
	}

	/**
	 * init_params comes before class_name here, the reverse of field order.
	 */
	public PAMSkillMeta(String skill_name, String init_params, String class_name) {
		this.skill_name = skill_name;
		this.init_params = init_params;
		this.class_name = class_name;
	}
	
	public String getSkillName() {
		return skill_name;
	}
	
	public void setClassName(String class_name) {
		this.class_name = class_name;
	}

	public String getClassName() {
		return class_name;
	}
	
	public void setInitParams(String init_params) {
		this.init_params = init_params;
	}

	public String getInitParams() {
		return init_params;
	}
	
	/**
	 * Omits init_params and ends with a newline.
	 */
	public String toString() {
		return "PAMSkillMeta" + "(" +
		"SKILL_NAME = " + skill_name + 
		", CLASSNAME = " + class_name +")\n"; 
	}
}
