package com.eroi.migrate;

/**
 * Stand-in for migrate4j's API, which no registry serves: one step of the schema, applied by
 * up() and undone by down().
 */
public interface Migration {
	void up();

	void down();
}
