package org.apache.manifoldcf.core.interfaces;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.manifoldcf.core.system.ManifoldCF;

/**
 * A configuration's parameters, each a child node of type {@code _PARAMETER_}
 * with the parameter's name as its {@code name} attribute and its value as the
 * node's value. Secrets are stored obfuscated and marked
 * {@code obfuscated="true"}.
 */
public class ConfigParams
{
  private static final String PARAMETER = "_PARAMETER_";
  private static final String NAME = "name";
  private static final String OBFUSCATED = "obfuscated";

  private final List<ConfigurationNode> children = new ArrayList<>();

  /** The parameter's value, or null where it is not set. */
  public String getParameter(String name)
  {
    ConfigurationNode node = findParameter(name);
    return node == null ? null : node.getValue();
  }

  public void setParameter(String name, String value)
  {
    setNode(name, value, false);
  }

  /** The plain value of an obfuscated parameter, or null where it is not set. */
  public String getObfuscatedParameter(String name)
  {
    String value = getParameter(name);
    return value == null ? null : ManifoldCF.deobfuscate(value);
  }

  public void setObfuscatedParameter(String name, String value)
  {
    setNode(name, ManifoldCF.obfuscate(value), true);
  }

  public int getChildCount()
  {
    return children.size();
  }

  public ConfigurationNode findChild(int index)
  {
    return children.get(index);
  }

  /**
   * Whether the node holds an obfuscated value: it is marked so, or, for nodes
   * written before the marker existed, its name contains "password".
   */
  public static boolean isObfuscatedNode(ConfigurationNode node)
  {
    String name = node.getAttributeValue(NAME);
    return "true".equals(node.getAttributeValue(OBFUSCATED))
      || (name != null && name.toLowerCase(Locale.ROOT).contains("password"));
  }

  private ConfigurationNode findParameter(String name)
  {
    for (ConfigurationNode node : children)
    {
      if (PARAMETER.equals(node.getType()) && name.equals(node.getAttributeValue(NAME)))
        return node;
    }
    return null;
  }

  private void setNode(String name, String value, boolean obfuscated)
  {
    ConfigurationNode old = findParameter(name);
    ConfigurationNode node = new ConfigNode(PARAMETER);
    node.setAttribute(NAME, name);
    if (obfuscated)
      node.setAttribute(OBFUSCATED, "true");
    node.setValue(value);
    if (old == null)
      children.add(node);
    else
      children.set(children.indexOf(old), node);
  }
}
