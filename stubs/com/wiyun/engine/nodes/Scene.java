// Stand-in for the 2D engine's Scene: a scene that the Director can run; it draws nothing.
package com.wiyun.engine.nodes;

public class Scene {
}
