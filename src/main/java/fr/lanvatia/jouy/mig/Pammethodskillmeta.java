/*
 * Registers seventeen analysis methods with the protein database, giving each one a method-meta
 * row and a skill-meta row. A static connection is opened from SurfG.props when the class loads.
 * main creates a statement on that connection and adds, through a fresh ProteinDB, each method
 * meta followed by the skill meta for the same method. At the end it hands the statement to
 * ProteinDB.releaseConnection. The inserts run in a fixed order, and the first AgmialDataException
 * or SQLException stops every later insert and skips the release.
 */
package fr.lanvatia.jouy.mig;

import talsarix.util.BioResources;

import fr.lanvatia.jouy.mig.protdb.ProteinDB;
import fr.lanvatia.jouy.mig.protein.PAMMethodMeta;
import fr.lanvatia.jouy.mig.protein.PAMSkillMeta;
import fr.lanvatia.jouy.mig.util.AgmialDataException;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

public class Pammethodskillmeta 
{

	/**
	 * Initialised while the class loads, before main runs. When getConnection fails this holds
	 * null, and the createStatement call in main then throws a NullPointerException that neither
	 * of main's catch blocks handles.
	 */
	public static Connection con = getConnection();
	public Pammethodskillmeta()
	{}
	
	/**
	 * Builds a connection from the SurfG.driver, SurfG.dburl, SurfG.username and SurfG.password
	 * properties of SurfG.props. The driver class is loaded by name first so that DriverManager
	 * can find it. A missing driver class or a refused connection is only printed, and the method
	 * then returns null instead of throwing.
	 */
	public static Connection getConnection()
	{
		Connection crtConnection=null;
		try{
			BioResources res = new BioResources("SurfG.props");
			BioResources.setCurrent(res);
			String driverClass = res.getString("SurfG.driver");
			String dburl = res.getString("SurfG.dburl");
			String user = res.getString("SurfG.username");
			String passwd = res.getString("SurfG.password");
			Class.forName(driverClass);
			crtConnection = DriverManager.getConnection( dburl, user, passwd);
		}
			catch(SQLException sqle)
			{
				sqle.printStackTrace();
			}	 
			catch(ClassNotFoundException cnfe)
			{
				cnfe.printStackTrace();
			}
		  return crtConnection;
	}
		
