package com.example.justdo;

import org.w3c.dom.Element;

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
     * @param result: xml format response.
     * @return true when the line id, both ends and the start times were read.
     */
    public boolean parseLine(byte[] result){
        Element resultElem = ResultXml.firstResult(result);
        if (resultElem == null)
            return false;
        lineId = ResultXml.getElementText(resultElem, "line_id");
        startStop = ResultXml.getElementText(resultElem, "start_stop");
        endStop = ResultXml.getElementText(resultElem, "end_stop");
        startEarliestTime = ResultXml.getElementText(resultElem, "start_earlytime");
        startLatestTime = ResultXml.getElementText(resultElem, "start_latetime");
        endEarliestTime = ResultXml.getElementText(resultElem, "end_earlytime");
        endLatestTime = ResultXml.getElementText(resultElem, "end_latetime");
        return lineId != null && startStop != null && endStop != null
                && startEarliestTime != null && startLatestTime != null;
    }
}
