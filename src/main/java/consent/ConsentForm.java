/*
 * Consent form type with a nested listener interface that receives a ConsentError when loading
 * fails.
 */
package consent;

public interface ConsentForm {
  interface LoadFailureListener {
    void onFailure(ConsentError error);
  }
}
