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
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Parses the live arrivals of a car-monitor response: every car element of the first result's
 * first cars element, in the order sent (the server sends the nearest bus first).
 */
public class Host {
    /**
     * Holds the cars that BusArrival.parse accepted, and is cleared at the start of each
     * parseArrivals call.
     */
    public List<BusArrival> arrivals = new ArrayList<BusArrival>();

    /**
     * @param result: xml format response.
     * @return true means arrivals holds at least one bus.
     */
    public boolean parseArrivals(byte[] result){
        arrivals.clear();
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

                NodeList carsNodes = resultElem.getElementsByTagName("cars");
                if (carsNodes.getLength() > 0) {
                    Element carsElem = (Element) carsNodes.item(0);

                    NodeList carsList = carsElem.getElementsByTagName("car");
                    // A car that BusArrival.parse rejects is skipped; the rest keep their order.
                    for (int i = 0; i < carsList.getLength(); i++) {
                        BusArrival arrival = new BusArrival(this);
                        if (arrival.parse((Element) carsList.item(i), i))
                            arrivals.add(arrival);
                    }
                    return arrivals.size() > 0;
                }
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
