import java.io.File;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.custommonkey.xmlunit.DetailedDiff;
import org.custommonkey.xmlunit.Diff;

/**
 * Compares two XML files for equality, prints out differences if any found.
 * Exits with 0 if no differences found, or with the number of differences
 * (at most 255) if differences found.
 */
public class XmlDiffer {

    public static void main(String[] args) throws Exception {
	if (args.length != 2) {
	    System.err.println("xml_control_filename xml_test_filename");
	    System.exit(1);
	}
	// Both files are read with the platform default charset.
	String myControlXML = FileUtils.readFileToString(new File(args[0]));
	String myTestXML = FileUtils.readFileToString(new File(args[1]));
	// DetailedDiff lists every difference instead of stopping at the first one.
	DetailedDiff myDiff = new DetailedDiff(new Diff(myControlXML, myTestXML));
	List<?> allDifferences = myDiff.getAllDifferences();
	int issueIndex = 0;
	if (!allDifferences.isEmpty()) {
	    System.out.println("NOT OK");
	    System.out.println("------");
	    for (Object difference : allDifferences) {
		// Issues are numbered from 1.
		System.out.println("Issue #" + (issueIndex + 1));
		System.out.println(difference);
		++issueIndex;
	    }
	    // The exit status is the difference count, at most 255; the OK branch returns normally and so exits
	    // with 0.
	    System.exit(Math.min(allDifferences.size(), 255));
	} else {
	  System.out.println("OK");
	}
    }
	
}
