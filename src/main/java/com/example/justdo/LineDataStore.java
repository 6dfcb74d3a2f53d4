/*
 * Holds app-wide line data in static fields and keeps it in step with two XML assets through the
 * "rline" shared preferences. init reads rline/pd.xml and rline/px.xml; when an asset's version
 * attribute is higher than the stored one, it rewrites the matching version and "|"-joined string
 * in the preferences. reload then rebuilds pdLines and the parallel pxNames/pxActuals lists from
 * those preferences, so asset data shows up only after init has stored it. Every member is static,
 * so all callers share one copy of the lists and settings.
 */
package com.example.justdo;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class LineDataStore{
    /**
     * Filled only by reload; each entry is one name from the stored pd_line string.
     */
    public static List<String> pdLines = new ArrayList<String>();
    /**
     * pxNames and pxActuals are parallel: the name at index i pairs with the actual value at the
     * same index.
     */
    public static List<String> pxNames = new ArrayList<String>();
    public static List<String> pxActuals = new ArrayList<String>();

    public static String carMonitorUrl = "http://203.0.113.10:8000/bus_service/BusApi/carMonitor.do";
    /**
     * Both versions are set from the preferences on each reload; each is 0 when nothing has been
     * stored.
     */
    public static int pdVersion=0;
    public static int pxVersion=0;
    public static String carMonitorFallbackUrl = "http://203.0.113.20:8014/Project/Ver1/carMonitor.ashx";
    public static String dispatchScreenUrl = "http://203.0.113.20:8014/Project/Ver1/getdispatchScreen.ashx";
    public static int pendingVersion = 0;
    public static int pendingCount=0;
    public static String selectedLine = "";
    public static String selectedStation="";

    public static String lineInfoUrl="http://203.0.113.10:8000/bus_service/BusApi/getLineInfoByName.do";
    public static String lineInfoFallbackUrl = "http://203.0.113.20:8014/Project/Ver1/getLineInfoByName.ashx";
    public static String lineListUrl = "http://203.0.113.10:8000/bus_service/BusApi/getLine.do";
    public static String lineListFallbackUrl = "http://203.0.113.20:8014/Project/Ver1/getLine.ashx";

    public static void init(Context context){
        updateLineConfig(context);
    }
    
    // reads the whole asset, 10 KB at a time
    private static byte[] readAsset(Context context, String fileName) {
        ByteArrayOutputStream assetBytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024*10];
        int length = -1;
        try {
            AssetManager am = context.getAssets();

            InputStream input= am.open(fileName);
            while ((length = input.read(buffer)) != -1)
                assetBytes.write(buffer, 0, length);
            input.close();
            // An asset that opens but holds no bytes gives null, which each caller treats as
            // nothing to import.
            if (assetBytes.size() == 0)
                return null;
        } catch (IOException e){
            // On IOException the bytes read so far (none when the open fails) are returned, not
            // null. The caller's parse then fails and is caught there.
            e.printStackTrace();
        }

        return assetBytes.toByteArray();
    }

    public static void reload(Context context){
        loadCachedLines(context);
    }

    /**
     * Clearing first keeps repeated reloads from appending duplicates. A list stays empty when its
     * stored version is 0 or below or its stored string is empty.
     */
    private static void loadCachedLines(Context context){
        pdLines.clear();
        pxNames.clear();
        pxActuals.clear();
        readPdLines(context);
        readPxLines(context);
    }

    private static void readPdLines(Context context) {
        SharedPreferences prefs = context.getSharedPreferences( "rline", Activity.MODE_PRIVATE );
        pdVersion = prefs.getInt("pd_version", 0);
        Log.d("justdo", "in read_pd:pd_version="+pdVersion);

        if ( pdVersion <= 0 )
            return;

        String pd_line = prefs.getString("pd_line","");
        if (pd_line.length() <= 0)
            return;

        Log.d("justdo", "in read_pd:pd_line="+pd_line);
        // The bar is escaped because split takes a regex. split also drops trailing empty strings,
        // so "A|B|" yields two entries while "A||B" yields three.
        String[] entries = pd_line.split("\\|");
        Log.d("justdo", "in read_pd:arrayOfString.length=" + entries.length);
        for (int i=0;i<entries.length;i++) {
            pdLines.add(entries[i]);
    }
        return ;
    }

    private static void readPxLines(Context context) {
        SharedPreferences prefs = context.getSharedPreferences( "rline", Activity.MODE_PRIVATE );
        pxVersion = prefs.getInt("px_version", 0);
        if ( pxVersion <= 0 )
            return;

        String px_line = prefs.getString("px_line","");
        if (px_line.length() <= 0)
            return;

        // stored as name|actual pairs
        String[] entries = px_line.split("\\|");
        Log.d("justdo", "in read_px:arrayOfString.length=" + entries.length);
        // Stepping by two and stopping before the last index keeps both lists the same length:
        // "A|1|B" adds only A/1, and "A|1|B|" also loses B because split drops the trailing empty
        // string.
        for (int i=0;i<entries.length-1;i+=2) {
            pxNames.add(entries[i]);
            pxActuals.add(entries[i + 1]);
        }
        return ;
    }

    private static void updateLineConfig(Context context) {
        updatePdFromAsset(context);
        updatePxFromAsset(context);
    }

    private static void updatePdFromAsset(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("rline", Activity.MODE_PRIVATE);
        // A stored version of 0 means the preferences hold no pd data yet, so any asset version
        // above 0 is imported.
        int oldVersion = prefs.getInt("pd_version", 0);

        byte[] assetData = readAsset(context, "rline/pd.xml");
        if (assetData == null) {
            return;
        }
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        try {
            DocumentBuilder builder = dbf.newDocumentBuilder();
            Document doc = builder.parse(new ByteArrayInputStream(assetData));
            NodeList linesNodes = doc.getElementsByTagName("lines");
            if (linesNodes.getLength() > 0) {
                // A missing version attribute reads as an empty string; its parseInt failure is
                // caught below, and nothing is stored.
                int assetVersion = Integer.parseInt(((Element) linesNodes.item(0)).getAttribute("version"));
                // Only a strictly newer asset is copied; an equal version leaves the stored names
                // as they are.
                if (assetVersion > oldVersion) {
                    NodeList lineNodes = doc.getElementsByTagName("line");
                    String pd_line = "";
                    // Names are joined with "|", so A, B, C become "A|B|C"; a name that itself
                    // holds "|" comes back as two entries on reload.
                    pd_line += ((Element) lineNodes.item(0)).getAttribute("name");
                    for (int i=1;i<lineNodes.getLength();i++) {
                        pd_line += "|";
                        String name = ((Element) lineNodes.item(i)).getAttribute("name");
                        pd_line += name;
                    }
                    SharedPreferences storedPrefs = context.getSharedPreferences( "rline", Activity.MODE_PRIVATE );
                    Editor editor = storedPrefs.edit();
                    editor.putInt("pd_version", assetVersion);
                    editor.putString("pd_line", pd_line);
                    // commit writes the preferences synchronously, so a reload after init sees the
                    // new values.
                    editor.commit();

                    return;
                }
            }
        } catch (ParserConfigurationException e1) {
            e1.printStackTrace();
        } catch (SAXException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return;
    }

    private static void updatePxFromAsset(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("rline", Activity.MODE_PRIVATE);
        int oldVersion = prefs.getInt("px_version", 0);

        byte[] assetData = readAsset(context, "rline/px.xml");
        if (assetData == null) {
            return;
        }
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        try {
            DocumentBuilder builder = dbf.newDocumentBuilder();
            Document doc = builder.parse(new ByteArrayInputStream(assetData));
            NodeList linesNodes = doc.getElementsByTagName("lines");
            if (linesNodes.getLength() > 0) {
                int assetVersion = Integer.parseInt(((Element) linesNodes.item(0)).getAttribute("version"));
                // Same version rule as the pd import: only a newer asset replaces the stored
                // pairs.
                if (assetVersion > oldVersion) {
                    NodeList lineNodes = doc.getElementsByTagName("line");

                    String px_line = "";
                    for (int i = 0; i < lineNodes.getLength(); i++) {
                        Element lineElem = (Element) lineNodes.item(i);
                        String name = lineElem.getAttribute("name");
                        String actual = lineElem.getAttribute("actual");
                        // Each line adds its name and then its actual value, so (A,1),(B,2) gives
                        // "A|1|B|2". A missing actual attribute adds an empty string, which keeps
                        // the pairing unless it is the last value.
                        if (i != 0)
                            px_line += "|";
                        px_line += name;
                        px_line += "|";
                        px_line += actual;

                        // The preferences are written on every pass, each time with the string
                        // built so far. The last pass stores the full string; with no line
                        // elements nothing is written and the stored version stays.
                        SharedPreferences storedPrefs = context.getSharedPreferences( "rline", Activity.MODE_PRIVATE );
                        Editor editor = storedPrefs.edit();
                        editor.putInt("px_version", assetVersion);
                        editor.putString("px_line", px_line);
                        editor.commit();
                    }
                    return;
                    }
            }
        } catch (ParserConfigurationException e1) {
            e1.printStackTrace();
        } catch (SAXException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return;
    }
}
