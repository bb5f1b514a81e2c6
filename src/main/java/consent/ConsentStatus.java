package consent;

/** Stub whose accessors always throw. */
public class ConsentStatus {
  /**
   * throw null raises a NullPointerException, so no code is ever returned.
   */
  public boolean isSuccess() {
    throw null;
  }

  public int getCode() {
    throw null;
  }
}
