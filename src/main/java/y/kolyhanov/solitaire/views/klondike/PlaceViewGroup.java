package y.kolyhanov.solitaire.views.klondike;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import y.kolyhanov.solitaire.views.PlaceView;

/**
 * Класс контейнер, для элементов: BackStack, FinishStack и Chaplet
 * </hr>Элементы добавляются в нем и задается координаты, согласно опорных правил.
 */
public class PlaceViewGroup extends Group
{
	public PlaceViewGroup()
	{
	}
	
	/** Добавляет ориентируясь по левому нижнему углу. */
	public void addBackStack(PlaceView backStack, float designHeight)
	{
		if(backStack == null) return;
		
		// The back stack sits at x = 0, in the same row as the finish stacks.
		backStack.setPosition(0, designHeight - 300.0f);
		backStack.setTouchable(Touchable.enabled);
		addActor(backStack);
	}
	
	/** Добавляет ориентируясь по левому нижнему углу. */
	public void addChaplet(PlaceView chaplet, float designHeight, int stackIndex)
	{
		if(chaplet == null) return;

		// Chaplets form a row 600 below the top, 160 apart, starting at x = 0.
		chaplet.setPosition(PlaceView.WIDTH * stackIndex, designHeight - 600.0f);
		chaplet.setTouchable(Touchable.disabled);
		addActor(chaplet);
	}

	/** Добавляет ориентируясь по левому нижнему углу. */
	public void addFinishStack(PlaceView finishStack, float designHeight, int stackIndex)
	{
		if(finishStack == null) return;
		
		// This uses the same x formula as FinishStackMap.createMap (column stackIndex + 3), so
		// both places must change together.
		finishStack.setPosition(PlaceView.WIDTH * (stackIndex + 3), designHeight - 300.0f);
		// Of the three kinds, only the back stack receives touches.
		finishStack.setTouchable(Touchable.disabled);
		addActor(finishStack);
	}	
}
