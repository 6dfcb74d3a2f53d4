/*
 * Turns an XML response held in bytes into at most one CarInfo. It parses the bytes into a DOM,
 * takes the first result, then its first cars, then its first car element, and keeps that car only
 * when CarInfo.parse accepts it. Because cars is cleared at the start of each call, after any call
 * it holds one car or none.
 */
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
 * Parses the car list of an online response; only the first car is read.
 */
public class CarListParser {
    public List<CarInfo> cars;
    
    public CarListParser(){
        cars = new ArrayList<CarInfo>();
    }

    /**
     * @param result: xml format response.
     * @return true means cars have some parsed vehicles.
     */
    public boolean parseCars(byte[] result){
        CarInfo car;
        cars.clear();
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();   
        // Each external-entity and external-DTD feature is switched off on its own; a parser that
        // lacks one of them just carries on with the rest.
        disableFeature(dbf, "http://xml.org/sax/features/external-general-entities");
        disableFeature(dbf, "http://xml.org/sax/features/external-parameter-entities");
        disableFeature(dbf, "http://apache.org/xml/features/nonvalidating/load-external-dtd");
        try {   
            DocumentBuilder builder = dbf.newDocumentBuilder();   
            Document doc = builder.parse(new ByteArrayInputStream(result));
            
            // getElementsByTagName matches descendants at any depth, so cars need not be a direct
            // child of result, nor car of cars.
            NodeList resultNodes = doc.getElementsByTagName("result");
            if (resultNodes.getLength() > 0) {
                Element resultElem = (Element) resultNodes.item(0);
                
                NodeList carsNodes = resultElem.getElementsByTagName("cars");
                if (carsNodes.getLength() > 0) {
                    Element carsElem = (Element) carsNodes.item(0);
                    
                    NodeList carsList = carsElem.getElementsByTagName("car");
                    if (carsList.getLength() > 0) {
                        Element carElem = (Element) carsList.item(0);
                        car = new CarInfo(this);
                        if (car.parse(carElem))
                            cars.add(car);
                    }
                    // A cars element with no car, or a car that CarInfo rejects, ends here with
                    // false.
                    return cars.size() > 0;
                }
            }//if
        } catch(ParserConfigurationException pce) {
            pce.printStackTrace();
        } catch(SAXException se) {
            se.printStackTrace();
        } catch(IOException ioe) {
            ioe.printStackTrace();
        }
        // Reached when result or cars is missing, or when the bytes fail to parse as XML.
        return false;
    }

    private static void disableFeature(DocumentBuilderFactory dbf, String feature) {
        try {
            dbf.setFeature(feature, false);
        } catch (ParserConfigurationException e) {
            // feature not supported by this parser implementation
        }
    }

}
