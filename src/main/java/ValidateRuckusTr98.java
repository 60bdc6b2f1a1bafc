import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Source;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.SchemaFactory;

import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ValidateRuckusTr98 {
    // counts of warnings, errors and fatal errors reported by the parser
    static int[] errCount = {0, 0, 0};
    public static void main(String[] args) throws Exception 
    {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        dbf.setValidating(false);
        dbf.setNamespaceAware(true);
        // do not resolve external entities from the validated document
        dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
        dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        SchemaFactory sf = SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema");
        dbf.setSchema(sf.newSchema(new Source[] {new StreamSource(args[0])}));

        DocumentBuilder db = dbf.newDocumentBuilder();
        db.setErrorHandler(new SimpleErrorHandler());
        try
        {
            db.parse(new InputSource(args[1]));
        }
        catch (SAXParseException e)
        {
            // the parser stops at a fatal error, already counted and printed by the handler
        }
        
        System.out.println("[ValidateRuckusTr98 errCount]: {'warn':" + errCount[0] + 
                                                         ", 'error':" + errCount[1] + 
                                                         ", 'fatal':" + errCount[2] + "}");
        // exit status is the number of errors and fatal errors, at most 255
        System.exit(Math.min(errCount[1] + errCount[2], 255));
    }

    static class SimpleErrorHandler implements ErrorHandler 
    {
        public void warning(SAXParseException e) throws SAXException 
        {
            errCount[0]++;
            System.out.println(e.getMessage());
        }

        public void error(SAXParseException e) throws SAXException 
        {
            errCount[1]++;
            System.out.println(e.getMessage());
        }
        
        public void fatalError(SAXParseException e) throws SAXException 
        {
            errCount[2]++;
            System.out.println(e.getMessage());
        }
    }
    
};
