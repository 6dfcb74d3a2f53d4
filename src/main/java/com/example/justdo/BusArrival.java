/*
 * Reads one bus arrival record from a DOM element: parse pulls the terminal, stopdis, distance and
 * time texts through getElementText, fills the public fields and reports whether all four were
 * read. The fields start at -1 or null, and a failed parse can leave some of them already changed.
 */
package com.example.justdo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Bus arrival info parser.
 */
public class BusArrival {
    final Host owner;
    
    public BusArrival(Host par){
        owner = par;
        distance = -1;
        stopDis = -1;
        terminal = null;
        eta = -1;
    }
    
    public int distance;
    public int stopDis;
    public String terminal; 
    public int eta;
    
    private String getElementText(Element elem, String elemName) {
        NodeList nv = elem.getElementsByTagName(elemName);
        if (nv.getLength() <= 0)
            return null;

        //FIRST Node by index
        Node n = nv.item(0);
        //Text type is also considered as node, we want root as text node
        NodeList children = n.getChildNodes();
        if (children.getLength() <= 0)
            return null;

        Node root = n.getFirstChild();
        String value = root.getNodeValue();
        if (value != null) {
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(value);
            value = m.replaceAll("");
            value = value.trim();
            return value;
        } else
            return null;
    }
    
    private boolean isNumeric(String str) {
        boolean rst = false;
        try {
            // Any text that Double.parseDouble accepts passes, so "12.5" counts as numeric here
            // but is then rejected by Integer.parseInt in parse.
            Double.parseDouble(str);
            rst = true;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return rst;
    }
    
    /**
     * 
     * @param elem
     * @param index
     * @return true if terminal, stop distance, distance and time were read.
     */
    public boolean parse(Element elem, int index){
        boolean rst;
        rst = false;
        terminal = getElementText(elem, "terminal");
        String stopDisText = getElementText(elem, "stopdis");
        String distStr = getElementText(elem, "distance");
        String time = getElementText(elem, "time");
        
        if(terminal==null || terminal.length()<=0 || stopDisText==null || stopDisText.length()<=0 
                 || distStr==null || distStr.length()<=0
                   ||time==null || time.length()<=0 ) return rst;
        
        try{
            // Fields are assigned in order, so if distance fails to parse, stopDis keeps its new
            // value. Distance accepts decimals and truncates them, so "812.9" gives 812, while
            // stopdis must be a whole number.
            stopDis = Integer.parseInt(stopDisText); 
            distance = (int)Double.parseDouble(distStr);
            if ( isNumeric(time) ) {
                eta = Integer.parseInt(time);
                // the reported time is replaced by an estimate from the distance
                eta = (int) (distance/3.89f + 0.5f);
                // The estimate rounds to the nearest whole number: distance 1000 gives 1000/3.89 ≈
                // 257.07, plus 0.5, which the cast turns into 257.
                rst = true;
            }
        }catch(NumberFormatException e){
            e.printStackTrace();
        }        
        return rst;
    }
    
}
