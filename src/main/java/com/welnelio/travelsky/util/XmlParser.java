/*
 * Reads airport records from an XML asset with a pull parser into a list of Addr. A start tag for
 * a record creates an Addr, field tags fill it, and the matching end tag appends it to the list.
 * The two methods differ in tag names and source: parseHotCityXml always reads
 * hot_flight_city.xml, while parseXml takes an asset name and also reads a hot field. Parse and IO
 * errors are printed, and the records completed so far are returned.
 */
package com.welnelio.travelsky.util;

import android.content.Context;

import com.welnelio.travelsky.model.Addr;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class XmlParser {

  public static ArrayList<Addr> parseHotCityXml(Context context) {
    ArrayList<Addr> addrs = new ArrayList<Addr>();
    Addr addr = null;
    try {
      XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
      XmlPullParser pullParser = factory.newPullParser();

      // Opened from the app's assets folder. A missing file throws IOException, which is caught,
      // so the method returns an empty list.
      InputStream is = context.getAssets().open("hot_flight_city.xml");

      pullParser.setInput(is, "UTF-8"); // 为Pull解释器设置要解析的XML数据

      int event = pullParser.getEventType();
      while (event != XmlPullParser.END_DOCUMENT) {
        // Text and other non-tag events give a null name. Putting the constant first in equals
        // keeps those events from throwing.
        String nodeName = pullParser.getName();
        switch (event) {

          case XmlPullParser.START_TAG:
            if ("AirportInfo".equals(nodeName)) {
              addr = new Addr();
            } else if ("AirportName".equals(nodeName)) {
              // A field tag met outside any record finds addr null and throws
              // NullPointerException. Only the two checked exceptions are caught, so this
              // propagates to the caller. nextText leaves the parser on the field's end tag, which
              // the next() call then passes.
              addr.setAirportName(pullParser.nextText());
            } else if ("AirportCode".equals(nodeName)) {
              addr.setAirportCode(pullParser.nextText());
            } else if ("EnglishName".equals(nodeName)) {
              addr.setEnglishName(pullParser.nextText());
            } else if ("Location".equals(nodeName)) {
              addr.setLocation(pullParser.nextText());
            } else if ("Nation".equals(nodeName)) {
              addr.setNation(pullParser.nextText());
            } 
            break;

          case XmlPullParser.END_TAG:
            if ("AirportInfo".equals(nodeName)) {
              // Appends the finished record and clears addr, so field tags after it need a new
              // record start.
              addrs.add(addr);
              addr = null;
            }
            break;
          default:
            break;
        }
        event = pullParser.next();
      }
    } catch (XmlPullParserException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return addrs;
  }

  public static ArrayList<Addr> parseXml(Context context, String xml) {
    ArrayList<Addr> addrs = new ArrayList<Addr>();
    Addr addr = null;
    try {
      XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
      XmlPullParser pullParser = factory.newPullParser();

      // xml is a path inside the assets folder, for example "cities.xml".
      InputStream is = context.getAssets().open(xml);

      pullParser.setInput(is, "UTF-8"); // 为Pull解释器设置要解析的XML数据

      int event = pullParser.getEventType();
      while (event != XmlPullParser.END_DOCUMENT) {
        String nodeName = pullParser.getName();
        switch (event) {

          case XmlPullParser.START_TAG:
            if ("item".equals(nodeName)) {
              addr = new Addr();
            } else if ("airport_name".equals(nodeName)) {
              addr.setAirportName(pullParser.nextText());
            } else if ("airport_code".equals(nodeName)) {
              addr.setAirportCode(pullParser.nextText());
            } else if ("english_name".equals(nodeName)) {
              addr.setEnglishName(pullParser.nextText());
            } else if ("location".equals(nodeName)) {
              addr.setLocation(pullParser.nextText());
            } else if ("nation".equals(nodeName)) {
              addr.setNation(pullParser.nextText());
            } else if ("hot".equals(nodeName)) {
              // Only this method reads hot, under the lower-case tag names used by this file
              // format.
              addr.setHot(pullParser.nextText());
            } 
            break;

          case XmlPullParser.END_TAG:
            if ("item".equals(nodeName)) {
              addrs.add(addr);
              addr = null;
            }
            break;
          default:
            break;
        }
        event = pullParser.next();
      }
    } catch (XmlPullParserException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return addrs;
  }
}
