/*
 * Error value handed to the consent form load-failure callbacks; its constructor takes a code and
 * a message.
 */
package consent;

public class ConsentError {
  public ConsentError(int errorCode, String errorMessage) {
  }
}
