// Stand-in for the 2D engine's Director: it keeps its settings and the running scene,
// and tells its lifecycle listeners of the life cycle and of the surface; it draws nothing.
package com.wiyun.engine.nodes;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class Director {
	public interface IDirectorLifecycleListener {
		void onDirectorPaused();

		void onDirectorResumed();

		void onDirectorEnded();

		void onDirectorScreenCaptured(String path);

		void onSurfaceCreated();

		void onSurfaceChanged(int w, int h);

		void onSurfaceDestroyed();
	}

	private static Director instance;
	public final List<IDirectorLifecycleListener> listeners = new ArrayList<>();
	public int scaleMode, baseWidth, baseHeight;
	public Scene runningScene;

	public static Director getInstance() {
		if (instance == null) {
			instance = new Director();
		}
		return instance;
	}

	public void addLifecycleListener(IDirectorLifecycleListener listener) {
		listeners.add(listener);
	}

	public void setScaleMode(int mode) {
		scaleMode = mode;
	}

	public void setBaseSize(int width, int height) {
		baseWidth = width;
		baseHeight = height;
	}

	/**
	 * Only stores the scene; unlike the engine, which starts running the given scene, nothing runs
	 * or is drawn here.
	 */
	public void runWithScene(Scene scene) {
		runningScene = scene;
	}

	public void pause() {
		notifyListeners(IDirectorLifecycleListener::onDirectorPaused);
	}

	public void resume() {
		notifyListeners(IDirectorLifecycleListener::onDirectorResumed);
	}

	public void end() {
		notifyListeners(IDirectorLifecycleListener::onDirectorEnded);
	}

	public void notifyListeners(Consumer<IDirectorLifecycleListener> event) {
		for (IDirectorLifecycleListener listener : listeners) {
			event.accept(listener);
		}
	}
}
