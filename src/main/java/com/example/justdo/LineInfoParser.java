package com.example.justdo;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Parses a line's stops in both directions. Each stop is a BookInfo: title holds the stop id sent
 * in arrival requests, url the stop name shown.
 */
public class LineInfoParser {
    public List<BookInfo> upStops = new ArrayList<BookInfo>();
    public List<BookInfo> downStops = new ArrayList<BookInfo>();

    private String getElementText(Element elem, String elemName) {
        NodeList nv = elem.getElementsByTagName(elemName);
        if (nv.getLength() <= 0)
            return null;
        Node n = nv.item(0);
        if (n.getFirstChild() == null || n.getFirstChild().getNodeValue() == null)
            return null;
        return n.getFirstChild().getNodeValue().trim();
    }

    /**
     * Reads the stop elements under the first element with this tag, in order; a stop without
     * both id and name is skipped.
     */
    private void readStops(Element resultElem, String tag, List<BookInfo> stops) {
        NodeList dirNodes = resultElem.getElementsByTagName(tag);
        if (dirNodes.getLength() <= 0)
            return;
        NodeList stopNodes = ((Element) dirNodes.item(0)).getElementsByTagName("stop");
        for (int i = 0; i < stopNodes.getLength(); i++) {
            Element stopElem = (Element) stopNodes.item(i);
            BookInfo stop = new BookInfo(this);
            stop.title = getElementText(stopElem, "id");
            stop.url = getElementText(stopElem, "name");
            if (stop.isComplete())
                stops.add(stop);
        }
    }

    /**
     * @param result: xml format response.
     * @return true when there is at least one up stop; a one-way line has no down stops.
     */
    public boolean parseStops(byte[] result){
        upStops.clear();
        downStops.clear();
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        disableFeature(dbf, "http://xml.org/sax/features/external-general-entities");
        disableFeature(dbf, "http://xml.org/sax/features/external-parameter-entities");
        disableFeature(dbf, "http://apache.org/xml/features/nonvalidating/load-external-dtd");
        try {
            DocumentBuilder builder = dbf.newDocumentBuilder();
            Document doc = builder.parse(new ByteArrayInputStream(result));

            NodeList resultNodes = doc.getElementsByTagName("result");
            if (resultNodes.getLength() > 0) {
                Element resultElem = (Element) resultNodes.item(0);
                readStops(resultElem, "up", upStops);
                readStops(resultElem, "down", downStops);
                return upStops.size() > 0;
            }
        } catch(ParserConfigurationException pce) {
            pce.printStackTrace();
        } catch(SAXException se) {
            se.printStackTrace();
        } catch(IOException ioe) {
            ioe.printStackTrace();
        }
        return false;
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
