package org.apache.manifoldcf.core.interfaces;

/**
 * The context that a thread hands to the environment and to the authenticator.
 * Get one from {@link ThreadContextFactory#make()}.
 */
public interface IThreadContext
{
}
