/*
 * Checks that the secure parser factories from XMLParserFactory still parse ordinary XML, and that
 * they throw SAXParseException for a document with a DOCTYPE declaring an internal entity. Each
 * test gets a fresh factory with the argument true, and both the SAX and DOM paths are covered.
 * The rejection tests pass only if parse itself throws the declared exception type.
 */
package org.apache.manifoldcf.core.common;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.SAXParser;

import org.junit.Assert;
import org.junit.Test;
import org.w3c.dom.Document;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Tests for {@link XMLParserFactory}. The secure factories disable DTD/entity
 * processing (defending against XXE / billion-laughs); these tests pin both
 * sides: valid XML still parses, and a DOCTYPE/entity declaration is rejected.
 */
public class XMLParserFactoryTest
{
  @Test
  public void testValidXmlParsesWithSecureFactories() throws Exception
  {
    // A plain document with no prolog or DOCTYPE; a new ByteArrayInputStream is made for each
    // parse, so the one byte array serves both parsers.
    byte[] xml = "<root><item>ok</item></root>".getBytes(StandardCharsets.UTF_8);

    // SAX
    SAXParser saxParser = XMLParserFactory.newSecureSAXParserFactory(true).newSAXParser();
    // DefaultHandler ignores all content, so this only checks that parsing completes without an
    // exception.
    saxParser.parse(new ByteArrayInputStream(xml), new DefaultHandler());

    // DOM
    DocumentBuilder db = XMLParserFactory.newSecureDocumentBuilderFactory(true).newDocumentBuilder();
    Document doc = db.parse(new ByteArrayInputStream(xml));
    // Reading the text back shows that the DOM parser built the tree, not just that it didn't
    // throw.
    Assert.assertEquals("ok", doc.getElementsByTagName("item").item(0).getTextContent());
  }

  @Test(expected = SAXParseException.class)
  public void testSecureSAXParserRejectsDoctype() throws Exception
  {
    // The entity is both declared and referenced, so a parser that allowed DTDs would expand
    // &test; instead of failing.
    String xml = "<?xml version=\"1.0\"?><!DOCTYPE root [<!ENTITY test \"val\">]><root>&test;</root>";
    SAXParser saxParser = XMLParserFactory.newSecureSAXParserFactory(true).newSAXParser();
    saxParser.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)),
      new DefaultHandler());
  }

  @Test(expected = SAXParseException.class)
  public void testSecureDocumentBuilderRejectsDoctype() throws Exception
  {
    String xml = "<?xml version=\"1.0\"?><!DOCTYPE root [<!ENTITY test \"val\">]><root>&test;</root>";
    // Same input as the SAX test, run through the DOM builder.
    DocumentBuilder db = XMLParserFactory.newSecureDocumentBuilderFactory(true).newDocumentBuilder();
    db.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
  }
}
