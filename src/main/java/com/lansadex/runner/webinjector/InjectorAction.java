package com.lansadex.runner.webinjector;

/**
 * The types of actions that an injector can perform.
 */
public enum InjectorAction {
	/**
	 * Declaration order fixes ordinal values; add new actions at the end.
	 */
	INSERT_BEFORE_PAGE, // BEFORE_PAGE
	INSERT_AFTER_PAGE, // AFTER_PAGE
	REPLACE,
	INSERT_BEFORE,
	INSERT_AFTER,
	INSERT_SPECIFIC
}
