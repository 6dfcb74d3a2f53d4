package com.example.justdo;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Parses a line's stops in both directions. Each stop is a BookInfo: title holds the stop id sent
 * in arrival requests, url the stop name shown.
 */
public class LineInfoParser {
    public List<BookInfo> upStops = new ArrayList<BookInfo>();
    public List<BookInfo> downStops = new ArrayList<BookInfo>();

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
            stop.stopId = ResultXml.getElementText(stopElem, "id");
            stop.stopName = ResultXml.getElementText(stopElem, "name");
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
        Element resultElem = ResultXml.firstResult(result);
        if (resultElem == null)
            return false;
        readStops(resultElem, "up", upStops);
        readStops(resultElem, "down", downStops);
        return upStops.size() > 0;
    }
}
