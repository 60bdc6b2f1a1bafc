/*
 * Tests the ValidateRuckusTr98 program by running it in a child JVM against a small schema, where
 * element n holds any number of v elements typed xs:unsignedInt. Each test writes an XML document,
 * checks the exit status, and checks the error-count summary printed on standard output.
 */
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ValidateRuckusTr98Test {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Standard output of the most recent run, kept for the assertions.
     */
    String out;

    int run(String document) throws Exception {
        File xsd = tmp.newFile("s.xsd"), xml = tmp.newFile("d.xml");
        Files.writeString(xsd.toPath(), "<xs:schema xmlns:xs='http://www.w3.org/2001/XMLSchema'>"
            + "<xs:element name='n'><xs:complexType><xs:sequence><xs:element name='v' type='xs:unsignedInt'"
            + " maxOccurs='unbounded'/></xs:sequence></xs:complexType></xs:element></xs:schema>");
        Files.writeString(xml.toPath(), document);
        // The classpath is relative, so tests must run from the project root after compilation.
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", "target/classes",
            "ValidateRuckusTr98", xsd.getPath(), xml.getPath()).redirectError(ProcessBuilder.Redirect.DISCARD).start();
        // Reading all output before waitFor keeps the child from blocking on a full pipe.
        out = new String(p.getInputStream().readAllBytes());
        return p.waitFor();
    }

    @Test public void validDocument() throws Exception {
        assertEquals(0, run("<n><v>7</v></n>"));
        assertTrue(out, out.endsWith("[ValidateRuckusTr98 errCount]: {'warn':0, 'error':0, 'fatal':0}\n"));
    }

    @Test public void schemaErrorsAreCountedAndExitStatus() throws Exception {
        // One bad value yields two errors: datatype and element type.
        assertEquals(2, run("<n><v>x</v></n>"));
        assertTrue(out, out.contains("cvc-datatype-valid") && out.contains("cvc-type") && out.contains("{'warn':0, 'error':2, 'fatal':0}"));
    }

    @Test public void malformedDocumentFails() throws Exception {
        assertEquals(1, run("<n><v>7</n>"));
        assertTrue(out, out.contains("must be terminated by the matching end-tag") && out.contains("{'warn':0, 'error':0, 'fatal':1}"));
    }

    @Test public void exitStatusStaysNonZeroPast255Errors() throws Exception {
        // 128 bad values give 256 errors, but the exit status stays at 255.
        assertEquals(255, run("<n>" + "<v>x</v>".repeat(128) + "</n>"));
    }
}
