package org.apache.manifoldcf.core.interfaces;

import java.util.HashMap;
import java.util.Map;

/**
 * A node of a configuration: a type, named string attributes and a string
 * value.
 */
public class ConfigurationNode
{
  private final String type;
  private final Map<String, String> attributes = new HashMap<>();
  private String value;

  public ConfigurationNode(String type)
  {
    this.type = type;
  }

  public String getType()
  {
    return type;
  }

  /** The attribute's value, or null where it is absent. */
  public String getAttributeValue(String name)
  {
    return attributes.get(name);
  }

  public void setAttribute(String name, String value)
  {
    attributes.put(name, value);
  }

  public String getValue()
  {
    return value;
  }

  public void setValue(String value)
  {
    this.value = value;
  }
}
