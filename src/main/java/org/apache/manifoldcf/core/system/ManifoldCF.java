package org.apache.manifoldcf.core.system;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import org.apache.manifoldcf.core.common.XMLParserFactory;
import org.apache.manifoldcf.core.interfaces.IThreadContext;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * The environment: the properties read from the XML configuration file that
 * the system property {@value #CONFIG_FILE_PROPERTY} names, and the
 * obfuscation of configuration secrets.
 */
public class ManifoldCF
{
  /** The system property that names the configuration file. */
  public static final String CONFIG_FILE_PROPERTY = "org.apache.manifoldcf.configfile";

  private static final int OBFUSCATION_KEY = 0x5a;

  private static volatile Map<String, String> fileProperties = new HashMap<>();

  private ManifoldCF()
  {
  }

  /**
   * Reads the configuration file again and keeps each
   * {@code <property name="..." value="..."/>} child of its root element.
   */
  public static void initializeEnvironment(IThreadContext threadContext)
    throws IOException, ParserConfigurationException, SAXException
  {
    String path = System.getProperty(CONFIG_FILE_PROPERTY);
    if (path == null)
      throw new IOException("System property " + CONFIG_FILE_PROPERTY + " is not set");
    Element root = XMLParserFactory.newSecureDocumentBuilderFactory(false).newDocumentBuilder()
      .parse(new File(path)).getDocumentElement();
    Map<String, String> properties = new HashMap<>();
    for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling())
    {
      if (n instanceof Element && "property".equals(n.getNodeName()))
        properties.put(((Element)n).getAttribute("name"), ((Element)n).getAttribute("value"));
    }
    fileProperties = properties;
  }

  /** The system property of that name where set, else the configuration file's, else the default. */
  public static String getStringProperty(String name, String defaultValue)
  {
    return System.getProperty(name, fileProperties.getOrDefault(name, defaultValue));
  }

  /** Hides a secret from a casual reader: each UTF-8 byte, XORed with a fixed byte, as two hex digits. */
  public static String obfuscate(String value)
  {
    StringBuilder sb = new StringBuilder();
    for (byte b : value.getBytes(StandardCharsets.UTF_8))
      sb.append(String.format("%02x", (b ^ OBFUSCATION_KEY) & 0xff));
    return sb.toString();
  }

  /** Reverses {@link #obfuscate(String)}. */
  public static String deobfuscate(String value)
  {
    byte[] bytes = new byte[value.length() / 2];
    for (int i = 0; i < bytes.length; i++)
      bytes[i] = (byte)(Integer.parseInt(value.substring(2 * i, 2 * i + 2), 16) ^ OBFUSCATION_KEY);
    return new String(bytes, StandardCharsets.UTF_8);
  }
}
