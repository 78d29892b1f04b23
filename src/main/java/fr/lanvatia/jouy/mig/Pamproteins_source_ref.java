/*
 * Imports the protein sources listed in a text file into the database, together with one reference
 * row per stored protein. Each line of the file is split on '|' into a description and a source
 * identifier, which are held in a Protein. For every identifier that has no PAM_PROTEIN_SOURCE row
 * yet, the matching PAM_PROTEIN rows become PAMProteinRef entries tagged with the batch name. The
 * source is then added with the description as its full name. Sources that are already present are
 * skipped, so rerunning the same file adds only new ones.
 */
package fr.lanvatia.jouy.mig;

import talsarix.protein.Protein;
import talsarix.util.BioResources;

import fr.lanvatia.jouy.mig.protdb.ProteinDB;
import fr.lanvatia.jouy.mig.protein.PAMProteinRef;
import fr.lanvatia.jouy.mig.protein.PAMProteinSource;
import fr.lanvatia.jouy.mig.util.AgmialDataException;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

public class Pamproteins_source_ref 
{
	public static Connection con = getConnection();
	public Pamproteins_source_ref()
	{}
	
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
		ResultSet rs = null;
		try
		{
			stmt = con.createStatement();
			String fileRef= "/home/mig/user/liste_accession_gram_plus_update.txt";
			String fullname="";
			String name="Batch 1";
			
			ProteinDB protdb = new ProteinDB();
			FileInputStream fichier=new FileInputStream (fileRef);
			InputStreamReader entree= new InputStreamReader(fichier);
			BufferedReader in= new BufferedReader(entree);
			
			String line = in.readLine();
			Vector lines = new Vector();
			Protein prot = null;
			
			try
			{
				while (line != null) 
				{
					prot=new Protein();
					// Each line must contain a '|', or temp[1] throws an
					// ArrayIndexOutOfBoundsException that nothing here catches. Any text after a
					// second '|' is ignored.
					String temp[]= line.split("\\|");
					prot.setDescript(temp[0]);
					prot.setIdentifier(temp[1]);
					line = in.readLine();
					lines.addElement(prot);
				}
			}
			finally
			{
				in.close();
			}
			for (int i=0;i<lines.size();i++)
			{
				int nbsrc=0;
				String sourcesrc=((Protein)lines.elementAt(i)).getIdentifier();
				System.out.println(sourcesrc);
				String genebdd=null;
				// Each executeQuery on the shared stmt closes the ResultSet from its previous
				// call, so rs is reassigned before it is read every time.
				rs=stmt.executeQuery("SELECT COUNT (*) FROM PAM_PROTEIN_SOURCE WHERE SOURCE_ID = "+ProteinDB.delimString(sourcesrc));
				while (rs.next())
				{
				nbsrc=rs.getInt(1);
				}
				System.out.println(sourcesrc+"; "+nbsrc);
				if (nbsrc==0)
				{
					rs=stmt.executeQuery("SELECT MAX(PROTEIN_ID) FROM PAM_PROTEIN WHERE SOURCE_ID = "+ProteinDB.delimString(sourcesrc));
					int max=0;
					// An aggregate query returns one row even when no protein matches. MAX is then
					// SQL NULL and getInt returns 0, so the loop below adds no references.
					if(rs.next()!=false)
					{
						max=rs.getInt("MAX");
					}
					else
					{
						max=1;
					}
					// Protein ids are taken as the range 1..max. One reference row is added per id
					// that has a protein row, each tagged with the batch name.
					for (int j=0;j<max;j++)
					{
						int k=j+1;
						genebdd=null;
						rs=stmt.executeQuery("SELECT GENE_NAME FROM PAM_PROTEIN WHERE SOURCE_ID = "+ProteinDB.delimString(sourcesrc)+"AND PROTEIN_ID = "+k);
						// If several rows match, the last GENE_NAME read wins. An id with no row
						// leaves genebdd null, and that id is skipped.
						while (rs.next())
						{
							genebdd=rs.getString("GENE_NAME");
						}
						if (genebdd!=null)
						{
							PAMProteinRef protref =new PAMProteinRef(sourcesrc,k,genebdd,name);
							protdb.addProteinRef(protref);
						}
					}
					// The source row is added after its references, and only for sources that were
					// absent when counted.
					PAMProteinSource protsource= new PAMProteinSource(sourcesrc);
					fullname=((Protein)lines.elementAt(i)).getDescript();
					protsource.setFullName(fullname);
					protdb.addProteinSource(protsource);
					System.out.println(sourcesrc);
				}
			}
		}
		 catch (FileNotFoundException e) {
				
				e.printStackTrace();
			}
			catch (IOException e) {
				
				e.printStackTrace();
			}
		catch(SQLException sqle)
		{
			sqle.printStackTrace();
		} catch (AgmialDataException e) 
		{
			e.printStackTrace();
		}

	}
}
