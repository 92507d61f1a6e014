package org.apache.manifoldcf.core.auth;

import org.apache.manifoldcf.core.interfaces.IThreadContext;
import org.apache.manifoldcf.core.system.ManifoldCF;

/**
 * The default API and UI login check: a login is accepted exactly when its
 * name and password equal the configured ones ({@code admin}/{@code admin}
 * by default); an empty or missing name or password is never accepted.
 */
public class DefaultAuthenticator
{
  private static final String PREFIX = "org.apache.manifoldcf.";

  public DefaultAuthenticator(IThreadContext threadContext)
  {
  }

  public boolean verifyAPILogin(String userId, String password)
  {
    return verify(userId, password, "apilogin.");
  }

  public boolean verifyUILogin(String userId, String password)
  {
    return verify(userId, password, "login.");
  }

  private static boolean verify(String userId, String password, String kind)
  {
    return userId != null && !userId.isEmpty() && password != null && !password.isEmpty()
      && userId.equals(ManifoldCF.getStringProperty(PREFIX + kind + "name", "admin"))
      && password.equals(ManifoldCF.getStringProperty(PREFIX + kind + "password", "admin"));
  }
}
