// Stand-in for the 2D engine's GL view: it draws nothing. Its size, once attached and laid out,
// stands for the GL surface, of which it tells the Director's lifecycle listeners.
package com.wiyun.engine.opengl;

import android.content.Context;
import android.view.View;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Director.IDirectorLifecycleListener;

public class WYGLSurfaceView extends View {
	private boolean surfaceCreated;

	public WYGLSurfaceView(Context context, boolean translucent) {
		super(context);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		if (!surfaceCreated) {
			surfaceCreated = true;
			Director.getInstance().notifyListeners(IDirectorLifecycleListener::onSurfaceCreated);
		}
		Director.getInstance().notifyListeners(listener -> listener.onSurfaceChanged(w, h));
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (surfaceCreated) {
			surfaceCreated = false;
			Director.getInstance().notifyListeners(IDirectorLifecycleListener::onSurfaceDestroyed);
		}
	}
}
