/*
 * Checks that creating the game leaves no public field of MinesGDX null and no slot of any object
 * array in those fields null, and that the game starts on MinesGameScreen. countRegions walks each
 * field value, recursing into nested arrays, and the regions it finds are summed and checked
 * against a lower bound.
 */
package hr.talravo.minesgdx;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.lang.reflect.Array;
import java.lang.reflect.Field;

import org.junit.Test;

public class MinesGDXTest {

	/**
	 * A region missing from the atlas leaves its field, or an array slot, null.
	 */
	@Test
	public void createLoadsEveryAsset() throws Exception {
		GameHarness.resetOptions();
		MinesGDX game = new GameHarness().game;
		int regions = 0;
		for (Field f : MinesGDX.class.getFields()) {
			Object value = f.get(game);
			assertNotNull(f.getName(), value);
			regions += countRegions(f.getName(), value);
		}
		// The bound is the sum of per-group region counts, 129 in all, so extra regions still pass
		// but any shortfall fails.
		assertTrue(regions >= 3 + 6 + 12 + 2 + 12 + 9 + 15 + 70);
		assertTrue(game.getScreen() instanceof MinesGameScreen);
	}

	/**
	 * Returns 1 for a region and 0 for anything else. Object arrays are walked slot by slot, with
	 * a null check on each slot. Primitive arrays are not walked, since their elements cannot be
	 * null or regions.
	 */
	private static int countRegions(String name, Object value) {
		if (value instanceof TextureRegion) return 1;
		int count = 0;
		if (value.getClass().isArray() && !value.getClass().getComponentType().isPrimitive()) {
			for (int i = 0; i < Array.getLength(value); i++) {
				Object item = Array.get(value, i);
				assertNotNull(name + "[" + i + "]", item);
				count += countRegions(name, item);
			}
		}
		return count;
	}
}
