package com.example.justdo;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Parses a line-info response: the line id that the other services take, both ends of the line
 * and the first and last departure from each end.
 */
public class LineDetailParser {
    public String lineId;
    public String startStop;
    public String endStop;
    public String startEarliestTime;
    public String startLatestTime;
    /**
     * Both stay null for a line with no down direction.
     */
    public String endEarliestTime;
    public String endLatestTime;

    /**
     * Returns the trimmed text of the first element with this tag, or null if it is absent or
     * empty.
     */
    private String getElementText(Element elem, String elemName) {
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
     * @param result: xml format response.
     * @return true when the line id, both ends and the start times were read.
     */
    public boolean parseLine(byte[] result){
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
                lineId = getElementText(resultElem, "line_id");
                startStop = getElementText(resultElem, "start_stop");
                endStop = getElementText(resultElem, "end_stop");
                startEarliestTime = getElementText(resultElem, "start_earlytime");
                startLatestTime = getElementText(resultElem, "start_latetime");
                endEarliestTime = getElementText(resultElem, "end_earlytime");
                endLatestTime = getElementText(resultElem, "end_latetime");
                return lineId != null && startStop != null && endStop != null
                        && startEarliestTime != null && startLatestTime != null;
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
