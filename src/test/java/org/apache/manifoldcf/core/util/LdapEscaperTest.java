package org.apache.manifoldcf.core.util;

import org.junit.Assert;
import org.junit.Test;

/**
 * Tests for {@link LdapEscaper}, which escapes untrusted filter/DN fragments
 * to defend against LDAP injection.
 */
public class LdapEscaperTest
{
  @Test
  public void testEscapeFilterSpecialCharacters()
  {
    Assert.assertEquals("", LdapEscaper.escapeFilter(null));
    Assert.assertEquals("", LdapEscaper.escapeFilter(""));
    Assert.assertEquals("jdoe", LdapEscaper.escapeFilter("jdoe"));

    // Filter metacharacters are backslash-hex escaped so they match literally.
    Assert.assertEquals("\\2a\\29\\28uid=admin\\29\\28|\\28x=",
      LdapEscaper.escapeFilter("*)(uid=admin)(|(x="));
    Assert.assertEquals("a\\5cb\\00c", LdapEscaper.escapeFilter("a\\b\u0000c"));
  }

  @Test
  public void testLiteralReplacementPreservesEscapesAndDollarSigns()
  {
    String template = "(&(objectClass=inetOrgPerson)(uid={0}))";
    String input = "*)(uid=$1)\\admin";
    // Join via template.replace("{0}", ...) with the escaped value. Escaped
    // output must appear verbatim: no $1 group substitution, no
    // double-escaping of backslashes.
    String filter = template.replace("{0}", LdapEscaper.escapeFilter(input));
    Assert.assertEquals("(&(objectClass=inetOrgPerson)(uid=\\2a\\29\\28uid=$1\\29\\5cadmin))", filter);
  }

  @Test
  public void testEscapeDNSpecialCharacters()
  {
    Assert.assertEquals("", LdapEscaper.escapeDN(null));
    Assert.assertEquals("", LdapEscaper.escapeDN(""));
    // Leading/trailing spaces and a leading '#' are backslash-escaped.
    Assert.assertEquals("\\ leading\\ ", LdapEscaper.escapeDN(" leading "));
    Assert.assertEquals("\\#hash", LdapEscaper.escapeDN("#hash"));
    Assert.assertEquals("a\\,b\\+c\\\"d\\\\e\\<f\\>g\\;h\\00",
      LdapEscaper.escapeDN("a,b+c\"d\\e<f>g;h\u0000"));
  }
}
