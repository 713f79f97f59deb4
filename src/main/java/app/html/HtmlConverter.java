/*
 * Turns an HTML fragment into a Spannable with custom list and font-size handling. fromHtml first
 * renames ul, ol and li to tags that Html does not know, so that HtmlTagHandler receives them. It
 * then parses the markup as XML under a TAG root element and wraps each element whose style has a
 * font-size in a frontTag element. The markup is serialized back and given to Html.fromHtml with a
 * new HtmlTagHandler. The font-size pattern is shared with the handler, which reads it back from
 * frontTag styles.
 */
package app.html;

import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.util.Log;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class HtmlConverter {
    /**
     * Compiled on first use by getFontSizePattern and reused by both classes.
     */
    private static Pattern fontSizePattern;

    public static Pattern getFontSizePattern() {
        if (fontSizePattern == null) {
            // Group 1 captures the value, e.g. "font-size: 14px;" gives "14px" because the
            // trailing \b drops the semicolon; the declaration must start the string or follow
            // whitespace, so "color:red;font-size:14px" does not match.
            fontSizePattern = Pattern.compile("(?:\\s+|\\A)font-size\\s*:\\s*(\\S*)\\b");
        }
        return fontSizePattern;
    }

    /**
     * Only the tag-name prefix is replaced, so attributes stay in place; matching ignores case.
     * Null is returned as it is, and the result is the XML round trip of the renamed markup.
     */
    private static String normalizeListTags(String s) {
        if (s == null) {
            return s;
        }
        s = Pattern.compile("(?i)<ul").matcher(s).replaceAll("<unordered");
        s = Pattern.compile("(?i)</ul>").matcher(s).replaceAll("</unordered>");
        s = Pattern.compile("(?i)<ol").matcher(s).replaceAll("<ordered");
        s = Pattern.compile("(?i)</ol>").matcher(s).replaceAll("</ordered>");
        s = Pattern.compile("(?i)<li").matcher(s).replaceAll("<listitem");
        s = Pattern.compile("(?i)</li>").matcher(s).replaceAll("</listitem>");
        Log.d("TAG", s.toString());
        s = roundTripXml(s);
        Log.d("TAG", s.toString());
        return s;
    }

    /**
     * On API 24 and above the flags overload is used; below that the flags are ignored. A new
     * handler is created per call because it keeps list and font stacks. The cast relies on the
     * returned Spanned also being Spannable.
     */
    public static Spannable fromHtml(
            String rawSource,
            int flags,
            Html.ImageGetter imageGetter
    ) {
        return (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N)
                ? (Spannable) Html.fromHtml(
                normalizeListTags(rawSource),
                flags,
                imageGetter,
                new HtmlTagHandler()
        )
                : (Spannable) Html.fromHtml(
                normalizeListTags(rawSource),
                imageGetter,
                new HtmlTagHandler()
        );
    }

    /**
     * Walks depth first and handles children before their element, so nested font-size elements
     * each get their own wrapper. Replacing an element with its frontTag wrapper at the same
     * position keeps the live NodeList length unchanged, so index i+1 is still the next sibling.
     */
    private static void wrapFontSizeSpans(Document original, NodeList nodeList) {
        for (int i = 0; i < nodeList.getLength(); i++) {
            Node child = nodeList.item(i);
            if (child.getChildNodes() != null) {
                wrapFontSizeSpans(original, child.getChildNodes());
            }
            if (child instanceof Element) {
                Element element = (Element) child;
                Matcher matcher = getFontSizePattern().matcher(
                        element.getAttribute("style")
                );
                if (matcher.find()) {
                    String sizeTmp = matcher.group(1);

                    // The wrapper holds only a normalized declaration such as "font-size: 14px;",
                    // which starts the string and so matches the pattern again in the handler.
                    Element src = original.createElement("frontTag");
                    src.setAttribute("style", String.format("font-size: %s;", sizeTmp));
                    Node parentNode = element.getParentNode();
                    parentNode.insertBefore(src, element);
                    parentNode.removeChild(element);
                    src.appendChild(element);
                }
            }
        }
    }

    /**
     * The TAG root is needed because a fragment with several top-level nodes is not well-formed
     * XML. The output keeps that root, and its closing tag triggers the size-span pass in
     * HtmlTagHandler. If parsing fails, e.g. on an unclosed tag, the input is returned unwrapped,
     * without the TAG root and without frontTag wrappers.
     */
    private static String roundTripXml(String xml) {
        String tag = "TAG";
        String wrapped = String.format("<%s>%s</%s>", tag, xml, tag);
        try {

            InputSource inputSource = new InputSource(new StringReader(wrapped));
            DocumentBuilder documentBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            // never load external entities referenced by the markup
            documentBuilder.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
            Document rootDocument = documentBuilder.parse(inputSource);
            NodeList nodeList = rootDocument.getDocumentElement().getChildNodes();
            wrapFontSizeSpans(rootDocument, nodeList);
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            StringWriter out = new StringWriter();
            // Without this the output would begin with an XML declaration that would then reach
            // Html.fromHtml.
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            transformer.transform(new DOMSource(rootDocument), new StreamResult(out));
            xml = out.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return xml;
    }

}
