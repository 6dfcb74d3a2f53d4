package com.example.justdo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Holds one car's vehicle and time text. Both stay null until a parse succeeds.
 */
public class CarInfo  {
    final CarListParser parent;
    public String time;
    public String vehicle;
    
    public CarInfo(CarListParser par){
        parent = par;
        time = null;
        vehicle = null;
    }
    
    /**
     * Returns the whitespace-free text of the first element with the given tag, or null.
     */
    private String getElementText(Element elem, String elemName) {
        // Returns the first matching element's text with all whitespace removed, so "12 : 05"
        // becomes "12:05".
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
    /**
     * Reads vehicle and time; fails if either is missing or "null".
     */
    public boolean parse(Element elem){
        boolean rst;
        rst = false;
        String vehicleText = getElementText(elem, "vehicle");
        String timeText = getElementText(elem, "time");
        if (   vehicleText!=null && vehicleText.length()>0 
            && timeText!=null && timeText.length()>0 ) {
            // The literal text "null", in any case, counts as missing.
            if ( vehicleText.compareToIgnoreCase("null") == 0 ) return rst;
            if ( timeText.compareToIgnoreCase("null") == 0 ) return rst;
        }
        else{
            return rst;
        }
        // Fields are set only after both checks pass, so a failed parse leaves earlier values in
        // place.
        vehicle = vehicleText;
        time = timeText;
        rst = true;
        return rst;
    }

}
