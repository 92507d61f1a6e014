/*
 * Writes a temporary XML configuration holding one property, points the config-file system
 * property at it and initializes the environment, then checks the lookup order: file value over
 * default, default when absent, system property over file. A second test names a path that does
 * not exist and expects IOException from initialization.
 */
package org.apache.manifoldcf.core.system;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.apache.manifoldcf.core.interfaces.ThreadContextFactory;
import org.junit.After;
import org.junit.Assert;
import org.junit.Test;

/**
 * Tests that {@link ManifoldCF} reads properties from the configuration file,
 * that a system property of the same name wins, and that a missing file fails.
 */
public class ManifoldCFTest
{
  /**
   * Needed because getStringProperty consults system properties first, so a leftover "test.colour"
   * would override the file value in later tests.
   */
  @After
  public void tearDown()
  {
    System.clearProperty(ManifoldCF.CONFIG_FILE_PROPERTY);
    System.clearProperty("test.colour");
  }

  @Test
  public void testFilePropertyReadAndSystemPropertyWins() throws Exception
  {
    File file = File.createTempFile("properties", ".xml");
    file.deleteOnExit();
    Files.write(file.toPath(), "<configuration><property name=\"test.colour\" value=\"blue\"/></configuration>"
      .getBytes(StandardCharsets.UTF_8));
    System.setProperty(ManifoldCF.CONFIG_FILE_PROPERTY, file.getAbsolutePath());
    ManifoldCF.initializeEnvironment(ThreadContextFactory.make());

    Assert.assertEquals("blue", ManifoldCF.getStringProperty("test.colour", "red"));
    // "test.size" is in neither the file nor system properties, so the default comes back.
    Assert.assertEquals("red", ManifoldCF.getStringProperty("test.size", "red"));
    // No re-initialization is needed, since each lookup reads system properties afresh.
    System.setProperty("test.colour", "green");
    Assert.assertEquals("green", ManifoldCF.getStringProperty("test.colour", "red"));
  }

  @Test(expected = java.io.IOException.class)
  public void testMissingConfigurationFileFails() throws Exception
  {
    System.setProperty(ManifoldCF.CONFIG_FILE_PROPERTY, "/nonexistent/properties.xml");
    ManifoldCF.initializeEnvironment(ThreadContextFactory.make());
  }
}
