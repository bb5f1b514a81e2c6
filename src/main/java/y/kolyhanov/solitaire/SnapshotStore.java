/*
 * Saves and loads Spider and Klondike game state as plain strings in libGDX local files,
 * spider.txt and klondike.txt. The public methods only choose the file name. Any failure is logged
 * under "FILES" and not thrown; a failed or impossible load returns an empty string.
 */
package y.kolyhanov.solitaire;

import com.badlogic.gdx.Gdx;

public class SnapshotStore {

  public static String loadSpider() {
    return readSnapshot("spider.txt");
  }

  public static String loadKlondike() {
    return readSnapshot("klondike.txt");
  }

  public static void saveSpider(String data) {
    writeSnapshot(data, "spider.txt");
  }

  public static void saveKlondike(String data) {
    writeSnapshot(data, "klondike.txt");
  }

  private static String readSnapshot(String fileName){
	  String result = "";
	    try {
	      if (Gdx.files.isLocalStorageAvailable() && Gdx.files.local(fileName).exists()) {
	        result = Gdx.files.local(fileName).readString();
	      }
	    } catch (Exception ex) {
	      Gdx.app.error("FILES", "read snapshot", ex);
	    }
	    return result;
  }
  
  private static void writeSnapshot(String data, String fileName){
		    try {
		      if (Gdx.files.isLocalStorageAvailable()) {
		        // Passing false overwrites the file instead of appending to it, so each save
		        // replaces the previous snapshot.
		        Gdx.files.local(fileName).writeString(data, false);
		      }
		    } catch (Exception ex) {
		      Gdx.app.error("FILES", "write snapshot", ex);
		    }
  }
}
