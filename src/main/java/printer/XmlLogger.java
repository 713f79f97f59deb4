/*
 * Runs the text through an identity XSLT transform with two-space indenting. It then logs, at
 * debug level under the tag, a top border, the head line and each body line behind a box-drawing
 * bar, and finally a bottom border.
 */
package printer;

import android.util.Log;

import com.eltalix.debug.klog.KLog;
import com.eltalix.debug.klog.KLogUtil;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

/**
 * Prints an XML log body indented, inside the log frame; text that is no XML prints as it is.
 */
public class XmlLogger {

    public static void printXml(String tag, String xml, String headString) {
        String message = xml;
        try {
            Source input = new StreamSource(new StringReader(xml));
            StringWriter writer = new StringWriter();
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            // This indent-amount key is specific to some transformers, and one that rejects it
            // throws into the catch, so the text prints raw.
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
            transformer.transform(input, new StreamResult(writer));
            // The message is replaced only after a complete transform, and the output starts with
            // an XML declaration.
            message = writer.toString();
        } catch (Exception e) {
            // not XML: printed unchanged
        }
        KLogUtil.printBorder(tag, true);
        // The head and body are joined, then split on the same separator so each line gets its own
        // log call.
        for (String line : (headString + KLog.LINE_SEPARATOR + message).split(KLog.LINE_SEPARATOR)) {
            Log.d(tag, "\u2551 " + line);
        }
        KLogUtil.printBorder(tag, false);
    }
}
