package org.apache.manifoldcf.core.interfaces;

/**
 * A configuration node that code builds.
 */
public class ConfigNode extends ConfigurationNode
{
  public ConfigNode(String type)
  {
    super(type);
  }
}
