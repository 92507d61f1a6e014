package org.apache.manifoldcf.core.util;

/**
 * Escapes untrusted values for use in LDAP search filters (RFC 4515) and as
 * attribute values of distinguished names (RFC 4514), to defend against LDAP
 * injection.
 */
public class LdapEscaper
{
  private LdapEscaper()
  {
  }

  /** Escapes a value for an LDAP search filter; null gives "". */
  public static String escapeFilter(String value)
  {
    StringBuilder sb = new StringBuilder();
    if (value != null)
    {
      for (char c : value.toCharArray())
      {
        if (c == '\\' || c == '*' || c == '(' || c == ')' || c == '\u0000')
          sb.append(String.format("\\%02x", (int)c));
        else
          sb.append(c);
      }
    }
    return sb.toString();
  }

  /** Escapes a value for one attribute value of a distinguished name; null gives "". */
  public static String escapeDN(String value)
  {
    StringBuilder sb = new StringBuilder();
    if (value != null)
    {
      for (int i = 0; i < value.length(); i++)
      {
        char c = value.charAt(i);
        if (c == '\u0000')
          sb.append("\\00");
        else
        {
          if (",+\"\\<>;".indexOf(c) >= 0 || (i == 0 && (c == ' ' || c == '#')) || (i == value.length() - 1 && c == ' '))
            sb.append('\\');
          sb.append(c);
        }
      }
    }
    return sb.toString();
  }
}
