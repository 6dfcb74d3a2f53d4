package com.example.justdo;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Reading of the bus servers' XML responses, as CarListParser reads them: the first result
 * element, and the texts of its child elements.
 */
class ResultXml {
    /**
     * Returns the first result element, or null when there is none or the response does not
     * parse (the error is printed).
     */
    static Element firstResult(byte[] result) {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        disableFeature(dbf, "http://xml.org/sax/features/external-general-entities");
        disableFeature(dbf, "http://xml.org/sax/features/external-parameter-entities");
        disableFeature(dbf, "http://apache.org/xml/features/nonvalidating/load-external-dtd");
        try {
            NodeList resultNodes = dbf.newDocumentBuilder().parse(new ByteArrayInputStream(result))
                    .getElementsByTagName("result");
            if (resultNodes.getLength() > 0)
                return (Element) resultNodes.item(0);
        } catch(ParserConfigurationException pce) {
            pce.printStackTrace();
        } catch(SAXException se) {
            se.printStackTrace();
        } catch(IOException ioe) {
            ioe.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the trimmed text of the first element with this tag, or null if it is absent or
     * empty.
     */
    static String getElementText(Element elem, String elemName) {
        NodeList nv = elem.getElementsByTagName(elemName);
        if (nv.getLength() <= 0)
            return null;
        Node n = nv.item(0);
        if (n.getFirstChild() == null || n.getFirstChild().getNodeValue() == null)
            return null;
        String value = n.getFirstChild().getNodeValue().trim();
        return value.length() > 0 ? value : null;
    }

    /**
     * An unsupported feature is ignored, and the parser keeps its default for it.
     */
    private static void disableFeature(DocumentBuilderFactory dbf, String feature) {
        try {
            dbf.setFeature(feature, false);
        } catch (ParserConfigurationException e) {
            // feature not supported by this parser implementation
        }
    }
}
