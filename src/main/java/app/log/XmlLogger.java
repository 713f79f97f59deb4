/*
 * Pretty-prints an XML string with a JAXP identity transformer at two-space indent. It logs the
 * result at debug level inside KLogUtil borders, skipping empty lines. If formatting throws, the
 * raw input is logged instead.
 */
package app.log;

import android.util.Log;

import com.eltalix.debug.klog.EltaLixLog;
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
 * XML格式Log
 */
public class XmlLogger {
    /**
     * Returns the input unchanged when any step throws, after printing the stack trace.
     */
    private static String formatXML(String input) {
        try {
            Source xmlInput = new StreamSource(new StringReader(input));
            StreamResult xmlOutput = new StreamResult(new StringWriter());
            TransformerFactory factory = TransformerFactory.newInstance();
            // 禁止加载外部 DTD 与样式表；不支持这些属性时照常格式化
            try {
                factory.setAttribute("http://javax.xml.XMLConstants/property/accessExternalDTD", "");
                factory.setAttribute("http://javax.xml.XMLConstants/property/accessExternalStylesheet", "");
            } catch (IllegalArgumentException ignored) {
            }
            // newTransformer with no stylesheet performs an identity copy, so only the output
            // properties shape the result.
            Transformer transformer = factory.newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
            transformer.transform(xmlInput, xmlOutput);
            // Inserts a newline after the first '>' so that the first tag ends its own line.
            return xmlOutput.getWriter().toString().replaceFirst(">", ">\n");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return input;
    }

    public static void printXml(String tag, String xml, String headString) {
        // A null xml skips formatting and logs the head followed directly by a fixed note, with no
        // newline between them.
        if (xml != null) {
            xml = formatXML(xml);
            xml = headString + "\n" + xml;
        } else {
            xml = headString + "Log with null object";
        }
        KLogUtil.printBorder(tag, true);

        String[] lines = xml.split(EltaLixLog.LINE_SEPARATOR);
        for (String line : lines) {
            if (!KLogUtil.isEmpty(line)) {
                Log.d(tag, "\u2551 " + line);
            }
        }
        KLogUtil.printBorder(tag, false);
    }
}
