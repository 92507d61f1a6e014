import org.apache.manifoldcf.core.auth.DefaultAuthenticator;
import org.apache.manifoldcf.core.interfaces.IThreadContext;
import org.apache.manifoldcf.core.interfaces.ThreadContextFactory;
import org.apache.manifoldcf.core.system.ManifoldCF;
import org.apache.manifoldcf.core.util.LdapEscaper;

/**
 * Checks a user and password against the API and UI logins configured in a
 * configuration file, and prints the LDAP filter that would look the user up.
 * Usage: java -cp target/classes example/Example.java CONFIGFILE USER PASSWORD
 */
public class Example
{
  public static void main(String[] args) throws Exception
  {
    System.setProperty(ManifoldCF.CONFIG_FILE_PROPERTY, args[0]);
    IThreadContext threadContext = ThreadContextFactory.make();
    ManifoldCF.initializeEnvironment(threadContext);
    DefaultAuthenticator authenticator = new DefaultAuthenticator(threadContext);
    System.out.println("API login: " + (authenticator.verifyAPILogin(args[1], args[2]) ? "accepted" : "refused"));
    System.out.println("UI login: " + (authenticator.verifyUILogin(args[1], args[2]) ? "accepted" : "refused"));
    System.out.println("LDAP filter: (uid=" + LdapEscaper.escapeFilter(args[1]) + ")");
  }
}
