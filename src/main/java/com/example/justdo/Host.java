package com.example.justdo;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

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
        Element resultElem = ResultXml.firstResult(result);
        if (resultElem != null) {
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
        return false;
    }
}
