/*
 * Prepares HTML for Html.fromHtml. List tag names are renamed to unordered, ordered and listitem.
 * The fragment is then wrapped in a TAG root and parsed as XML, and every element whose style has
 * a font-size is wrapped in a frontTag element. The tree is serialized back and handed to
 * Html.fromHtml with a new HtmlTagHandler.
 */
package com.eltalix.yanxishe.tools.html;


import app.html.HtmlTagHandler;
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

/**
 * 修复Html.parseAsHtml方法 不支持 ul ol 问题的工具类。
 */
public class HtmlTagUtils {

    /**
     * Compiled lazily on first use by getFontSizePattern.
     */
    private static Pattern fontSizePattern;

    /**
     * Only the tag name prefix is replaced, case-insensitively, so attributes survive: "<UL
     * class=x>" becomes "<unordered class=x>". The html is logged before and after wrapping.
     */
    private static String convertListTags(String html) {
        if (html == null) return html;

        Matcher m = Pattern.compile("(?i)<ul").matcher(html);
        html = m.replaceAll("<unordered");
        m = Pattern.compile("(?i)</ul>").matcher(html);
        html = m.replaceAll("</unordered>");
        m = Pattern.compile("(?i)<ol").matcher(html);
        html = m.replaceAll("<ordered");
        m = Pattern.compile("(?i)</ol>").matcher(html);
        html = m.replaceAll("</ordered>");
        m = Pattern.compile("(?i)<li").matcher(html);
        html = m.replaceAll("<listitem");
        m = Pattern.compile("(?i)</li>").matcher(html);
        html = m.replaceAll("</listitem>");
        Log.d("TAG", html.toString());

        html = wrapAndTransform(html);

        Log.d("TAG", html.toString());

        return html;
    }


    public static Spannable fromHtmlCompat(String markup, int options, Html.ImageGetter imageGetter) {

        // On N and later the options are passed through; on older versions the overload without
        // options is used and the options argument has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            return (Spannable)Html.fromHtml(HtmlTagUtils.convertListTags(markup), options, imageGetter, new HtmlTagHandler());
        } else {
            return (Spannable) Html.fromHtml(HtmlTagUtils.convertListTags(markup), imageGetter, new HtmlTagHandler());
        }
    }


    public static Pattern getFontSizePattern() {
        if (fontSizePattern == null) {
            // font-size must start the style or follow whitespace. Group 1 is the run of non-space
            // characters up to the last word boundary, so "color:red; font-size: 14px;" yields
            // "14px".
            fontSizePattern = Pattern.compile("(?:\\s+|\\A)font-size\\s*:\\s*(\\S*)\\b");
        }
        return fontSizePattern;
    }

    /**
     * Descends into children before the element itself, so nested sized elements each get their
     * own wrapper. Inserting the wrapper and then removing the element leaves the live list the
     * same length with the wrapper at index i, so the loop goes on with the next sibling.
     */
    private static void wrapFontSizeNodes(Document document, NodeList nodeList) {
        for (int i = 0; i < nodeList.getLength(); i++) {

            Node node = nodeList.item(i);

            if (node.getChildNodes() != null) {
                wrapFontSizeNodes(document, node.getChildNodes());
            }

            if (node instanceof Element) {
                Element element = (Element) node;
                // getAttribute returns an empty string when the attribute is missing, which the
                // pattern does not match.
                String style = element.getAttribute("style");
                Matcher m = getFontSizePattern().matcher(style);
                if (m.find()) {

                    // if find fontsize attribute, wrap this node in to frontTag

                    String fontSize = m.group(1);
                    Element wrapTag = document.createElement("frontTag");

                    // Only the font-size is copied into the wrapper's style, in the form
                    // "font-size: X;".
                    wrapTag.setAttribute("style", String.format("font-size: %s;", fontSize));

                    Node parent = element.getParentNode();

                    parent.insertBefore(wrapTag, element);
                    parent.removeChild(element);
                    wrapTag.appendChild(element);
                }
            }
        }
    }


    /**
     * The input must be well-formed XML once wrapped. On any parse or transform failure the
     * unwrapped html is returned, with no frontTag or TAG elements in it.
     */
    private static String wrapAndTransform(String html) {

        String TAG = "TAG";

        // wrap in a single root element so the fragment parses as one XML document
        String wrappedHtml = String.format("<%s>%s</%s>", TAG, html, TAG);

        try {
            InputSource is = new InputSource(new StringReader(wrappedHtml));
            DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
            Document document = documentBuilder.parse(is);

            NodeList nodeList = document.getDocumentElement().getChildNodes();

            wrapFontSizeNodes(document, nodeList);

            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            StringWriter writer = new StringWriter();

            // Without this the serialized markup would start with an XML declaration.
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION,"yes");

            transformer.transform(new DOMSource(document), new StreamResult(writer));

            return writer.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return html;
    }

}
