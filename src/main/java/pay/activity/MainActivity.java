/*
 * Gives the engine base activity an empty Scene to start with.
 */
package pay.activity;

import com.wiyun.engine.nodes.Scene;

import plib.PWiyunToolCase.PWiEngineActivity;

/**
 * 启动界面
 */
public class MainActivity extends PWiEngineActivity {
	@Override
	protected Scene getStartScene() {
		return new Scene();
	}
}
