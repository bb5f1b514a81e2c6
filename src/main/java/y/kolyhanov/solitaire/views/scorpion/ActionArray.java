/*
 * Typed libGDX Array of Action records, with no behaviour added.
 */
package y.kolyhanov.solitaire.views.scorpion;

import com.badlogic.gdx.utils.Array;

public class ActionArray extends Array<Action>
{
	public ActionArray()
	{
	}
}
