package org.apache.manifoldcf.core.interfaces;

import org.apache.manifoldcf.core.system.ManifoldCF;
import org.junit.Assert;
import org.junit.Test;

/**
 * Tests that configuration parameters holding secrets (passwords, credentials)
 * are flagged via the explicit "obfuscated" node attribute, that
 * {@link ConfigParams#isObfuscatedNode(ConfigurationNode)} detects them, and
 * that the obfuscation round-trip (getObfuscatedParameter /
 * setObfuscatedParameter) works.
 */
public class ConfigParamsObfuscationTest
{
  @Test
  public void testSetObfuscatedParameterMarksNodeAndRoundTrips()
  {
    ConfigParams cp = new ConfigParams();
    cp.setParameter("host", "db.example.com");
    cp.setObfuscatedParameter("bindPass", "s3cr3t");

    // The obfuscated parameter round-trips via the public API.
    Assert.assertEquals("db.example.com", cp.getParameter("host"));
    Assert.assertEquals("s3cr3t", cp.getObfuscatedParameter("bindPass"));

    // The underlying node for the obfuscated parameter carries the explicit
    // "obfuscated" marker; the plain one does not.
    boolean foundHost = false, foundPass = false;
    // Children are matched by their name attribute because they are reached by index; any other
    // child is skipped.
    for (int i = 0; i < cp.getChildCount(); i++)
    {
      ConfigurationNode cn = cp.findChild(i);
      if ("host".equals(cn.getAttributeValue("name")))
      {
        foundHost = true;
        Assert.assertFalse(ConfigParams.isObfuscatedNode(cn));
      }
      else if ("bindPass".equals(cn.getAttributeValue("name")))
      {
        foundPass = true;
        Assert.assertTrue(ConfigParams.isObfuscatedNode(cn));
        // Checking the literal attribute value shows that the explicit marker was written,
        // whatever name-based detection would conclude.
        Assert.assertEquals("true", cn.getAttributeValue("obfuscated"));
      }
    }
    // These flags stop the test from passing vacuously when either node is missing from the
    // children.
    Assert.assertTrue(foundHost);
    Assert.assertTrue(foundPass);
  }

  @Test
  public void testLegacyNameHeuristicDetectsUnmarkedPasswordNodes()
  {
    // A node with no "obfuscated" marker is still treated as obfuscated
    // based on its name alone.
    ConfigNode legacyNode = new ConfigNode("_PARAMETER_");
    legacyNode.setAttribute("name", "Database password");
    legacyNode.setValue("obfuscatedValue");
    Assert.assertTrue(ConfigParams.isObfuscatedNode(legacyNode));

    // A non-secret name with no marker is not flagged.
    ConfigNode normalNode = new ConfigNode("_PARAMETER_");
    normalNode.setAttribute("name", "Server name");
    normalNode.setValue("localhost");
    // Control case: same node shape and no marker, differing only in a name without "password".
    Assert.assertFalse(ConfigParams.isObfuscatedNode(normalNode));
  }

  @Test
  public void testObfuscateAndDeobfuscateRoundTrip() throws Exception
  {
    // Simple (non-secret) parity check for the obfuscation primitive itself.
    String encoded = ManifoldCF.obfuscate("my-secret-value");
    Assert.assertNotNull(encoded);
    // Checks only that the encoded form differs from the input; its format is not pinned.
    Assert.assertNotEquals("my-secret-value", encoded);
    Assert.assertEquals("my-secret-value", ManifoldCF.deobfuscate(encoded));
  }
}
