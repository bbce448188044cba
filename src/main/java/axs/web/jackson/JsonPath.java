/*
 * Each path keeps its parent and one step, so a path is a chain back to the root, and select
 * replays the steps from the root outward.
 */
package axs.web.jackson;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.function.UnaryOperator;

/**
 * A path into a JSON tree, built from the root one step at a time: root().atIndex(0).property("value").
 */
public final class JsonPath {

	private final JsonPath parent;
	private final UnaryOperator<JsonNode> step;

	private JsonPath(JsonPath parent, UnaryOperator<JsonNode> step) {
		this.parent = parent;
		this.step = step;
	}

	public static JsonPath root() {
		return new JsonPath(null, UnaryOperator.identity());
	}

	public JsonPath atIndex(int index) {
		// JsonNode.path never gives null: a missing index or property, or any step past a missing
		// node, gives a missing node, so the chain needs no null checks.
		return new JsonPath(this, node -> node.path(index));
	}

	public JsonPath property(String name) {
		return new JsonPath(this, node -> node.path(name));
	}

	/** The node at this path, or a missing node when the tree has none there. */
	JsonNode select(JsonNode root) {
		// For root().atIndex(0).property("value") on [{"value":1}], the root gives the array, then
		// {"value":1}, then 1.
		return step.apply(parent == null ? root : parent.select(root));
	}
}
