package hr.talravo.stubs;

import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

/**
 * Stand-in for the renderer (OpenGL ES 2.0), which libGDX's headless backend leaves out: it
 * accepts every call and draws nothing. Shaders compile and programs link, every new object gets
 * a fresh name, and glGetError reports no error.
 */
public final class StubGL20 {

	private StubGL20() {
	}

	public static GL20 create() {
		final int[] names = {0};
		return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class},
				(proxy, method, args) -> {
					String name = method.getName();
					Class<?> type = method.getReturnType();
					if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
						int pname = (Integer) args[1];
						((IntBuffer) args[2]).put(0,
								pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
						return null;
					}
					if (name.equals("glCheckFramebufferStatus")) return GL20.GL_FRAMEBUFFER_COMPLETE;
					if (name.startsWith("glGen") && type == int.class || name.startsWith("glCreate")
							|| name.endsWith("Location")) return ++names[0];
					if (type == int.class) return 0;
					if (type == boolean.class) return false;
					if (type == String.class) return "";
					return null;
				});
	}
}
