package consent;

/** Stub whose accessors always throw. */
public class ConsentInfo {
  public boolean isConsentRequired() {
    throw null;
  }

  public ConsentStatus getStatus() {
    throw null;
  }

  /**
   * Final, so subclasses cannot override it; calling it always throws NullPointerException.
   */
  public final String getStatusText() {
    throw null;
  }
}
