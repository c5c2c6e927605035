/*
 * Tests the XmlDiffer command-line tool end to end by running it in a new JVM on the current
 * classpath. Each XML string is written to a temporary file, and that file's path becomes one
 * argument.
 */
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class XmlDifferTest {

    private static String[] run(String... xmls) throws Exception {
	ProcessBuilder pb = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
		System.getProperty("java.class.path"), "XmlDiffer");
	for (String xml : xmls) {
	    File file = File.createTempFile("xml", null);
	    file.deleteOnExit();
	    // Files.writeString returns the path it wrote, so the arguments keep the order of the
	    // strings: control first, then test.
	    pb.command().add(Files.writeString(file.toPath(), xml).toString());
	}
	Process p = pb.start();
	String out = new String(p.getInputStream().readAllBytes());
	String err = new String(p.getErrorStream().readAllBytes());
	return new String[] { out.trim(), err.trim(), "" + p.waitFor() };
    }

    @Test
    public void sameFilesAreOk() throws Exception {
	assertArrayEquals(new String[] { "OK", "", "0" }, run("<a x=\"1\"><b>t</b></a>", "<a x=\"1\"><b>t</b></a>"));
    }

    @Test
    public void everyDifferenceIsNumberedAndCounted() throws Exception {
	String[] r = run("<a x=\"1\"><b>t</b></a>", "<a x=\"2\"><b>u</b></a>");
	assertTrue(r[0], r[0].matches("NOT OK\\R------\\RIssue #1\\RExpected attribute value '1' but was '2'.*\\RIssue #2\\RExpected text value 't' but was 'u'.*"));
	assertEquals("2", r[2]);
	// 256 differing children give 256 issues, but the expected exit status is 255, so the count
	// must stop there instead of wrapping.
	assertEquals("255", run("<a>" + "<b/>".repeat(256) + "</a>", "<a>" + "<c/>".repeat(256) + "</a>")[2]);
    }

    @Test
    public void oneArgumentPrintsUsage() throws Exception {
	assertArrayEquals(new String[] { "", "xml_control_filename xml_test_filename", "1" }, run("<a/>"));
    }
}
