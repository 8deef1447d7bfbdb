package com.eroi.migrate;

/**
 * Stand-in for migrate4j's API, which no registry serves: a statement of a migration, or the
 * migration itself, failed.
 */
public class MigrationException extends RuntimeException {
	public MigrationException(String message, Throwable cause) {
		super(message + ": " + cause.getMessage(), cause);
	}
}
