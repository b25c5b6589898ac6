/*
 * Reads a shape's point list from an XML asset with a SAX parser, parsing through a PointsHandler
 * that is given this instance. getPoints returns null until parsePoints has run. On any exception
 * parsePoints returns quietly: points stays null if the asset could not be opened, or holds
 * whatever was gathered before the failure.
 */
package com.eldanex.guachat.gift;

import android.content.Context;
import android.graphics.PointF;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

final class ShapeXmlParser {
    private String assetName;

    private Context context;

    ArrayList<PointF> points;

    public ArrayList<PointF> getPoints() {
        return points;
    }

    public ShapeXmlParser(Context context, String assetName) {
        this.context = context;
        this.assetName = assetName;
    }

    public final void parsePoints() {
        try {
            SAXParser parser = SAXParserFactory.newInstance().newSAXParser();
            InputStream stream = context.getResources().getAssets().open(assetName);
            points = new ArrayList<PointF>();
            PointsHandler h = new PointsHandler(this);
            parser.parse(stream, h);
        } catch (Exception e) {
            return;
        }
    }
}
