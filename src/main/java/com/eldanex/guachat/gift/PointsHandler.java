package com.eldanex.guachat.gift;

import android.graphics.PointF;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the points of a shape file: each {@code <point x=".." y=".."/>} element in order.
 */
final class PointsHandler extends DefaultHandler {
    final ShapeXmlParser owner;

    PointsHandler(ShapeXmlParser owner) {
        this.owner = owner;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        String name = localName == null || localName.length() == 0 ? qName : localName;
        if ("point".equals(name)) {
            owner.points.add(new PointF(Float.parseFloat(attributes.getValue("x")),
                    Float.parseFloat(attributes.getValue("y"))));
        }
    }
}
