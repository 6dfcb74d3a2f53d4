/*
 * Keeps two line lists, the "pd" and "px" entries in the "rline" preferences, in step with a
 * server. checkUpdate must run first: it reads a manifest giving a version and URL for each list
 * into the instance fields, then compares each version with the stored one and calls updatePd or
 * updatePx only for newer lists. Each update method downloads its list's XML, checks that file's
 * own version against the stored one again, and writes the new version and a "|"-joined string
 * together.
 */
package com.example.justdo;

import android.content.Context;
import android.content.SharedPreferences.Editor;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class LineUpdater{
	/**
	 * Versions from the manifest; they stay 0 on a fresh instance until checkUpdate reads them.
	 */
	public int pdVersion;
	public int pxVersion;
	/**
	 * Set only by checkUpdate, so the update methods must not run before it.
	 */
	String pdUrl, pxUrl;

	LineUpdater() {
	}
	
	/**
	 * Rebuilds pd_line from the downloaded file. The version checked here comes from inside the
	 * file, not from the manifest, so nothing is written unless that version is also above the
	 * stored one.
	 */
	private void updatePd(Context context) {
		int localVersion = context.getSharedPreferences("rline", Context.MODE_PRIVATE).getInt(
				"pd_version", 0);
		String u = pdUrl;
		byte[] data = HttpUtil.fetch(u);
		Log.e("justdo", "update_pd:" + u);
		if (data != null) {
			Document doc;
			DocumentBuilderFactory builderFactory = DocumentBuilderFactory
					.newInstance();
			try {
				DocumentBuilder builder = builderFactory.newDocumentBuilder();
				ByteArrayInputStream inputStream = new ByteArrayInputStream(
						data);
				doc = builder.parse(inputStream);
				// Only the first "lines" element is used for the version; a missing version
				// attribute makes parseInt throw, which is caught below.
				NodeList nodeListLine = doc.getElementsByTagName("lines");
				if (nodeListLine.getLength() > 0) {
					Element element = (Element) nodeListLine.item(0);
					int version = Integer.parseInt(element.getAttribute("version"));
					if (version > localVersion) {
						nodeListLine = doc.getElementsByTagName("line");
						// Names are joined with "|": elements named A, B and C give "A|B|C".
						String result = "";
						result += ((Element) nodeListLine.item(0))
								.getAttribute("name");
						int length = nodeListLine.getLength();
						for (int n = 1; n < length; n++) {
							result += "|";
							result += ((Element) nodeListLine.item(n))
									.getAttribute("name");
						}
						// Version and list are committed together, so a reader never sees a new
						// version paired with an old list.
						Editor editor = context
								.getSharedPreferences("rline", Context.MODE_PRIVATE).edit();
						editor.putInt("pd_version", version);
						editor.putString("pd_line", result);
						editor.commit();
					}
				}
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Rebuilds px_line from the downloaded file, storing each line's name followed by its "actual"
	 * value.
	 */
	private void updatePx(Context context) {
		int localVersion = context.getSharedPreferences("rline", Context.MODE_PRIVATE).getInt(
				"px_version", 0);
		String u = pxUrl;
		byte[] data = HttpUtil.fetch(u);
		Log.e("justdo", "update_px:" + u);
		if (data != null) {
			Document doc;
			DocumentBuilderFactory builderFactory = DocumentBuilderFactory
					.newInstance();
			try {
				DocumentBuilder builder = builderFactory.newDocumentBuilder();
				ByteArrayInputStream inputStream = new ByteArrayInputStream(
						data);
				doc = builder.parse(inputStream);
				NodeList nodeListLine = doc.getElementsByTagName("lines");
				if (nodeListLine.getLength() > 0) {
					Element element = (Element) nodeListLine.item(0);
					int version = Integer.parseInt(element.getAttribute("version"));
					if (version > localVersion) {
						nodeListLine = doc.getElementsByTagName("line");
						String result = "";
						int length = nodeListLine.getLength();
						// Pairs are flattened into one "|" string: (A, a1) and (B, b1) give
						// "A|a1|B|b1", so a reader must split and take entries two at a time.
						for (int n = 0; n < length; n++) {
							Element elem = (Element) nodeListLine.item(n);
							String lineName = elem.getAttribute("name");
							String actual = elem.getAttribute("actual");
							if (n != 0)
								result += "|";

							result += lineName;
							result += "|";
							result += actual;
							// The preferences are written on every pass of the loop, each time
							// with the string built so far, so after the last pass they hold the
							// full list.
							Editor editor = context
									.getSharedPreferences("rline", Context.MODE_PRIVATE).edit();
							editor.putInt("px_version", version);
							editor.putString("px_line", result);
							editor.commit();
						}
					}
				}
			} catch (ParserConfigurationException e) { 
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Reads the manifest, then updates each list whose manifest version is above the stored one.
	 * When the stream cannot be opened, the fields keep their values; on a fresh instance both
	 * stay 0, which never beats a stored default of 0, so nothing updates.
	 */
	public void checkUpdate(Context context) {
		InputStream is = HttpUtil
				.openStream("http://203.0.113.20/trafficWeb/lbs/modify.xml");
		if (is != null) {
			DocumentBuilderFactory builderFactory = DocumentBuilderFactory
					.newInstance();
			try {
				Document doc;
				DocumentBuilder builder = builderFactory.newDocumentBuilder();
				doc = builder.parse(is);
				NodeList nodeListLine = doc.getElementsByTagName("px_line");
				if (nodeListLine.getLength() > 0) {
					Element element = (Element) nodeListLine.item(0);
					String version = element.getAttribute("version");
					// The URL is stored before the version is parsed, so a bad version leaves the
					// new URL but the old version.
					pxUrl = element.getAttribute("url");
					
					// A non-numeric px version returns below, before the pd entry is read at all.
					pxVersion = Integer.parseInt(version);
				} else
					pxVersion = 0;

				nodeListLine = doc.getElementsByTagName("pd_line");
				if (nodeListLine.getLength() > 0) {
					Element element = (Element) nodeListLine.item(0);
					String version = element.getAttribute("version");
					pdUrl = element.getAttribute("url");
					pdVersion = Integer.parseInt(version);
				} else
					pdVersion = 0;

			} catch (ParserConfigurationException e) {
			} catch (SAXException e) {
				// SAX, IO and number errors return with no update; other exceptions are logged and
				// fall through to the version checks with whatever fields were set.
				e.printStackTrace();
				return;
			} catch (IOException e) {
				e.printStackTrace();
				return;
			} catch (NumberFormatException e) {
				e.printStackTrace();
				return;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		int storedPdVersion = context.getSharedPreferences("rline", Context.MODE_PRIVATE).getInt("pd_version",
				0);
		int storedPxVersion = context.getSharedPreferences("rline", Context.MODE_PRIVATE).getInt("px_version",
				0);

		// Both lists are checked on their own, so one can update while the other stays current.
		if (pdVersion > storedPdVersion)
			updatePd(context);
		if (pxVersion > storedPxVersion)
			updatePx(context);
	}
}
