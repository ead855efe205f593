package hr.talravo.stubs;

import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;

/**
 * Stand-in for a device screen on libGDX's headless backend, whose own reports a 0x0 screen of
 * density 0: a fixed size and density, the renderer of StubGL20, a frame time that the caller
 * sets, and the continuous rendering flag as last set.
 */
public class StubGraphics extends MockGraphics {

	public final int width;
	public final int height;
	public final float density;
	public final GL20 gl = StubGL20.create();
	public float delta;
	public boolean continuousRendering = true;

	public StubGraphics(int width, int height, float density) {
		this.width = width;
		this.height = height;
		this.density = density;
	}

	@Override
	public int getWidth() {
		return width;
	}

	@Override
	public int getHeight() {
		return height;
	}

	@Override
	public int getBackBufferWidth() {
		return width;
	}

	@Override
	public int getBackBufferHeight() {
		return height;
	}

	@Override
	public float getDensity() {
		return density;
	}

	@Override
	public float getDeltaTime() {
		return delta;
	}

	@Override
	public GL20 getGL20() {
		return gl;
	}

	@Override
	public void setContinuousRendering(boolean value) {
		continuousRendering = value;
	}

	@Override
	public boolean isContinuousRendering() {
		return continuousRendering;
	}
}
