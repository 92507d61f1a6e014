package org.apache.manifoldcf.core.interfaces;

/**
 * Makes thread contexts.
 */
public class ThreadContextFactory
{
  private ThreadContextFactory()
  {
  }

  /** A new thread context. */
  public static IThreadContext make()
  {
    return new ThreadContext();
  }

  private static class ThreadContext implements IThreadContext
  {
  }
}
