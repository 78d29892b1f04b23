/*
 * Groups the Workflow3Test cases into one JUnit 3 suite named "SurfG Calc Package", which main
 * runs in the Swing TestRunner; PATH holds a fixed test-input directory.
 */
package test;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.swingui.TestRunner;

public class CalcPackageTest extends TestSuite {
	
    public static void main( String args[] ) {
    	
 	   TestRunner.run( CalcPackageTest.class );
    }

    public static Test suite(){
 	   
 	   TestSuite suite = new TestSuite("SurfG Calc Package");
 	   suite.addTestSuite(Workflow3Test.class);
 	   
 	   return suite; 			
    }
    public static String PATH = "/home/mig/jdoe/workspaceganymede/SurfG/test_input/" ;

}
