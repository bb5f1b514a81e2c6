/*
 * Groups separate success and failure callback interfaces for loading a consent form; failure
 * carries a ConsentError.
 */
package consent;

public interface ConsentFormCallbacks {
  public static interface LoadSuccessCallback {
    void onSuccess();
  }

  public static interface LoadFailureCallback {
    void onFailure(ConsentError loadError);
  }
}