	public static void main(String[] args) 
	{
		Statement stmt = null;
		
		try
		{
			stmt = con.createStatement();
			ProteinDB protdb = new ProteinDB();
			// Each method name is passed as both the first and the second argument of its
			// PAMMethodMeta and of its PAMSkillMeta.
			String methodname1 ="hmmLPxTG";
			String methodname2 ="hmmCW_bind_1_ls";
			String methodname3 ="hmmCW_bind_2_ls";
			String methodname4 ="hmmGW1";
			String methodname5 ="hmmGW2";
			String methodname6 ="hmmGW3";
			String methodname7 ="hmmPG_bind_1_ls";
			String methodname8 ="hmmPG_bind_2_ls";
			String methodname9 ="hmmPG_bind_3_ls";
			String methodname10 ="hmmSLH_ls";
			String methodname11 ="hmmLysM_ls";
			String methodname12 ="tmmod";
			String methodname13 ="tmhmm";
			String methodname14 ="signalp";
			String methodname15 ="lipop";
			String methodname16 ="surfgtmhmm";
			String methodname17 ="surfgtmmod";
			
			// Stays null for every method registered below; only the last URL argument differs
			// between entries.
			String urlmethod=null;
			//SKILL NAME
			String skill= "pam.control.ProteinCalcAction";
			
			//URL METHOD
			String urlhmmer="http://hmmer.wustl.edu/#download";
			// Each URL is attached to the method built from the matching name: tmhmm, lipop,
			// signalp and tmmod, with urlsurfg shared by both surfg entries.
			String urltmhmm="http://www.cbs.dtu.dk/cgi-bin/nph-sw_request?tmhmm";
			String urllipop="http://www.cbs.dtu.dk/cgi-bin/nph-sw_request?lipop";
			String urlsignalp="http://www.cbs.dtu.dk/cgi-bin/nph-sw_request?signalp";
			String urltmmod="http://liao.cis.udel.edu/website/servers/TMMOD/";
			String urlsurfg="http://software.example/tools/";
			
			//METHOD
			
		    PAMMethodMeta protmeta1 = new PAMMethodMeta(methodname1, methodname1, urlmethod,urlhmmer);
		    // Methods 1 to 11 all point to urlhmmer. Each method meta is added before the skill
		    // meta for the same method, and a failure here skips every later entry.
		    protdb.addMethodMeta(protmeta1);
		   
		    // Every skill meta gets the same skill value, so all seventeen methods map to one
		    // skill.
		    PAMSkillMeta skillmeta1 = new PAMSkillMeta(methodname1, methodname1, skill);
		    protdb.addSkillMeta(skillmeta1);
		    
		    PAMMethodMeta protmeta2 = new PAMMethodMeta(methodname2, methodname2, urlmethod,urlhmmer);
		    protdb.addMethodMeta(protmeta2);
		   
		    PAMSkillMeta skillmeta2 = new PAMSkillMeta(methodname2, methodname2, skill);
		    protdb.addSkillMeta(skillmeta2);
		    
		    PAMMethodMeta protmeta3 = new PAMMethodMeta(methodname3, methodname3, urlmethod,urlhmmer);
		    protdb.addMethodMeta(protmeta3);
		   
		    PAMSkillMeta skillmeta3 = new PAMSkillMeta(methodname3, methodname3, skill);
		    protdb.addSkillMeta(skillmeta3);
		    
		    PAMMethodMeta protmeta4 = new PAMMethodMeta(methodname4, methodname4, urlmethod,urlhmmer);
		    protdb.addMethodMeta(protmeta4);
		   
		    PAMSkillMeta skillmeta4 = new PAMSkillMeta(methodname4, methodname4, skill);
		    protdb.addSkillMeta(skillmeta4);
		    
		    PAMMethodMeta protmeta5 = new PAMMethodMeta(methodname5, methodname5, urlmethod,urlhmmer);
		    protdb.addMethodMeta(protmeta5);
		   
		    PAMSkillMeta skillmeta5 = new PAMSkillMeta(methodname5, methodname5, skill);
		    protdb.addSkillMeta(skillmeta5);
		    
		    PAMMethodMeta protmeta6 = new PAMMethodMeta(methodname6, methodname6, urlmethod,urlhmmer);
		    protdb.addMethodMeta(protmeta6);
		   
		    PAMSkillMeta skillmeta6 = new PAMSkillMeta(methodname6, methodname6, skill);
		    protdb.addSkillMeta(skillmeta6);
		    
		    PAMMethodMeta protmeta7 = new PAMMethodMeta(methodname7, methodname7, urlmethod,urlhmmer);
		    protdb.addMethodMeta(protmeta7);
		   
		    PAMSkillMeta skillmeta7 = new PAMSkillMeta(methodname7, methodname7, skill);
		    protdb.addSkillMeta(skillmeta7);
		    
		    PAMMethodMeta protmeta8 = new PAMMethodMeta(methodname8, methodname8, urlmethod,urlhmmer);
		    protdb.addMethodMeta(protmeta8);
		   
		    PAMSkillMeta skillmeta8= new PAMSkillMeta(methodname8, methodname8, skill);
		    protdb.addSkillMeta(skillmeta8);
		    
		    PAMMethodMeta protmeta9 = new PAMMethodMeta(methodname9, methodname9, urlmethod,urlhmmer);
		    protdb.addMethodMeta(protmeta9);
		   
		    PAMSkillMeta skillmeta9= new PAMSkillMeta(methodname9, methodname9, skill);
		    protdb.addSkillMeta(skillmeta9);
		    
		    PAMMethodMeta protmeta10 = new PAMMethodMeta(methodname10, methodname10, urlmethod,urlhmmer);
		    protdb.addMethodMeta(protmeta10);
		   
		    PAMSkillMeta skillmeta10 = new PAMSkillMeta(methodname10, methodname10, skill);
		    protdb.addSkillMeta(skillmeta10);
		    
		    PAMMethodMeta protmeta11 = new PAMMethodMeta(methodname11, methodname11, urlmethod,urlhmmer);
		    protdb.addMethodMeta(protmeta11);
		   
		    PAMSkillMeta skillmeta11 = new PAMSkillMeta(methodname11, methodname11, skill);
		    protdb.addSkillMeta(skillmeta11);
		    
		    //METHOD
		    PAMMethodMeta protmeta13 = new PAMMethodMeta(methodname13, methodname13, urlmethod,urltmhmm);
		    // The remaining methods are registered out of numeric order (13, 15, 14, 12, 16, 17),
		    // but each still adds its method meta before its skill meta.
		    protdb.addMethodMeta(protmeta13);
		   
		    PAMSkillMeta skillmeta13 = new PAMSkillMeta(methodname13, methodname13, skill);
		    protdb.addSkillMeta(skillmeta13);
		    
		    PAMMethodMeta protmeta15 = new PAMMethodMeta(methodname15, methodname15, urlmethod,urllipop);
		    protdb.addMethodMeta(protmeta15);
		   
		    PAMSkillMeta skillmeta15= new PAMSkillMeta(methodname15, methodname15, skill);
		    protdb.addSkillMeta(skillmeta15);
		    
		    PAMMethodMeta protmeta14 = new PAMMethodMeta(methodname14, methodname14, urlmethod,urlsignalp);
		    protdb.addMethodMeta(protmeta14);
		   
		    PAMSkillMeta skillmeta14= new PAMSkillMeta(methodname14, methodname14, skill);
		    protdb.addSkillMeta(skillmeta14);
		    
		    PAMMethodMeta protmeta12 = new PAMMethodMeta(methodname12, methodname12, urlmethod,urltmmod);
		    protdb.addMethodMeta(protmeta12);
		   
		    PAMSkillMeta skillmeta12 = new PAMSkillMeta(methodname12, methodname12, skill);
		    protdb.addSkillMeta(skillmeta12);
		    
		    PAMMethodMeta protmeta16 = new PAMMethodMeta(methodname16, methodname16, urlmethod,urlsurfg);
		    protdb.addMethodMeta(protmeta16);
		   
		    PAMSkillMeta skillmeta16 = new PAMSkillMeta(methodname16, methodname16, skill);
		    protdb.addSkillMeta(skillmeta16);
		    
		    PAMMethodMeta protmeta17 = new PAMMethodMeta(methodname17, methodname17, urlmethod,urlsurfg);
		    protdb.addMethodMeta(protmeta17);
		   
		    PAMSkillMeta skillmeta17 = new PAMSkillMeta(methodname17, methodname17, skill);
		    protdb.addSkillMeta(skillmeta17);
		    
		    // Reached only when every insert above succeeded; an exception jumps past it and
		    // leaves stmt unreleased.
		    ProteinDB.releaseConnection(stmt);
		}
		catch(SQLException sqle)
		{
			// Errors are printed and main returns normally, so the process exit status does not
			// report the failure.
			sqle.printStackTrace();
		} 
		catch (AgmialDataException e) 
		{
			e.printStackTrace();
		}
	}
}
