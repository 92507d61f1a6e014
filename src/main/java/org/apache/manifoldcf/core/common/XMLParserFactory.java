package org.apache.manifoldcf.core.common;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

/**
 * Makes the library's XML parser factories. Each refuses any document with a
 * DOCTYPE, so no entity and no external DTD can be declared (XXE, billion
 * laughs).
 */
public class XMLParserFactory
{
  private static final String DISALLOW_DOCTYPE = "http://apache.org/xml/features/disallow-doctype-decl";

  private XMLParserFactory()
  {
  }

  /** A new SAX parser factory that refuses DOCTYPE declarations. */
  public static SAXParserFactory newSecureSAXParserFactory(boolean namespaceAware)
    throws ParserConfigurationException, SAXException
  {
    SAXParserFactory factory = SAXParserFactory.newInstance();
    factory.setNamespaceAware(namespaceAware);
    factory.setFeature(DISALLOW_DOCTYPE, true);
    return factory;
  }

  /** A new DOM document builder factory that refuses DOCTYPE declarations. */
  public static DocumentBuilderFactory newSecureDocumentBuilderFactory(boolean namespaceAware)
    throws ParserConfigurationException
  {
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    factory.setNamespaceAware(namespaceAware);
    factory.setFeature(DISALLOW_DOCTYPE, true);
    return factory;
  }
}
