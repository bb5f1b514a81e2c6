/*
 * Single-method callback that receives the ConsentError when a consent form fails to load.
 */
package consent;

public interface ConsentFormFailureCallback {
  void onConsentFormLoadFailure(ConsentError formError);
}
