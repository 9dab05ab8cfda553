package com.velteza.android.ghin.host;

import android.util.Xml;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import java.io.InputStream;

import javax.xml.parsers.SAXParserFactory;

/**
 * The host's part: a device parses with its native expat library, which Robolectric's JVM lacks,
 * so Xml.parse hands the stream to the JDK's SAX parser (namespace aware, as expat is).
 * Registered for every test and the start through robolectric.properties.
 */
@Implements(Xml.class)
public class ShadowXml {

    private static void parse(InputSource source, ContentHandler handler) throws org.xml.sax.SAXException {
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XMLReader reader = factory.newSAXParser().getXMLReader();
            reader.setContentHandler(handler);
            reader.parse(source);
        } catch (org.xml.sax.SAXException e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Implementation
    protected static void parse(InputStream in, Xml.Encoding encoding, ContentHandler handler)
            throws org.xml.sax.SAXException {
        InputSource source = new InputSource(in);
        source.setEncoding(encoding.name().replace('_', '-'));
        parse(source, handler);
    }
}
