package request;

/** Stand-in (stubs/) for the consent SDK's request parameters. */
public final class ConsentParams {
  public boolean underAge;

  public ConsentParams() {
  }

  public ConsentParams(ConsentParams builder) {
    this.underAge = builder.underAge;
  }
}
