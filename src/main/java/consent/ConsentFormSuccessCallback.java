/*
 * Single-method callback that is handed the loaded ConsentForm once loading succeeds.
 */
package consent;

public interface ConsentFormSuccessCallback {
  void onConsentFormLoadSuccess(ConsentForm consentForm);
}
