package consent;

/** Stand-in (stubs/) for the consent SDK's form content: the page and the URL it resolves against. */
public final class FormContent {
  public final String baseUrl;
  public final String html;

  public FormContent(String baseUrl, String html) {
    this.baseUrl = baseUrl;
    this.html = html;
  }
}
