/*
 * Verifies DefaultAuthenticator's API and UI login checks against a ManifoldCF environment that is
 * initialized once per class from a temporary XML configuration file. setUp writes that file,
 * points the configfile system property at it and initializes the environment; tearDown clears the
 * property and deletes the file. The first two tests rely on no apilogin properties being set. The
 * third test sets those properties and clears them in a finally block, so tests that run after it
 * in the same JVM see the defaults again. Each test builds its own thread context and
 * authenticator rather than sharing one.
 */
package org.apache.manifoldcf.core.auth;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import org.apache.manifoldcf.core.interfaces.IThreadContext;
import org.apache.manifoldcf.core.interfaces.ThreadContextFactory;
import org.apache.manifoldcf.core.system.ManifoldCF;
import org.junit.AfterClass;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Focused tests for {@link DefaultAuthenticator}'s credential verification,
 * in particular the empty-credential guard (the {@code admin}/{@code admin}
 * default must never verify against empty input) and the configurable API
 * login.
 */
public class DefaultAuthenticatorTest
{
  /**
   * Static so the JUnit 4 class-level setUp and tearDown, which must be static, can share the same
   * file; tearDown deletes the file that setUp created.
   */
  private static File tempConfigFile;

  @BeforeClass
  public static void setUp() throws Exception
  {
    // DefaultAuthenticator reads API-login settings from ManifoldCF system
    // properties, which requires the ManifoldCF environment to be initialized.
    // An empty configuration file is supplied so no database connection is
    // attempted.
    tempConfigFile = File.createTempFile("properties", ".xml");
    // Fallback so the file is still removed at JVM exit if the explicit delete in tearDown does
    // not happen.
    tempConfigFile.deleteOnExit();
    // A root element with no children, so the file is well-formed and parses but sets no
    // configuration values.
    String xmlContent = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<configuration>\n</configuration>\n";
    try (FileOutputStream fos = new FileOutputStream(tempConfigFile))
    {
      // Encoded as UTF-8 to match the encoding declared in the XML prolog.
      fos.write(xmlContent.getBytes(StandardCharsets.UTF_8));
    }
    // Set before initializeEnvironment is called, so the environment is initialized against this
    // file.
    System.setProperty("org.apache.manifoldcf.configfile", tempConfigFile.getAbsolutePath());
    ManifoldCF.initializeEnvironment(ThreadContextFactory.make());
  }

  @AfterClass
  public static void tearDown() throws Exception
  {
    // Cleared before the file is deleted, so later test classes in the same JVM don't inherit a
    // path to a file that no longer exists.
    System.clearProperty("org.apache.manifoldcf.configfile");
    // The null check covers createTempFile having thrown in setUp; exists() covers a file that is
    // already gone.
    if (tempConfigFile != null && tempConfigFile.exists())
    {
      tempConfigFile.delete();
    }
  }

  /**
   * Empty or null credentials must never verify, even though the default API
   * login is admin/admin.
   */
  @Test
  public void testDefaultAPILoginDoesNotAcceptEmptyCredentials() throws Exception
  {
    // No org.apache.manifoldcf.apilogin.name/password system properties are
    // set in this test, so DefaultAuthenticator uses the admin/admin
    // defaults. Drive the API verification through the public verifyAPILogin
    // entry point so the empty-credential guard is what's actually under test.
    IThreadContext tc = ThreadContextFactory.make();
    DefaultAuthenticator auth = new DefaultAuthenticator(tc);

    Assert.assertFalse("Empty credentials should not be accepted",
      auth.verifyAPILogin("", ""));
    Assert.assertFalse("Null userId should not be accepted",
      auth.verifyAPILogin(null, ""));
    Assert.assertFalse("Null password should not be accepted",
      auth.verifyAPILogin("admin", null));

    // The same authenticator accepts admin/admin here, which shows that the rejections above come
    // from the empty/null guard and not from a broken default.
    Assert.assertTrue("Default admin credentials should be accepted",
      auth.verifyAPILogin("admin", "admin"));
    // Only one field is wrong in each of these two cases, which shows that both the name and the
    // password are compared.
    Assert.assertFalse("Wrong password should be rejected",
      auth.verifyAPILogin("admin", "wrongpassword"));
    Assert.assertFalse("Wrong username should be rejected",
      auth.verifyAPILogin("wronguser", "admin"));
  }

  @Test
  public void testDefaultUILogin() throws Exception
  {
    IThreadContext tc = ThreadContextFactory.make();
    DefaultAuthenticator auth = new DefaultAuthenticator(tc);

    // The UI default is also admin/admin, but empty credentials must still
    // not pass.
    Assert.assertFalse("Empty credentials should not be accepted for UI",
      auth.verifyUILogin("", ""));
    Assert.assertTrue("Default admin credentials should be accepted for UI",
      auth.verifyUILogin("admin", "admin"));
    Assert.assertFalse("Wrong password should be rejected for UI",
      auth.verifyUILogin("admin", "wrong"));
  }

  @Test
  public void testCustomAPILoginCredentialsViaSystemProperty() throws Exception
  {
    // Set before the authenticator is constructed, so the custom values are in place at whatever
    // point it reads them.
    System.setProperty("org.apache.manifoldcf.apilogin.name", "customApiUser");
    System.setProperty("org.apache.manifoldcf.apilogin.password", "customApiPass");
    try
    {
      IThreadContext tc = ThreadContextFactory.make();
      DefaultAuthenticator auth = new DefaultAuthenticator(tc);

      Assert.assertFalse("Empty credentials should not be accepted",
        auth.verifyAPILogin("", ""));
      // The admin/admin default is not accepted when custom credentials are set.
      Assert.assertFalse("Default admin should no longer be accepted when custom is set",
        auth.verifyAPILogin("admin", "admin"));
      Assert.assertTrue("Custom credentials should be accepted",
        auth.verifyAPILogin("customApiUser", "customApiPass"));
      Assert.assertFalse("Wrong password for custom user should fail",
        auth.verifyAPILogin("customApiUser", "wrong"));
    }
    finally
    {
      // Cleared in finally so a failed assertion still removes them; left in place, they would
      // make the admin/admin expectations of the other tests fail.
      System.clearProperty("org.apache.manifoldcf.apilogin.name");
      System.clearProperty("org.apache.manifoldcf.apilogin.password");
    }
  }
}
